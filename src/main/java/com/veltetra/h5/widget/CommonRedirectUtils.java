/*
 * Static helpers that hold only constants. Any state they save goes to PreferenceStore or to the
 * caller's counts array. A link goes through redirectByUrl: first the mini-program check, then
 * buildRouteIntent for native screens, and finally openWebPage. Route and web-page starts go
 * through startActivity, so a non-Activity context still works. The network helpers send an
 * OkHttpUtils GET with the access token and common headers, parse the reply with Gson, and pass
 * failures to handleUnauthorized. The stepper methods share stepOf, capOf, roundDownToStep and
 * setButtons, and write each result into counts[index] before returning the same array.
 */
package com.veltetra.h5.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jiguang.api.utils.JCollectionAuth;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.huawei.hms.push.HmsMessaging;
import com.squareup.okhttp.Request;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.veltetra.h5.R;
import com.veltetra.h5.SmApplication;
import com.veltetra.h5.config.ApiUrls;
import com.veltetra.h5.config.PreferenceStore;
import com.veltetra.h5.gouwuche.dialog.CenterDialog;
import com.veltetra.h5.login.LoginActivity;
import com.veltetra.h5.main.MainActivityNew;
import com.veltetra.h5.main_find.InformationDetailsActivity;
import com.veltetra.h5.main_find.PingtieDetailsActivity;
import com.veltetra.h5.main_find.PublishPingtieActivity;
import com.veltetra.h5.main_find.TopicDiscussionActivity;
import com.veltetra.h5.main_mn.MainEnterShaixuanActivity;
import com.veltetra.h5.main_mn.banner.H5BannerActivity;
import com.veltetra.h5.main_mn.community.CommunityActivity;
import com.veltetra.h5.main_mn.community.PersonalDetailsActivity;
import com.veltetra.h5.main_mn.pintie.PintieMainActivity;
import com.veltetra.h5.main_my.bean.ShareWufuCardReq;
import com.veltetra.h5.main_my.my_infos.MyInformationActivity;
import com.veltetra.h5.main_my.my_stockpile.MyStockPileActivity;
import com.veltetra.h5.main_my.my_wallet.MyWalletActivity;
import com.veltetra.h5.main_sami.MessageDetailActivity;
import com.veltetra.h5.main_sami.SignActivity;
import com.veltetra.h5.main_sami.bean.LuckyHelpReq;
import com.veltetra.h5.pintuan.PintuanMainActivity;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.utils.LogUtils;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Shared helpers: opens the app's screens from a link or route, handles failed requests, and holds
 * the quantity steppers, like state, web view and banner set-up used by many screens.
 */
public class CommonRedirectUtils {

    private static final String LOG_TAG = "CommonRedirectUtils:";
    /**
     * This app id is handed to WXAPIFactory.createWXAPI in startMiniProgram on every launch.
     */
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * Original id of the app's own mini program, opened for "/pages..." paths.
     */
    private static final String MINI_PROGRAM_ID = "YOUR_MINI_PROGRAM_ID";
    /**
     * This access id is handed to KfStartHelper.initSdkChat when the customer-service chat opens.
     */
    private static final String KEFU_ACCESS_ID = "YOUR_KEFU_ACCESS_ID";
    /**
     * The scheme is matched with contains, so it may appear anywhere in a link, and redirectByUrl
     * tests it before any route.
     */
    private static final String MINI_PROGRAM_SCHEME = "wxapp://wxapp";

    // ================= Failed requests =================

    /**
     * A 401 reply means the stored token is no longer accepted: the user is signed off and sent to
     * the login screen, as the logout button does. Other failures are only logged.
     */
    public static void handleUnauthorized(Exception e) {
        // A null exception is ignored rather than logged.
        if (e == null) {
            return;
        }
        String message = e.getMessage();
        // Only the exception's message text is checked. A 401 not spelled "HTTP 401" in the
        // message goes to the log branch.
        if (message != null && message.contains("HTTP 401")) {
            Context context = SmApplication.getAppContext();
            PreferenceStore.setIsFirst(context, 1);
            MobclickAgent.onProfileSignOff();
            // The context comes from SmApplication rather than a screen. Starting an activity from
            // a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            Intent intent = new Intent(context, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            SmApplication.getInstance().finishActivities();
        } else {
            LogUtils.log(LOG_TAG, "request failed: " + message);
        }
    }

    /**
     * handleError, handleRequestError, onRequestError and handleException each pass their argument
     * unchanged to handleUnauthorized.
     */
    public static void handleError(Exception e) {
        handleUnauthorized(e);
    }

    public static void handleRequestError(Exception e) {
        handleUnauthorized(e);
    }

    public static void onRequestError(Exception e) {
        handleUnauthorized(e);
    }

    public static void handleException(Exception e) {
        handleUnauthorized(e);
    }

    // ================= Routing =================

