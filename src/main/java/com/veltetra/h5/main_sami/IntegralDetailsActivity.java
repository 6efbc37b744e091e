/*
 * Shows one gift that can be bought with points and lets the user exchange points for it. onCreate
 * binds the views, sets up the WebView, reads the gift id from the launching intent and requests
 * the gift. A successful response fills the image, title, HTML detail, price and type row. A
 * second request then reads the user's current points to enable or disable the exchange button.
 * That button opens a confirm dialog whose confirm action posts the exchange for the stored
 * giftDetail, while WebView file-chooser callbacks wait in fields until onActivityResult returns
 * the picked files.
 */
package com.veltetra.h5.main_sami;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.veltetra.h5.R;
import com.veltetra.h5.SmApplication;
import com.veltetra.h5.config.ApiUrls;
import com.veltetra.h5.config.PreferenceStore;
import com.veltetra.h5.gouwuche.dialog.CenterDialog;
import com.veltetra.h5.main.BaseActivity;
import com.veltetra.h5.main_sami.bean.ExchangeGiftReq;
import com.veltetra.h5.main_sami.bean.IntegralDetailReq;
import com.veltetra.h5.main_sami.bean.SignListReq;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.utils.LogUtils;
import com.veltetra.h5.utils.StatusBarUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;
import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * Leaving by the back icon or the hardware back key finishes with result code 1003 and an empty
 * intent.
 */
