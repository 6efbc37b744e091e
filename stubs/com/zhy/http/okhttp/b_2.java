// Replacement for okhttputils 2.0 (obfuscated name of OkHttpUtils).
package com.zhy.http.okhttp;

public class b_2 extends OkHttpUtils {
}
