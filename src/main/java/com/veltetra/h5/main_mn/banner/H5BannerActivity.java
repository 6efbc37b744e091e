/*
 * Shows the page named by the "link" intent extra in one WebView and lets that page drive native
 * screens, sharing and payment through the methods marked @JavascriptInterface. The main WebView's
 * client turns URL substrings into native activities or reloads the URL with the access token
 * added, and onPageFinished shows or hides the title bar. Payment calls post to the server: a
 * successful web payment hides the main WebView and renders the returned HTML in the second
 * WebView, whose own client sends payment app schemes out to other apps. payParameter and
 * shareParameter store paths and share data in fields that later callbacks, popups and server
 * responses read, so those calls must come before the actions that use them.
 */
package com.veltetra.h5.main_mn.banner;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.veltetra.h5.R;
import com.veltetra.h5.SmApplication;
import com.veltetra.h5.config.ApiUrls;
import com.veltetra.h5.config.PreferenceStore;
import com.veltetra.h5.gouwuche.ShoppingCartActivity;
import com.veltetra.h5.gouwuche.order.HebingPayOrderActivity;
import com.veltetra.h5.gouwuche.order.PaySuccessActivity;
import com.veltetra.h5.gouwuche.order.bean.AlipayH5Req;
import com.veltetra.h5.gouwuche.order.bean.PaySuccessReq;
import com.veltetra.h5.main.BaseActivity;
import com.veltetra.h5.main.MainActivityNew;
import com.veltetra.h5.main_find.InformationDetailsActivity;
import com.veltetra.h5.main_find.PingtieDetailsActivity;
import com.veltetra.h5.main_find.PublishPingtieActivity;
import com.veltetra.h5.main_find.TopicDiscussionActivity;
import com.veltetra.h5.main_mn.MainEnterShaixuanActivity;
import com.veltetra.h5.main_mn.community.CommunityActivity;
import com.veltetra.h5.main_mn.community.PersonalDetailsActivity;
import com.veltetra.h5.main_mn.pintie.PintieMainActivity;
import com.veltetra.h5.main_my.my_infos.MyInformationActivity;
import com.veltetra.h5.main_my.my_order.MyOrderActivity;
import com.veltetra.h5.main_my.my_stockpile.MyStockPileActivity;
import com.veltetra.h5.main_my.my_wallet.MyWalletActivity;
import com.veltetra.h5.main_sami.SignActivity;
import com.veltetra.h5.pintuan.PintuanMainActivity;
import com.veltetra.h5.pintuan.popup.PopupBuilder;
import com.veltetra.h5.settings.ShareUtils;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.utils.LogUtils;
import com.veltetra.h5.utils.StatusBarUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;
import com.veltetra.h5.widget.PayHelper;
import com.veltetra.h5.widget.ShareDialogUtils;
import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements PopupCallback so PopupBuilder can hand back the inflated share popup to
 * onPopupCreated for wiring its buttons.
 */
public class H5BannerActivity extends BaseActivity implements PopupBuilder.PopupCallback {

    private static final String LOG_TAG = "H5BannerActivity:";
    /**
     * These view fields are assigned by the generated injector in onCreate and are null before
     * ButterKnife.inject runs.
     */
    @InjectView(R.id.webview)
    WebView webView;
    @InjectView(R.id.webview_pay)
    WebView webview_pay;
    @InjectView(R.id.pb)
    ProgressBar pb;

    @InjectView(R.id.view_showpopu)
    View view_showpopu;

    @InjectView(R.id.back)
    ImageView back;
    @InjectView(R.id.moreBtn)
    ImageView moreBtn;

    @InjectView(R.id.rl_main)
    RelativeLayout rl_main;

    @InjectView(R.id.tv_titlebar_center)
    TextView tv_titlebar_center;