    /**
     * Opens what a link stands for. A mini-program link ("wxapp://wxapp?appid=..&path=..") starts
     * the mini program. With openType "1" (a normal jump) a known route opens its native screen;
     * everything else opens as a web page in H5BannerActivity. backType goes to the opened screen,
     * which uses it on back (1: return to the main screen).
     */
    public static void redirectByUrl(Context context, String url, String openType, int backType) {
        // A null context or an empty link does nothing.
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        // This is checked before openType, so a mini-program link never opens a native screen or a
        // web page, whatever openType says.
        if (url.contains(MINI_PROGRAM_SCHEME)) {
            launchMiniProgram(url);
            return;
        }
        // Any openType other than "1" skips the routes and goes straight to the web page.
        if ("1".equals(openType)) {
            Intent intent = null;
            // buildRouteIntent parses ids with Integer.parseInt. A route whose id is not a number,
            // such as an empty last segment, throws here, and the catch lets the link fall through
            // to the web page.
            try {
                intent = buildRouteIntent(context, url);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only a matched route returns early. A null intent falls through to openWebPage.
            if (intent != null) {
                intent.putExtra("backType", backType);
                startActivity(context, intent);
                // The test is on the link, not on the route chosen. A link that matched an earlier
                // route but also contains "?toPage=index" runs finishActivities too, and does so
                // after the new screen was started.
                if (url.contains("?toPage=index")) {
                    SmApplication.getInstance().finishActivities();
                }
                return;
            }
        }
        openWebPage(context, url, backType);
    }

    /**
     * Both four-argument forms, redirect and openLink, pass straight to redirectByUrl.
     */
    public static void redirect(Context context, String url, String openType, int backType) {
        redirectByUrl(context, url, openType, backType);
    }

    public static void openLink(Context context, String url, String openType, int backType) {
        redirectByUrl(context, url, openType, backType);
    }

    public static void redirect(String url) {
        // openType "2" means this form only ever launches a mini program or opens a web page,
        // never a native route. It always uses the app context and backType 0.
        redirectByUrl(SmApplication.getAppContext(), url, "2", 0);
    }

    /**
     * The app's routes and the screens they open, with the extras those screens read. Returns null
     * for a link that is no known route.
     */
    private static Intent buildRouteIntent(Context context, String url) {
        // Routes are tested top to bottom with contains, and the first match wins. A more specific
        // path must therefore sit above any shorter path it contains, as "/myConserve/eval" sits
        // above "/myConserve".
        Intent intent = null;
        if (url.contains("associationRec/painter")) {
            intent = new Intent(context, CommunityActivity.class);
            intent.putExtra("type", "huashi");
        } else if (url.contains("associationRec/association")) {
            intent = new Intent(context, CommunityActivity.class);
            intent.putExtra("type", "shetuan");
        } else if (url.contains("discover2?tags=拼贴") || url.contains("discover2?urltag=拼贴")) {
            intent = new Intent(context, PintieMainActivity.class);
            intent.putExtra("type", "");
        } else if (url.contains("/pintieDetail")) {
            intent = new Intent(context, PingtieDetailsActivity.class);
            // lastSegment turns ".../pintieDetail/15?from=home" into "15", which Integer.parseInt
            // reads as 15.
            intent.putExtra("id", Integer.parseInt(lastSegment(url)));
        } else if (url.contains("/pintuanDetail")) {
            intent = new Intent(context, PintuanMainActivity.class);
            intent.putExtra("id", Integer.parseInt(lastSegment(url)));
        } else if (url.contains("/newsDetail/article/")) {
            intent = new Intent(context, InformationDetailsActivity.class);
            intent.putExtra("id", Integer.parseInt(lastSegment(url)));
        } else if (url.contains("/newsDetail/discuss")) {
            intent = new Intent(context, TopicDiscussionActivity.class);
            intent.putExtra("id", Integer.parseInt(lastSegment(url)));
        } else if (url.contains("/sign")) {
            intent = new Intent(context, SignActivity.class);
        } else if (url.contains("/pubPintie")) {
            intent = new Intent(context, PublishPingtieActivity.class);
        } else if (url.contains("/myWalletDetail?type=miMoney")) {
            intent = new Intent(context, MyWalletActivity.class);
            intent.putExtra("banlanceType", "2");
        } else if (url.contains("/pintuan/") && url.contains("?")) {
            // The first query value is the list name, the rest of the query its filter params.
            String[] pairs = url.substring(url.indexOf('?') + 1).split("&");
            // Example: "?title=Sale&cat=3&sort=1" gives name "Sale" and params "cat=3&sort=1". A
            // first pair without "=" gives an empty name.
            String name = pairs[0].contains("=") ? pairs[0].substring(pairs[0].indexOf('=') + 1) : "";
            StringBuilder params = new StringBuilder();
            // The loop starts at 1 because pair 0 supplied the name, and the remaining pairs are
            // rejoined with "&".
            for (int i = 1; i < pairs.length; i++) {
                if (params.length() > 0) {
                    params.append("&");
                }
                params.append(pairs[i]);
            }
            intent = new Intent(context, MainEnterShaixuanActivity.class);
            intent.putExtra("params", params.toString());
            // URLDecoder.decode without a charset uses the platform default, which is UTF-8 on
            // Android.
            intent.putExtra("name", URLDecoder.decode(name));
        } else if (url.contains("/personMsg")) {
            intent = new Intent(context, MyInformationActivity.class);
        } else if (url.contains("/myConserve/eval")) {
            intent = new Intent(context, MyStockPileActivity.class);
            intent.putExtra("defaultPos", 6);
        } else if (url.contains("/myConserve")) {
            intent = new Intent(context, MyStockPileActivity.class);
            intent.putExtra("defaultPos", 3);
        } else if (url.contains("/userDetail/")) {
            // Example: ".../userDetail/42?tab=1" leaves "42?tab=1", and splitting at "/", "?" or
            // "#" keeps "42". A non-numeric id throws, and redirectByUrl catches it.
            String rest = url.substring(url.indexOf("/userDetail/") + "/userDetail/".length());
            String userId = rest.split("[/?#]")[0];
            intent = new Intent(context, PersonalDetailsActivity.class);
            intent.putExtra("userId", Integer.parseInt(userId));
            intent.putExtra("selectPosition", 0);
        } else if (url.contains("/focus/focus")) {
            intent = new Intent(context, MainActivityNew.class);
            intent.putExtra("defaultItemPos", 3);
            intent.putExtra("defaultAttentionPos", 1);
        } else if (url.contains("/discoverMain")) {
            intent = new Intent(context, MainActivityNew.class);
            intent.putExtra("defaultItemPos", 1);
        } else if (url.contains("?toPage=index")) {
            intent = new Intent(context, MainActivityNew.class);
        }
        // null tells redirectByUrl that the link is no route.
        return intent;
    }

    private static String lastSegment(String url) {
        // getLastPathSegment ignores the query and fragment. A link with no path segment gives
        // null, which becomes "", and Integer.parseInt in the caller then rejects it.
        String segment = Uri.parse(url).getLastPathSegment();
        return segment == null ? "" : segment.trim();
    }

    /**
     * Opens a web page in H5BannerActivity. A path starting with "/" is taken from the web host.
     */
    private static void openWebPage(Context context, String link, int backType) {
        // Example: "/help/faq" becomes ApiUrls.webBaseUrl followed by "/help/faq". Absolute links
        // pass unchanged.
        if (link.startsWith("/")) {
            link = ApiUrls.webBaseUrl + link;
        }
        Intent intent = new Intent(context, H5BannerActivity.class);
        intent.putExtra("link", link);
        intent.putExtra("backType", backType);
        startActivity(context, intent);
    }

    public static void openH5Link(Context context, String link) {
        // A null context or empty link does nothing. The page is opened with backType 0.
        if (context == null || TextUtils.isEmpty(link)) {
            return;
        }
        openWebPage(context, link, 0);
    }

    public static void openLink(Context context, String link) {
        openH5Link(context, link);
    }

    /**
     * Opens one content item by its type: "1" article, "2" pintie, "15" and "99" their web detail
     * pages. Other types open nothing.
     */
    public static void openArticle(Context context, String artType, String id) {
        // Any empty argument does nothing. For types "1" and "2", id must be numeric, because
        // Integer.parseInt below is not guarded and throws otherwise.
        if (context == null || TextUtils.isEmpty(artType) || TextUtils.isEmpty(id)) {
            return;
        }
        if (artType.equals("1")) {
            Intent intent = new Intent(context, InformationDetailsActivity.class);
            intent.putExtra("id", Integer.parseInt(id));
            startActivity(context, intent);
        } else if (artType.equals("2")) {
            Intent intent = new Intent(context, PingtieDetailsActivity.class);
            intent.putExtra("id", Integer.parseInt(id));
            startActivity(context, intent);
        } else if (artType.equals("15")) {
            // Types "15" and "99" append the id text to their ApiUrls prefix, so there the id need
            // not be numeric.
            openWebPage(context, ApiUrls.pintieDetailPrefixUrl + id, 0);
        } else if (artType.equals("99")) {
            openWebPage(context, ApiUrls.qaDetailPrefixUrl + id, 0);
        }
    }

    /**
     * startTypedActivity is the same call under another name.
     */
    public static void startTypedActivity(Context context, String artType, String id) {
        openArticle(context, artType, id);
    }

    /**
     * Loads the help text of one category and shows it on the message detail page under title, in
     * the given text colour and size (px).
     */
    public static void openArticle(final Context context, String category, final String title, final String color, final int size) {
        // The request runs asynchronously. context, title, color and size are captured and used
        // only when the reply arrives.
        OkHttpUtils.get()
                .url(ApiUrls.samiHelpAltUrl)
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .addParams("category", category)
                .headers(CommonUtils.getCommonHeaders())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // A 401 reply sends the user to login; other failures are only logged.
                        handleUnauthorized(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            // A parse failure or a null datas throws inside this try and is only
                            // printed, so a malformed reply shows nothing.
                            LuckyHelpReq helpReq = new Gson().fromJson(response, LuckyHelpReq.class);
                            // Any ret other than 0 shows nothing.
                            if (helpReq.getRet() == 0) {
                                List<LuckyHelpReq.DatasBean.RowsBean> rows = helpReq.getDatas().getRows();
                                if (rows != null && rows.size() != 0) {
                                    // Only the first row is shown. color and size go into inline
                                    // CSS unchanged: "#333333" and 14 give a div styled
                                    // "color:#333333;font-size:14px;".
                                    String msg = "<div style=\"color:" + color + ";font-size:" + size + "px;\">"
                                            + rows.get(0).getContent() + "</div>";
                                    Intent intent = new Intent(context, MessageDetailActivity.class);
                                    intent.putExtra("title", title);
                                    intent.putExtra("msg", msg);
                                    // When context is not an Activity, startActivity adds
                                    // FLAG_ACTIVITY_NEW_TASK.
                                    startActivity(context, intent);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    public static void openArticlePage(Context context, String category, String title, String color, int size) {
        openArticle(context, category, title, color, size);
    }

    /**
     * Closes a screen on back. backType 1 means it was opened from the splash screen, which is gone,
     * so the main screen is opened first.
     */
    public static void redirectAndFinish(Activity activity, int backType) {
        // Any other backType only finishes the screen.
        if (backType == 1) {
            activity.startActivity(new Intent(activity, MainActivityNew.class));
        }
        activity.finish();
    }

    public static void goBack(Activity activity, int backType) {
        redirectAndFinish(activity, backType);
    }

    private static void startActivity(Context context, Intent intent) {
        // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity. An Activity
        // context starts the new screen in its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    // ================= WeChat mini program =================

    /**
     * Starts the mini program named by a "wxapp://wxapp?appid=..&path=.." link.
     */
    public static void launchMiniProgram(String url) {
        // An empty link does nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        // getQueryParameter returns null for a missing appid or path, and that null is passed on
        // to the request. The launch always uses the app context.
        startMiniProgram(SmApplication.getAppContext(), uri.getQueryParameter("appid"), uri.getQueryParameter("path"));
    }

    public static void openMiniProgram(String url) {
        launchMiniProgram(url);
    }

    public static void openWxMiniProgram(String url) {
        launchMiniProgram(url);
    }

    /**
     * Opens a page ("/pages/...") of the app's own mini program.
     */
    public static void openMiniProgramPage(Context context, String path) {
        // The app's own mini program is named by MINI_PROGRAM_ID, while launchMiniProgram takes
        // the id from the link.
        startMiniProgram(context, MINI_PROGRAM_ID, path);
    }

    public static void redirectToPage(Context context, String path) {
        openMiniProgramPage(context, path);
    }

    private static void startMiniProgram(Context context, String userName, String path) {
        // A new IWXAPI is created for each launch from WX_APP_ID.
        IWXAPI api = WXAPIFactory.createWXAPI(context, WX_APP_ID);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        // userName in WXLaunchMiniProgram.Req takes the mini program's original id, not the app
        // id.
        req.userName = userName;
        req.path = path;
        // This always opens the released build of the mini program, not a trial or development
        // build.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(req);
    }

    // ================= Customer service, SDKs =================

    public static void openCustomerService(Activity activity, String nickname, String userId, String headImg) {
        // initSdkChat takes userId before nickname, the reverse of this method's parameter order.
        new com.m7.imkfsdk.KfStartHelper(activity).initSdkChat(KEFU_ACCESS_ID, userId, nickname, headImg);
    }

    /**
     * Runs once the user has accepted the privacy terms: push may start and collect from now on.
     */
    public static void initThirdPartySdks(Context context) {
        // Both calls switch collection or auto-start on; nothing in this class switches them off
        // again.
        JCollectionAuth.setAuth(context, true);
        HmsMessaging.getInstance(context).setAutoInitEnabled(true);
    }

    // ================= Likes =================

    /**
     * Adds id to, or removes it from, the comma-separated list of liked ids kept in preferences.
     * likedIds is the list as last read from PreferenceStore.getLikeType.
     */
    public static void saveLikeState(String likedIds, String id, boolean liked) {
        // An empty id leaves the stored list unchanged.
        if (TextUtils.isEmpty(id)) {
            return;
        }
        List<String> ids = new ArrayList<>();
        if (!TextUtils.isEmpty(likedIds)) {
            // Every copy of id and every empty item is dropped, so id appears at most once
            // afterwards and ",," gaps vanish.
            for (String item : likedIds.split(",")) {
                if (!TextUtils.isEmpty(item) && !item.equals(id)) {
                    ids.add(item);
                }
            }
        }
        // Example: with likedIds "3,12,7" and id "12", unliking stores "3,7", while liking stores
        // "3,7,12", which moves a re-liked id to the end.
        if (liked) {
            ids.add(id);
        }
        // The stored list is rebuilt only from likedIds and not re-read from preferences, so
        // callers must pass the latest stored value.
        PreferenceStore.setLikeType(SmApplication.getAppContext(), TextUtils.join(",", ids));
    }

    /**
     * True when id is one of the ids in the comma-separated list that saveLikeState stores, so a
     * liked 12 does not count as a liked 1 or 2.
     */
    public static boolean isLiked(String likedIds, String id) {
        return !TextUtils.isEmpty(likedIds) && Arrays.asList(likedIds.split(",")).contains(id);
    }

    /**
     * syncLikeState, syncLikeStatus, notifyLikeChanged and updateSavedTags each pass straight to
     * saveLikeState.
     */
    public static void syncLikeState(String likedIds, String id, boolean liked) {
        saveLikeState(likedIds, id, liked);
    }

    public static void syncLikeStatus(String likedIds, String id, boolean liked) {
        saveLikeState(likedIds, id, liked);
    }

    public static void notifyLikeChanged(String likedIds, String id, boolean liked) {
        saveLikeState(likedIds, id, liked);
    }

    public static void updateSavedTags(String likedIds, String id, boolean liked) {
        saveLikeState(likedIds, id, liked);
    }

    // ================= Web views, banners, images =================

    /**
     * Settings shared by the app's web views. The host object is exposed to the page as
     * "jsToAndroid", so its @JavascriptInterface methods can be called from the page.
     */
    public static void configureWebView(Context context, WebView webView) {
        WebSettings settings = webView.getSettings();
        // JavaScript is needed for pages to call the jsToAndroid bridge added below.
        settings.setJavaScriptEnabled(true);
        // Scripts may open windows without a user gesture.
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // DOM storage lets pages keep localStorage and sessionStorage data.
        settings.setDomStorageEnabled(true);
        // Together with overview mode, this lays the page out at its viewport width and zooms out
        // to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAllowFileAccess(false);
        // Text zoom is fixed at 100, so the system font-size setting does not rescale page text.
        settings.setTextZoom(100);
        webView.setVerticalScrollBarEnabled(false);
        webView.addJavascriptInterface(context, "jsToAndroid");
    }

    public static void initWebView(Context context, WebView webView) {
        configureWebView(context, webView);
    }

    public static void setupWebView(Context context, WebView webView) {
        configureWebView(context, webView);
    }

    /**
     * Starts a banner over the given image paths. The click listener and delay are set by the
     * caller beforehand.
     */
    public static void setupBanner(List<String> images, Banner banner) {
        banner.setBannerStyle(1);
        banner.setImageLoader(new BannerImageLoader());
        banner.setImages(images);
        banner.setBannerAnimation(Transformer.Default);
        // start() is chained last, so it runs with the loader, images and animation already set.
        banner.setIndicatorGravity(6).start();
    }

    public static void loadBanner(List<String> images, Banner banner) {
        setupBanner(images, banner);
    }

    /**
     * Loads each banner page's image. It has no state, and setupBanner creates a new one on every
     * call.
     */
    private static class BannerImageLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // Glide rejects loads for a destroyed Activity, so a page bound after its screen
            // finished loads nothing.
            if (context instanceof Activity && CommonUtils.isActivityFinished((Activity) context)) {
                return;
            }
            // path must be a String, as setupBanner's List<String> ensures. It is resolved through
            // buildImageUrl before loading.
            CommonUtils.loadCircleImage(context, buildImageUrl((String) path), imageView, 10);
        }
    }

    /**
     * Full address of an image path: "/newImage" paths and others live on different hosts. A full
     * address is returned as it is.
     */
    public static String buildImageUrl(String path) {
        // A null or empty path gives "" rather than a bare host.
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        // The "http" prefix also covers "https", so any absolute address is kept.
        if (path.startsWith("http")) {
            return path;
        }
        // Example: "/newImage/a.jpg" goes to the files host and "/img/a.jpg" to the pictures host.
        // A path without a leading "/" is joined as is, with no separator added.
        if (path.contains("/newImage")) {
            return "https://files.example" + path;
        }
        return "https://pictures.example" + path;
    }

    // ================= Wufu cards =================

    /**
     * Asks for the card the user has just earned (getType tells how) and shows it if one came.
     */
    public static void fetchWufuCard(final Activity activity, String url, String getType) {
        // The request runs asynchronously, and activity is captured for showing the dialog when
        // the reply arrives.
        OkHttpUtils.get()
                .url(url)
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .addParams("getType", getType)
                .headers(CommonUtils.getCommonHeaders())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        handleUnauthorized(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            // An empty "datas" may arrive as [] where ShareWufuCardReq expects an
                            // object, and Gson fails on an array there. The exact text "datas":[],
                            // without spaces, is therefore rewritten to {} before parsing.
                            ShareWufuCardReq cardReq = new Gson().fromJson(response.replace("\"datas\":[]", "\"datas\":{}"), ShareWufuCardReq.class);
                            // A reply with ret 0 but no card shows nothing.
                            if (cardReq.getRet() == 0 && cardReq.getDatas() != null && cardReq.getDatas().getWufucard() != null) {
                                showWufuCardDialog(activity, cardReq.getDatas().getWufucard().getBigPhoto());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Shows a card's large picture in a centred dialog that the close icon dismisses.
     */
    public static void showWufuCardDialog(Activity activity, String bigPhoto) {
        // The activity may have finished while a request ran, and a dialog needs a live window. A
        // finishing or null activity, or an empty photo, shows nothing.
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(bigPhoto)) {
            return;
        }
        View contentView = View.inflate(activity, R.layout.dialog_wufu_card, null);
        final CenterDialog dialog = new CenterDialog(activity, 0, 0, contentView, R.style.RoundCornerDialog);
        ImageView cardImage = contentView.findViewById(R.id.img_wufu_card);
        ImageView closeImage = contentView.findViewById(R.id.img_guanbi);
        // The photo goes through buildImageUrl, so relative paths and full addresses both load.
        Glide.with(activity).load(buildImageUrl(bigPhoto)).into(cardImage);
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dialog is final so this listener can dismiss it.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * showWufuCard, showBigPhoto and showImage each pass straight to showWufuCardDialog.
     */
    public static void showWufuCard(Activity activity, String bigPhoto) {
        showWufuCardDialog(activity, bigPhoto);
    }

    public static void showBigPhoto(Activity activity, String bigPhoto) {
        showWufuCardDialog(activity, bigPhoto);
    }

    public static void showImage(Activity activity, String bigPhoto) {
        showWufuCardDialog(activity, bigPhoto);
    }

    // ================= Texts =================

    public static String encodeBase64(String value) {
        // The text is encoded from its UTF-8 bytes. NO_WRAP leaves out line breaks, so the result
        // stays on one line: "ab" gives "YWI=". This is standard Base64, so "+", "/" and "=" may
        // appear in the result.
        return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String encodeParam(String value) {
        return encodeBase64(value);
    }

    /**
     * True when showDate (year_month_day, as MainRevisionFragment stores it) is not today.
     */
    public static boolean isNewDay(String showDate) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from 0, hence the +1. The parts are not zero-padded, so month 3,
        // day 5 ends in "_3_5", and showDate must be stored the same way. The date is taken in the
        // default time zone.
        String today = calendar.get(Calendar.YEAR) + "_" + (calendar.get(Calendar.MONTH) + 1) + "_"
                + calendar.get(Calendar.DAY_OF_MONTH);
        // A null or empty showDate always counts as a new day.
        return !today.equals(showDate);
    }

    /**
     * The coin label: hidden (keeping its space) for no ratio, else the highest share of the price
     * that coins may pay.
     */
    public static void showCreditMaxText(String coinRatio, TextView view) {
        // Only empty, "0" and "0.00" hide the label; any other text is shown.
        if (TextUtils.isEmpty(coinRatio) || coinRatio.equals("0") || coinRatio.equals("0.00")) {
            view.setVisibility(View.INVISIBLE);
        } else {
            view.setVisibility(View.VISIBLE);
            // The ratio is shown as given with "%" appended, so "30" ends in "30%".
            view.setText("创意币最高抵" + coinRatio + "%");
        }
    }

    public static void showCoinRatio(String coinRatio, TextView view) {
        showCreditMaxText(coinRatio, view);
    }

    /**
     * Puts a question's reward points, in the accent colour, before its text.
     */
    public static void setIntegralTitle(Context context, String integral, String text, TextView view) {
        // The trailing space separates the reward from the text and falls inside the coloured
        // span. integral is inserted as given, so a null shows as "null".
        String reward = "悬赏" + integral + "积分 ";
        SpannableString content = new SpannableString(reward + (text == null ? "" : text));
        // INCLUSIVE_EXCLUSIVE means text inserted at the span's start takes the colour, and text
        // inserted at its end does not.
        content.setSpan(new ForegroundColorSpan(Color.parseColor("#d4ab7f")), 0, reward.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        view.setText(content);
    }

    public static void setRewardContent(Context context, String integral, String text, TextView view) {
        setIntegralTitle(context, integral, text, view);
    }

    // ================= Quantity steppers =================
    // A row's count lives in counts[index]. The cap is the purchase limit maxNum (0: none) and the
    // stock. Fabric (category "1") is sold in steps: splitType "2" by 2 m, "3" by 5 m, "4" by 1 m
    // where isUnsupportedLength refuses a count against the item length.

    /**
     * True for a fabric count that cannot be cut: an odd count beyond the item length.
     */
    public static boolean isUnsupportedLength(int count, double length) {
        // Example with length 4.5: 5 is odd and over 4.5, so it is refused, while 3 and 6 are
        // allowed.
        return count % 2 != 0 && count > length;
    }

    public static boolean isInvalidStepCount(int count, double length) {
        return isUnsupportedLength(count, length);
    }

    /**
     * Any other category or splitType, including "4", steps by 1.
     */
    private static int stepOf(String category, String splitType) {
        if ("1".equals(category)) {
            if ("2".equals(splitType)) {
                return 2;
            } else if ("3".equals(splitType)) {
                return 5;
            }
        }
        return 1;
    }

    private static int capOf(int maxNum, int stock) {
        // Example: maxNum 5 and stock 3 give 3, maxNum 0 and stock 3 give 3, and maxNum 2 and
        // stock 3 give 2.
        return maxNum == 0 ? stock : Math.min(maxNum, stock);
    }

    /**
     * The largest count up to cap that the split rule allows.
     */
    private static int roundDownToStep(int cap, String category, String splitType, double length) {
        // Goods other than fabric may take any count up to the cap.
        if (!"1".equals(category)) {
            return cap;
        }
        int step = stepOf(category, splitType);
        // Integer division drops the remainder, so a cap of 7 gives 5 with step 5 and 6 with step
        // 2.
        int count = cap / step * step;
        // For splitType "4" the step is 1, so the count equals the cap. An odd count beyond length
        // then drops to the even number below it: cap 7 and length 4.5 give 6.
        if ("4".equals(splitType) && isUnsupportedLength(count, length)) {
            count = count / 2 * 2;
        }
        return count;
    }

    private static void showCapMessage(Context context, int maxNum, int stock) {
        // The limit message shows only when a limit exists and is the tighter bound. maxNum 5 with
        // stock 10 shows it; maxNum 5 with stock 3, or maxNum 0, shows the stock message.
        if (maxNum != 0 && maxNum <= stock) {
            CommonUtils.showToast(context, "已达到最大限购数");
        } else {
            CommonUtils.showToast(context, "库存不足");
        }
    }

    private static void setButtons(int count, int cap, ImageView minusButton, ImageView plusButton) {
        // Null buttons are skipped, and updateLimitedInputCount passes none.
        if (minusButton != null) {
            // Minus is active while the count is above 0, and plus while it is below cap.
            // Clickability follows the image, so a grey button ignores taps.
            minusButton.setImageResource(count > 0 ? R.drawable.img_activate_jian : R.drawable.img_no_activate_jian);
            minusButton.setClickable(count > 0);
        }
        if (plusButton != null) {
            plusButton.setImageResource(count < cap ? R.drawable.img_activate_jia : R.drawable.img_no_activate_jia);
            plusButton.setClickable(count < cap);
        }
    }

    /**
     * The whole-roll button stays only while a whole roll of metre goods fits in stock.
     */
    private static void updateWholeRollView(TextView wholeRollView, double length, int stock, String unit) {
        // The button is hidden when length is 0, when the roll is longer than the stock, or when
        // the unit is not metres. This method only ever hides it.
        if (wholeRollView != null && (length == 0.0 || length > stock || !"米".equals(unit))) {
            wholeRollView.setVisibility(View.GONE);
        }
    }

    /**
     * The plus button: one step up when it fits under the cap; at the cap the count is set to the
     * largest allowed one and the user is told.
     */
    public static int[] increaseCount(Context context, int[] counts, String category, String splitType, int maxNum,
                                      int index, int stock, double length, String unit, ImageView minusButton,
                                      ImageView plusButton, EditText input, TextView wholeRollView) {
        int cap = capOf(maxNum, stock);
        int count = counts[index];
        int next = count + stepOf(category, splitType);
        // For splitType "4", a next count that is odd and beyond length skips one more. From 4
        // with length 4.5, 5 is refused, so the count becomes 6.
        if ("1".equals(category) && "4".equals(splitType) && isUnsupportedLength(next, length)) {
            next = next + 1;
        }
        // Example fabric with splitType "2", maxNum 0 and stock 9: from 6, the next count 8 fits.
        // From 8, the next count 10 exceeds 9, so the count becomes roundDownToStep(9) = 8 and the
        // stock message shows.
        if (next <= cap) {
            count = next;
        } else {
            // Math.max keeps a zero or negative stock from producing a negative count.
            count = Math.max(roundDownToStep(cap, category, splitType, length), 0);
            showCapMessage(context, maxNum, stock);
        }
        // The caller's array is changed in place and also returned.
        counts[index] = count;
        input.setText(count + "");
        // The cursor goes to the end of the new digits.
        input.setSelection((count + "").length());
        setButtons(count, cap, minusButton, plusButton);
        updateWholeRollView(wholeRollView, length, stock, unit);
        return counts;
    }

    /**
     * increaseNum, increaseQuantity and updateQuantityByType pass their arguments unchanged to
     * increaseCount.
     */
    public static int[] increaseNum(Context context, int[] counts, String category, String splitType, int maxNum,
                                    int index, int stock, double length, String unit, ImageView minusButton,
                                    ImageView plusButton, EditText input, TextView wholeRollView) {
        return increaseCount(context, counts, category, splitType, maxNum, index, stock, length, unit, minusButton, plusButton, input, wholeRollView);
    }

    public static int[] increaseQuantity(Context context, int[] counts, String category, String splitType, int maxNum,
                                         int index, int stock, double length, String unit, ImageView minusButton,
                                         ImageView plusButton, EditText input, TextView wholeRollView) {
        return increaseCount(context, counts, category, splitType, maxNum, index, stock, length, unit, minusButton, plusButton, input, wholeRollView);
    }

    public static int[] updateQuantityByType(Context context, int[] counts, String category, String splitType, int maxNum,
                                             int index, int stock, double length, String unit, ImageView minusButton,
                                             ImageView plusButton, EditText input, TextView wholeRollView) {
        return increaseCount(context, counts, category, splitType, maxNum, index, stock, length, unit, minusButton, plusButton, input, wholeRollView);
    }

    /**
     * The minus button: one step down, never below 0. The limit is not known here, so the plus
     * button is re-enabled while the count is under the stock.
     */
    public static int[] decreaseCount(Context context, int[] counts, String category, String splitType, int index,
                                      int stock, double length, String unit, ImageView minusButton,
                                      ImageView plusButton, EditText input, TextView wholeRollView) {
        int count = counts[index];
        // A count already at 0 stays 0, and only the views are refreshed.
        if (count > 0) {
            count = Math.max(count - stepOf(category, splitType), 0);
            // This mirrors the plus rule. From 6 with length 4.5 and step 1, the count gives 5,
            // which is odd and beyond 4.5, so it becomes 4. An odd count is at least 1, so the
            // result stays at or above 0.
            if ("1".equals(category) && "4".equals(splitType) && isUnsupportedLength(count, length)) {
                count = count - 1;
            }
        }
        counts[index] = count;
        input.setText(count + "");
        input.setSelection((count + "").length());
        setButtons(count, stock, minusButton, plusButton);
        updateWholeRollView(wholeRollView, length, stock, unit);
        return counts;
    }

    /**
     * decreaseNum, decreaseQuantity, reduceCount and updateQuantityWithUnit pass their arguments
     * unchanged to decreaseCount.
     */
    public static int[] decreaseNum(Context context, int[] counts, String category, String splitType, int index,
                                    int stock, double length, String unit, ImageView minusButton,
                                    ImageView plusButton, EditText input, TextView wholeRollView) {
        return decreaseCount(context, counts, category, splitType, index, stock, length, unit, minusButton, plusButton, input, wholeRollView);
    }

    public static int[] decreaseQuantity(Context context, int[] counts, String category, String splitType, int index,
                                         int stock, double length, String unit, ImageView minusButton,
                                         ImageView plusButton, EditText input, TextView wholeRollView) {
        return decreaseCount(context, counts, category, splitType, index, stock, length, unit, minusButton, plusButton, input, wholeRollView);
    }

    public static int[] reduceCount(Context context, int[] counts, String category, String splitType, int index,
                                    int stock, double length, String unit, ImageView minusButton,
                                    ImageView plusButton, EditText input, TextView wholeRollView) {
        return decreaseCount(context, counts, category, splitType, index, stock, length, unit, minusButton, plusButton, input, wholeRollView);
    }

    public static int[] updateQuantityWithUnit(Context context, int[] counts, String category, String splitType, int index,
                                               int stock, double length, String unit, ImageView minusButton,
                                               ImageView plusButton, EditText input, TextView wholeRollView) {
        return decreaseCount(context, counts, category, splitType, index, stock, length, unit, minusButton, plusButton, input, wholeRollView);
    }

    /**
     * A typed count. Empty text counts as 0 and is left for typing. A count over the cap (or over
     * extraCap) is set back to the largest allowed one; the watcher is detached while the field is
     * rewritten, so the rewrite does not come back here.
     */
    private static int[] applyTypedCount(Context context, int[] counts, int index, String text, String splitType,
                                         double length, int maxNum, int stock, String category, TextWatcher watcher,
                                         ImageView minusButton, ImageView plusButton, EditText input, int extraCap) {
        int cap = capOf(maxNum, stock);
        // The text is trimmed before parsing. Text that is not a whole number makes
        // Integer.parseInt throw, and the exception is not caught here.
        int count = TextUtils.isEmpty(text) ? 0 : Integer.parseInt(text.trim());
        // extraCap applies only when it is tighter than the usual cap. updateInputCount passes
        // Integer.MAX_VALUE, so this branch never runs for it.
        if (count > extraCap && extraCap < cap) {
            // A negative extraCap, meaning the other specs already exceed the total, becomes 0.
            // Unlike the cap branch below, no step rounding is applied here.
            count = Math.max(extraCap, 0);
            CommonUtils.showToast(context, "库存不足");
            writeCount(input, watcher, count);
        } else if (count > cap) {
            count = Math.max(roundDownToStep(cap, category, splitType, length), 0);
            showCapMessage(context, maxNum, stock);
            writeCount(input, watcher, count);
        }
        counts[index] = count;
        // Button state uses the tighter of the two caps.
        setButtons(count, Math.min(cap, extraCap), minusButton, plusButton);
        return counts;
    }

    private static void writeCount(EditText input, TextWatcher watcher, int count) {
        // With a null watcher, the rewrite runs without detaching anything.
        if (watcher != null) {
            input.removeTextChangedListener(watcher);
        }
        input.setText(count + "");
        // The cursor goes to the end of the rewritten digits.
        input.setSelection((count + "").length());
        if (watcher != null) {
            input.addTextChangedListener(watcher);
        }
    }

    public static int[] updateInputCount(Context context, int[] counts, int index, String text, String splitType,
                                         double length, int maxNum, int stock, String category, TextWatcher watcher,
                                         ImageView minusButton, ImageView plusButton, EditText input) {
        // Integer.MAX_VALUE as extraCap means only the purchase limit and the stock apply.
        return applyTypedCount(context, counts, index, text, splitType, length, maxNum, stock, category, watcher,
                minusButton, plusButton, input, Integer.MAX_VALUE);
    }

    public static int[] adjustCountOnInputAdd(Context context, int[] counts, int index, String text, String splitType,
                                              double length, int maxNum, int stock, String category, TextWatcher watcher,
                                              ImageView minusButton, ImageView plusButton, EditText input) {
        // This and the nine other typed-count names below pass their arguments unchanged to
        // updateInputCount.
        return updateInputCount(context, counts, index, text, splitType, length, maxNum, stock, category, watcher, minusButton, plusButton, input);
    }

    public static int[] applyCountInput(Context context, int[] counts, int index, String text, String splitType,
                                        double length, int maxNum, int stock, String category, TextWatcher watcher,
                                        ImageView minusButton, ImageView plusButton, EditText input) {
        return updateInputCount(context, counts, index, text, splitType, length, maxNum, stock, category, watcher, minusButton, plusButton, input);
    }

    public static int[] applyInputCount(Context context, int[] counts, int index, String text, String splitType,
                                        double length, int maxNum, int stock, String category, TextWatcher watcher,
                                        ImageView minusButton, ImageView plusButton, EditText input) {
        return updateInputCount(context, counts, index, text, splitType, length, maxNum, stock, category, watcher, minusButton, plusButton, input);
    }

    public static int[] applyInputNum(Context context, int[] counts, int index, String text, String splitType,
                                      double length, int maxNum, int stock, String category, TextWatcher watcher,
                                      ImageView minusButton, ImageView plusButton, EditText input) {
        return updateInputCount(context, counts, index, text, splitType, length, maxNum, stock, category, watcher, minusButton, plusButton, input);
    }

    public static int[] applyInputQuantity(Context context, int[] counts, int index, String text, String splitType,
                                           double length, int maxNum, int stock, String category, TextWatcher watcher,
                                           ImageView minusButton, ImageView plusButton, EditText input) {
        return updateInputCount(context, counts, index, text, splitType, length, maxNum, stock, category, watcher, minusButton, plusButton, input);
    }

    public static int[] checkInputCount(Context context, int[] counts, int index, String text, String splitType,
                                        double length, int maxNum, int stock, String category, TextWatcher watcher,
                                        ImageView minusButton, ImageView plusButton, EditText input) {
        return updateInputCount(context, counts, index, text, splitType, length, maxNum, stock, category, watcher, minusButton, plusButton, input);
    }

    public static int[] checkInputNum(Context context, int[] counts, int index, String text, String splitType,
                                      double length, int maxNum, int stock, String category, TextWatcher watcher,
                                      ImageView minusButton, ImageView plusButton, EditText input) {
        return updateInputCount(context, counts, index, text, splitType, length, maxNum, stock, category, watcher, minusButton, plusButton, input);
    }

    public static int[] checkInputQuantity(Context context, int[] counts, int index, String text, String splitType,
                                           double length, int maxNum, int stock, String category, TextWatcher watcher,
                                           ImageView minusButton, ImageView plusButton, EditText input) {
        return updateInputCount(context, counts, index, text, splitType, length, maxNum, stock, category, watcher, minusButton, plusButton, input);
    }

    public static int[] updateCountOnTextChanged(Context context, int[] counts, int index, String text, String splitType,
                                                 double length, int maxNum, int stock, String category, TextWatcher watcher,
                                                 ImageView minusButton, ImageView plusButton, EditText input) {
        return updateInputCount(context, counts, index, text, splitType, length, maxNum, stock, category, watcher, minusButton, plusButton, input);
    }

    public static int[] updateQuantityOnInput(Context context, int[] counts, int index, String text, String splitType,
                                              double length, int maxNum, int stock, String category, TextWatcher watcher,
                                              ImageView minusButton, ImageView plusButton, EditText input) {
        return updateInputCount(context, counts, index, text, splitType, length, maxNum, stock, category, watcher, minusButton, plusButton, input);
    }

    /**
     * A typed count of goods limited by total length: besides the usual cap, the count of the
     * selected spec (unitLength each) must fit in totalLength less what the other specs use.
     */
    public static int[] updateLimitedInputCount(Context context, int[] counts, int index, String text, String splitType,
                                                double length, int maxNum, int stock, String category, TextWatcher watcher,
                                                double otherLength, String unitLength, EditText input, double totalLength) {
        // With an empty unitLength, or a value that is not positive, there is no length limit.
        int lengthCap = Integer.MAX_VALUE;
        if (!TextUtils.isEmpty(unitLength) && Double.parseDouble(unitLength) > 0) {
            // Example: totalLength 100, otherLength 30 and unitLength "7" give 70 / 7 = 10, with
            // any fraction cut off. A non-numeric unitLength makes Double.parseDouble throw.
            lengthCap = (int) ((totalLength - otherLength) / Double.parseDouble(unitLength));
        }
        // No stepper buttons are passed, so setButtons leaves them untouched.
        return applyTypedCount(context, counts, index, text, splitType, length, maxNum, stock, category, watcher,
                null, null, input, lengthCap);
    }

    public static int[] applyInputLength(Context context, int[] counts, int index, String text, String splitType,
                                         double length, int maxNum, int stock, String category, TextWatcher watcher,
                                         double otherLength, String unitLength, EditText input, double totalLength) {
        // applyInputLength is the same call under another name.
        return updateLimitedInputCount(context, counts, index, text, splitType, length, maxNum, stock, category, watcher,
                otherLength, unitLength, input, totalLength);
    }
}
