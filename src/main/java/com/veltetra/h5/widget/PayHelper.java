/*
 * Starts order and freight payments and routes the user to the matching screen afterwards. pay
 * dispatches on payType to a balance/combined payment, an in-app WeChat payment, an Alipay H5 page
 * shown in a WebView, or a WeChat paid-orders screen. Each request method posts form parameters to
 * a URL that ends with the stored access token, parses the JSON reply with Gson, and then launches
 * the payment (WxPayHelper, the WebView or the Alipay SDK) or opens a success, order-list or
 * merged-order screen. The type argument picks order or stockpile through contains, with "order"
 * checked first. The paid amount is saved in PreferenceStore before a request so that the success
 * screen can show it later. The static payContext and payResultHandler carry Alipay SDK results
 * back from a worker thread.
 */
package com.veltetra.h5.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.veltetra.h5.SmApplication;
import com.veltetra.h5.alipay.PayResultActivity;
import com.veltetra.h5.alipay.PayResultParser;
import com.veltetra.h5.bean.WeixinAppletReq;
import com.veltetra.h5.bean.WeixinH5PayReq;
import com.veltetra.h5.config.ApiUrls;
import com.veltetra.h5.config.PreferenceStore;
import com.veltetra.h5.gouwuche.order.HebingPayOrderActivity;
import com.veltetra.h5.gouwuche.order.PaySuccessActivity;
import com.veltetra.h5.gouwuche.order.WeChatPaidActivity;
import com.veltetra.h5.gouwuche.order.bean.AlipayH5Req;
import com.veltetra.h5.gouwuche.order.bean.AlipaySuccessReq;
import com.veltetra.h5.gouwuche.order.bean.PaySuccessReq;
import com.veltetra.h5.gouwuche.order.bean.WeixinPaySuccessReq;
import com.veltetra.h5.main_my.my_order.MyOrderActivity;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.wxapi.WxPayHelper;
import com.squareup.okhttp.Request;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class PayHelper {
    /**
     * Message code the Alipay SDK thread uses to post its result map to payResultHandler.
     */
    private static final int MSG_ALIPAY_RESULT = 1000;

    /**
     * Set only by requestAlipaySdkPayment. payResultHandler uses it to toast and start activities,
     * so an SDK result must follow that call.
     */
    private static Context payContext;

    /**
     * A Handler built without a Looper binds to the looper of the thread that first initializes
     * PayHelper. That thread must have a looper, and every result message is handled there.
     */
    @SuppressLint("HandlerLeak")
    private static Handler payResultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_ALIPAY_RESULT: {
                    // msg.obj is the map returned by PayTask.payV2 in payByAlipaySdk.
                    PayResultParser payResult = new PayResultParser((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(payContext, "支付成功", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(payContext, PaySuccessActivity.class);
                        // The amount shown is the one requestAlipaySdkPayment saved through
                        // setUserMoneyValue before the request.
                        intent.putExtra("totalPrice", PreferenceStore.getUserMoneyValue(SmApplication.getAppContext()));
                        intent.putExtra("type", "order");
                        payContext.startActivity(intent);
                    } else {
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(payContext, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        } else {
                            if (TextUtils.equals(resultStatus, "6001")) {
                                Toast.makeText(payContext, "用户取消支付", Toast.LENGTH_SHORT).show();
                            } else {
                                // 其他值判断为支付失败
                                Toast.makeText(payContext, "支付失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                        // Reached for every non-9000 status, including the still-pending 8000.
                        payContext.startActivity(new Intent(payContext, MyOrderActivity.class));

                        SmApplication.getInstance().finishPendingActivities();
                    }

                    break;
                }
            }
        }
    };

    /**
     * Does nothing but toast unless the com.tencent.mm package is installed. With ret 0, the
     * package data goes to the WeChat SDK. Otherwise an orderId in the reply opens
     * HebingPayOrderActivity with it as "userCoupon", and without one the server message is shown.
     */
    private static void handleWeixinPaySuccess(String result, final Context context) {
        boolean isPaySupported = CommonUtils.isPackageInstalled(context, "com.tencent.mm");
        if (isPaySupported) {
            Gson gson = new Gson();
            // Every "[]" in the body is turned into "{}" so that an empty datas array parses into
            // the object-typed DatasBean. This also changes any other empty array in the reply.
            WeixinPaySuccessReq weixinPaySuccessReq = gson.fromJson(result.replace("[]", "{}"), WeixinPaySuccessReq.class);

            WeixinPaySuccessReq.DatasBean datasBean = weixinPaySuccessReq.getDatas();

            if (weixinPaySuccessReq.getRet() == 0) {
                invokeWeixinPay(context, datasBean.getPackageX());
            } else {
                if (datasBean.getOrderId() != null) {
                    Intent intent = new Intent(context, HebingPayOrderActivity.class);
                    intent.putExtra("userCoupon", datasBean.getOrderId());
                    context.startActivity(intent);
                } else {
                    CommonUtils.showToast(context, weixinPaySuccessReq.getMsg());
                }
            }

        } else {
            CommonUtils.showToast(SmApplication.getAppContext(), "检测到您未安装微信");
        }
    }

    /**
     * Dispatch by payType: 3 and 2 call the combined payment with payMethod "5" and "2"; 0 uses
     * the in-app WeChat request with no subUrl; 1 uses Alipay H5 and is the only case that uses
     * webView; 4 opens the paid-orders screen; -1 asks the user to choose. Any other value does
     * nothing.
     */
    public static void pay(Context context, int payType, String paidMoney, String orderIdOrStockpileId, double balance, WebView webView, String type) {
        switch (payType) {
            case 3:
                requestCombinedPayment(context, paidMoney, orderIdOrStockpileId, balance, "5", type);
                break;
            case 2:
                requestCombinedPayment(context, paidMoney, orderIdOrStockpileId, balance, "2", type);
                break;
            case 0:
                requestPaymentWithType(context, paidMoney, orderIdOrStockpileId, "", type);
                break;
            case 1:
                requestAlipayH5Payment(context, paidMoney, orderIdOrStockpileId, webView, type);
                break;
            case 4:
                if (!TextUtils.isEmpty(orderIdOrStockpileId)) {
                    // The Intent targets the application context, but it is started from the
                    // caller's context.
                    Intent intent = new Intent(SmApplication.getAppContext(), WeChatPaidActivity.class);
                    intent.putExtra("orderIds", orderIdOrStockpileId);
                    context.startActivity(intent);
                }
                break;
            case -1:
                CommonUtils.showToast(context, "请选择支付方式");
                break;
        }
    }

    /**
     * 微信支付。
     *
     * @param paidMoney         实付款
     * @param orderIdOrStockpileId 订单ID或备货单ID
     */
    public static void requestPaymentWithType(final Context context, String paidMoney, String orderIdOrStockpileId, String subUrl, String type) {
        // The amount and type are saved only for orders. With an empty subUrl the order URL is
        // payOrderUrl. Otherwise it is apiBaseUrl + subUrl + "?access-token=", e.g. subUrl "a/b"
        // gives apiBaseUrl + "a/b?access-token=" followed by the token.
        String url = "";
        Map<String, String> params = new HashMap<String, String>();
        params.put("openType", "APP");
        params.put("payType", "1");
        params.put("version", "v3");

        if (type.contains("order")) {
            // 保存支付金额
            PreferenceStore.setUserMoneyValue(context, paidMoney + "");
            PreferenceStore.setPaySucc(context, type);
            params.put("orderId", orderIdOrStockpileId);
            url = TextUtils.isEmpty(subUrl) ? ApiUrls.payOrderUrl : ApiUrls.apiBaseUrl + subUrl + "?access-token=";
        } else if (type.contains("stockpile")) {
            params.put("orderDistributeId", orderIdOrStockpileId);
            url = ApiUrls.payFreightUrl;
        }

        String accessToken = PreferenceStore.getAccessToken(SmApplication.getAppContext());
        // The access token is appended as the last part of the URL, so each chosen base URL has to
        // end where the token value belongs.
        url = url + accessToken;
        OkHttpUtils.post().url(url).params(params).headers(CommonUtils.getCommonHeaders()).build().execute(new StringCallback() {

            @Override
            public void onError(Request request, Exception e) {
                // Network and HTTP failures go to the shared unauthorized handler. No toast is
                // shown here.
                CommonRedirectUtils.handleUnauthorized(e);
            }

            @Override
            public void onResponse(String result) {
                // Parse or null errors from the reply are only logged, so a malformed response
                // produces no visible feedback.
                try {
                    handleWeixinPaySuccess(result, context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * 调用支付宝支付Sdk
     */
    private static void payByAlipaySdk(final Context context, final String orderInfo) {
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread and posts its result
        // to payResultHandler. The context must be an Activity because it is cast for PayTask.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask((Activity) context);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = MSG_ALIPAY_RESULT;
                msg.obj = result;
                payResultHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context such as the application
     * context.
     */
    public static void showPayResult(Context context, String orderId, String paySuccPage) {
        Intent intent = new Intent(context, PayResultActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("paySuccPage", paySuccPage);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The package object is serialized to JSON and appended raw, without URL encoding, as the
     * rc_result query of the mini program path. The target mini program comes from original_id in
     * that package.
     */
    public static void launchMiniProgram(Context context, WeixinAppletReq.DatasBean datas) {
        Gson gson = new Gson();
        String packageASDJ = gson.toJson(datas.getPackageX());
        String path = "/pages/payIndex/payIndex?rc_result=" + packageASDJ;
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = datas.getPackageX().getOriginal_id(); // 填小程序原始id
        req.path = path;                  // 拉起小程序页面的可带参路径
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE; // 正式版
        api.sendReq(req);
    }

    /**
     * Above Lollipop, the reply is read as an H5 payment and its first mweb_url is loaded in the
     * WebView. On older versions it is read as an in-app payment and sent to the WeChat SDK, with
     * no install check here. Failures in both branches use the same orderId-or-message fallback.
     */
    private static void handleWeixinPayResponse(String result, WebView webView, final Context context) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            Gson gson = new Gson();
            WeixinH5PayReq weixinH5PayReq = gson.fromJson(result.replace("[]", "{}"), WeixinH5PayReq.class);

            if (weixinH5PayReq.getRet() == 0) {
                webView.setVisibility(View.VISIBLE);
                Map<String, String> extraHeaders = new HashMap<String, String>();
                extraHeaders.put("Referer", ApiUrls.webBaseUrl);
                // redirect_url is the encoded payoutBaseUrl, and the Referer header carries
                // webBaseUrl. Only the first mweb_url entry is used.
                webView.loadUrl(weixinH5PayReq.getDatas().getPackageX().getMweb_url().get(0) + "&redirect_url=" + URLEncoder.encode(ApiUrls.payoutBaseUrl),
                        extraHeaders);
            } else {
                if (weixinH5PayReq.getDatas().getOrderId() != null) {
                    String txt = weixinH5PayReq.getDatas().getOrderId();
                    Intent intent = new Intent(context, HebingPayOrderActivity.class);
                    intent.putExtra("userCoupon", txt);
                    context.startActivity(intent);
                } else {
                    CommonUtils.showToast(context, weixinH5PayReq.getMsg());
                }
            }
        } else {
            Gson gson = new Gson();
            WeixinPaySuccessReq weixinPaySuccessReq = gson.fromJson(result.replace("[]", "{}"), WeixinPaySuccessReq.class);
            if (weixinPaySuccessReq.getRet() == 0) {
                invokeWeixinPay(context, weixinPaySuccessReq.getDatas().getPackageX());
            } else {
                if (weixinPaySuccessReq.getDatas().getOrderId() != null) {
                    String txt = weixinPaySuccessReq.getDatas().getOrderId();
                    Intent intent = new Intent(context, HebingPayOrderActivity.class);
                    intent.putExtra("userCoupon", txt);
                    context.startActivity(intent);
                } else {
                    CommonUtils.showToast(context, weixinPaySuccessReq.getMsg());
                }
            }
        }
    }

    /**
     * Copies the server's signed package fields into WxPayHelper. Only the first prepayid entry is
     * used, and sendPay hands the request to WeChat.
     */
    private static void invokeWeixinPay(Context context, WeixinPaySuccessReq.DatasBean.PackageBean datas) {
        WxPayHelper wxPayHelper = new WxPayHelper.WxPayRequestBuilder()
                .setAppId(datas.getAppid())
                .setPartnerId(datas.getPartnerid())
                .setPrepayId(datas.getPrepayid().get(0))
                .setPackageValue(datas.getPackageX())
                .setNonceStr(datas.getNoncestr())
                .setTimeStamp(datas.getTimestamp())
                .setSign(datas.getPaySign())
                .build();
        wxPayHelper.sendPay(context);
    }

    private static void requestAlipaySdkPayment(final Context context, String paidMoney, final String orderIdOrStockpileId) {

        // Must be set before the SDK result arrives, because payResultHandler reads it.
        payContext = context;

        // 保存支付金额
        PreferenceStore.setUserMoneyValue(context, paidMoney + "");
        Map<String, String> params = new HashMap<String, String>();
        params.put("orderId", orderIdOrStockpileId);
        params.put("openType", "APP");
        params.put("payType", "0");
        params.put("version", "v3");

        String accessToken = PreferenceStore.getAccessToken(SmApplication.getAppContext());
        String url = ApiUrls.payOrderUrl + accessToken;
        OkHttpUtils.post().url(url).params(params).headers(CommonUtils.getCommonHeaders()).build().execute(new StringCallback() {

            @Override
            public void onError(Request request, Exception e) {
                CommonRedirectUtils.handleUnauthorized(e);
            }

            @Override
            public void onResponse(String result) {
                Gson gson = new Gson();
                AlipaySuccessReq alipaySuccessReq = gson.fromJson(result, AlipaySuccessReq.class);
                // With ret 0, datas is the order string for the Alipay SDK. Any other ret is
                // ignored without feedback.
                if (alipaySuccessReq.getRet() == 0) {
                    payByAlipaySdk(context, alipaySuccessReq.getDatas());
                }

            }

        });

    }

    /**
     * 支付宝、微信H5的web页面支付。
     *
     * @param context              上下文
     * @param paidMoney            实付款
     * @param orderIdOrStockpileId 订单或备货单ID
     * @param webView              WebView
     * @param type                 订单类型（order或stockpile）
     */
    public static void requestAlipayH5Payment(final Context context, String paidMoney, final String orderIdOrStockpileId,
                                              final WebView webView, String type) {

        // Amount and type are saved before the request, whatever its outcome.
        PreferenceStore.setUserMoneyValue(context, paidMoney + "");
        PreferenceStore.setPaySucc(context, type);
        Map<String, String> params = new HashMap<String, String>();
        params.put("openType", "MWEB");
        params.put("payType", "0");
        params.put("version", "v3");
        // returnUrl tells the server where the H5 flow should return once it finishes.
        params.put("returnUrl", ApiUrls.payoutBaseUrl);
        String url = "";
        if (type.contains("order")) {
            params.put("orderId", orderIdOrStockpileId);
            url = ApiUrls.payOrderUrl;
        } else if (type.contains("stockpile")) {
            params.put("orderDistributeId", orderIdOrStockpileId);
            url = ApiUrls.payFreightUrl;
        }

        String accessToken = PreferenceStore.getAccessToken(SmApplication.getAppContext());
        url = url + accessToken;
        OkHttpUtils.post().url(url).params(params).headers(CommonUtils.getCommonHeaders()).build().execute(new StringCallback() {

            @Override
            public void onError(Request request, Exception e) {
                CommonRedirectUtils.handleUnauthorized(e);
            }

            @Override
            public void onResponse(String result) {
                try {
                    // Only the exact text "datas":[] (no spaces) is rewritten, so an empty datas
                    // array parses into the object-typed bean while other arrays stay unchanged.
                    String replaceResult = result.replace("\"datas\":[]", "\"datas\":{}");
                    // 支付宝H5支付
                    Gson gson = new Gson();
                    AlipayH5Req alipayH5Req = gson.fromJson(replaceResult, AlipayH5Req.class);
                    if (alipayH5Req.getRet() == 0) {
                        // The result screen is opened first, with type as its paySuccPage, and the
                        // payment page then loads into the WebView.
                        showPayResult(context, orderIdOrStockpileId, type);
                        webView.setVisibility(View.VISIBLE);
                        // The package string is loaded as inline UTF-8 HTML rather than fetched
                        // from a URL.
                        webView.loadData(alipayH5Req.getDatas().getPackageX(), "text/html;charset=utf-8", "utf-8");
                        WebSettings webSettings = webView.getSettings();
                        webSettings.setDomStorageEnabled(true);
                        webSettings.setGeolocationEnabled(true);
                        webView.setWebViewClient(new WebViewClient() {

                            @Override
                            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                // Returning false for a null URL leaves it to the WebView's
                                // default handling.
                                if (url == null) {
                                    return false;
                                }

                                try {
                                    if (url.startsWith("alipays://")) {
                                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                                        return true;
                                    }
                                    // 带上Referer头加载页面
                                    Map<String, String> extraHeaders = new HashMap<String, String>();
                                    extraHeaders.put("Referer", ApiUrls.webBaseUrl);
                                    // Other URLs are reloaded here with a Referer header. The
                                    // method then returns true because the load has already been
                                    // started.
                                    view.loadUrl(url, extraHeaders);
                                } catch (Exception e) {
                                    Toast.makeText(context, "无法打开支付宝，请确认已安装支付宝客户端", Toast.LENGTH_SHORT).show();
                                }

                                return true;
                            }

                        });

                    } else {
                        if (alipayH5Req.getDatas().getOrderId() != null) {
                            String txt = alipayH5Req.getDatas().getOrderId();
                            Intent intent = new Intent(context, HebingPayOrderActivity.class);
                            intent.putExtra("userCoupon", txt);
                            context.startActivity(intent);
                        } else {
                            CommonUtils.showToast(context, alipayH5Req.getMsg());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });

    }

    /**
     * Wraps orderStr in an HTML page whose body onload submits the form named alipaysubmit.
     * orderStr must contain a form with that name for the auto-submit to work.
     */
    private static String buildAlipayForm(String orderStr) {
        StringBuffer sb = new StringBuffer();
        // 拼装成网页和表单的格式
        sb.append("<html>").append("<head>")
                .append("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\"/>")
                .append("<title>").append("支付中...").append("</title>").append("</head>")
                .append("<script language=\"javascript\">")
                .append("function onBtn()\n" + "\t\t\t\t{\n"
                        + "\t\t\t\t\tdocument.forms['alipaysubmit'].submit();\n"
                        + "\t\t\t\t\t\n" + "\t\t\t\t}")
                .append("</script>").append("<body onload=\"onBtn()\">").append(orderStr).append("</body>")
                .append("</html>");

        orderStr = sb.toString();
        return orderStr;
    }

    /**
     * 微信、支付宝、余额支付。
     */
    public static void requestCombinedPayment(final Context context, final String total, String orderIdOrStockpileId,
                                              double balance, String payMethod, String type) {
        // payMethod comes from pay ("5" or "2"). Order payments post to payOrderBalanceUrl and
        // stockpile payments to payFreightBalanceUrl.
        String url = "";
        Map<String, String> params = new HashMap<String, String>();
        params.put("total", total + "");
        params.put("payMethod", payMethod);
        if (type.contains("order")) {
            params.put("orderId", orderIdOrStockpileId);
            url = ApiUrls.payOrderBalanceUrl;
        } else if (type.contains("stockpile")) {
            params.put("orderDistributeId", orderIdOrStockpileId);
            url = ApiUrls.payFreightBalanceUrl;
        }
        String accessToken = PreferenceStore.getAccessToken(SmApplication.getAppContext());
        url = url + accessToken;
        OkHttpUtils.post().url(url).params(params).headers(CommonUtils.getCommonHeaders()).build().execute(new StringCallback() {
            @Override
            public void onResponse(String result) {
                try {
                    String replaceResult = result.replace("\"datas\":[]", "\"datas\":{}");
                    Gson gson = new Gson();
                    PaySuccessReq paySuccessReq = gson.fromJson(replaceResult, PaySuccessReq.class);
                    if (paySuccessReq.getRet() == 0) {
                        // The total shown is the paid amount plus the balance; e.g. total "30.5"
                        // and balance 10.0 give "40.5". A non-numeric total throws, and the catch
                        // below only logs it, so no screen opens.
                        double v = Double.parseDouble(total);
                        double totalPrice = v + balance;
                        PaySuccessReq.DatasBean.WufucardBean wufucard = paySuccessReq.getDatas().getWufucard();
                        Intent intent = new Intent(context, PaySuccessActivity.class);
                        intent.putExtra("totalPrice", totalPrice + "");
                        intent.putExtra("type", type);
                        Bundle bundle = new Bundle();
                        // The wufucard data from the reply is passed to the success screen as a
                        // Serializable extra.
                        bundle.putSerializable("wufucard", wufucard);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else {
                        // Failure routing: an orderId opens the merged-order screen. Otherwise
                        // orders return to the order list and finish pending activities,
                        // stockpiles show the server message, and any other type does nothing.
                        if (paySuccessReq.getDatas().getOrderId() != null) {
                            String txt = paySuccessReq.getDatas().getOrderId();
                            Intent intent = new Intent(context, HebingPayOrderActivity.class);
                            intent.putExtra("userCoupon", txt);
                            context.startActivity(intent);
                        } else {
                            if (type.contains("order")) {
                                context.startActivity(new Intent(context, MyOrderActivity.class));
                                SmApplication.getInstance().finishPendingActivities();
                            } else if (type.contains("stockpile")) {
                                CommonUtils.showToast(context, paySuccessReq.getMsg());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                CommonRedirectUtils.handleUnauthorized(e);
            }
        });
    }
}