    /**
     * Pending upload callback for the image chooser used below Lollipop; it is set in
     * openImageChooser and delivered and cleared in onActivityResult.
     */
    private ValueCallback<Uri> fileUploadCallback;
    /**
     * Pending callback from onShowFileChooser; at most one is held, and it is cleared after a
     * result is delivered or the chooser fails to start.
     */
    public ValueCallback<Uri[]> fileUploadCallbackLollipop;    //for android 5.0+
    /**
     * onActivityResult uses this code to pick the Lollipop-and-later chooser result.
     */
    public static final int FILE_CHOOSER_REQUEST_CODE = 100;    //constant for intent
    /**
     * Request code for the legacy image chooser; it is only checked when the device runs below
     * Lollipop.
     */
    private static final int FILE_CHOOSER_LEGACY_REQUEST_CODE = 1; //constant for intent
    /**
     * Passed to requestPermissions when downloadImage finds the write permission missing.
     */
    private static final int WRITE_STORAGE_REQUEST_CODE = 1010;    //request code for the storage permission
    /**
     * Read from the "backType" extra (default 0) and handed to redirectAndFinish whenever the
     * activity leaves through the back key or a finishing URL.
     */
    private int backType;
    /**
     * Set together by shareParameter and read later by the share popup buttons and
     * reportDetailVisit.
     */
    private String shareUrl, shareTitle, shareDesc, shareImage;
    /**
     * The payment type from the last payParameter call; refreshOrder shows its toast only when
     * this is "0".
     */
    private String payType;
    /**
     * Built only by the five-argument payParameter; refreshOrder and requestPayment load it when
     * orderPath is non-empty.
     */
    private String orderPageUrl;
    /**
     * An empty orderPath sends payment success to native order screens; an empty payPath makes the
     * payment requests use the default ApiUrls endpoints.
     */
    private String orderPath,payPath;
    /**
     * Updated in onPageFinished only when the title bar is shown, so the more button shares the
     * last such page.
     */
    private String currentUrl;
    /**
     * Last title reported by the page, possibly empty; it is shared by the more button.
     */
    private String pageTitle;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The API level decides which chooser path could have stored a callback, so only the
        // matching request code is checked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (requestCode == FILE_CHOOSER_REQUEST_CODE) {
                if (null == fileUploadCallbackLollipop) return;
                // parseResult turns the result code and intent into the chosen Uri array, or null
                // when the chooser was cancelled.
                fileUploadCallbackLollipop.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
                // Cleared so a later onShowFileChooser does not deliver a value to a callback that
                // has already been answered.
                fileUploadCallbackLollipop = null;
            }
        } else {
            if (requestCode == FILE_CHOOSER_LEGACY_REQUEST_CODE) {
                if (null == fileUploadCallback) return;
                Uri result = null;
                // A cancelled chooser or a missing intent still delivers null, which tells the
                // page that no file was picked.
                if (intent != null && resultCode == RESULT_OK)
                    result = intent.getData();
                fileUploadCallback.onReceiveValue(result);
                fileUploadCallback = null;
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the layout must be inflated before inject finds views, and the views must
        // exist before initView, initData and setupListeners use them.
        setContentView(R.layout.activity_h5_banner);
        StatusBarUtils.setColor(this,getResources().getColor(R.color.status_color));
        ButterKnife.inject(this);
        // Registers this activity so that finishActivities, called from the "?toPage=index"
        // branch, can close it.
        SmApplication.getInstance().addPendingActivity(this);
        initView();
        initData();
        setupListeners();
    }

    private void initData() {
        backType = getIntent().getIntExtra("backType", 0);
        String url = getIntent().getStringExtra("link");
        // Without a link the activity shows a toast and finishes, and the return keeps it from
        // loading anything.
        if(TextUtils.isEmpty(url)){
            CommonUtils.showToast(SmApplication.getAppContext(),"");
            finish();
            return;
        }
        if (url.contains("")||url.contains("")
                ||url.contains("")||url.contains("")
                ||url.contains("")) {
            if (url.contains("?")) {
                url = url + "&webview=1&access_token=" + PreferenceStore.getAccessToken(SmApplication.getAppContext());
            } else {
                url = url + "?webview=1&access_token=" + PreferenceStore.getAccessToken(SmApplication.getAppContext());
            }
            webView.loadUrl(url);
        } else {
            webView.loadUrl(url);
        }

        // The URL is logged through maskToken so the token value is not written to the log.
        LogUtils.log(LOG_TAG, "--url--2324-" + maskToken(url));


    }

    private void initView() {
        // Both WebViews get the same shared configuration; the soft input mode resizes the window
        // for the keyboard and starts with it hidden.
        CommonRedirectUtils.configureWebView(this, webView);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        CommonRedirectUtils.configureWebView(this, webview_pay);

    }

    /**
     * When the page asks for an image, Marshmallow and later go through the runtime permission
     * check in downloadImage, while older versions fetch and save it straight away; an empty URL
     * does nothing.
     */
    @JavascriptInterface
    public void downloadImgHandle(final String imgUrl) {
        if (!TextUtils.isEmpty(imgUrl)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                downloadImage(imgUrl);
            }else {
                Bitmap bitmap = CommonUtils.getBitmapFromUrl(imgUrl);
                CommonUtils.saveBitmapToAlbum(this,bitmap);
            }
        }
    }
    @JavascriptInterface
    public void systemWebLinkHandle(final String url) {
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }

    @JavascriptInterface
    public void payParameter(final String orderId, final String total, final String type) {
        payType = type;
        switch (type) {
            case "0":
                requestWebPayment(orderId, total);
                break;

            case "1":
                PayHelper.requestPaymentWithType(this,total,orderId,payPath,"order");
                break;

            case "2":
                requestPayment(total, orderId, "2");

                break;

            case "5":
                requestPayment(total, orderId, "5");
                break;
        }

    }

    @JavascriptInterface
    public void shareParameter(String shareUrl, final String shareTitle, String shareDesc, String shareImage) {
        this.shareUrl = shareUrl;
        this.shareTitle = shareTitle;
        this.shareDesc = shareDesc;
        this.shareImage = shareImage;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    showSharePopup(view_showpopu);
                }
            }
        });
    }

    @JavascriptInterface
    public void shoppingCartHandle() {
        // Uses the application context, so the new activity has no link to this one's task stack
        // entry beyond the default.
        startActivity(new Intent(SmApplication.getAppContext(), ShoppingCartActivity.class));
    }

    @JavascriptInterface
    public void userShopHandle(String userId, String type) {
        Intent intent = new Intent(SmApplication.getAppContext(), PersonalDetailsActivity.class);
        intent.putExtra("userId", Integer.parseInt(userId));
        if (type.equals("1")) {
            intent.putExtra("selectPosition", 0);
        } else {
            intent.putExtra("selectPosition", 2);
        }
        startActivity(intent);

    }
    @JavascriptInterface
    public void publishCollageParameter(final String collageTitle, final String collageSign, final String collageSignId,final String collageContent) {
        Intent intent = new Intent(getApplicationContext(), PublishPingtieActivity.class);
        intent.putExtra("collageTitle",collageTitle);
        intent.putExtra("collageSign",collageSign);
        intent.putExtra("collageSignId",collageSignId);
        intent.putExtra("collageContent",collageContent);
        startActivity(intent);
    }

    @JavascriptInterface
    public void refreshOrder() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if ("0".equals(payType)) {
                    CommonUtils.showToast(getApplicationContext(), "");
                }
                webview_pay.setVisibility(View.GONE);
                if(TextUtils.isEmpty(orderPath)){
                    Intent intent = new Intent(getApplicationContext(), MyOrderActivity.class);
                    intent.putExtra("payType", "pay");
                    startActivity(intent);
                    finish();
                } else {
                    webView.setVisibility(View.VISIBLE);
                    webView.loadUrl(orderPageUrl);
                }

            }
        });

    }

    @JavascriptInterface
    public void payParameter(final String orderId, final String total, final String type,String path,String payPath) {
        payType = type;
        this.orderPath = path;
        this.payPath = payPath;
        orderPageUrl = ApiUrls.webBaseUrl+path;
        if (!TextUtils.isEmpty(path)&&path.contains("?")) {
            orderPageUrl = orderPageUrl + "&webview=1&access_token=" + PreferenceStore.getAccessToken(SmApplication.getAppContext());
        } else {
            orderPageUrl = orderPageUrl + "?webview=1&access_token=" + PreferenceStore.getAccessToken(SmApplication.getAppContext());
        }

        switch (type) {
            case "0":
                requestWebPayment(orderId, total);
                break;

            case "1":
                PayHelper.requestPaymentWithType(this,total,orderId,payPath,"order");

                break;

            case "2":
                requestPayment(total, orderId, "2");

                break;

            case "5":

                requestPayment(total, orderId, "5");
                break;
        }
    }

    private void downloadImage(final String url) {
        // 获取写入存储的权限

        if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this
                    , new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}
                    , WRITE_STORAGE_REQUEST_CODE);
        } else {
            Bitmap bitmap = CommonUtils.getBitmapFromUrl(url);
            CommonUtils.saveBitmapToAlbum(this,bitmap);
        }
    }

    private void setupListeners() {
        // The back button finishes directly, skipping the setResult and redirectAndFinish that the
        // hardware back key goes through.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isFinishing()) {
                    // Shares the current titled page with a fixed description; before any such
                    // page has finished loading, currentUrl is still null.
                    ShareDialogUtils.showShareDialog(view_showpopu,H5BannerActivity.this,currentUrl, pageTitle,"赢得好礼，快来撒米吧！","",false,"","");
                }
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            //For Android 5.0+
            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public boolean onShowFileChooser(
                    WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // An earlier chooser that never returned is answered with null first, so that the
                // WebView is not left waiting on it before the new callback replaces it.
                if (fileUploadCallbackLollipop != null) {
                    fileUploadCallbackLollipop.onReceiveValue(null);
                    fileUploadCallbackLollipop = null;
                }
                fileUploadCallbackLollipop = filePathCallback;

                // createIntent builds the picker intent from the accept types and options the page
                // requested.
                Intent intent = fileChooserParams.createIntent();
                try {
                    startActivityForResult(intent, FILE_CHOOSER_REQUEST_CODE);
                } catch (ActivityNotFoundException e) {
                    fileUploadCallbackLollipop = null;
                    return false;
                }
                // Returning true means the stored callback will be answered later, in
                // onActivityResult.
                return true;
            }

            // Opens a chooser for an image and keeps the callback for the result
            public void openImageChooser(ValueCallback<Uri> uploadMsg) {
                fileUploadCallback = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Chooser"), FILE_CHOOSER_LEGACY_REQUEST_CODE);
            }

            // The accept type is ignored; the chooser always asks for images.
            public void openImageChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                openImageChooser(uploadMsg);
            }

            // The accept type and the capture hint are both ignored.
            public void openImageChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                openImageChooser(uploadMsg);
            }


            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar stays visible for every value below 100 and disappears only when loading
                // completes.
                if (newProgress == 100) {
                    pb.setVisibility(View.GONE);
                } else {
                    pb.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // pageTitle keeps even an empty title, but the title bar text only changes for a
                // non-empty one, so the previous text stays on screen.
                pageTitle = title;
                if(!TextUtils.isEmpty(title)){
                    tv_titlebar_center.setText(title);
                }

            }
        });
        // Downloads are not saved here; FileDownloadListener passes their URL to an external app.
        webView.setDownloadListener(new FileDownloadListener());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // On a load error the page is stopped and the view is cleared.
                view.stopLoading();
                view.clearView();
            }

            @Override
            public void onReceivedSslError(final WebView webView, SslErrorHandler sslErrorHandler, SslError error) {
                // Any certificate error cancels the load instead of going on.
                sslErrorHandler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.log(LOG_TAG, "--url--11-" + maskToken(url));
                if (url == null) return false;

                if (url.contains("")||url.contains("")
                        ||url.contains("")||url.contains("")
                        ||url.contains("")) {
                    try {
                        // The id branches take the last path segment as a number:
                        // ".../pintieDetail/42" gives "42". A non-numeric segment throws
                        // NumberFormatException, which the catch below swallows, so nothing opens.
                        String[] parts = url.split("/");
                        if (url.contains("associationRec/painter")) {
                            Intent intent = new Intent(H5BannerActivity.this, CommunityActivity.class);
                            intent.putExtra("type", "huashi");
                            startActivity(intent);

                        } else if (url.contains("associationRec/association")) {
                            Intent intent = new Intent(H5BannerActivity.this, CommunityActivity.class);
                            intent.putExtra("type", "shetuan");
                            startActivity(intent);

                        } else if (url.contains("discover2?tags=拼贴") || url.contains("discover2?urltag=拼贴")) {
                            Intent intent = new Intent(H5BannerActivity.this, PintieMainActivity.class);
                            intent.putExtra("type", "");
                            startActivity(intent);

                        } else if (url.contains("/pintieDetail")) {
                            String detailId = parts[parts.length - 1];
                            Intent intent = new Intent(H5BannerActivity.this, PingtieDetailsActivity.class);
                            intent.putExtra("", Integer.parseInt(detailId));
                            startActivity(intent);

                        } else if (url.contains("/pintuanDetail")) {
                            String detailId = parts[parts.length - 1];
                            Intent intent = new Intent(H5BannerActivity.this, PintuanMainActivity.class);
                            intent.putExtra("", Integer.parseInt(detailId));
                            startActivity(intent);

                        } else if (url.contains("/smallproduct")) {
                            String detailId = parts[parts.length - 1];
                            // The product page is rebuilt from webBaseUrl and the numeric id.
                            // Because mUrl always contains "?id=" at this point, the
                            // "&access_token=" branch is the one taken: id 7 gives webBaseUrl +
                            // "/smallproduct?id=7&access_token=T".
                            String mUrl = ApiUrls.webBaseUrl + "/smallproduct?id=" + Integer.parseInt(detailId);
                            String accessToken = PreferenceStore.getAccessToken(SmApplication.getAppContext());
                            if (mUrl.contains("?")) {
                                mUrl = mUrl + "&access_token=" + accessToken;
                            } else {
                                mUrl = mUrl + "?access_token=" + accessToken;
                            }
                            webView.loadUrl(mUrl);

                        }  else if (url.contains("/newsDetail/article/")) {
                            String detailId = parts[parts.length - 1];
                            Intent intent = new Intent(H5BannerActivity.this, InformationDetailsActivity.class);
                            intent.putExtra("", Integer.parseInt(detailId));
                            startActivity(intent);
                        } else if (url.contains("/newsDetail/discuss")) {
                            // trim drops whitespace around the id before parsing.
                            String detailId = parts[parts.length - 1].trim();
                            Intent intent = new Intent(H5BannerActivity.this, TopicDiscussionActivity.class);
                            intent.putExtra("", Integer.parseInt(detailId));
                            startActivity(intent);

                        } else if (url.contains("/sign")) {
                            startActivity(new Intent(H5BannerActivity.this, SignActivity.class));

                        } else if (url.contains("/pubPintie")) {
                            startActivity(new Intent(H5BannerActivity.this, PublishPingtieActivity.class));

                        } else if (url.contains("/myWalletDetail?type=miMoney")) {
                            Intent intent = new Intent(H5BannerActivity.this, MyWalletActivity.class);
                            intent.putExtra("banlanceType", "2");
                            startActivity(intent);

                        } else if (url.contains("/pintuan/")) {
                            // Takes the query after the first "?": for
                            // ".../pintuan/?name=%E7%94%BB&a=1&b=2", valueId is "%E7%94%BB",
                            // decoded for the "name" extra, and the loop builds "&a=1&b=2", which
                            // substring(1) turns into "a=1&b=2". A URL without "?" makes
                            // urlParts[1] throw, and the catch drops the navigation.
                            String[] urlParts = url.split("\\?");
                            String query = urlParts[1];
                            String[] queryParams = query.split("&");
                            String valueId = queryParams[0].split("=")[1];
                            String params = "";
                            for (int i = 0; i < queryParams.length; i++) {
                                if (i != 0) params = params + "&" + queryParams[i];
                            }
                            if (!TextUtils.isEmpty(params)) params = params.substring(1, params.length());
                            Intent intent = new Intent(H5BannerActivity.this, MainEnterShaixuanActivity.class);
                            intent.putExtra("params", params);
                            intent.putExtra("name", URLDecoder.decode(valueId));
                            startActivity(intent);

                        } else if (url.contains("")) {
                            startActivity(new Intent(H5BannerActivity.this, ShoppingCartActivity.class));

                        } else if (url.contains("/personMsg")) {
                            startActivity(new Intent(H5BannerActivity.this, MyInformationActivity.class));

                        } else if (url.contains("/myConserve") && !url.contains("/myConserve/eval")) {
                            Intent intent = new Intent(H5BannerActivity.this, MyStockPileActivity.class);
                            intent.putExtra("defaultPos", 3);
                            startActivity(intent);

                        }else if (url.contains("/myConserve/eval")) {
                            Intent intent = new Intent(H5BannerActivity.this, MyStockPileActivity.class);
                            intent.putExtra("defaultPos", 6);
                            startActivity(intent);

                        } else if (url.contains("?toPage=index")) {

                            // Opens the main screen and then closes every activity registered
                            // through addPendingActivity, including this one.
                            startActivity(new Intent(H5BannerActivity.this, MainActivityNew.class));
                            SmApplication.getInstance().finishActivities();

                        } else if (url.contains("/userDetail")) {
                            String postStr[] = url.split("");

                            String postInfo = postStr[1];
                            if (!TextUtils.isEmpty(postInfo)) {
                                String postUserId = postInfo.split("/")[1];
                                Intent intent = new Intent(SmApplication.getAppContext(), PersonalDetailsActivity.class);
                                intent.putExtra("userId", Integer.parseInt(postUserId));
                                intent.putExtra("selectPosition", 0);
                                startActivity(intent);
                            }
                        } else if (url.contains("/focus/focus")){
                            Intent intent = new Intent(SmApplication.getAppContext(), MainActivityNew.class);
                            intent.putExtra("defaultItemPos", 3);
                            intent.putExtra("defaultAttentionPos", 1);
                            startActivity(intent);
                        }  else if (url.contains("/discoverMain")){
                            Intent intent = new Intent(SmApplication.getAppContext(), MainActivityNew.class);
                            intent.putExtra("defaultItemPos", 1);
                            startActivity(intent);
                        } else if (url.contains("wxapp://wxapp")) {
                            // Mini-program links are passed whole to CommonRedirectUtils and are
                            // not loaded in the WebView.
                            CommonRedirectUtils.launchMiniProgram(url);
                        } else {
                            // Any other URL is reloaded in the same WebView with the token
                            // appended, as "&access_token=T" or "?access_token=T" depending on
                            // whether it already has a query.
                            String backUrl;
                            if (url.contains("?")) {
                                backUrl = url + "&access_token=" + PreferenceStore.getAccessToken(SmApplication.getAppContext());
                            } else {
                                backUrl = url + "?access_token=" + PreferenceStore.getAccessToken(SmApplication.getAppContext());
                            }
                            // url is reassigned so that the check after this block sees the URL
                            // with the token.
                            url = backUrl;
                            webView.loadUrl(backUrl);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    // URLs outside the matched set are loaded as given, with no token added.
                    webView.loadUrl(url);
                }
                if (url.contains("")) {
                    Intent intent = new Intent();
                    // Result code 1003 is the same one the back key sets before redirectAndFinish.
                    setResult(1003, intent);
                    CommonRedirectUtils.redirectAndFinish(H5BannerActivity.this, backType);
                }

                return true;
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                LogUtils.log(LOG_TAG, "--url--22-" + maskToken(url));
                if (!TextUtils.isEmpty(url)) {
                    if (url.contains("")) {
                        Intent intent = new Intent();
                        setResult(1003, intent);
                        CommonRedirectUtils.redirectAndFinish(H5BannerActivity.this, backType);
                    }

                    if(url.contains("/orderConfirm")) {
                        // Reaching the order confirmation page opens the native order list and
                        // closes this screen.
                        startActivity(new Intent(getApplicationContext(), MyOrderActivity.class));
                        finish();
                    }

                    if (url.contains("")) {
                        // The title bar and currentUrl are changed together, so the more button
                        // always shares the page that showed the bar.
                        rl_main.setVisibility(View.VISIBLE);
                        currentUrl = url;
                    } else {
                        rl_main.setVisibility(View.GONE);
                    }
                }
            }

        });
        webView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On focus, the WebView's private mDefaultScale field is set to 1.0 by reflection;
                // if the lookup or the write fails, the exception is printed and focus handling
                // continues.
                if (hasFocus) {
                    Field field;
                    try {
                        field = WebView.class.getDeclaredField("mDefaultScale");
                        field.setAccessible(true);
                        field.setFloat(webView, 1.0f);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        webview_pay.setWebViewClient(new WebViewClient() {
            // Load errors on the payment WebView are handled the same way as on the main WebView.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                view.stopLoading();
                view.clearView();
            }

            @Override
            public void onReceivedSslError(final WebView webView, SslErrorHandler sslErrorHandler, SslError error) {
                // Certificate errors on the payment page also cancel the load.
                sslErrorHandler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.log(LOG_TAG, "--url-pay-11-" + url);
                if (url == null) return false;


                try {
                    // Payment app schemes are opened through ACTION_VIEW in the app that owns
                    // them; if none is installed, the exception reaches the catch below.
                    if (url.startsWith("weixin://") || url.startsWith("alipays://")
                            || url.startsWith("")) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        return true;
                    } else if(url.startsWith("https://wx.tenpay.com")) {
                        Map<String, String> extraHeaders = new HashMap<String, String>();
                        extraHeaders.put("Referer", ApiUrls.webBaseUrl);
                        view.loadUrl(url, extraHeaders);
                        return true;
                    } else {
                        if (url.contains("")) {
                            view.loadUrl(url);
                        } else {
                            // Other URLs also get the webBaseUrl Referer header when they are
                            // loaded in the payment WebView.
                            Map<String, String> extraHeaders = new HashMap<String, String>();
                            extraHeaders.put("Referer", ApiUrls.webBaseUrl);
                            view.loadUrl(url, extraHeaders);
                        }
                        return true;
                    }
                } catch (Exception e) {
                    // Any failure, such as no app for a payment scheme, is swallowed, and true is
                    // returned so the WebView does not try to load the URL itself.
                    return true;

                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                LogUtils.log(LOG_TAG, "--url-pay-22-" + url);
            }


        });
        // Same scale reset as for the main WebView, except that failures here are ignored without
        // printing.
        webview_pay.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    Field field;
                    try {
                        field = WebView.class.getDeclaredField("mDefaultScale");
                        field.setAccessible(true);
                        field.setFloat(webview_pay, 1.0f);
                    } catch (Exception e) {
                    }
                }
            }
        });

    }

    private void reportDetailVisit() {
        // Called after each share; only share URLs containing one of these detail path fragments
        // trigger the card fetch with type "1". shareUrl must already be set by shareParameter.
        if (shareUrl.contains("/pintuanDetail/") || shareUrl.contains("/newsDetail/article/")
                || shareUrl.contains("/pintieDetail/") || shareUrl.contains("/QADetail/")
                || shareUrl.contains("/idleDetail/")) {
            CommonRedirectUtils.fetchWufuCard(this, ApiUrls.wufuGetCardUrl, "1");
        }
    }

    private void showSharePopup(View view_showpopu) {
        // The popup fills the width and 30% of the screen height, for example 1920 pixels gives
        // round(576.0) = 576; outside taps dismiss it and the background is dimmed to 0.7 alpha.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenhight = dm.heightPixels;
        int popHeight = Math.round(screenhight * 0.30f);
        PopupBuilder.newBuilder()
                .setLayout(R.layout.pop_share).setSize(ViewGroup.LayoutParams.MATCH_PARENT, popHeight)
                .setCallback(this).setOutsideTouchable(true)
                .setBackgroundAlpha(0.7f).build(this).show(view_showpopu);

    }

    @Override
    public void onPopupCreated(final PopupWindow pop, View contentView, int layoutResId) {
        switch (layoutResId) {
            case R.layout.pop_share:
                LinearLayout ll_qq_share = contentView.findViewById(R.id.ll_qqshare);
                LinearLayout ll_weiboshare = contentView.findViewById(R.id.ll_weiboshare);
                LinearLayout ll_pyqshare = contentView.findViewById(R.id.ll_pyq_share);
                LinearLayout ll_weixin_friend = contentView.findViewById(R.id.ll_weixin_friend);
                LinearLayout ll_copy_share = contentView.findViewById(R.id.ll_copyshare);
                ImageView img_guanbi = contentView.findViewById(R.id.img_guanbi);

                img_guanbi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pop.dismiss();

                    }
                });

                ll_qq_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Every share button does the same three steps in this order: share the
                        // stored page to its target, report the visit, then dismiss.
                        ShareUtils.shareWeb(H5BannerActivity.this, shareUrl, shareTitle, shareDesc, shareImage, R.drawable.logo, SHARE_MEDIA.QQ);
                        reportDetailVisit();
                        pop.dismiss();
                    }
                });

                ll_weiboshare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ShareUtils.shareWeb(H5BannerActivity.this, shareUrl, shareTitle, shareDesc, shareImage, R.drawable.logo, SHARE_MEDIA.SINA);
                        reportDetailVisit();
                        pop.dismiss();
                    }
                });

                ll_pyqshare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ShareUtils.shareWeb(H5BannerActivity.this, shareUrl, shareTitle, shareDesc, shareImage, R.drawable.logo, SHARE_MEDIA.WEIXIN_CIRCLE);
                        reportDetailVisit();
                        pop.dismiss();
                    }
                });

                ll_weixin_friend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ShareUtils.shareWeb(H5BannerActivity.this, shareUrl, shareTitle, shareDesc, shareImage, R.drawable.logo, SHARE_MEDIA.WEIXIN);
                        reportDetailVisit();
                        pop.dismiss();
                    }
                });

                ll_copy_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //唤起系统粘贴板
                        ClipboardManager clipboard = (ClipboardManager)
                                getSystemService(Context.CLIPBOARD_SERVICE);
                        // 将文本内容放到系统剪贴板里。
                        String content= shareTitle+"   "+shareUrl;
                        clipboard.setText(content);
                        CommonUtils.showToast(getApplicationContext(),"分享信息复制成功");
                        pop.dismiss();
                    }
                });
                break;
        }
    }

    private void requestWebPayment(String orderId, String total) {
        // The total is saved to preferences before the request is sent, whether or not the payment
        // later succeeds.
        PreferenceStore.setUserMoneyValue(getApplicationContext(), "" + total);
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("openType", "web");
        params.put("payType", "0");
        params.put("version", "");
        params.put("returnUrl", ApiUrls.payoutBaseUrl);
        String url;
        // Without a payPath the token is appended directly to payOrderUrl; with one, the URL is
        // apiBaseUrl + payPath + "?access-token=T". The hyphenated key is also matched by
        // maskToken.
        if(TextUtils.isEmpty(payPath)){
            url = ApiUrls.payOrderUrl + PreferenceStore.getAccessToken(SmApplication.getAppContext());
        } else {
            url = ApiUrls.apiBaseUrl+payPath+"?access-token="+PreferenceStore.getAccessToken(SmApplication.getAppContext());
        }
        com.zhy.http.okhttp.OkHttpUtils.post().url(url).params(params).headers(CommonUtils.getCommonHeaders()).build().execute(new com.zhy.http.okhttp.callback.StringCallback() {
            @Override
            public void onError(final Request request, final Exception e) {
                // Network errors are only passed to handleUnauthorized; no message is shown here.
                CommonRedirectUtils.handleUnauthorized(e);
            }

            @Override
            public void onResponse(String response) {
                try {
                    // An empty "datas" array is rewritten as an empty object so that Gson can
                    // parse it into the datas bean instead of failing on an array.
                    AlipayH5Req alipayH5Req = new Gson().fromJson(response.replace("\"datas\":[]", "\"datas\":{}"), AlipayH5Req.class);
                    if (alipayH5Req.getRet() == 0) {
                        // On ret 0, the main WebView is hidden and the returned HTML is rendered
                        // in the payment WebView, whose client then handles its navigation.
                        webView.setVisibility(View.GONE);
                        webview_pay.setVisibility(View.VISIBLE);
                        webview_pay.loadData(alipayH5Req.getDatas().getPackageX(), "text/html;charset=utf-8", "utf-8");
                    } else {
                        // On failure, a returned order id opens the combined payment screen;
                        // otherwise the server message is shown. Parse errors are printed and
                        // nothing else happens.
                        if (alipayH5Req.getDatas().getOrderId() != null) {
                            String id = alipayH5Req.getDatas().getOrderId();
                            Intent intent = new Intent(getApplicationContext(), HebingPayOrderActivity.class);
                            intent.putExtra("userCoupon", id);
                            startActivity(intent);

                        } else {
                            CommonUtils.showToast(getApplicationContext(), alipayH5Req.getMsg());

                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

    private void requestPayment(final String total, final String orderId, String payMethod) {

        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("total", total);
        params.put("payMethod", payMethod);
        String url;
        if(TextUtils.isEmpty(payPath)){
            url = ApiUrls.payOrderBalanceUrl+ PreferenceStore.getAccessToken(SmApplication.getAppContext());
        } else {
            url = ApiUrls.apiBaseUrl+payPath+"?access-token="+PreferenceStore.getAccessToken(SmApplication.getAppContext());
        }
        com.zhy.http.okhttp.OkHttpUtils.post().url(url).params(params).headers(CommonUtils.getCommonHeaders()).build().execute(new com.zhy.http.okhttp.callback.StringCallback() {
            @Override
            public void onError(final Request request, final Exception e) {
                CommonRedirectUtils.handleUnauthorized(e);
            }

            @Override
            public void onResponse(String response) {
                // The same empty-array rewrite as in requestWebPayment; this handler has no try,
                // so a parse failure is not caught here.
                PaySuccessReq paySuccessReq = new Gson().fromJson(response.replace("\"datas\":[]", "\"datas\":{}"), PaySuccessReq.class);
                if (paySuccessReq.getRet() == 0) {
                    if(TextUtils.isEmpty(orderPath)){
                        Intent intent = new Intent(getApplicationContext(), PaySuccessActivity.class);
                        // The total is normalized through Double.parseDouble: "12" becomes "12.0",
                        // and a non-numeric total throws.
                        intent.putExtra("totalPrice", "" + Double.parseDouble(total));
                        intent.putExtra("type", "order");
                        PaySuccessReq.DatasBean.WufucardBean wufucard = paySuccessReq.getDatas().getWufucard();
                        Bundle b_card = new Bundle();
                        b_card.putSerializable("wufucard", wufucard);
                        intent.putExtras(b_card);
                        startActivity(intent);
                    } else {
                        // With an orderPath, success reloads the web order page instead of opening
                        // the native success screen.
                        webView.loadUrl(orderPageUrl);
                    }

                } else {
                    // A failed payment that still returns an order id opens the combined payment
                    // screen; otherwise the server message is shown.
                    if (paySuccessReq.getDatas().getOrderId() != null) {
                        String id = paySuccessReq.getDatas().getOrderId();
                        Intent intent = new Intent(getApplicationContext(), HebingPayOrderActivity.class);
                        intent.putExtra("userCoupon", id);
                        startActivity(intent);

                    } else {
                        CommonUtils.showToast(getApplicationContext(), paySuccessReq.getMsg());

                    }
                }
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key sets result 1003 and leaves through redirectAndFinish, never stepping back
        // through the WebView history.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            Intent intent = new Intent();
            setResult(1003, intent);
            CommonRedirectUtils.redirectAndFinish(this, backType);
        }

        // false is returned for every key, including back, so no event is marked as consumed here.
        return false;
    }


    @Override
    public void onPause() {
        super.onPause();
        // Page analytics are paired with onResume and use LOG_TAG as the page name.
        MobclickAgent.onPageEnd(LOG_TAG);

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(LOG_TAG);

    }

    // Hides the access token before a url is logged
    private static String maskToken(String url) {
        // Matches both "access_token=" and "access-token=" and replaces the value up to the next &
        // or #: "p?x=1&access_token=abc&y=2" becomes "p?x=1&access_token=***&y=2". A null URL
        // stays null.
        return url == null ? null : url.replaceAll("(access[-_]token=)[^&#]*", "$1***");
    }

    // Hands downloads to an external app
    private class FileDownloadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // If no app can open the URL, the exception is printed and the download is dropped.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }


}
