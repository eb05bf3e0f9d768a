/*
 * Holds what every request builder shares: a url and string parameters in insertion order. Its
 * setters return the concrete builder type so calls chain, and each subclass turns the fields into
 * a RequestCall in build.
 */
package com.talrivel.library.okhttp.builder;

import com.talrivel.library.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求构建基类: url and parameters, in the order they were added.
 */
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {

    protected String url;
    /**
     * LinkedHashMap keeps insertion order; adding a key again replaces its value but keeps its
     * first position.
     */
    protected Map<String, String> params = new LinkedHashMap<>();

    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    public T addParams(String key, String val) {
        params.put(key, val);
        return (T) this;
    }

    public T addParams(String key, int val) {
        // Ints are sent as decimal text, so 7 becomes "7".
        return addParams(key, String.valueOf(val));
    }

    public abstract RequestCall build();
}
