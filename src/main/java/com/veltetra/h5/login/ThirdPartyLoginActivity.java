/*
 * Runs a phone login screen: it fetches an image captcha, sends the typed captcha with its token
 * to request an SMS code, then exchanges the phone number and SMS code for an access token.
 * onCreate binds the views, loads the first captcha, then attaches the click listeners, and
 * onClick sends each tap to code sending, registration, captcha refresh, back or login.
 * captchaToken is the state shared across requests: the captcha callback writes it and the
 * SMS-code request reads it. On a successful login the token and first-login flag are stored and
 * the main screen is opened.
 */
package com.veltetra.h5.login;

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
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.veltetra.h5.R;
import com.veltetra.h5.SmApplication;
import com.veltetra.h5.config.ApiUrls;
import com.veltetra.h5.config.PreferenceStore;
import com.veltetra.h5.bean.CaptchaCodeReq;
import com.veltetra.h5.bean.LoginOrRegisterReq;
import com.veltetra.h5.bean.VerificationCodeReq;
import com.veltetra.h5.main.BaseActivity;
import com.veltetra.h5.main.MainActivityNew;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.utils.LogUtils;
import com.veltetra.h5.utils.MessageUtils;
import com.veltetra.h5.utils.SendCodeTimer;
import com.veltetra.h5.widget.CommonRedirectUtils;
import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

public class ThirdPartyLoginActivity extends BaseActivity implements View.OnClickListener {


    private EditText captchaInput;
    private TextView sendCodeBtn;
    private TextView registerText;
    private Button loginBtn;
    private ImageView captchaImg;
    private EditText smsCodeInput;
    private String captcha;
    /**
     * Stays null until a captcha response with ret 0 arrives; it is sent as the "token" parameter
     * so the server can match the typed captcha to the image.
     */
    private String captchaToken;
    private EditText phoneInput;
    private String phone;

    private ImageView backBtn;
    /**
     * Doubles as the analytics page name and the log prefix.
     */
    private static final String TAG = "ThirdPartyLoginActivity:";

    /**
     * Must run after initView, because every field used here is assigned there.
     */
    private void bindClickListeners() {

        captchaImg.setOnClickListener(this);
        sendCodeBtn.setOnClickListener(this);
        registerText.setOnClickListener(this);
        loginBtn.setOnClickListener(this);
        backBtn.setOnClickListener(this);
    }

    private void validateAndSendCode() {
        // Overwrites the phone and captcha fields on each tap.
        phone = phoneInput.getText().toString().trim();
        captcha = captchaInput.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast("请填写手机号码");
            return;
        }
        // Only the length is checked: a 10-character entry is rejected, but 12 characters or
        // non-digits pass.
        if (phone.length() < 11) {
            showToast("手机号码格式错误");
            return;
        }
        if (TextUtils.isEmpty(captcha)) {
            showToast("请填写图形验证码");
            return;
        }

