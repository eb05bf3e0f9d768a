/*
 * Pairs a built OkHttp request with an optional loading dialog. execute sends it on the shared
 * OkHttpUtils client. OkHttp's callbacks run off the main thread and reduce every outcome to
 * either body text or an exception. They post that through OkHttpUtils.deliver, where the dialog
 * is closed and exactly one StringCallback method runs, with id 0.
 */
package com.talrivel.library.okhttp.request;

import android.app.ProgressDialog;

import com.talrivel.library.okhttp.OkHttpUtils;
import com.talrivel.library.okhttp.callback.StringCallback;
import com.talrivel.utils.HttpUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 一次请求: execute sends it asynchronously and hands the answer to the callback on the main
 * thread. A loading dialog, if any, shows from execute until just before the callback runs.
 */
public class RequestCall {

    private final Request request;
    private final ProgressDialog progressDialog;

    public RequestCall(Request request, ProgressDialog progressDialog) {
        this.request = request;
        this.progressDialog = progressDialog;
    }

    public void execute(final StringCallback callback) {
        // getInstance builds a default client with 10-second timeouts if initClient was never
        // called.
        final OkHttpUtils utils = OkHttpUtils.getInstance();
        if (progressDialog != null) {
            HttpUtils.showProgressDialog(progressDialog);
        }
        utils.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                utils.deliver(new Runnable() {
                    @Override
                    public void run() {
                        HttpUtils.exitProgressDialog(progressDialog);
                        callback.onError(call, e, 0);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, Response response) {
                String body = null;
                Exception error = null;
                try {
                    if (response.isSuccessful()) {
                        // string() reads and decodes the whole body here on OkHttp's thread, since
                        // a body can be read only once and is closed below.
                        body = response.body().string();
                    } else {
                        // Only a 2xx status counts as success; a 404, for example, becomes an
                        // IOException whose message ends in 404 and goes to onError.
                        error = new IOException("request failed, response's code is : " + response.code());
                    }
                } catch (IOException e) {
                    error = e;
                } finally {
                    // Closing in finally releases the connection on every path, including a failed
                    // read.
                    response.close();
                }
                // Copied into final locals so the Runnable can capture them; after the block
                // either body is set and error is null, or the reverse.
                final String text = body;
                final Exception e = error;
                utils.deliver(new Runnable() {
                    @Override
                    public void run() {
                        HttpUtils.exitProgressDialog(progressDialog);
                        // An error always wins, so a non-2xx response never reaches onResponse
                        // even when its body has text.
                        if (e != null) {
                            callback.onError(call, e, 0);
                        } else {
                            callback.onResponse(text, 0);
                        }
                    }
                });
            }
        });
    }
}
