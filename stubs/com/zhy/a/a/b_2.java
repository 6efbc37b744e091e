// Replacement for okhttputils 2.0 (OkHttpUtils under the second obfuscation set's name).
package com.zhy.a.a;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;

public class b_2 extends OkHttpUtils {

    /**
     * get() in this set; its builder takes a(url), a(key, value), a() and then b(callback).
     */
    public static GetBuilder d() {
        return get();
    }
}
