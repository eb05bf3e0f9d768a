/*
 * Shows a centered popup with the home-page promotion. onCreate sends a POST to the home-page
 * address. The first top-page entry in the response gives both the image shown and where a tap on
 * it leads. onCreateView inflates the layout and wires up the image and close button, and
 * onActivityCreated sizes and dims the window. onClick reads the topbean field that the network
 * callback sets, and a tap on either view dismisses the dialog.
 */
package com.talrivel.view;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talrivel.activity.BannerWebActivity;
import com.talrivel.activity.CrowdDetialActivity;
import com.talrivel.entity.HomeBean;
import com.talrivel.library.okhttp.OkHttpUtils;
import com.talrivel.library.okhttp.callback.StringCallback;
import com.talrivel.utils.Address;
import com.talrivel.utils.GlobalCourseUtil;
import com.talrivel.utils.HttpUtils;
import com.talrivel.utils.ScreenUtils;
import com.talrivel.zhishang.InformationDetailsActivity;
import com.talrivel.zhishang.MyAccountActivity;
import com.talrivel.zhishang.R;

import okhttp3.Call;

public class HomeDialog extends DialogFragment implements View.OnClickListener {
    private Context mContext;
    private View mView;
    private ImageView dialogimage, close;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Only the network callback sets this. It stays null until a response parses, and while it is
     * null a tap on the image just dismisses the dialog.
     */
    private HomeBean.ResultBean.TopPageBean topbean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        // The request is sent once each time the fragment is created, and its result comes later
        // through the callback.
        getHomeData();/*获取首页数据*/
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.homedialog, container, false);
        close = mView.findViewById(R.id.close);
        dialogimage = mView.findViewById(R.id.dialogimage);
        // The application context is kept so init can convert dp to pixels. onCreateView runs
        // before onActivityCreated, so it is set before init needs it.
        mContext = getActivity().getApplicationContext();
        addonclick();
        return mView;
    }

    private void addonclick() {
        dialogimage.setOnClickListener(this);
        close.setOnClickListener(this);
    }

    private void getHomeData() {
        // onError does nothing, so a failed request leaves topbean null.
        OkHttpUtils.postClear().url(Address.HOMEPAGEDATA).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                if (!TextUtils.isEmpty(response)) {
                    try {
                        HomeBean bean = JSON.parseObject(response, HomeBean.class);
                        // An empty topPage list makes get(0) throw, and the catch below swallows
                        // it, so no image loads and topbean keeps its earlier value.
                        topbean = bean.getResult().getTopPage().get(0);
                        if (topbean!=null){
                            imageLoader.displayImage(Address.IMAGE_NET +
                                    topbean.getImagesUrl(), dialogimage, HttpUtils.getDisPlaycopy());
                        }else {
                            // A null first entry closes the dialog at once instead of showing an
                            // empty popup.
                            dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init is called here rather than earlier because it needs getDialog() and its window,
        // which exist once this callback runs.
        init();
    }

    private void init() {
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Width is three quarters of the screen, with the integer division done first: 1080 px
        // gives 270 * 3 = 810, and 1081 px also gives 810.
        params.width = (width / 4) * 3;
        params.height = ScreenUtils.dp2px(mContext, 400);
        // Assigning the flag replaces every other window flag, leaving only the dim. A dimAmount
        // of 0.5 darkens the content behind the dialog by half.
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.dimAmount = 0.5f;
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER_VERTICAL);
        window.setWindowAnimations(R.style.AnimBottom);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.dialogimage) {
            if (topbean!=null){
                Intent intent = new Intent();
                // label picks the destination. 1 and 2 both open the course page for linkId, 3
                // opens a crowdfunding detail, 4 an article, 5 a web page at linkUrl and 6 the
                // account screen, while any other value opens nothing.
                int label = topbean.getLabel();
               if (label==1){
                   int linkId = topbean.getLinkId();/*课程 id*/
                   GlobalCourseUtil.enterCoursePage(getActivity(),linkId);
               }else if (label==2){
                   int linkId = topbean.getLinkId();/*课程 id*/
                   GlobalCourseUtil.enterCoursePage(getActivity(),linkId);
               }else if (label==3){/*众筹*/
                   intent.setClass(getActivity(), CrowdDetialActivity.class);
                   intent.putExtra("customerId",topbean.getLinkId());
                   startActivity(intent);
               }else if (label==4){/*文章*/
                   int linkId = topbean.getLinkId();/*文章ID*/
                   intent.setClass(getActivity(),InformationDetailsActivity.class);
                   intent.putExtra("informationTitle", "推送文章");
                   intent.putExtra("informationId", linkId);
                   startActivity(intent);
               }else if (label==5){/*网页*/
                   intent.setClass(getActivity(), BannerWebActivity.class);
                   intent.putExtra("url", topbean.getLinkUrl());
                   startActivity(intent);
               }else if (label==6){/*我的账户*/
                   intent.setClass(getActivity(), MyAccountActivity.class);
                   startActivity(intent);
               }
            }
            // The dialog closes after an image tap whether or not a screen was opened.
            dismiss();
        } else if (i == R.id.close) {
            dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
