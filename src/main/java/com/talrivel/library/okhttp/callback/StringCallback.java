package com.talrivel.library.okhttp.callback;

import okhttp3.Call;

/**
 * 请求回调, both methods called on the main thread. id is the request's id (0).
 */
public abstract class StringCallback {

    /** Network failure, or an HTTP status outside 200-299. */
    public abstract void onError(Call call, Exception e, int id);

    /** The response body as text. */
    public abstract void onResponse(String response, int id);
}