        sendVerificationCode(phone, captcha);
    }

    private void initData() {
        loadCaptcha();
    }

    private void initView() {
        // Asks the share SDK to authorise when it fetches user info; its results come back through
        // onActivityResult.
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(this).setShareConfig(config);

        captchaImg = findViewById(R.id.auth_code_img);
        sendCodeBtn = findViewById(R.id.btn_sent_msg);
        phoneInput = findViewById(R.id.et_phone_num);
        captchaInput = findViewById(R.id.et_input_code);
        registerText = findViewById(R.id.tv_now_register);
        loginBtn = findViewById(R.id.login_btn);
        smsCodeInput = findViewById(R.id.login_msg_code);
        backBtn = findViewById(R.id.back);

    }

    public void loadCaptcha() {

        // Runs asynchronously; a failed request is ignored, so the previous image and token stay
        // in place.
        OkHttpUtils.get().url(ApiUrls.captchaUrl).headers(CommonUtils.getHeaders()).build().execute(new StringCallback() {
            @Override
            public void onError(Request call, Exception e) {


            }

            @Override
            public void onResponse(String response) {
                try {
                    CaptchaCodeReq captchaCodeReq = new Gson().fromJson(response, CaptchaCodeReq.class);
                    if (captchaCodeReq.getRet() == 0) {
                        String imgBase64 = captchaCodeReq.getDatas().getBase64Img();
                        captchaToken = captchaCodeReq.getDatas().getToken();
                        // Expects a data-URI string with the Base64 payload after the first comma;
                        // without a comma, index 1 throws and the catch below swallows it.
                        String[] strArray = imgBase64.split(",");
                        byte[] bytes = Base64.decode(strArray[1], Base64.DEFAULT);
                        // decodeByteArray returns null for bytes that are not an image, which
                        // leaves the view empty.
                        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        captchaImg.setImageBitmap(bitmap);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 第三方分享调用
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on to the share SDK, which finishes third-party authorisation flows.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onClick(View view) {


        // Ids without a case are ignored.
        switch (view.getId()) {

            case R.id.btn_sent_msg:
                validateAndSendCode();
                break;

            case R.id.tv_now_register:

                // This screen is not finished, so returning from registration comes back here.
                startActivity(new Intent(this, RegisterActivity.class));

                break;
            case R.id.auth_code_img:
                loadCaptcha();
                break;
            case R.id.back:
                finish();
                break;
            case R.id.login_btn:
                String msgCode = smsCodeInput.getText().toString().trim();
                String phoneNumber = phoneInput.getText().toString().trim();
                String capCode = captchaInput.getText().toString().trim();

                // Checks run in order (phone, SMS code, captcha) and stop at the first empty one;
                // the captcha text is only checked and is not sent with the login.
                if (phoneNumber.equals("")) {
                    CommonUtils.showToast(getApplicationContext(), "请输入手机号码");
                    return;
                }
                if (msgCode.equals("")) {
                    CommonUtils.showToast(getApplicationContext(), "请输入验证码");
                    return;
                }
                if (capCode.equals("")) {
                    CommonUtils.showToast(getApplicationContext(), "请填写图形验证码");
                    return;
                }
                login(phoneNumber, msgCode);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen is set before setContentView so the layout is inflated without the status
        // bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);//activity的全屏
        setContentView(R.layout.activity_third_party_login);
        // Adds this screen to the application-wide activity list.
        SmApplication.getInstance().addActivity(this);
        // Views must be bound before initData, because the captcha callback writes captchaImg.
        initView();
        initData();
        bindClickListeners();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back closes the screen directly instead of going through super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page opened in onResume under the same TAG.
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }


    /**
     * 登录
     */
    private void login(String phone, String code) {

        // The same "login" type is used for requesting the SMS code.
        String type = "login";

        // Phone and code are Base64-encoded before sending, while type is sent as plain text.
        OkHttpUtils.get().url(ApiUrls.phoneLoginUrl).addParams("phone", CommonRedirectUtils.encodeBase64(phone)).addParams("code", CommonRedirectUtils.encodeBase64(code)).addParams("type", type).headers(CommonUtils.getHeaders()).build().execute(new StringCallback() {

            @Override
            public void onError(Request request, Exception e) {
                // Every request failure is passed to the shared unauthorized handler.
                CommonRedirectUtils.handleUnauthorized(e);
            }

            @Override
            public void onResponse(String response) {
                // 响应中含有 access_token，不写入日志
                LogUtils.log(TAG, "==111==");

                try {
                    // Every "[]" in the body becomes "{}", so an empty array sent where an object
                    // is expected (e.g. "datas":[]) parses as an empty object.
                    LoginOrRegisterReq loginOrRegisterReq = new Gson().fromJson(response.replace("[]", "{}"), LoginOrRegisterReq.class);
                    if (loginOrRegisterReq.getRet() == 0) {
                        showToast("登录成功");

                        // If datas is missing, this throws and the catch below swallows it without
                        // a toast.
                        String token = loginOrRegisterReq.getDatas().getAccess_token();
                        int isFirst = loginOrRegisterReq.getDatas().getIsFirst();

                        PreferenceStore.setAccessToken(getApplicationContext(), token);
                        PreferenceStore.setIsFirst(getApplicationContext(), isFirst);
                        // Analytics gets a SHA-1 of the token rather than the token itself.
                        MobclickAgent.onProfileSignIn(CommonUtils.sha1(token));

                        // This screen is not finished, so it stays beneath the main screen.
                        startActivity(new Intent(ThirdPartyLoginActivity.this, MainActivityNew.class));

                    } else {
                        showToast(MessageUtils.formatMessage(loginOrRegisterReq.getMsg()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Uses the application context so the toast does not hold this activity.
     */
    public void showToast(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }


    /**
     * 发送验证码
     */
    private void sendVerificationCode(String phone, String code) {
        String type = "login";

        // The captcha token and the typed captchaCode go together; only the phone is
        // Base64-encoded here.
        OkHttpUtils.get().url(ApiUrls.verificationCodeUrl).addParams("phone", CommonRedirectUtils.encodeBase64(phone)).addParams("type", type).addParams("token", captchaToken).addParams("captchaCode", code).headers(CommonUtils.getHeaders()).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                LogUtils.log(TAG, "--fail-" + e.getMessage());
            }

            @Override
            public void onResponse(String response) {
                try {

                    VerificationCodeReq verificationCodeReq = new Gson().fromJson(response, VerificationCodeReq.class);
                    if (verificationCodeReq.getRet() == 0) {

                        showToast("验证码发送成功");
                        // Starts a countdown on the send button: 60 000 ms total in 1 000 ms
                        // ticks, so 60 ticks.
                        new SendCodeTimer(sendCodeBtn, 60 * 1000L, 1000L).start();
                    } else {
                        showToast(verificationCodeReq.getMsg());
                        // After a failure, a new captcha is fetched and the field cleared, so the
                        // next attempt uses a fresh image and token.
                        loadCaptcha();
                        captchaInput.setText("");
                        SpannableString spannableString = new SpannableString("请输入图形验证码");
                        captchaInput.setHint(spannableString);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
