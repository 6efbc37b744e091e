/*
 * Runs the login screen: phone login with an SMS code that is gated by an image captcha, plus QQ,
 * WeChat and Weibo login through the UMeng share API. onCreate finds the views, shows the
 * cancel-account dialog when the launching intent asks for it, fetches the first captcha and then
 * routes every click through onClick. loadCaptcha stores captchaToken, and sendVerificationCode
 * later sends it with the typed captcha, so a captcha must have loaded before a code can be
 * requested. For third-party login, authThirdParty collects the provider's profile map and passes
 * it to a per-provider method. Every login path handles a ret of 0 the same way: it stores the
 * server's access token and isFirst flag in PreferenceStore and starts MainActivityNew.
 */
package com.veltetra.h5.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.veltetra.h5.R;
import com.veltetra.h5.SmApplication;
import com.veltetra.h5.config.PreferenceStore;
import com.veltetra.h5.config.ApiUrls;
import com.veltetra.h5.bean.CaptchaCodeReq;
import com.veltetra.h5.bean.LoginOrRegisterReq;
import com.veltetra.h5.bean.VerificationCodeReq;
import com.veltetra.h5.gouwuche.dialog.CenterDialog;
import com.veltetra.h5.main.BaseActivity;
import com.veltetra.h5.main.MainActivityNew;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.utils.LogUtils;
import com.veltetra.h5.utils.MessageUtils;
import com.veltetra.h5.utils.SendCodeTimer;
import com.veltetra.h5.widget.CommonRedirectUtils;
import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.net.URLEncoder;
import java.util.Map;

