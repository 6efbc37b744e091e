// Replacement for okhttputils 2.0 (obfuscated name of callback.StringCallback).
package com.zhy.http.okhttp.d;

import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.callback.StringCallback;

/**
 * StringCallback under its obfuscated member names: a(Request, Exception) is onError and
 * a(String) is onResponse.
 */
public abstract class d_2 extends StringCallback {

    public abstract void a(Request request, Exception e);

    public abstract void a(String response);

    @Override
    public void onError(Request request, Exception e) {
        a(request, e);
    }

    @Override
    public void onResponse(String response) {
        a(response);
    }
}