public class IntegralDetailsActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "IntegralDetailsActivity:";
    /**
     * Pending single-file callback from the openFileChooser path; onActivityResult completes and
     * clears it for REQUEST_FILE_CHOOSER_LEGACY.
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * The two request codes tell onActivityResult which chooser path started the picker.
     */
    public static final int REQUEST_FILE_CHOOSER = 100;
    private static final int REQUEST_FILE_CHOOSER_LEGACY = 1;
    /**
     * Pending multi-file callback from onShowFileChooser; at most one is held, and a newer request
     * answers the old one with null first.
     */
    public ValueCallback<Uri[]> uploadMessageAboveL;
    @InjectView(R.id.img_main_top)
    ImageView img_main_top;
    @InjectView(R.id.back)
    ImageView back;
    @InjectView(R.id.btn_more)
    Button btn_more;//积分兑换
    @InjectView(R.id.text_title_trevi)
    TextView text_title_trevi;
    @InjectView(R.id.webview)
    WebView webView;
    @InjectView(R.id.tv_jifen_num)
    TextView tv_jifen_num;//价格
    @InjectView(R.id.ll_type)
    LinearLayout ll_type;//类型为1时显示
    /**
     * Set only when the detail request returns ret 0; until then exchangeGift sends an empty id.
     */
    private IntegralDetailReq.DatasBean giftDetail;//商品详情
    /**
     * Point price kept as text; it is shown in the price view and in the confirm message.
     */
    private String integral;
    /**
     * Read from the launching intent's myPoint extra, -1 when the extra is absent.
     */
    private int myPoint;

    /**
     * 兑换积分商品接口
     */
    private void exchangeGift() {
        // Falls back to an empty string when the detail has not loaded or has no id, so the
        // request is still built.
        String id = "";
        if (giftDetail != null && !TextUtils.isEmpty(giftDetail.getId())) {
            id = giftDetail.getId();
        }
        // Form parameters ask for one unit of the gift with an empty address id.
        Map<String, String> map = new HashMap<>();
        map.put("addressId", "");
        map.put("id", id);
        map.put("num", "1");
        // The token is appended to the exchange URL itself instead of being sent as a form
        // parameter.
        OkHttpUtils
                .post()
                .url(ApiUrls.exchangeGiftUrl + PreferenceStore.getToken(SmApplication.getAppContext()))
                .headers(CommonUtils.getCommonHeaders())
                .params(map)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Request request, Exception e) {
                        CommonRedirectUtils.handleError(e);

                    }

                    @Override
                    public void onResponse(String response) {
                        LogUtils.log(TAG, "==succ==" + response);
                        ExchangeGiftReq exchangeGiftReq = new Gson().fromJson(response, ExchangeGiftReq.class);
                        int ret = exchangeGiftReq.getRet();
                        // ret 0 means success; any other code shows the server's own message as a
                        // toast.
                        if (ret == 0) {
                            CommonUtils.showToast(getApplicationContext(), "兑换成功");
                        }else{
                            CommonUtils.showToast(SmApplication.getAppContext(), exchangeGiftReq.getMsg());
                        }
                    }
                });
    }
    /**
     * 加载积分详情
     */
    private void loadIntegralDetail(int id) {
        // The numeric id is appended to the prefix URL, e.g. id 42 gives pointPrefixUrl followed
        // by "42"; a missing giftId extra sends -1.
        OkHttpUtils
                .get()
                .url(ApiUrls.pointPrefixUrl +id)
                .addParams("access-token", PreferenceStore.getToken(SmApplication.getAppContext()))
                .headers(CommonUtils.getCommonHeaders())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        CommonRedirectUtils.handleError(e);

                    }

                    @Override
                    public void onResponse(String response) {
                        IntegralDetailReq detailReq = new Gson().fromJson(response, IntegralDetailReq.class);
                        if(detailReq.getRet()==0){
                            // Stored before rendering so a later exchange can read the id.
                            giftDetail = detailReq.getDatas();
                            showGiftDetail(giftDetail);
                        }else{
                            CommonUtils.showToast(getApplicationContext(), detailReq.getMsg());
                        }
                    }
                });
    }
    private void showGiftDetail(IntegralDetailReq.DatasBean bean) {
        // Photo holds a comma-separated list and only its first entry is used; a 10x10 cropped
        // copy serves as the low-resolution placeholder while the sized image loads.
        String lowmobilePic = "https://cdn.example"+bean.getPhoto().split(",")[0]+"?imageMogr2/crop/10x10";
        String newpic = CommonUtils.buildImageUrl(bean.getPhoto().split(",")[0], 750, 900, 900);
        CommonUtils.loadImage(this, newpic, lowmobilePic, img_main_top);
        if (TextUtils.isEmpty(bean.getName())) {
            text_title_trevi.setVisibility(View.GONE);
        } else {
            text_title_trevi.setText(bean.getName());
            text_title_trevi.setVisibility(View.VISIBLE);
        }
        // Wraps the detail HTML in a fixed, non-zoomable viewport and CSS that forces every image
        // to full width, so the images fit the screen.
        String data = "<header><meta name='viewport' content='width=device-width, initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, user-scalable=no'></header>" +
                "<style type=\"text/css\">" +
                "body{font-size:18px;}" +
                "img{width:100% !important;height:auto;} " +
                "</style>" + bean.getDetail();
        // Loaded with no base URL, so the detail's resources need absolute URLs.
        webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
        integral = bean.getIntegral();
        tv_jifen_num.setText(integral);
        // The parsed price goes to refreshExchangeButton, which compares it with the user's points
        // fetched by a second request.
        refreshExchangeButton(Integer.parseInt(bean.getIntegral()));
        // Type "1" shows the extra row; any other value hides it.
        if(bean.getType().equals("1")){
            ll_type.setVisibility(View.VISIBLE);
        }else{
            ll_type.setVisibility(View.GONE);
        }
    }

    private void bindListeners() {
        back.setOnClickListener(this);
        btn_more.setOnClickListener(this);
        // The openFileChooser overloads are not overrides; older WebView versions call them by
        // name, and all three forward to the one-argument form.
        webView.setWebChromeClient(new WebChromeClient() {
            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                uploadMessage = valueCallback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                // Only images are offered, and the picked file comes back under
                // REQUEST_FILE_CHOOSER_LEGACY.
                startActivityForResult(Intent.createChooser(intent, "File Chooser"), REQUEST_FILE_CHOOSER_LEGACY);
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
                openFileChooser(valueCallback);
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                openFileChooser(valueCallback);
            }

            @Override
            @TargetApi(21)
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> thenFilePathCallback, FileChooserParams fileChooserParams) {
                // A callback still pending is answered with null first, because WebView does not
                // open another chooser until each callback has been completed.
                if (uploadMessageAboveL != null) {
                    uploadMessageAboveL.onReceiveValue(null);
                    uploadMessageAboveL = null;
                }
                uploadMessageAboveL = thenFilePathCallback;
                Intent intent = fileChooserParams.createIntent();
                try {
                    startActivityForResult(intent, REQUEST_FILE_CHOOSER);
                    return true;
                } catch (ActivityNotFoundException e) {
                    // With no app to handle the intent, the callback is dropped and false tells
                    // WebView no chooser was shown.
                    uploadMessageAboveL = null;
                    return false;
                }
            }

            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
            }

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
            }
        });
        webView.setDownloadListener(new ExternalDownloadListener());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Returning false lets this WebView load every URL the page navigates to instead
                // of handing it to another app.
                return false;
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                // On a load error, loading stops and the view is blanked.
                webView.stopLoading();
                webView.clearView();
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
            }

        });
        webView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    // 获取焦点时把 WebView 的默认缩放重置为 1
                    try {
                        // Reflection into a private WebView field; any failure, such as the field
                        // being absent on this platform version, is silently ignored.
                        Field field = WebView.class.getDeclaredField("mDefaultScale");
                        field.setAccessible(true);
                        field.setFloat(webView, 1.0f);
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    private void showExchangeDialog() {
        View v = View.inflate(this, R.layout.dialog_two_btn, null);
        // Built from the shared two-button layout; outside touches do not cancel it and
        // dialogKeyListener consumes the first back press, so the buttons are the way to close it.
        final CenterDialog loadingDialog = new CenterDialog(IntegralDetailsActivity.this, 0, 0, v,
                R.style.RoundCornerDialog);
        loadingDialog.show();
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setOnKeyListener(dialogKeyListener);
        TextView tv_message = v.findViewById(R.id.tv_message);
        TextView tv_logout_confirm = v.findViewById(R.id.tv_logout_confirm);
        TextView tv_logout_cancel = v.findViewById(R.id.tv_logout_cancel);
        // For example, an integral of "500" gives "确定使用500积分兑换该商品".
        tv_message.setText("确定使用" + integral + "积分兑换该商品");
        tv_logout_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm closes the dialog and then posts the exchange, whose outcome appears
                // only as a toast.
                loadingDialog.dismiss();
                exchangeGift();
            }
        });
        tv_logout_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingDialog.dismiss();
            }
        });
    }

    DialogInterface.OnKeyListener dialogKeyListener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Consumes the initial back event (repeat count 0); repeated back events and other
            // keys return false and get default handling.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                return true;
            } else {
                return false; //默认返回 false
            }
        }
    };

    private void initData() {
        // Defaults to -1 when the extra is missing, and that id is still requested.
        int id = getIntent().getIntExtra("giftId", -1);
        myPoint = getIntent().getIntExtra("myPoint", -1);
        loadIntegralDetail(id);

    }

    private void initView() {
        // Shared WebView setup runs before bindListeners attaches this screen's clients and
        // listeners.
        CommonRedirectUtils.initWebView(this, webView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The running SDK picks the path: Lollipop and above answer the Uri[] callback, older
        // versions the single-Uri one, and request codes from the other path are ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (requestCode == REQUEST_FILE_CHOOSER) {
                if (null == uploadMessageAboveL)
                    return;
                Uri[] results = null;
                // parseResult gives null on a cancelled pick, and that null is still delivered so
                // WebView can open a chooser again.
                results = WebChromeClient.FileChooserParams.parseResult(resultCode, intent);
                uploadMessageAboveL.onReceiveValue(results);
                uploadMessageAboveL = null;
            }
        } else {
            if (requestCode == REQUEST_FILE_CHOOSER_LEGACY) {
                if (null == uploadMessage)
                    return;
                // A cancelled pick or a missing intent delivers null; otherwise the single picked
                // Uri is delivered.
                Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // Sets the same result code as onKeyDown before finishing.
                setResult(1003, new Intent());
                finish();
                break;
            case R.id.btn_more:
                showExchangeDialog();
                break;
        }
    }

    /**
     * Downloads from the page go to whichever app handles a VIEW intent for the URL; if none is
     * installed, the exception is only printed.
     */
    private class ExternalDownloadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.integra_details_activity);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(
                R.color.status_color));
        // Injection must follow setContentView, and initView and bindListeners must follow
        // injection because they use the injected views.
        ButterKnife.inject(this);
        initView();
        initData();
        bindListeners();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any back key event finishes with result 1003, and false is returned for every key, so
        // other keys keep their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(1003, new Intent());
            finish();
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page session under TAG, which onResume starts again.
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    /**
     * 查询我的积分并刷新兑换按钮
     */
    private void refreshExchangeButton(int point) {
        OkHttpUtils
                .get()
                .url(ApiUrls.signInListUrl)
                .addParams("access-token", PreferenceStore.getToken(SmApplication.getAppContext()))
                .headers(CommonUtils.getCommonHeaders())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        CommonRedirectUtils.handleError(e);

                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            // An empty signLog array is rewritten as an empty object before
                            // parsing, so that field parses as an object.
                            response = response.replace("\"signLog\":[]", "\"signLog\":{}");
                            SignListReq signListReq = new Gson().fromJson(response, SignListReq.class);
                            if (signListReq.getRet() == 0) {
                                SignListReq.DatasBean datas = signListReq.getDatas();
                                if (datas != null) {
                                    // For example, a price of 500 with 300 points shows the
                                    // insufficient label and a grey background and disables
                                    // clicks, while 500 or more restores the exchange state; a
                                    // nonzero ret or missing datas leaves the button unchanged.
                                    if (datas.getMyPoint() < point) {
                                        btn_more.setText("积分不足");
                                        btn_more.setBackgroundResource(R.drawable.point_unselect_bg);
                                        btn_more.setClickable(false);
                                    } else {
                                        btn_more.setText("积分兑换");
                                        btn_more.setBackgroundResource(R.drawable.jiarugouwuche_bg);
                                        btn_more.setClickable(true);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Any parse or view failure in this callback is only printed, and the
                            // button keeps its current state.
                            e.printStackTrace();
                        }
                    }
                });
    }

}
