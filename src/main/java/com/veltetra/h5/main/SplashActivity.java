/*
 * Runs the startup screen: it gates everything on a stored consent flag, then shows rotating
 * splash images and checks the server for a newer app version before moving on. onResume shows the
 * consent dialog while the flag is not 1; otherwise, or once the user agrees, initData shows any
 * cached images and requests the version data. The version response caches the splash image URLs,
 * then either opens the update dialog or starts a countdown whose length scales with imageCount,
 * which initBanner sets. The countdown finishing, the skip button and a banner tap all cancel the
 * shared countDown and call finish(); the first two go on to the login or main screen, while a
 * banner tap redirects to its link instead.
 */
package com.veltetra.h5.main;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import cn.jiguang.api.utils.JCollectionAuth;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.huawei.hms.push.HmsMessaging;
import com.veltetra.h5.R;
import com.veltetra.h5.SmApplication;
import com.veltetra.h5.bean.AppVersionReq;
import com.veltetra.h5.config.ApiUrls;
import com.veltetra.h5.config.PreferenceStore;
import com.veltetra.h5.login.LoginActivity;
import com.veltetra.h5.textview.LinkClickSpan;
import com.veltetra.h5.utils.AppInfoUtils;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.utils.DeviceInfoUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;
import com.veltetra.h5.widget.CountDownBuilder;
import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.veltetra.h5.gouwuche.dialog.CenterDialog;

import java.util.ArrayList;

/**
 * 启动页
 */
public class SplashActivity extends BaseActivity {

    /**
     * Tag passed to the page start and end analytics calls in onResume and onPause.
     */
    private static final String PAGE_NAME = "SplashActivity:";
    private ImageView splashImage;
    private Banner banner;
    private Button skipButton;
    /**
     * The one running timer, kept so a restart, the skip button, a banner tap and onDestroy can
     * cancel it before it starts the next screen.
     */
    private CountDownBuilder countDown;

    private int localVersionCode;
    /**
     * Stays 0 when the server sends an empty version, so the update check then fails for any
     * positive local code.
     */
    private int remoteVersionCode;
    private CenterDialog permissionDialog;
    /**
     * Number of splash images from the last initBanner call, default 1; with "a,b,c" it becomes 3
     * and the countdown runs 9000 ms, one 3000 ms banner interval per image.
     */
    private int imageCount = 1;
    /**
     * Version payload from the last successful response; null until then, and the update dialog
     * treats null as a forced update.
     */
    private AppVersionReq.DatasBean datas;

