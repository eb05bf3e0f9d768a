/*
 * A dialog fragment shown at the bottom of the screen with confirm and cancel buttons; confirm
 * saves the image at the "url" argument to the gallery. onCreateView inflates the layout, binds
 * the buttons, reads the url and wires the clicks. onActivityCreated then sizes the window, and
 * onDestroyView releases the bindings. If storage write permission is missing, confirm only
 * requests it and closes the dialog, so the user has to tap save again after granting it.
 */
package com.talrivel.view;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.talrivel.utils.ConstantUtils;
import com.talrivel.utils.SavePicUtils;
import com.talrivel.utils.ScreenUtils;
import com.talrivel.zhishang.R;

import kr.co.namee.permissiongen.PermissionGen;

public class CertificateDialog extends DialogFragment implements View.OnClickListener{
    private View mView;
    /**
     * Holds the application context, which is used for the permission check and the dp conversion.
     */
    private Context mContext;
   @BindView(R.id.comfirm)
    Button comfirm;
   @BindView(R.id.cancle)
   Button cancle;
   /**
    * Created in onCreateView and released in onDestroyView, which leaves the button fields null.
    */
   private Unbinder unbinder;
    /**
     * Null when the arguments have no "url" entry; getArguments() itself must not be null, or
     * onCreateView throws.
     */
    private String url;
    private ImageLoader imageLoader;

    @Override
    public void onCreate(Bundle saveInstanceState){
        super.onCreate(saveInstanceState);
        // A theme of 0 keeps the default dialog theme and only removes the title bar.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the dialog fragment.
        mView = inflater.inflate(R.layout.savepicitem,container,false);
        mContext = getActivity().getApplicationContext();
        unbinder =    ButterKnife.bind(this,mView);
        url = getArguments().getString("url");
        addonclick();
        return mView;
    }

    private void addonclick() {
        comfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                        PackageManager.PERMISSION_GRANTED) {
                    // Requests the permission with request code 500 and closes without saving
                    // anything.
                    PermissionGen.with(getActivity()).addRequestCode(500).permissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE).request();
                    dismiss();
                }else{
                    dismiss();
                    if(!TextUtils.isEmpty(url)){
                        // Captured before the asynchronous load, because the dismissed fragment
                        // may be detached when the callback runs and getActivity() would then
                        // return null.
                        final Activity activity = getActivity();
                        imageLoader = ImageLoader.getInstance();
                        // The image is fetched and decoded in the background and saved when it
                        // arrives.
                        imageLoader.loadImage(url, new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                                // The boolean result from saveImageToGallery decides which message
                                // is shown.
                                if (SavePicUtils.saveImageToGallery(activity, bitmap)) {
                                    ConstantUtils.showMsg(activity,"保存成功");
                                }else{
                                    ConstantUtils.showMsg(activity,"保存失败");
                                }
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                ConstantUtils.showMsg(activity,"保存失败");
                            }
                        });
                    }else{
                        // An empty or missing url shows an error message and loads nothing.
                        ConstantUtils.showMsg(getActivity(),"数据异常");
                    }
                }
            }
        });
       cancle.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               dismiss();
           }
       });
    }

    @Override
    public void onActivityCreated(Bundle saveInstanceState) {
        super.onActivityCreated(saveInstanceState);
        init();
    }

    private void init() {
        WindowManager m = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display d1 = m.getDefaultDisplay();
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // Full display width in pixels, so the dialog spans the screen edge to edge.
        p.width = d1.getWidth(); //设置宽度
        // The height is a fixed 150 dp, converted to pixels for the current screen.
        p.height = ScreenUtils.dp2px(mContext,150);
        // Assigning flags replaces every flag the window already had, so dim-behind is the only
        // one left.
        p.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        // 0.5 darkens the content behind the dialog to half strength.
        p.dimAmount = 0.5f;
        dialogWindow.setAttributes(p);
        dialogWindow.setGravity(Gravity.BOTTOM); //设置显示位置
        dialogWindow.setWindowAnimations(R.style.AnimBottom); //进入退出动画
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The buttons must not be used after this, because unbinding sets them to null.
        unbinder.unbind();
    }

    @Override
    public void onClick(View view) {

    }
}
