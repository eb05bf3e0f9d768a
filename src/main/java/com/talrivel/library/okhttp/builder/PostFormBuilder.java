package com.talrivel.library.okhttp.builder;

import android.app.ProgressDialog;

import com.talrivel.library.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * POST: the parameters go into a form body (application/x-www-form-urlencoded).
 */
public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {

    private ProgressDialog progressDialog;

    /** 请求期间显示的加载框 (OkHttpUtils.getInstance().post(Context)). */
    public PostFormBuilder progressDialog(ProgressDialog dialog) {
        this.progressDialog = dialog;
        return this;
    }

    @Override
    public RequestCall build() {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // FormBody refuses a null value; it is sent as empty text.
            body.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        return new RequestCall(new Request.Builder().url(url).post(body.build()).build(), progressDialog);
    }
}
