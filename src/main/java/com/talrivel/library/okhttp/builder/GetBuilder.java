/*
 * Builds a GET request by parsing url, appending each parameter as an encoded query parameter in
 * insertion order, and wrapping it in a RequestCall with no loading dialog.
 */
package com.talrivel.library.okhttp.builder;

import com.talrivel.library.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * GET: the parameters go into the query string.
 */
public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

    @Override
    public RequestCall build() {
        // HttpUrl.get throws IllegalArgumentException when url is not a valid http or https
        // address, before any request starts.
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // A query already in url is kept: a url ending in ?a=1 plus k=v gives ?a=1&k=v.
            urlBuilder.addQueryParameter(e.getKey(), e.getValue());
        }
        return new RequestCall(new Request.Builder().url(urlBuilder.build()).get().build(), null);
    }
}
