// Stand-in for the Alipay SDK: the result callback of payInterceptorWithUrl, which the stand-in never calls
package com.alipay.sdk.app;

import com.alipay.sdk.util.H5PayResultModel;

public interface H5PayCallback {

    void onPayResult(H5PayResultModel result);
}
