/*
 * Sends WeChat pay requests built from a WxPayRequestBuilder. build() creates the helper around
 * the builder. sendPay or sendSignedPay then creates and registers an IWXAPI and sends a PayReq
 * from a new background thread. sendPay copies every field as given. sendSignedPay fixes the
 * package value and recomputes the sign as an MD5 over the other fields plus an app key.
 */
package com.veltetra.h5.wxapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

public class WxPayHelper {

    /**
     * Kept by reference, so setter calls made after build() but before the pay thread reads the
     * fields can still change the request.
     */
    private WxPayRequestBuilder params;
    private IWXAPI api;


    private WxPayHelper(WxPayRequestBuilder params) {
        this.params = params;


    }


    /**
     * Current Unix time in whole seconds; for example, 5,999 ms gives 5.
     */
    private long timestampSeconds() {
        return System.currentTimeMillis() / 1000;

    }

    public void sendPay(final Context context) {
        api = WXAPIFactory.createWXAPI(context, null);
        api.registerApp(params.getAppId());
        // Request fields are read from the builder when the thread runs, not when sendPay is
        // called.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayReq request = new PayReq();
                request.appId = params.getAppId();
                request.partnerId = params.getPartnerId();
                request.prepayId = params.getPrepayId();
                request.packageValue = params.getPackageValue();
                request.nonceStr = params.getNonceStr();
                request.timeStamp = params.getTimeStamp();
                request.sign = params.getSign();
                api.sendReq(request);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    public void sendSignedPay(Context context, String appId, final String APP_KEY) {
        api = WXAPIFactory.createWXAPI(context, null);
        // Registration uses the appId argument, while the request's appId below comes from the
        // builder.
        api.registerApp(appId);
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                final PayReq request = new PayReq();
                request.appId = params.getAppId();
                request.partnerId = params.getPartnerId();
                request.prepayId = params.getPrepayId();
                // Fixed here and included in the signature, so the builder's packageValue is
                // ignored on this path.
                request.packageValue = "Sign=WXPay";
                request.nonceStr = params.getNonceStr();
                request.timeStamp = params.getTimeStamp();
                request.sign = params.getSign();
                // Insertion order is the signature order: keys are added in ascending ASCII order,
                // and LinkedHashMap iterates in insertion order.
                LinkedHashMap<String, String> signParams = new LinkedHashMap<String, String>();
                signParams.put("appid", request.appId);
                signParams.put("noncestr", request.nonceStr);
                signParams.put("package", request.packageValue);
                signParams.put("partnerid", request.partnerId);
                signParams.put("prepayid", request.prepayId);
                signParams.put("timestamp", request.timeStamp);
                request.sign = buildSign(signParams, APP_KEY);
                api.sendReq(request);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Builds appid=..&noncestr=..&...&timestamp=..&key=APP_KEY and returns its MD5 as 32
     * upper-case hex characters.
     */
    private String buildSign(LinkedHashMap<String, String> signParams, final String APP_KEY) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> item : signParams.entrySet()) {
            // Every pair ends with '&', so the key suffix follows directly. For example, {appid=A,
            // noncestr=N} with key K gives appid=A&noncestr=N&key=K.
            sb.append(item.getKey()).append('=').append(item.getValue()).append('&');
        }
        String sign = sb.append("key=").append(APP_KEY).toString();
        return md5Hex(sign.getBytes()).toUpperCase();
    }

    /**
     * Turns the 16-byte MD5 digest into 32 lowercase hex chars, two per byte with the high nibble
     * first; returns null if any exception is thrown.
     */
    private String md5Hex(byte[] bs) {
        char hexDigits[] = {'0', '1', '2', '3', '4',
                '5', '6', '7', '8', '9',
                'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            java.security.MessageDigest md = java.security.MessageDigest
                    .getInstance("MD5");
            md.update(bs);
            byte[] digest = md.digest();
            int len = digest.length;
            char chars[] = new char[len * 2];
            int k = 0;
            for (int i = 0; i < len; i++) {
                byte digestByte = digest[i];
                // The byte widens to a sign-extended int before the shift, and the & 0xf mask
                // drops the extra bits. For example, byte 0xA3 gives hexDigits[0xA] 'a', then
                // hexDigits[0x3] '3'.
                chars[k++] = hexDigits[digestByte >>> 4 & 0xf];
                chars[k++] = hexDigits[digestByte & 0xf];
            }
            return new String(chars);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns the 32-char hex MD5 of a random number from 0 to 9999, so there are at most 10,000
     * distinct nonces.
     */
    private String randomNonce() {
        Random random = new Random();
        return md5Hex(String.valueOf(random.nextInt(10000)).getBytes());
    }

    /**
     * Mutable holder with chained setters. Its fields are public, and nothing checks them before
     * sending.
     */
    public static class WxPayRequestBuilder {
        public String appId;
        public String partnerId;
        public String prepayId;
        public String packageValue;
        public String nonceStr;
        public String timeStamp;
        public String sign;


        public  WxPayHelper build() {
            return new WxPayHelper(this);
        }


        public String getAppId() {
            return appId;
        }


        public WxPayRequestBuilder setAppId(String appId) {
            this.appId = appId;
            return  this;
        }


        public WxPayRequestBuilder setNonceStr(String nonceStr) {
            this.nonceStr = nonceStr;
            return this;
        }


        public String getNonceStr() {
            return nonceStr;
        }


        public WxPayRequestBuilder setPackageValue(String packageValue) {
            this.packageValue = packageValue;
            return this;
        }


        public String getPackageValue() {
            return packageValue;
        }


        public WxPayRequestBuilder setPartnerId(String partnerId) {
            this.partnerId = partnerId;
            return this;
        }


        public String getPartnerId() {
            return partnerId;
        }


        public WxPayRequestBuilder setPrepayId(String prepayId) {
            this.prepayId = prepayId;
            return this;
        }


        public String getPrepayId() {
            return prepayId;
        }


        public WxPayRequestBuilder setSign(String sign) {
            this.sign = sign;
            return this;
        }


        public String getSign() {
            return sign;
        }


        public WxPayRequestBuilder setTimeStamp(String timeStamp) {
            this.timeStamp = timeStamp;
            return this;
        }


        public String getTimeStamp() {
            return timeStamp;
        }
    }
}