/**
 * Implements View.OnClickListener so that the single onClick method can handle all eight
 * registered views by switching on their ids.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Serves both as the prefix for log messages and as the page name given to MobclickAgent in
     * onResume and onPause.
     */
    private static final String LOG_TAG = "LoginActivity:";

    private ImageView captchaImg;
    private TextView sendMsgBtn;
    private TextView registerText;
    private Button loginBtn;
    private EditText phoneInput;
    private EditText captchaInput;
    private EditText msgCodeInput;
    private LinearLayout qqLoginLayout;
    private LinearLayout weixinLoginLayout;
    private LinearLayout weiboLoginLayout;
    private TextView thirdPartyLoginText;

    /**
     * phone and captcha are filled in only by checkInputAndSendCode; onClick reads the same inputs
     * into local variables and leaves these fields unchanged.
     */
    private String phone;
    private String captcha;
    /**
     * Set from the captcha response in loadCaptcha and sent as the token parameter of the code
     * request; it stays null until a captcha load succeeds.
     */
    private String captchaToken;
    /**
     * Starts at 0, so the first back press is always more than 2000 ms after it and shows the exit
     * toast.
     */
    private long lastBackPressTime = 0;


    /**
     * Must run after initView, because the fields are null until findViewById assigns them;
     * onCreate calls it last.
     */
    private void bindClickListeners() {
        captchaImg.setOnClickListener(this);
        sendMsgBtn.setOnClickListener(this);
        registerText.setOnClickListener(this);
        loginBtn.setOnClickListener(this);
        qqLoginLayout.setOnClickListener(this);
        weixinLoginLayout.setOnClickListener(this);
        weiboLoginLayout.setOnClickListener(this);
        thirdPartyLoginText.setOnClickListener(this);
    }

    /**
     * Checks the inputs in order and stops at the first failure. Only the length is checked:
     * "1380013" (7 chars) gets the format-error toast, while any trimmed value of 11 or more
     * characters passes.
     */
    private void checkInputAndSendCode() {
        phone = phoneInput.getText().toString().trim();
        captcha = captchaInput.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast("请填写手机号码");
        } else if (phone.length() < 11) {
            showToast("手机号码格式错误");
        } else if (TextUtils.isEmpty(captcha)) {
            showToast("请填写图形验证码");
        } else {
            sendVerificationCode(phone,captcha);
        }
    }

    /**
     * The isCancel extra only controls the dialog; the captcha is fetched in both cases.
     */
    private void initData() {
        if (getIntent().getBooleanExtra("isCancel", false)) {
            showCancelAccountDialog();
        }

        loadCaptcha();
    }

    /**
     * The UMShareConfig is applied here, before any click can reach getPlatformInfo in
     * authThirdParty, so later authorizations use it.
     */
    private void initView() {

        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(this).setShareConfig(config);

        captchaImg = findViewById(R.id.auth_code_img);
        sendMsgBtn = findViewById(R.id.btn_sent_msg);
        phoneInput = findViewById(R.id.et_phone_num);
        captchaInput = findViewById(R.id.et_input_code);
        registerText = findViewById(R.id.tv_now_register);
        loginBtn = findViewById(R.id.login_btn);
        msgCodeInput = findViewById(R.id.login_msg_code);
        qqLoginLayout = findViewById(R.id.ll_qqlogin);
        weixinLoginLayout = findViewById(R.id.ll_weixin_login);
        weiboLoginLayout = findViewById(R.id.ll_weibo_login);
        thirdPartyLoginText = findViewById(R.id.text_login_btn);
    }

    /**
     * 注销账号之后弹出dialog
     */
    private void showCancelAccountDialog() {
        // The dialog content is inflated separately so that its btn_think button can be found and
        // wired below.
        View view = View.inflate(this, R.layout.dialog_login_cancel_account_btn, null);
        final CenterDialog dialog = new CenterDialog(this, 0, 0, view, R.style.RoundCornerDialog);
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        // Returns true for the first back key event (repeat count 0), which consumes it so back
        // does not close the dialog; all other key events get default handling. Together with
        // setCanceledOnTouchOutside(false), the button is the intended way to close it.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        view.findViewById(R.id.btn_think).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Public, and called from initData, from a tap on the captcha image and after a failed code
     * request. On ret 0 it stores the new token and shows the image.
     */
    public void loadCaptcha() {
        OkHttpUtils.get().url(ApiUrls.captchaUrl).headers(CommonUtils.getHeaders())
                .build().execute(new StringCallback() {

            @Override
            public void onError(Request request, Exception e) {
                // On a network error nothing on screen changes, and captchaToken keeps whatever
                // value it had.
                LogUtils.log(LOG_TAG, "---fail---" + e.getMessage());
            }

            @Override
            public void onResponse(String response) {
                try {
                    CaptchaCodeReq textBean = new Gson().fromJson(response, CaptchaCodeReq.class);
                    if (textBean.getRet() == 0) { //0正常
                        // The token is stored before the image is decoded, so a decode failure
                        // still replaces the token even though the old image stays visible.
                        String base64Img = textBean.getDatas().getBase64Img();
                        captchaToken = textBean.getDatas().getToken();
                        // Expects a data-URI style value of the form "prefix,payload" and decodes
                        // only the part after the first comma. A value with no comma makes index 1
                        // throw, and the catch below swallows that.
                        byte[] imgBuffer = Base64.decode(base64Img.split(",")[1], Base64.DEFAULT);
                        Bitmap bml = BitmapFactory.decodeByteArray(imgBuffer, 0, imgBuffer.length);
                        captchaImg.setImageBitmap(bml);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /**
     * Passes results on to UMShareAPI so that an authorization done in the provider's app reaches
     * the UMAuthListener registered in authThirdParty.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // All clickable views share this handler; ids without a case fall to default and do
        // nothing.
        switch (v.getId()) {
            case R.id.login_btn:
                // These locals shadow the phone and captcha fields, so a login attempt does not
                // update the values used by checkInputAndSendCode.
                String code = msgCodeInput.getText().toString().trim();
                String phone = phoneInput.getText().toString().trim();
                String captcha = captchaInput.getText().toString().trim();

                // Checks phone, then SMS code, then captcha. The captcha must be filled in, but
                // only phone and code are passed to loginWithPhone.
                if (phone.equals("")) {
                    CommonUtils.showToast(getApplicationContext(), "请输入手机号码");

                } else if (code.equals("")) {
                    CommonUtils.showToast(getApplicationContext(), "请输入验证码");
                } else if (captcha.equals("")) {
                    CommonUtils.showToast(getApplicationContext(), "请填写图形验证码");
                } else {
                    loginWithPhone(phone, code);
                }
                break;
            case R.id.tv_now_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.ll_qqlogin:
                // Each provider button first checks that the provider's app package is installed.
                // If it is not, a toast is shown and UMeng authorization never starts.
                if (CommonUtils.isPackageInstalled(this, "com.tencent.mobileqq")) {
                    authThirdParty(SHARE_MEDIA.QQ);
                } else {
                    showToast("检测到您未安装QQ");
                }
                break;
            case R.id.ll_weixin_login:
                if (CommonUtils.isPackageInstalled(this, "com.tencent.mm")) {
                    authThirdParty(SHARE_MEDIA.WEIXIN);
                } else {
                    showToast("检测到您未安装微信");
                }
                break;
            case R.id.ll_weibo_login:
                if (CommonUtils.isPackageInstalled(this, "com.sina.weibo")) {
                    authThirdParty(SHARE_MEDIA.SINA);
                } else {
                    showToast("检测到您未安装微博");
                }
                break;
            case R.id.btn_sent_msg:
                checkInputAndSendCode();
                break;
            case R.id.text_login_btn:
                startActivity(new Intent(this, ThirdPartyLoginActivity.class));
                break;
            // A tap on the image replaces both the picture and captchaToken, so a code request
            // afterwards must use the new captcha.
            case R.id.auth_code_img:
                loadCaptcha();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is added before setContentView.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_login);
        // Registering with SmApplication is what lets finishActivities in onKeyDown close this
        // screen together with the others.
        SmApplication.getInstance().addActivity(this);
        // initView must come before initData, because the captcha callback writes to captchaImg.
        initView();
        initData();
        bindClickListeners();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A second back press within 2000 ms closes the app. For example, a press at t=10000 shows
        // the toast and records 10000; a press at 11500 (1500 ms later) calls finishActivities,
        // but a press at 12500 (2500 ms later) shows the toast again and records the new time.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                SmApplication.getInstance().finishActivities();
            }
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(LOG_TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(LOG_TAG);
    }

    /**
     * Uses the application context, so the network and auth callbacks can call it too.
     */
    public void showToast(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    /********************************************************************************************
     *******************************下面是手机登录的逻辑⬇ *******************************************
     ********************************************************************************************/
    private void loginWithPhone(String phone, String code) {
        // Phone and code are each passed through CommonRedirectUtils.encodeBase64 before being
        // sent, and type is fixed to "login".
        OkHttpUtils.get().url(ApiUrls.phoneLoginUrl)
                    .addParams("phone", CommonRedirectUtils.encodeBase64(phone))
                    .addParams("code", CommonRedirectUtils.encodeBase64(code))
                    .addParams("type", "login")
                    .headers(CommonUtils.getHeaders())
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Request request, Exception e) {
                    // Request failures go to handleUnauthorized; nothing else on this screen
                    // reacts to them.
                    CommonRedirectUtils.handleUnauthorized(e);
                }

                @Override
                public void onResponse(String object) {
                    try {
                        // Every "[]" in the body is turned into "{}" before Gson parses it. For
                        // example, {"ret":1,"datas":[]} becomes {"ret":1,"datas":{}}, so datas can
                        // bind to an object rather than fail as an array.
                        LoginOrRegisterReq loginBean = new Gson().fromJson(object.replace("[]", "{}"), LoginOrRegisterReq.class);
                        // On success it stores the token and isFirst, then opens MainActivityNew
                        // without finishing this activity. Any other ret shows the server message
                        // after MessageUtils formats it.
                        if (loginBean.getRet() == 0) { //0正常
                            showToast("登录成功");
                            //保存access_token
                            String access_token = loginBean.getDatas().getAccess_token();
                            int isFirst = loginBean.getDatas().getIsFirst();
                            PreferenceStore.setAccessToken(getApplicationContext(), access_token);
                            PreferenceStore.setIsFirst(getApplicationContext(), isFirst);
                            startActivity(new Intent(LoginActivity.this, MainActivityNew.class));
                        } else {
                            showToast(MessageUtils.formatMessage(loginBean.getMsg()));
                        }
                    } catch (Exception e) {
                        // Parse errors and null fields (for example, missing datas on a ret of 0)
                        // are only printed; the user sees no toast.
                        e.printStackTrace();
                    }
                }
            });
    }


    /*************************************************************************************************
     ****************************第三方登录逻辑在下面⬇***************************************************
     *************************************************************************************************/
    private void authThirdParty(SHARE_MEDIA share_media) {
        // getPlatformInfo runs the provider's authorization and fetches the profile. The result
        // comes back through the listener below, with onActivityResult forwarding it when the
        // provider returns through an activity result.
        UMShareAPI.get(this).getPlatformInfo(this, share_media, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                LogUtils.log(LOG_TAG, "onStart 授权开始");
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                LogUtils.log(LOG_TAG, "onComplete 授权完成");
                // All profile keys are read up front, but each provider uses only some of them.
                // WeChat gets the value under "prvinice" as its province, QQ gets the one under
                // "province", and Weibo gets uid as its openid and empty province and city.
                String uid = map.get("uid");
                String openid = map.get("openid");
                String unionId = map.get("unionid");
                String access_token = map.get("access_token");
                String refresh_token = map.get("refresh_token");
                String expires_in = map.get("expires_in");
                String name = map.get("name");
                String gender = map.get("gender");
                String iconUrl = map.get("iconurl");
                String prvince = map.get("prvinice");
                String province = map.get("province");
                String country = map.get("country");
                String city = map.get("city");
                String location = map.get("location");
                switch (share_media) {
                    case WEIXIN:
                        loginWithWeChat(access_token, expires_in, openid, unionId, name, gender, iconUrl, prvince, country, city);
                        break;
                    case QQ:
                        loginWithQQ(access_token, expires_in, openid, name, gender, iconUrl, province, city);
                        break;
                    case SINA:
                        loginWithWeibo(access_token, expires_in, uid, name, gender, iconUrl, "", "");
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                // Cancel and error only show a toast; no request is sent to the server.
                showToast("授权取消");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                showToast("授权失败");
            }
        });
    }

    /**
     * 使用微信登陆的方法
     */

    private void loginWithWeChat(String access_token, String expires_in, String openid, String unionId, String set_name, String gender, String headimgurl, String province, String country, String city) {
        // "男" maps to "1"; any other value, including null, maps to "0".
        String setsex;
        if (gender != null && gender.equals("男")) {
            setsex = "1";
        } else {
            setsex = "0";
        }


        // The avatar URL is URL-encoded with URLEncoder before it is added; the other profile
        // values are passed as received.
        OkHttpUtils.get().url(ApiUrls.wechatLoginUrl)
                .addParams("access_token", access_token)
                .addParams("expires_in", expires_in)
                .addParams("openid", openid)
                .addParams("unionid", unionId)
                .addParams("nickname", set_name)
                .addParams("sex", setsex)
                .addParams("headimgurl", URLEncoder.encode(headimgurl))
                .addParams("province", province)
                .addParams("city", city)
                .addParams("country", country)
                .headers(CommonUtils.getHeaders())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                CommonRedirectUtils.handleUnauthorized(e);
            }

            @Override
            public void onResponse(String object) {
                try {
                    // Parses the same way as the phone login, including the "[]" to "{}"
                    // replacement and the same ret 0 check.
                    LoginOrRegisterReq loginBean = new Gson().fromJson(object.replace("[]", "{}"), LoginOrRegisterReq.class);
                    if (loginBean.getRet() == 0) { //0正常
                        showToast("授权登录成功");
                        //保存access_token
                        String access_token = loginBean.getDatas().getAccess_token();
                        int isFirst = loginBean.getDatas().getIsFirst();
                        PreferenceStore.setAccessToken(getApplicationContext(), access_token);
                        PreferenceStore.setIsFirst(getApplicationContext(), isFirst);
                        // Unlike phone login, the third-party paths also sign the profile in with
                        // UMeng, tagged by provider and a hash of the server's token.
                        MobclickAgent.onProfileSignIn("WeChat", CommonUtils.sha1(access_token));

                        startActivity(new Intent(LoginActivity.this, MainActivityNew.class));
                    } else {
                        showToast(MessageUtils.formatMessage(loginBean.getMsg()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 使用微博登陆的方法
     */

    private void loginWithWeibo(String access_token, String expires_in, String openid, String name, String gender, String iconurl, String province, String city) {
        /**
         * openid 授权完成后openid (用户的ID)
         * access_token 授权完成后的访问令牌
         * expires_in 授权完成保持小时（时）：分钟（分）：秒（秒）
         * nickname 用户昵称
         * screen_name 用户昵称
         * gender 用户性别
         * avatarhd 高清头像原图
         */
        String setsex="";
        // Same "男" to "1", else "0" mapping as WeChat, but this method calls equals on gender
        // directly, without a null check.
        if (gender.equals("男")){
                setsex="1";
        }else {
            setsex="0";
        }

        // The one name value is sent as both nickname and screen_name, the mapped sex goes in the
        // gender parameter, and the avatar goes in avatarhd.
        OkHttpUtils.get().url(ApiUrls.weiboLoginUrl)
                .addParams("openid", openid)
                .addParams("access_token", access_token)
                .addParams("expires_in", expires_in)
                .addParams("nickname",name)
                .addParams("screen_name", name)
                .addParams("gender", setsex)
                .addParams("avatarhd", URLEncoder.encode(iconurl))
                .addParams("province",province)
                .addParams("city", city)
                .headers(CommonUtils.getHeaders())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                CommonRedirectUtils.handleUnauthorized(e);
            }

            @Override
            public void onResponse(String object) {
                try {
                    LoginOrRegisterReq loginBean = new Gson().fromJson(object.replace("[]", "{}"), LoginOrRegisterReq.class);
                    if (loginBean.getRet() == 0) { //0正常
                        showToast("授权登录成功");
                        //保存access_token
                        String access_token = loginBean.getDatas().getAccess_token();
                        int isFirst = loginBean.getDatas().getIsFirst();
                        PreferenceStore.setAccessToken(getApplicationContext(), access_token);
                        PreferenceStore.setIsFirst(getApplicationContext(), isFirst);
                        // Signs the UMeng profile in under the "WeiBo" provider tag, with a sha1
                        // of the server token as its id.
                        MobclickAgent.onProfileSignIn("WeiBo", CommonUtils.sha1(access_token));
                        startActivity(new Intent(LoginActivity.this, MainActivityNew.class));
                    } else {
                        showToast(MessageUtils.formatMessage(loginBean.getMsg()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }


    /**
     * 使用qq登陆的方法
     */

    private void loginWithQQ(String access_token, String expires_in, String openid, String set_name, String gender, String file_url, String province, String cityname) {

        /**
         * openid qq授权完成后openid (用户的ID)
         * access_token qq授权完成后的访问令牌
         * pay_token
         * expires_in qq授权完成保持小时（时）：分钟（分）：秒（秒）
         * nickname 用户昵称
         * gender 用户性别
         * figureurl_qq_2 用户头像
         * province 所在省
         * city 所在城市
         */
        String setsex = "";
        // Same gender mapping as the Weibo path, with gender dereferenced directly.
        if (gender.equals("男")) {
            setsex = "1";
        } else {
            setsex = "0";
        }


        // pay_token is always sent as an empty string, and the cityname argument is sent as the
        // city parameter.
        OkHttpUtils.get().url(ApiUrls.qqLoginUrl)
                .addParams("openid", openid)
                .addParams("access_token", access_token)
                .addParams("expires_in", expires_in)
                .addParams("pay_token", "")
                .addParams("nickname", set_name)
                .addParams("gender", setsex)
                .addParams("figureurl_qq_2", URLEncoder.encode(file_url))
                .addParams("province", province)
                .addParams("city", cityname)
                .headers(CommonUtils.getHeaders())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                CommonRedirectUtils.handleUnauthorized(e);
            }

            @Override
            public void onResponse(String object) {
                try {
                    LoginOrRegisterReq loginBean = new Gson().fromJson(object.replace("[]", "{}"), LoginOrRegisterReq.class);
                    if (loginBean.getRet() == 0) { //0正常
                        showToast("授权登录成功");
                        //保存access_token
                        String access_token = loginBean.getDatas().getAccess_token();
                        int isFirst = loginBean.getDatas().getIsFirst();
                        PreferenceStore.setAccessToken(getApplicationContext(), access_token);
                        PreferenceStore.setIsFirst(getApplicationContext(), isFirst);
                        // Tags the analytics profile as "QQ"; the rest of the success path matches
                        // the other third-party methods.
                        MobclickAgent.onProfileSignIn("QQ", CommonUtils.sha1(access_token));

                        startActivity(new Intent(LoginActivity.this, MainActivityNew.class));
                    } else {
                        showToast(MessageUtils.formatMessage(loginBean.getMsg()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /********************************************************************************************
     *******************************下面是发送验证码逻辑实现 *******************************************
     ********************************************************************************************/
    private void sendVerificationCode(String phone,String captchaCode) {
        // The phone is base64-encoded while captchaCode is sent as typed. The token ties the typed
        // captcha to the image last loaded by loadCaptcha.
        OkHttpUtils.get().url(ApiUrls.verificationCodeUrl)
                .addParams("phone", CommonRedirectUtils.encodeBase64(phone))
                .addParams("type", "login")
                .addParams("token", captchaToken)
                .addParams("captchaCode", captchaCode)
                .headers(CommonUtils.getHeaders())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                // A network failure is only logged: the captcha is not refreshed, and the button
                // does not start a countdown.
                LogUtils.log(LOG_TAG, "--fail-" + e.getMessage());
            }

            @Override
            public void onResponse(String json) {
                try {
                    VerificationCodeReq verificationCodeBean = new Gson().fromJson(json, VerificationCodeReq.class);
                    if (verificationCodeBean.getRet() == 0) {
                        showToast("验证码发送成功");
                        // A new SendCodeTimer is built on sendMsgBtn with 60000 and 1000 each time
                        // a code is sent successfully.
                        SendCodeTimer timer = new SendCodeTimer(sendMsgBtn, 60000, 1000);
                        timer.start();
                    } else {
                        // On rejection the server message is shown unformatted, unlike the login
                        // paths. A new captcha and token are then fetched and the captcha input is
                        // cleared, so the next attempt has to use the new image.
                        showToast(verificationCodeBean.getMsg());
                        loadCaptcha();
                        captchaInput.setText("");
                        SpannableString spannableString1 = new SpannableString("请输入图形验证码");
                        captchaInput.setHint(spannableString1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
