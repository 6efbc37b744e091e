// Replacement for okhttputils 2.0 (GET builder), handing on to okhttp 2.7.5.
package com.zhy.http.okhttp.builder;

import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

    /**
     * Params go on the url as okhttputils puts them: "?" (or "&" after a url that has a query), then
     * key=value pairs joined by "&", as given, so a value that holds "&k=v" adds its own parameters.
     */
    @Override
    public RequestCall build() {
        StringBuilder query = new StringBuilder(url);
        if (params != null && !params.isEmpty()) {
            char separator = url.contains("?") ? '&' : '?';
            for (Map.Entry<String, String> param : params.entrySet()) {
                query.append(separator).append(param.getKey()).append('=').append(param.getValue());
                separator = '&';
            }
        }
        Request.Builder builder = new Request.Builder().url(query.toString()).get();
        return buildCall(builder);
    }
}
