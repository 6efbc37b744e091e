/*
 * Lets the user replace the phone number bound to the account in two steps: a verification code is
 * requested here, then confirmed on VerificationPhoneNumActivity. On create it fetches a captcha
 * image with its token and the current user record, and captchaToken and boundPhone keep their
 * results for the submit. Tapping login_btn checks the inputs and calls sendVerificationCode. On
 * success that method opens the verification screen for a result; on refusal it reloads the
 * captcha. When that screen reports success, this one passes result 1 back to its own caller and
 * closes.
 */
package com.veltetra.h5.main_my.my_infos.updateInfos;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.veltetra.h5.R;
import com.veltetra.h5.SmApplication;
import com.veltetra.h5.config.ApiUrls;
import com.veltetra.h5.config.PreferenceStore;
import com.veltetra.h5.bean.CaptchaCodeReq;
import com.veltetra.h5.bean.VerificationCodeReq;
import com.veltetra.h5.main.BaseActivity;
import com.veltetra.h5.main_my.bean.MyUserReq;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.utils.LogUtils;
import com.veltetra.h5.utils.StatusBarUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;
import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

public class UpdatePhoneNumActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Used as the log prefix and as the page name given to MobclickAgent.
     */
    private static final String TAG = "UpdatePhoneNumActivity:";
    /**
     * Set only when the user request answers with ret 0; otherwise it stays null.
     */
    private MyUserReq.DatasBean userInfo;

    @InjectView(R.id.tv_titlebar_left)
    ImageView tv_titlebar_left;

    @InjectView(R.id.tv_titlebar_center)
    TextView tv_titlebar_center;

    @InjectView(R.id.login_btn)
    Button login_btn;

    @InjectView(R.id.et_phone_num)
    EditText et_phone_num;

    @InjectView(R.id.et_input_code)
    EditText et_input_code;

    @InjectView(R.id.auth_code_img)
    ImageView auth_code_img;

    /**
     * Replaced in the same callback that replaces the image, so it always belongs to the captcha
     * currently shown; sent as the token parameter with the typed captcha text.
     */
    private String captchaToken;

    /**
     * Number already on the account, used to refuse rebinding it; null until loadUserInfo
     * succeeds, and while null that check is skipped.
     */
    private String boundPhone;

    /**
     * Request code for the verification screen; onActivityResult acts only on results carrying it.
     */
    private static final int REQUEST_VERIFY_PHONE = 998;

    private void setListeners(){
        tv_titlebar_left.setOnClickListener(this);
        login_btn.setOnClickListener(this);
        auth_code_img.setOnClickListener(this);
    }

    /**
     * Fetches the current user with the stored access token; errors go to
     * CommonRedirectUtils.handleUnauthorized, and a non-zero ret shows the server's msg, leaving
     * boundPhone unset.
     */
    private void loadUserInfo() {
        OkHttpUtils.get()
                .url(ApiUrls.userUrl)
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .headers(CommonUtils.getCommonHeaders())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Request call, Exception e) {
                CommonRedirectUtils.handleUnauthorized(e);

            }

            @Override
            public void onResponse(String string) {

                Gson gson = new Gson();
                MyUserReq req = gson.fromJson(string, MyUserReq.class);
                if(req.getRet()==0){
                    userInfo = req.getDatas();
                    saveBoundPhone(userInfo);
                }else{

                    CommonUtils.showToast(getApplicationContext(),req.getMsg());
                }
            }
        });
    }

    /**
     * Runs at start, when auth_code_img is tapped and after a refused code request. A failed
     * request or a non-zero ret changes nothing, so the previous image and captchaToken stay in
     * place.
     */
    public void loadCaptcha(){

        OkHttpUtils.get()
                .url(ApiUrls.captchaUrl)
                .headers(CommonUtils.getCommonHeaders())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Request call, Exception e) {
                LogUtils.log(TAG,"---fail---"+e.getMessage());

            }

            @Override
            public void onResponse(String string) {
                LogUtils.log(TAG,"---succ---"+string);

                Gson gson = new Gson();
                CaptchaCodeReq req = gson.fromJson(string, CaptchaCodeReq.class);
                if(req.getRet()==0){

                    String imgStr =req.getDatas().getBase64Img();
                    captchaToken=req.getDatas().getToken();

                    // The image comes as a data URI; decode only the part after the comma
                    byte[] array = Base64.decode(imgStr.split(",")[1],Base64.DEFAULT);
                    // decodeByteArray returns null when the bytes are not a decodable image, and
                    // setImageBitmap(null) then clears the view.
                    Bitmap bitmap = BitmapFactory.decodeByteArray(array, 0, array.length);
                    auth_code_img.setImageBitmap(bitmap);
                }
            }
        });
    }

    /**
     * Neither request waits for the other, so their answers can arrive in either order.
     */
    private void initData(){
        loadCaptcha();
        loadUserInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2 from the verification screen counts as a finished change; any other
        // code leaves this screen open for another try.
        if(requestCode==REQUEST_VERIFY_PHONE&&resultCode==2){
            CommonUtils.showToast(getApplicationContext(),"修改成功");
            setResult(1,new Intent());
            finish();
        }
    }

    /**
     * phone is final because the callback passes it on as the phoneNum extra; the request itself
     * carries it Base64-encoded, together with the access token, captchaToken and the typed
     * captcha text.
     */
    private void sendVerificationCode(final String phone, String captchaCode){

        OkHttpUtils.get()
                .url(ApiUrls.verificationCodeUrl)
                .addParams("phone", CommonRedirectUtils.encodeBase64(phone))
                .addParams("access-token",PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .addParams("token",captchaToken)
                .headers(CommonUtils.getCommonHeaders())
                .addParams("captchaCode",captchaCode)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Request call, Exception e) {
                // A network failure keeps the current captcha; only a server refusal below
                // replaces it.
                LogUtils.log(TAG,"--fail-"+e.getMessage());
                CommonUtils.showToast(getApplicationContext(),"网络异常，请稍后重试");

            }

            @Override
            public void onResponse(String string) {

                Gson gson = new Gson();
                VerificationCodeReq req = gson.fromJson(string, VerificationCodeReq.class);
                if(req.getRet()==0){

                    CommonUtils.showToast(getApplicationContext(),"验证码发送成功");
                    Intent intent = new Intent(UpdatePhoneNumActivity.this, VerificationPhoneNumActivity.class);
                    intent.putExtra("phoneNum",phone);
                    startActivityForResult(intent,REQUEST_VERIFY_PHONE);
                }else{
                    // After a refusal a fresh captcha is fetched and the captcha field emptied,
                    // because the typed text went with the old image.
                    CommonUtils.showToast(getApplicationContext(),req.getMsg());

                    loadCaptcha();
                    et_input_code.setText("");
                    SpannableString ss = new SpannableString("请输入图形验证码");
                    et_input_code.setHint(ss);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_titlebar_left:
                finish();
                break;
            case R.id.auth_code_img:
                loadCaptcha();
                break;
            case R.id.login_btn:
                // The checks stop at the first failure, in this order: empty phone, fewer than 11
                // characters, empty captcha text, same as boundPhone. Only short input is
                // rejected: a trimmed 10-character entry stops at the second check, while a
                // 12-character one reaches the server.
                final String phone = et_phone_num.getText().toString().trim();
                String captchaCode = et_input_code.getText().toString().trim();

                if(TextUtils.isEmpty(phone)){
                    CommonUtils.showToast(getApplicationContext(),"请填写手机号码");
                }else if(phone.length()<11){
                    CommonUtils.showToast(getApplicationContext(),"手机号码格式错误");
                }else if(TextUtils.isEmpty(captchaCode)){
                    CommonUtils.showToast(getApplicationContext(),"请填写图形验证码");
                }else  if(!TextUtils.isEmpty(boundPhone)&&boundPhone.equals(phone)){
                    CommonUtils.showToast(getApplicationContext(),"该手机号已绑定当前账号");
                }else{
                    sendVerificationCode(phone,captchaCode);
                }
                break;
                default:
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.inject so the views exist, and inject before
        // initData and setListeners, which use the injected fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_phonenum_activity);
        StatusBarUtils.setColor(this,getResources().getColor(R.color.status_color));
        ButterKnife.inject(this);
        initView();
        initData();
        setListeners();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    private void initView() {



    }

    private void saveBoundPhone(MyUserReq.DatasBean userInfo) {
        boundPhone = userInfo.getPhone();
    }
}