    /**
     * Target of a banner tap, copied from the response; while it stays null or "#", taps do
     * nothing.
     */
    private String bannerLink;
    private String bannerOpenType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 放在setContentView()之前
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        SmApplication.getInstance().addActivity(this);
        // Must run before setSkipClickListener, which dereferences skipButton.
        initView();
        setSkipClickListener();
    }


    private void initData() {

        // Reached only after consent, either from onResume with the flag at 1 or from the consent
        // dialog's confirm button, so the third-party SDKs start only then.
        MobclickAgent.onEvent(SplashActivity.this, "splash_click");
        CommonRedirectUtils.initThirdPartySdks(this);

        // Cached images are shown at once, before the network answers.
        if (!TextUtils.isEmpty(PreferenceStore.getSplashImg(getApplicationContext()))) {
            initBanner(PreferenceStore.getSplashImg(getApplicationContext()));
        }

        // With no network, no version check runs and so no countdown starts; only the skip button
        // moves on.
        if (CommonUtils.isNetworkAvailable(getApplicationContext())) {
            checkAppVersion();
        } else {
            Toast.makeText(getApplicationContext(), "当前网络不可用，请检查网络", Toast.LENGTH_LONG).show();
        }
        // 开启push自启动
        if (DeviceInfoUtils.isHuaweiDevice()) {
            setPushAutoInit(true);
        }
    }

    private void initView() {
        splashImage = findViewById(R.id.img_splash);
        banner = findViewById(R.id.banner);
        skipButton = findViewById(R.id.btn_publish);
    }

    private void startCountDown() {
        // Cancelling first keeps repeated calls, such as one per resume, from leaving two timers
        // that would each open the next screen.
        if (countDown != null) {
            countDown.cancel();
        }
        (countDown = CountDownBuilder.newInstance()
                .setMillisInFuture(3000 * imageCount)
                .setFinishListener(new CountDownBuilder.OnFinishListener() {
                    @Override
                    public void onFinish2() {
                        // A stored value of 1 sends the user to login, any other value to the main
                        // screen; the skip button uses the same rule.
                        if (PreferenceStore.getIsFirst(SmApplication.getAppContext()) == 1) {
                            startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                        } else {
                            startActivity(new Intent(SplashActivity.this, MainActivityNew.class));
                        }
                        // Finishing removes the splash from the back stack so Back does not return
                        // to it.
                        finish();
                    }
                })).start();
    }

    private void setSkipClickListener() {
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelled before navigating so the timer cannot open the next screen a second
                // time.
                if (countDown != null) {
                    countDown.cancel();
                }
                if (PreferenceStore.getIsFirst(SmApplication.getAppContext()) == 1) {
                    startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                } else {
                    startActivity(new Intent(SplashActivity.this, MainActivityNew.class));
                }
                finish();
            }
        });
    }

    private void checkAppVersion() {
        // GET request with the platform parameter and the common headers; only a successful
        // response with ret 0 leads on to the dialog or the countdown.
        OkHttpUtils.get()
                .url(ApiUrls.appVersionUrl)
                .addParams("platform", "android").headers(CommonUtils.getHeaders()).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                // No countdown starts on error, so only the skip button leaves this screen.
                CommonRedirectUtils.handleUnauthorized(e);
            }

            @Override
            public void onResponse(String response) {
                try {
                    // Everything below is inside the try, so a parse failure is only printed and
                    // neither the dialog nor the countdown starts.
                    localVersionCode = AppInfoUtils.getVersionCode(getApplicationContext());
                    AppVersionReq appVersionBean = new Gson().fromJson(response, AppVersionReq.class);
                    if (appVersionBean.getRet() == 0) {
                        datas = appVersionBean.getDatas();
                        String remoteVersion = datas.getVersionCode();
                        AppVersionReq.DatasBean.LoadingAndroidBean loadingAndroid = datas.getLoadingAndroid();
                        // The loading block may be absent; then the banner link fields keep their
                        // earlier values.
                        if (loadingAndroid != null) {
                            bannerLink = loadingAndroid.getLink();
                            bannerOpenType = loadingAndroid.getOpenType();
                        }
                        // With nothing cached, the URL is stored and shown now; with a cache, only
                        // the stored value is updated, since the cached images are already showing
                        // and the new ones appear on a later launch.
                        if (TextUtils.isEmpty(PreferenceStore.getSplashImg(getApplicationContext()))) {
                            if (loadingAndroid != null) {
                                String url = loadingAndroid.getUrl();
                                if (!TextUtils.isEmpty(url)) {
                                    PreferenceStore.setSplashImg(getApplicationContext(), url);
                                    initBanner(url);
                                }
                            }
                        } else {
                            if (loadingAndroid != null) {
                                String url = loadingAndroid.getUrl();
                                if (!TextUtils.isEmpty(url)) {
                                    if (!PreferenceStore.getSplashImg(getApplicationContext()).equals(url)) {
                                        PreferenceStore.setSplashImg(getApplicationContext(), url);
                                    }
                                }
                            }
                        }
                        if (!TextUtils.isEmpty(remoteVersion)) {
                            // A non-numeric version throws NumberFormatException, which the catch
                            // below swallows, skipping both branches.
                            remoteVersionCode = Integer.parseInt(remoteVersion);
                        }
                        // Local 12 and remote 13 opens the dialog; equal codes start the
                        // countdown.
                        if (remoteVersionCode > localVersionCode) {
                            showUpdateDialog();
                        } else {
                            startCountDown();
                        }
                        // 启动时图片的版本标识
                        String imageVersion = appVersionBean.getDatas().getImageVersion();
                        // The stored image version is overwritten only when it differs; nothing in
                        // this class reads it back.
                        if (!PreferenceStore.getImageVersion(SmApplication.getAppContext()).equals(imageVersion)) {
                            PreferenceStore.setImageVersion(getApplicationContext(), imageVersion);
                        }
                    } else {
                        CommonUtils.showToast(getApplicationContext(), appVersionBean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 版本更新弹框
    private void showUpdateDialog() {
        // A fresh dialog is built on each call, unlike the consent dialog, which is built only
        // once.
        View contentView = View.inflate(this, R.layout.dialog_two_btn, null);
        final CenterDialog commentDialog = new CenterDialog(this, 0, 0, contentView, R.style.RoundCornerDialog);
        commentDialog.show();
        // Outside touches and the back key are both blocked, so only the two buttons close the
        // dialog.
        commentDialog.setCanceledOnTouchOutside(false);
        commentDialog.setOnKeyListener(backKeyListener);

        TextView tvMessage = contentView.findViewById(R.id.tv_message);
        TextView tvConfirm = contentView.findViewById(R.id.tv_logout_confirm);
        TextView tvCancel = contentView.findViewById(R.id.tv_logout_cancel);

        if (datas != null) {
            // "0" marks an optional update; any other value, or a missing payload, shows the
            // forced-update wording.
            if (datas.getForceUpdate().equals("0")) {
                tvMessage.setText("应用检测到有新的版本，是否进行更新？");
            } else {
                tvMessage.setText("应用检测到有新的版本，是否进行更新？(温馨提示：本次更新为强制更新，取消将退出应用)");
            }
        } else {
            tvMessage.setText("应用检测到有新的版本，是否进行更新？(温馨提示：本次更新为强制更新，取消将退出应用)");
        }
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm only opens the download page; it neither starts the countdown nor
                // finishes this screen.
                commentDialog.dismiss();
                if (datas != null) {
                    openDownloadUrl(datas.getUrl());
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commentDialog.dismiss();
                if (datas != null) {
                    // An optional update's cancel resumes the normal flow through the countdown,
                    // while a forced one closes the screen.
                    if (datas.getForceUpdate().equals("0")) {
                        startCountDown();
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * Both the down and up events of a single Back press have repeat count 0 and are consumed, so
     * the dialog stays open; only auto-repeat events fall through.
     */
    DialogInterface.OnKeyListener backKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                return true;
            }
            return false;
        }
    };

    // 打开下载的地址
    private void openDownloadUrl(String url) {
        // When that store package is installed, its detail page for this app opens; otherwise the
        // server URL is handed to any app that can view it.
        if (CommonUtils.isPackageInstalled(this, "com.tencent.android.qqdownloader")) {
            AppInfoUtils.openMarketDetail(
                    getApplicationContext(), "com.veltetra.h5", "com.tencent.android.qqdownloader");
        } else {
            Uri uri = Uri.parse(url);
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }

    private void initBanner(String img) {
        ArrayList<String> list = new ArrayList<>();
        // Takes comma-separated relative paths; "/newImage/a.png,/b.png" gives imageCount 2, with
        // the first joined to the files host and the second to the pics host.
        String[] split = img.split(",");
        if (split != null && split.length != 0) {
            imageCount = split.length;
            for (int i = 0; i < split.length; i++) {
                if (split[i].contains("/newImage")) {
                    list.add("https://files.images.example" + split[i]);
                } else {
                    list.add("https://pics.images.example" + split[i]);
                }
            }
        }
        //设置样式
        banner.setBannerStyle(1);
        //设置图片加载器
        banner.setImageLoader(new SplashActivity.ImgLoader());
        //设置图片集合
        banner.setImages(list);
        //设置轮播动画
        banner.setBannerAnimation(Transformer.Default);
        //设置轮播间隔时间
        banner.setDelayTime(3000);
        //设置自动轮播
        banner.isAutoPlay(true);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(6).setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // An empty link or "#" counts as no link, and the tap is ignored while the timer
                // keeps running.
                if (!TextUtils.isEmpty(bannerLink) && !bannerLink.equals("#")) {
                    CommonRedirectUtils.redirectByUrl(SplashActivity.this, bannerLink, bannerOpenType, 1);
                    // The timer is cancelled so it does not also navigate after the redirect.
                    if (countDown != null) {
                        countDown.cancel();
                    }
                    finish();
                }
            }
        })
                .start();//banner设置方法全部调用完毕时最后调用
    }

    /**
     * Loads each path as a URL string through Glide with full disk caching, which lets a cached
     * image show on a later offline launch; it casts the context to Activity and skips the load
     * off the main thread or once that activity is finishing or destroyed, where Glide would
     * refuse the request.
     */
    private class ImgLoader extends ImageLoader {
        @Override

        public void displayImage(Context context, Object path, ImageView imageView) {
            if (com.bumptech.glide.util.Util.isOnMainThread() && !isActivityDestroyed((Activity) context)) {
                RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(context)
                        .load((String) path)
                        .apply(options)
                        .into(imageView);
            }
        }
    }

    /**
     * Null counts as destroyed; isDestroyed exists only from API 17, so older versions rely on
     * isFinishing alone.
     */
    public static boolean isActivityDestroyed(Activity activity) {
        return activity == null || activity.isFinishing()
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onResume() {
        super.onResume();
        // Until the flag is 1, the consent dialog shows and the skip button is hidden, so the
        // consent step cannot be skipped; with consent, initData runs again on each resume.
        if (PreferenceStore.getIsPermission(this) != 1) {
            showPermissionDialog();
            skipButton.setVisibility(View.GONE);
        } else {
            initData();
            MobclickAgent.onPageStart(PAGE_NAME);
            skipButton.setVisibility(View.VISIBLE);
        }
    }


    public void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume, though it also runs when that call was skipped for
        // lack of consent.
        MobclickAgent.onPageEnd(PAGE_NAME);
    }

    @Override
    protected void onStart() {
        super.onStart();
        //开始轮播
        banner.startAutoPlay();
    }

    @Override
    protected void onStop() {
        super.onStop();
        //结束轮播
        banner.stopAutoPlay();
    }

    private void showPermissionDialog() {
        // 关闭jpush授权开关
        JCollectionAuth.setAuth(this, false);
        // HMS push auto-init is also turned off until consent; initData turns it back on for
        // Huawei devices.
        setPushAutoInit(false);
        // Built and shown only once per activity instance, and it stays open until a button is
        // pressed, so later resumes skip this block.
        if (permissionDialog == null) {
            View contentView = View.inflate(this, R.layout.dialog_permission_select, null);
            permissionDialog = new CenterDialog(this, 0, 0, contentView, R.style.RoundCornerDialog);
            permissionDialog.show();
            permissionDialog.setCanceledOnTouchOutside(false);
            permissionDialog.setOnKeyListener(backKeyListener);

            TextView tvMessage = contentView.findViewById(R.id.tv_message);
            TextView tvConfirm = contentView.findViewById(R.id.tv_logout_confirm);
            TextView tvCancel = contentView.findViewById(R.id.tv_logout_cancel);

            String normalString1 = "感谢您使用青禾，为保护您的个人信息安全，在使用我们的服务前，请阅读并同意";
            String userAgreement = "《用户协议》";
            String splitWord = "和";
            String privacy = "《隐私政策》";
            String normalString2 = "了解我们对个人信息的收集、使用及您所享有的相关权利。我们将严格按照以上文件为你提供服务，并以专业的技术为您的信息安全保驾护航。如您同意，请点击“同意：开始接受我的的服务。";
            // Span offsets come from the piece lengths: the first part has 36 characters, so
            // 《用户协议》 covers 36 to 42, 和 sits at 42 and 《隐私政策》 covers 43 to 49.
            String finalStr = normalString1 + userAgreement + splitWord + privacy + normalString2;
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(finalStr);

            // Opens the agreement page; the privacy span below does the same with type=privacy.
            spannableStringBuilder.setSpan(new LinkClickSpan(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String link = ApiUrls.webBaseUrl + "/samiAgreement?type=agree";
                    CommonRedirectUtils.openH5Link(SplashActivity.this, link);
                }
            }), normalString1.length(), normalString1.length() + userAgreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannableStringBuilder.setSpan(new LinkClickSpan(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String link = ApiUrls.webBaseUrl + "/samiAgreement?type=privacy";
                    CommonRedirectUtils.openH5Link(SplashActivity.this, link);
                }
            }), normalString1.length() + userAgreement.length() + splitWord.length(), normalString1.length() + userAgreement.length() + splitWord.length() + privacy.length()
                    , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Colours the same two ranges so the links stand out from the normal text.
            spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_yellow)), normalString1.length(), normalString1.length() + userAgreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_yellow)), normalString1.length() + userAgreement.length() + splitWord.length(), normalString1.length() + userAgreement.length() + splitWord.length() + privacy.length()
                    , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            tvMessage.setText(spannableStringBuilder);
            // Without this movement method the clickable spans never receive taps.
            tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
            //去除点击高亮
            tvMessage.setHighlightColor(Color.TRANSPARENT);
            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Storing 1 makes later resumes go straight to initData.
                    permissionDialog.dismiss();
                    PreferenceStore.setIsPermission(SplashActivity.this, 1);
                    // Called directly because dismissing the dialog does not trigger onResume; the
                    // skip button stays hidden until the next resume.
                    initData();
                }
            });
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Asks the application to finish its activities; this one registered itself
                    // there in onCreate, so the app closes.
                    SmApplication.getInstance().finishActivities();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed so its window does not outlive the activity, and the timer is
        // cancelled so it cannot open a screen after destruction.
        if (permissionDialog != null) {
            permissionDialog.dismiss();
        }
        if (countDown != null) {
            countDown.cancel();
        }
    }

    // 设置是否自启动push
    private void setPushAutoInit(boolean isAuto) {
        // True is passed after consent on Huawei devices, false while the consent dialog is
        // showing.
        if (isAuto) {
            HmsMessaging.getInstance(this).setAutoInitEnabled(true);
        } else {
            HmsMessaging.getInstance(this).setAutoInitEnabled(false);
        }
    }
}
