/*
 * Registration screen that collects a phone number, an image captcha answer, an SMS code and an
 * optional invite code, and registers the account over HTTP. On creation it looks up the views,
 * requests a captcha image whose token is kept in captchaToken, and routes every registered click
 * through onClick. Requesting an SMS code first validates the phone and captcha fields, then sends
 * them with the stored token; a rejection reloads the captcha and clears its input. Submitting
 * requires phone, SMS code, captcha text and a ticked agreement, then calls the phone-login
 * endpoint with type "register" and closes the screen when ret is 0. Every network reply arrives
 * through a StringCallback and is parsed with Gson.
 */
package com.veltetra.h5.login;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Base64;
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
import com.veltetra.h5.bean.CaptchaCodeReq;
import com.veltetra.h5.bean.LoginOrRegisterReq;
import com.veltetra.h5.bean.VerificationCodeReq;
import com.veltetra.h5.config.ApiUrls;
import com.veltetra.h5.main.BaseActivity;
import com.veltetra.h5.main_mn.banner.H5BannerActivity;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.utils.LogUtils;
import com.veltetra.h5.utils.MessageUtils;
import com.veltetra.h5.utils.SendCodeTimer;
import com.veltetra.h5.widget.CommonRedirectUtils;
import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

/**
 * 注册页面
 */

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    private EditText smsCodeInput; //验证码输入框
    private ImageView captchaImage; //图形验证码
    /**
     * Set only by a successful loadCaptcha response and sent as the token with each SMS-code
     * request, so it tracks the latest captcha that loaded.
     */
    private String captchaToken;//验证码token

    private TextView agreementText; //用户协议
    private TextView privacyText;   //用户隐私

    private TextView registerButton;
    private EditText phoneInput;
    private EditText captchaInput;
    private ImageView backButton;
    private ImageView agreeSelector;

    private Button registerSubmitButton;  //注册按钮
    private EditText inviteCodeInput;  //邀请码输入框

    /**
     * Agreement checkbox state; it starts unticked, each tap on agreeSelector flips it, and
     * submission is refused while it is false.
     */
    private boolean agreed = false;


    private static final String logTag = "RegisterActivity:";
    /**
     * Written by validateAndRequestCode; the register branch of onClick reads into locals of the
     * same names and leaves these fields unchanged.
     */
    private String phoneNumber;
    private String captchaCode;

    @Override
    protected void onCreate(Bundle bundle) {
        // initView must run before bindClickListeners, since the listeners are set on the views it
        // looks up; initData then requests the first captcha as soon as the screen opens.
        super.onCreate(bundle);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_register_view);
        initView();
        initData();
        bindClickListeners();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page span that onResume starts under the same logTag name.
        MobclickAgent.onPageEnd(logTag ); //统计页面
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(logTag );//统计页面
    }

    private void initView() {
        captchaImage = findViewById(R.id.iv_captcha_code);
        registerButton = findViewById(R.id.register_btn);
        phoneInput = findViewById(R.id.et_phone_num);
        captchaInput = findViewById(R.id.et_input_code);
        backButton = findViewById(R.id.back);
        agreeSelector = findViewById(R.id.img_select);
        registerSubmitButton = findViewById(R.id.register_button_view);
        smsCodeInput = findViewById(R.id.msg_code);
        inviteCodeInput = findViewById(R.id.invite_code);
        agreementText = findViewById(R.id.text_user_agreement);
        privacyText = findViewById(R.id.text_user_privacy);
    }

    private void initData() {
        loadCaptcha();
    }

    private void bindClickListeners() {
        captchaImage.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        agreeSelector.setOnClickListener(this);
        registerSubmitButton.setOnClickListener(this);
        agreementText.setOnClickListener(this);
        privacyText.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Single dispatcher for every view registered in bindClickListeners, keyed by view id.
        switch (view.getId()) {
            case R.id.iv_captcha_code:
                loadCaptcha();
                break;
            case R.id.register_btn:
                validateAndRequestCode();
                break;
            case R.id.back:
                finish();
                break;
            case R.id.img_select:
                // Each tap flips the flag and swaps the icon to match: true shows the selected
                // drawable, false the unselected one.
                agreed = !agreed;
                if (agreed) {
                    agreeSelector.setImageResource(R.drawable.xuanzhong);
                } else {
                    agreeSelector.setImageResource(R.drawable.gouwuche_unselect_bg);
                }
                break;
            case R.id.register_button_view:
                String smsCode = smsCodeInput.getText().toString().trim();
                String phoneNumber = phoneInput.getText().toString().trim();
                String captchaCode = captchaInput.getText().toString().trim();
                // Checks run in this order and only the first failing one shows a toast; for
                // example, an empty phone with an empty SMS code reports only the phone. The
                // captcha text must be non-empty here but is not passed on to submitRegistration.
                if (phoneNumber.equals("")) {
                    CommonUtils.showToast(getApplicationContext(), "请输入手机号码");
                } else if (smsCode.equals("")) {
                    CommonUtils.showToast(getApplicationContext(), "请输入验证码");
                } else if (captchaCode.equals("")) {
                    CommonUtils.showToast(getApplicationContext(), "请填写图形验证码");
                } else if (!agreed) { //没有勾选
                    showToast("请先同意悦享协议");
                } else {
                    submitRegistration(phoneNumber, smsCode);
                }
                break;
            case R.id.text_user_agreement:
                // Both links open H5BannerActivity with the page address in the "link" extra; only
                // the type query value, agree or privacy, differs.
                String agreementUrl = ApiUrls.webBaseUrl + "/yuexiangAgreement?type=agree";
                Intent agreementIntent = new Intent(SmApplication.getAppContext(), H5BannerActivity.class);
                agreementIntent.putExtra("link", agreementUrl);
                startActivity(agreementIntent);
                break;
            case R.id.text_user_privacy:
                String privacyUrl = ApiUrls.webBaseUrl + "/yuexiangAgreement?type=privacy";
                Intent privacyIntent = new Intent(SmApplication.getAppContext(), H5BannerActivity.class);
                privacyIntent.putExtra("link", privacyUrl);
                startActivity(privacyIntent);
                break;
        }
    }


    /**
     * 注册请求
     */

    private void submitRegistration(String phoneNumber, String smsCode) {
        // The invite code is optional: an empty field is still trimmed and sent, through the same
        // encodeBase64 step as the phone and SMS code.
        String inviteCode = inviteCodeInput.getText().toString().trim();
        OkHttpUtils
                .get()
                .url(ApiUrls.phoneLoginUrl)
                .addParams("phone", CommonRedirectUtils.encodeBase64(phoneNumber))
                .addParams("code", CommonRedirectUtils.encodeBase64(smsCode))
                .addParams("type", "register")
                .addParams("inviteCode", CommonRedirectUtils.encodeBase64(inviteCode))
                .headers(CommonUtils.getCommonHeaders())  //头
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        //请求失败
                        CommonRedirectUtils.handleUnauthorized(e);

                    }

                    @Override
                    public void onResponse(String response) {
                        //请求成功
                        LogUtils.log(logTag, "succ--" + response);
                        // Every "[]" in the response text becomes "{}" before parsing, so an empty
                        // array where an object is expected parses as an empty object; for example
                        // {"ret":0,"datas":[]} becomes {"ret":0,"datas":{}}.
                        LoginOrRegisterReq loginOrRegisterReq = new Gson().fromJson(response.replace("[]", "{}"), LoginOrRegisterReq.class);
                        // ret 0 finishes the screen and returns to the previous one; any other
                        // value shows the server msg after MessageUtils.formatMessage and keeps
                        // the form filled.
                        if (loginOrRegisterReq.getRet() == 0) {
                            showToast("账号注册成功");
                            finish();
                        } else {
                            showToast(MessageUtils.formatMessage(loginOrRegisterReq.getMsg()));
                        }
                    }
                });

    }

    /**
     * Short toast on the application context, used both for validation messages and for results
     * from the network callbacks.
     */
    public void showToast(String msg) { //公共toast
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    private void validateAndRequestCode() {
        // Trimmed inputs are stored in the fields before validating, so leading or trailing spaces
        // never count toward the length check.
        phoneNumber = phoneInput.getText().toString().trim();
        captchaCode = captchaInput.getText().toString().trim();
        // Checks run in order and stop at the first failure. Only a lower length bound is
        // enforced: a 10-character entry is rejected, while 11 or more characters pass.
        if (TextUtils.isEmpty(phoneNumber)) {
            showToast("请填写手机号码");
        } else if (phoneNumber.length() < 11) {
            showToast("手机号码格式错误");
        } else if (TextUtils.isEmpty(captchaCode)) {
            showToast("请填写图形验证码");
        } else {
            requestVerificationCode(phoneNumber, captchaCode);
        }
    }


    private void requestVerificationCode(String phoneNumber, String captchaCode) {
        OkHttpUtils
                .get()
                .url(ApiUrls.verificationCodeUrl)
                .addParams("phone", CommonRedirectUtils.encodeBase64(phoneNumber))
                .addParams("type", "register")
                .addParams("token", this.captchaToken)
                .addParams("captchaCode", captchaCode)
                .headers(CommonUtils.getCommonHeaders())  //头
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        //请求失败
                        LogUtils.log(logTag, "error--" + e.getMessage());
                        //请求失败不处理
                    }

                    @Override
                    public void onResponse(String response) {
                        //请求成功
                        VerificationCodeReq verificationCodeReq = new Gson().fromJson(response, VerificationCodeReq.class);
                        if (verificationCodeReq.getRet() == 0) {
                            showToast("验证码发送成功");
                            // A SendCodeTimer is started on the send-code button with 60000 and
                            // 1000 millisecond values; a new one is started on each successful
                            // send.
                            new SendCodeTimer(registerButton, 60000L, 1000L).start();
                        } else {
                            showToast(MessageUtils.formatMessage(verificationCodeReq.getMsg()));
                            // A rejected request reloads the captcha and empties its input, so the
                            // next attempt uses the new image and its new token; the hint is reset
                            // to prompt for it.
                            loadCaptcha();
                            captchaInput.setText("");
                            SpannableString ss = new SpannableString("请输入图形验证码");
                            captchaInput.setHint(ss);
                        }

                    }
                });

    }

    // 加载验证码图片
    public void loadCaptcha() {
        // Called on create, on each tap of the captcha image and after a rejected SMS request;
        // each success replaces both captchaToken and the shown image.
        OkHttpUtils
                .get()
                .url(ApiUrls.captchaUrl)
                .headers(CommonUtils.getCommonHeaders())  //头
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // On failure the previous image and token stay in place.
                        LogUtils.log(logTag, "error--" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response) {
                        //请求成功
                        CaptchaCodeReq captchaCodeReq = new Gson().fromJson(response, CaptchaCodeReq.class);
                        // A non-zero ret also leaves the image and token unchanged.
                        if (captchaCodeReq.getRet() == 0) {
                            String base64Img = captchaCodeReq.getDatas().getBase64Img();
                            captchaToken = captchaCodeReq.getDatas().getToken();

                            // The string is split on commas and the part after the first comma is
                            // decoded, matching the data-URI form "data:image/png;base64,<data>";
                            // a string without a comma gives a one-element array, so index 1 would
                            // throw.
                            String[] imgBaseList = base64Img.split(",");

                            byte[] decodeData = Base64.decode(imgBaseList[1], Base64.DEFAULT);
                            // decodeByteArray returns null when the bytes are not a supported
                            // image, and setImageBitmap(null) then leaves the view empty.
                            Bitmap bitmap = BitmapFactory.decodeByteArray(decodeData, 0, decodeData.length);

                            captchaImage.setImageBitmap(bitmap);
                        }
                    }
                });
    }

}
