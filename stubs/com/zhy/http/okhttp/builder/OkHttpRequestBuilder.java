// Replacement for okhttputils 2.0 (request builder base), handing on to okhttp 2.7.5.
package com.zhy.http.okhttp.builder;

import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds url, headers and params.
 */
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {
    protected String url;
    protected Map<String, String> headers;
    protected Map<String, String> params;

    public T url(String url) {
        this.url = url;
        return self();
    }

    public T headers(Map<String, String> headers) {
        this.headers = headers;
        return self();
    }

    public T params(Map<String, String> params) {
        this.params = params;
        return self();
    }

    public T addParams(String key, String val) {
        if (params == null) {
            params = new LinkedHashMap<>();
        }
        params.put(key, val);
        return self();
    }

    public abstract RequestCall build();

    /**
     * Puts the headers on the request and wraps it for execution. A header without a name
     * (the app's header names are blank in its source) cannot go on the wire and is left off.
     */
    protected RequestCall buildCall(Request.Builder builder) {
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                if (header.getKey() == null || header.getKey().isEmpty()) {
                    continue;
                }
                builder.header(header.getKey(), header.getValue());
            }
        }
        return new RequestCall(builder.build());
    }

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }
}
