/*
 * Shows a certificate image fetched from the server by the certificateId extra, and lets the user
 * open a CertificateDialog for it. A long press on the image or a tap on the save icon first asks
 * for external storage write permission through PermissionGen, under request code 100. The
 * system's answer is routed back through onRequestPermissionsResult to the method annotated for
 * success or for failure. Only on success is the dialog shown, with the image URL passed as its
 * url argument.
 */
package com.talrivel.zhishang;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talrivel.utils.Address;
import com.talrivel.utils.HttpUtils;
import com.talrivel.view.CertificateDialog;

import java.io.File;
import java.util.concurrent.ExecutionException;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

public class ZhengshuActivity extends Activity implements View.OnClickListener {
    private String localUrl;
    private  String url;
    private ImageLoader imageLoader;
    @BindView(R.id.zhengshu_zhengshu)
    ImageView zhengshuZhengshu;
    @BindView(R.id.zhengshu_back)
    ImageView zhengshuBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.savepic)
    ImageView savepic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhengshu);
        // Binding has to come after setContentView so that the annotated views can be found in the
        // layout.
        ButterKnife.bind(this);
        imageLoader = ImageLoader.getInstance();
        getintentMessage();
        addonclick();
    }

    private void addonclick() {
        zhengshuBack.setOnClickListener(this);
        zhengshuZhengshu.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                savepic();
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
        savepic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ZhengshuActivity.this.savepic();

            }
        });
    }
    /**
     * Blocks the calling thread until Glide has the full-size file on disk, then returns its
     * absolute path; it returns null if the wait is interrupted or the download fails.
     */
    private String getImagePath(String imageUrl){
        String imagepath=null;
        FutureTarget<File> target = Glide.with(this)
                .load(imageUrl)
                .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
        try {
            File imageFile = target.get();
            imagepath=imageFile.getAbsolutePath();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return imagepath;
    }

    /**
     * PermissionGen calls this when request 100 is granted. If no certificateId arrived, url is
     * null and the dialog receives a null url.
     */
    @PermissionSuccess(requestCode = 100)
    public void doSomething(){
        CertificateDialog certificateDialog=new CertificateDialog();
        Bundle bundle=new Bundle();
        bundle.putString("url",url);
        certificateDialog.setArguments(bundle);
        certificateDialog.show(getFragmentManager(),"bottom");



    }
    private void savepic(){
        PermissionGen.with(this)
                .addRequestCode(100)
                .permissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request();

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the result to PermissionGen, which calls the method whose annotation matches the
        // request code.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
    @PermissionFail(requestCode = 100)
    public void doFailSomething(){
        Toast.makeText(this,"权限授权失败",Toast.LENGTH_SHORT).show();
    }

    private void getintentMessage() {
        String certificateId = getIntent().getStringExtra("certificateId");

        // Without an id, url stays null and no image is shown.
        if(!TextUtils.isEmpty(certificateId)){
            url=Address.DOMIN+"showCertificateImg?certificateId="+certificateId;
            imageLoader.displayImage(url,zhengshuZhengshu,HttpUtils.getDisPlay());
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.zhengshu_back:
                finish();
                break;
        }
    }
}
