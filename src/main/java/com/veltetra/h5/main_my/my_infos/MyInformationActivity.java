/*
 * Shows the signed-in user's profile and lets the user change it. onCreate binds the views,
 * fetches the profile with the stored access token and routes every registered click to onClick.
 * Most rows open an editing screen with REQUEST_CODE_UPDATE_INFO, and onActivityResult reloads the
 * profile when that screen returns result code 1. The avatar path runs from onClick through a
 * storage-permission request, onRequestPermissionsResult and the image picker to onActivityResult
 * and uploadAvatar. When the loaded profile has no phone, a dialog chains loadCaptcha,
 * sendVerificationCode and bindPhone, and a captcha must load first because sendVerificationCode
 * reads the captchaToken that loadCaptcha leaves behind.
 */
package com.veltetra.h5.main_my.my_infos;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.m7.imkfsdk.utils.permission.PermissionXUtil;
import com.veltetra.h5.R;
import com.veltetra.h5.SmApplication;
import com.veltetra.h5.config.ApiUrls;
import com.veltetra.h5.config.PreferenceStore;
import com.veltetra.h5.bean.CaptchaCodeReq;
import com.veltetra.h5.bean.VerificationCodeReq;
import com.veltetra.h5.gouwuche.dialog.CenterDialog;
import com.veltetra.h5.login.LoginActivity;
import com.veltetra.h5.main.BaseActivity;
import com.veltetra.h5.main_find.bean.UpdateUserHeadReq;
import com.veltetra.h5.main_mn.community.PersonalDetailsActivity;
import com.veltetra.h5.main_my.bean.BindPhoneReq;
import com.veltetra.h5.main_my.bean.MyUserReq;
import com.veltetra.h5.main_my.my_infos.util.FilePathUtils;
import com.veltetra.h5.main_my.my_infos.updateInfos.UpdateBirthdayActivity;
import com.veltetra.h5.main_my.my_infos.updateInfos.UpdateEmailActivity;
import com.veltetra.h5.main_my.my_infos.updateInfos.UpdatePhoneNumActivity;
import com.veltetra.h5.main_my.my_infos.updateInfos.UpdateSexActivity;
import com.veltetra.h5.main_my.my_infos.updateInfos.UpdateSignActivity;
import com.veltetra.h5.main_my.my_infos.updateInfos.UpdateWeiboActivity;
import com.veltetra.h5.utils.BitmapFileUtils;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.utils.LogUtils;
import com.veltetra.h5.utils.SendCodeTimer;
import com.veltetra.h5.utils.StatusBarUtils;
import com.veltetra.h5.utils.MessageUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 修改个人信息
 */

public class MyInformationActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Serves both as the log tag and as the page name passed to MobclickAgent in onResume and
     * onPause, so the start and end statistics calls use the same name.
     */
    public static final String TAG = "MyInformationActivity:";
    //修改用户信息CODE
    private static final int REQUEST_CODE_UPDATE_INFO = 998;

    /**
     * Both request codes get the same handling in onActivityResult: the returned Uri is resolved
     * to a file path and uploaded.
     */
    public static final int REQUEST_CODE_CHOOSE_PHOTO = 11101;
    public static final int REQUEST_CODE_PICK_IMAGE = 2001;

    // 存储权限
    String[] storagePermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    /**
     * Set by each successful loadCaptcha and sent as the token parameter by sendVerificationCode,
     * pairing the typed captcha with the image last shown; null until the first captcha arrives.
     */
    private String captchaToken;
    /**
     * Holds the latest captcha image decoded in loadCaptcha; each reload replaces it.
     */
    private Bitmap headBitmap;

    @InjectView(R.id.tv_titlebar_left)
    ImageView tv_titlebar_left;
    @InjectView(R.id.text_yonghubianhao)
    TextView text_yonghubianhao;
    @InjectView(R.id.text_nickname)
    TextView text_nickname;
    @InjectView(R.id.text_sign)
    TextView text_sign;
    @InjectView(R.id.text_sex)
    TextView text_sex;
    @InjectView(R.id.text_brith_day)
    TextView text_brith_day;
    @InjectView(R.id.text_phone)
    TextView text_phone;
    @InjectView(R.id.text_weibo)
    TextView text_weibo;
    @InjectView(R.id.text_youxiang)
    TextView text_youxiang;

    @InjectView(R.id.rl_handImg)
    RelativeLayout rl_handImg;
    @InjectView(R.id.rl_nickname)
    RelativeLayout rl_nickname;
    @InjectView(R.id.rl_sign)
    RelativeLayout rl_sign;
    @InjectView(R.id.rl_sex)
    RelativeLayout rl_sex;
    @InjectView(R.id.rl_brithday)
    RelativeLayout rl_brithday;

    @InjectView(R.id.rl_phoneNum)
    RelativeLayout rl_phoneNum;
    @InjectView(R.id.rl_weibo)
    RelativeLayout rl_weibo;
    @InjectView(R.id.rl_email)
    RelativeLayout rl_email;

    @InjectView(R.id.rl_my_main)
    RelativeLayout rl_my_main;
    @InjectView(R.id.rl_my_tuichu)
    RelativeLayout rl_my_tuichu;

    @InjectView(R.id.img_userhead)
    ImageView img_userhead;
    @InjectView(R.id.btn_copy)
    Button btn_copy;

    @InjectView(R.id.rl_my_tuan)
    RelativeLayout rl_my_tuan;
    @InjectView(R.id.text_tuan_nickname)
    TextView text_tuan_nickname;


    /**
     * Set by cropImage to the file the crop screen writes to; the request-code-3 branch of
     * onActivityResult reads it back and skips the upload while it is still null.
     */
    private Uri cropUri;

    /**
     * Profile from the last successful loadUserInfo and null until then. onClick treats null as
     * having no phone, which opens the bind dialog, and as having no home page to open.
     */
    private MyUserReq.DatasBean userBean;
    /**
     * Consumes the first BACK press (repeat count 0) so the bind-phone dialog stays open.
     * Auto-repeat events of a held key have a higher count and return false, as do all other keys.
     * Together with setCanceledOnTouchOutside(false), this leaves the dialog's own buttons as the
     * way to close it.
     */
    DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (event.getRepeatCount() == 0) {
                        return true;
                    }
                    break;
                default:
                    return false;
            }
            return false;
        }
    };

    /**
     * 上传头像
     */
    private void uploadAvatar(String imagePath) {
        // A null path, for example when the picked Uri could not be resolved to a file, ends here
        // with the upload-failed toast and no request is built.
        if (imagePath == null) {
            CommonUtils.showToast(getApplicationContext(), "图片上传失败，请重试");
            return;
        }

        File file = new File(imagePath);

        // The file goes out as a multipart form with a single part named photo, which carries the
        // file's own name.
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);
        RequestBody bodyFormFile = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("photo", file.getName(), fileBody)
                .build();
        // The access token is appended directly to the upload URL; no common headers are added to
        // this request.
        Request request = new Request.Builder()
                .url(ApiUrls.uploadHeadUrl + PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .post(bodyFormFile)
                .build();

        // 创建OkHttpClient对象
        OkHttpClient okHttpClient = new OkHttpClient.Builder().build();

        // 创建一个Call对象
        Call call = okHttpClient.newCall(request);
        // enqueue runs both callbacks on an OkHttp background thread, so the failure toast and the
        // avatar update are posted back with runOnUiThread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.log(TAG, "上传失败: " + e.getMessage());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CommonUtils.showToast(getApplicationContext(), "图片上传失败，请重试");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // The body can be read only once. A malformed body throws and is caught below,
                    // and so does a reply whose parsed object is null, which leaves the old avatar
                    // in place with only a stack trace.
                    String string = response.body().string();
                    UpdateUserHeadReq resp = new Gson().fromJson(string, UpdateUserHeadReq.class);
                    // ret 0 means success. datas then holds the stored image's path, which is
                    // appended to a fixed host prefix and loaded round-cropped into img_userhead.
                    if (resp.getRet() == 0) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                RequestOptions options = new RequestOptions();
                                RequestOptions apply = options.bitmapTransform(new CircleCrop());
                                Glide.with(getApplicationContext()).load("https://files.example" + resp.getDatas()).apply(apply).into(img_userhead);
                                CommonUtils.showToast(getApplicationContext(), "修改头像成功");
                            }
                        });
                    } else {
                        CommonUtils.showToast(getApplicationContext(), resp.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });

    }

    /**
     * 系统图库获取图片
     */
   private void openImagePicker() {
        // Below API 19 a generic ACTION_GET_CONTENT request is used; from API 19 on,
        // pickImageFromGallery sends ACTION_PICK on the media store. Both results come back under
        // REQUEST_CODE_PICK_IMAGE.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
        } else {
            pickImageFromGallery();
        }
    }

    /**
     * Must run after ButterKnife.inject, because every field used here is a view it sets. Each
     * view registered here goes to this activity's onClick, which switches on the view id.
     */
    private void bindClickListeners() {
        tv_titlebar_left.setOnClickListener(this);
        rl_handImg.setOnClickListener(this);
        rl_nickname.setOnClickListener(this);
        rl_sign.setOnClickListener(this);
        rl_sex.setOnClickListener(this);
        rl_brithday.setOnClickListener(this);
        rl_phoneNum.setOnClickListener(this);
        rl_weibo.setOnClickListener(this);
        rl_email.setOnClickListener(this);
        rl_my_main.setOnClickListener(this);
        rl_my_tuichu.setOnClickListener(this);
        btn_copy.setOnClickListener(this);
        img_userhead.setOnClickListener(this);
    }

    /**
     * Only starts the asynchronous profile request; the views stay as the layout left them until
     * its response arrives.
     */
    private void initData() {
        loadUserInfo();
    }

    /**
     * 请求个人信息
     */
    private void loadUserInfo() {
        // The token is sent as the access-token query parameter. On ret 0 the response both
        // replaces userBean and fills the views, so the reload after an edit screen refreshes
        // both.
        OkHttpUtils
                .get()
                .url(ApiUrls.userUrl)
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .headers(CommonUtils.getCommonHeaders())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(com.squareup.okhttp.Request request, Exception e) {
                        // Request failures are handed to CommonRedirectUtils.handleRequestError;
                        // userBean keeps its previous value.
                        CommonRedirectUtils.handleRequestError(e);
                    }

                    @Override
                    public void onResponse(String uResponse) {
                        try {
                            MyUserReq myUserReq = new Gson().fromJson(uResponse, MyUserReq.class);

                            if (myUserReq.getRet() == 0) {
                                userBean = myUserReq.getDatas();

                                showUserInfo(userBean);

                            } else {
                                CommonUtils.showToast(getApplicationContext(), myUserReq.getMsg());
                            }
                        } catch (Exception e) {
                            // A body that Gson cannot parse is only logged, and the page stays as
                            // it was.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 绑定手机弹窗
     */
    private void showBindPhoneDialog() {
        // The dialog is built anew on each call, so every opening gets fresh inputs and its own
        // captcha; tapping the captcha image loads another.
        View midLayout = View.inflate(this, R.layout.dialog_bangdingshouji_btn, null);
        CenterDialog dialog = new CenterDialog(this, 0, 0, midLayout, R.style.RoundCornerDialog);
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(keyListener);
        EditText et_phone_num = midLayout.findViewById(R.id.et_phone_num);
        EditText et_input_code = midLayout.findViewById(R.id.et_input_code);
        EditText et_msg_code = midLayout.findViewById(R.id.msg_code);
        EditText et_invite_code = midLayout.findViewById(R.id.invite_code);
        TextView register_btn = midLayout.findViewById(R.id.register_btn);
        ImageView iv_captcha_code = midLayout.findViewById(R.id.iv_captcha_code);
        TextView tv_logout_confirm = midLayout.findViewById(R.id.tv_logout_confirm);
        TextView tv_logout_cancel = midLayout.findViewById(R.id.tv_logout_cancel);

        // Loaded as soon as the dialog shows, so captchaToken matches the visible image before a
        // code can be requested.
        loadCaptcha(iv_captcha_code);

        iv_captcha_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadCaptcha(iv_captcha_code);
            }
        });

        register_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phoneNum = et_phone_num.getText().toString().trim();
                String captchaCode = et_input_code.getText().toString().trim();
                // The checks run in order and stop at the first failure: empty phone, then a phone
                // shorter than 11 characters, then an empty captcha. Only the length is tested, so
                // a 10-character entry is rejected and any entry of 11 or more characters passes.
                if (TextUtils.isEmpty(phoneNum)) {
                    showToast("请填写手机号码");
                    return;
                }
                if (phoneNum.length() < 11) {
                    showToast("手机号码格式错误");
                    return;
                }
                if (TextUtils.isEmpty(captchaCode)) {
                    showToast("请填写图形验证码");
                    return;
                }
                // register_btn is passed on so that, on success, SendCodeTimer counts down on this
                // same button.
                sendVerificationCode(phoneNum, captchaCode, register_btn, et_input_code, iv_captcha_code);
            }
        });

        tv_logout_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String msg_code = et_msg_code.getText().toString().trim();
                final String invite_code = et_invite_code.getText().toString().trim();

                final String phoneNum = et_phone_num.getText().toString().trim();
                final String captchaCode = et_input_code.getText().toString().trim();
                // Phone, SMS code and captcha must all be filled; the invite code may be empty and
                // is still sent. The captcha is only checked here, since bindPhone receives just
                // the phone, the SMS code and the invite code.
                if (phoneNum.equals("")) {
                    CommonUtils.showToast(getApplicationContext(), "请输入手机号码");
                    return;
                }
                if (msg_code.equals("")) {
                    CommonUtils.showToast(getApplicationContext(), "请输入验证码");
                    return;
                }
                if (captchaCode.equals("")) {
                    CommonUtils.showToast(getApplicationContext(), "请填写图形验证码");
                    return;
                }
                // The dialog is passed along so bindPhone can close it once the server accepts the
                // binding; on a rejected reply it stays open for another try.
                bindPhone(phoneNum, msg_code, invite_code, dialog);
            }
        });

        tv_logout_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    /**
     * Short toast on the application context. The dialog checks and the captcha flow use it, while
     * other paths call CommonUtils.showToast.
     */
    public void showToast(String content) {

        Toast.makeText(getApplicationContext(), content, Toast.LENGTH_SHORT).show();

    }

    public void pickImageFromGallery() {
        Intent intentToPickPic = new Intent(Intent.ACTION_PICK, null);
        intentToPickPic.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // When no installed app can handle ACTION_PICK for images, nothing starts and no message
        // is shown.
        if (intentToPickPic.resolveActivity(getApplicationContext().getPackageManager()) != null) {
            startActivityForResult(intentToPickPic, REQUEST_CODE_PICK_IMAGE);
        }

    }

    /**
     * Picker and crop results are handled only for RESULT_OK. The profile refresh is checked
     * separately below, because editing screens report through result code 1, which is not
     * RESULT_OK (-1) and would never reach a check placed inside that block.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Request code 3 is the one cropImage starts with. The cropped file is read
                // through cropUri, saved as temphead.jpg and uploaded; a missing file is caught
                // and only logged.
                case 3:// 裁剪图片返回

                    try {
                        if (data != null && cropUri != null) {
                            Bitmap photo = BitmapFactory.decodeStream(getContentResolver().openInputStream(cropUri));
                            String path = BitmapFileUtils.saveBitmapToFile(MyInformationActivity.this , "temphead.jpg", photo);
                            uploadAvatar(path);
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    break;
                case REQUEST_CODE_PICK_IMAGE:
                    if (data != null) {
                        // The content Uri is resolved to a file path for upload; if the path comes
                        // back null, uploadAvatar shows its failure toast.
                        String imagePath = FilePathUtils.getPath(this, data.getData());
                        uploadAvatar(imagePath);
                        LogUtils.log(TAG, "---realPathFromUri--" + data.getData());

                    } else {
                        CommonUtils.showToast(getApplicationContext(), "图片损坏，请重新选择");
                    }
                    break;
                // Handled exactly like REQUEST_CODE_PICK_IMAGE.
                case REQUEST_CODE_CHOOSE_PHOTO:
                    if (data != null) {
                        String imagePath = FilePathUtils.getPath(this, data.getData());
                        uploadAvatar(imagePath);
                    } else {
                        CommonUtils.showToast(getApplicationContext(), "图片损坏，请重新选择");
                    }
                    break;
                default:
                    break;
            }

        }
        // Runs for any result code, but only code 1 reloads, so a screen that closes without
        // setting it leaves the old values on display.
        if (requestCode == REQUEST_CODE_UPDATE_INFO) {//修改个人信息
            // 返回后重新请求用户信息刷新页面
            if (resultCode == 1) {
                loadUserInfo();
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.tv_titlebar_left:// 点击左上角返回当前页面
                // Returns result code 998, the value of REQUEST_CODE_UPDATE_INFO, to whichever
                // screen started this one, then closes.
                Intent resultIntent = new Intent();
                setResult(REQUEST_CODE_UPDATE_INFO, resultIntent);
                finish();
                break;
            case R.id.rl_nickname:
                intent = new Intent(this, UpdateInfosActivity.class);
                startActivityForResult(intent, REQUEST_CODE_UPDATE_INFO);
                break;
            case R.id.rl_sign:
                intent = new Intent(this, UpdateSignActivity.class);
                startActivityForResult(intent, REQUEST_CODE_UPDATE_INFO);
                break;
            case R.id.rl_sex:
                intent = new Intent(this, UpdateSexActivity.class);
                startActivityForResult(intent, REQUEST_CODE_UPDATE_INFO);
                break;
            case R.id.rl_brithday:
                intent = new Intent(this, UpdateBirthdayActivity.class);
                startActivityForResult(intent, REQUEST_CODE_UPDATE_INFO);
                break;
            case R.id.rl_phoneNum:
                // Until loadUserInfo has filled userBean, or when the profile's phone is empty,
                // the bind dialog opens instead of the editing screen.
                if (userBean != null && !TextUtils.isEmpty(userBean.getPhone())) {
                    intent = new Intent(this, UpdatePhoneNumActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_UPDATE_INFO);
                } else {
                    showBindPhoneDialog();
                }
                break;
            case R.id.rl_weibo:
                intent = new Intent(this, UpdateWeiboActivity.class);
                startActivityForResult(intent, REQUEST_CODE_UPDATE_INFO);
                break;
            case R.id.rl_email:
                intent = new Intent(this, UpdateEmailActivity.class);
                startActivityForResult(intent, REQUEST_CODE_UPDATE_INFO);
                break;
            case R.id.rl_my_main:// 点击跳转个人主页
                // Nothing happens until the profile has loaded with a userId. The id is a string
                // parsed to int here, so a non-numeric value throws.
                if (userBean != null && userBean.getUserId() != null) {
                    intent = new Intent(this, PersonalDetailsActivity.class);
                    intent.putExtra("userId", Integer.parseInt(userBean.getUserId()));
                    intent.putExtra("userType", userBean.getUserType());
                    // selectPosition is 0 when userType contains 30 anywhere, so both 30 and 130
                    // give 0, and it is 2 otherwise, for example for 10.
                    if(userBean.getUserType().contains("30")){
                        intent.putExtra("selectPosition", 0);
                    }else{
                        intent.putExtra("selectPosition", 2);
                    }

                    startActivity(intent);
                }
                break;
            case R.id.rl_my_tuichu:
                // Sets the first-run flag to 1 and signs the analytics profile off before
                // LoginActivity is opened. finishActivities runs last, and this activity was added
                // through SmApplication.addActivity in onCreate.
                PreferenceStore.setIsFirst(getApplicationContext(), 1);
                MobclickAgent.onProfileSignOff();
                intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                SmApplication.getInstance().finishActivities();
                break;
           case R.id.btn_copy:
                // Copies the trimmed text of text_yonghubianhao, which showUserInfo fills from the
                // profile's uuid.
                CommonUtils.copyToClipboard(this,text_yonghubianhao.getText().toString().trim());
                break;
            case R.id.rl_handImg:
            case R.id.img_userhead:
                // Both the avatar row and the avatar image start the same flow. Each permission is
                // checked separately, with index 0 for write and index 1 for read, the same order
                // in which onRequestPermissionsResult reads grantResults.
                boolean isAllWriteGranted = PermissionXUtil.permissionIsAllow(MyInformationActivity.this,
                        storagePermissions[0]);
                boolean isAllReadGranted = PermissionXUtil.permissionIsAllow(MyInformationActivity.this,
                        storagePermissions[1]);

                if (isAllWriteGranted && isAllReadGranted) {//授权通过
                    // 已授权时跳过说明弹窗
                    ActivityCompat.requestPermissions(this, storagePermissions, 100);
                } else {
                    // Without both permissions, an explanation dialog comes first and the system
                    // request is made only from its positive button. Both branches use request
                    // code 100, which onRequestPermissionsResult matches.
                    new AlertDialog.Builder(this)
                            .setMessage("存储权限使用说明：\n用于选择本地图片作为头像")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ActivityCompat.requestPermissions(MyInformationActivity.this, storagePermissions, 100);
                                }
                            })
                            .create()
                            .show();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Order matters here. The layout must be set before ButterKnife.inject looks up the views, and
     * injection must finish before bindClickListeners touches the fields. initData only starts a
     * request, so clicks can arrive while userBean is still null.
     */
    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_information_activity);
        ButterKnife.inject(this);
        // 设置状态栏颜色
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.status_color));
        // Registers this activity with SmApplication, whose finishActivities is called by the
        // sign-off branch of onClick.
        SmApplication.getInstance().addActivity(MyInformationActivity.this);
        initView();
        initData();
        bindClickListeners();
    }

    private void initView() {

    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Request code 100 comes from both branches of the avatar click. grantResults follows the
        // order of storagePermissions, so index 0 is write and index 1 is read. The picker opens
        // only when both are granted; otherwise a toast asks for the permissions.
        if (requestCode == 100 && grantResults != null && grantResults.length != 0) {
            boolean writeGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            boolean readGranted = grantResults[1] == PackageManager.PERMISSION_GRANTED;

            if (grantResults.length > 0 && writeGranted && readGranted) {
                openImagePicker();
            } else {
                CommonUtils.showToast(getApplicationContext(), "请设置必要权限");
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG); // 统计页面
    }

    /**
     * 显示用户信息
     */
    private void showUserInfo(MyUserReq.DatasBean userBean) {
        // A headimg containing http anywhere is used as is for both the full and the small image.
        // Any other value is treated as a path and appended to two fixed host prefixes, and the
        // small one also gets a fixed query suffix.
        text_yonghubianhao.setText(userBean.getUuid());
        String userHeadUrl;
        if(userBean.getHeadimg().contains("http")){
            userHeadUrl = userBean.getHeadimg();
            CommonUtils.loadAvatarImage(this,userHeadUrl,userHeadUrl,img_userhead);
        }else{
            String imgSmallUrl = "https://pics.example" + userBean.getHeadimg() + "?imageMogr2/iradius/5";
             userHeadUrl = "https://files.example" + userBean.getHeadimg();
            CommonUtils.loadAvatarImage(this,userHeadUrl,imgSmallUrl,img_userhead);
        }

        text_nickname.setText(userBean.getNickname());
        text_sign.setText(userBean.getWords());
        // 性别：1为男，其余为女
        if (userBean.getSex() == 1) {
            text_sex.setText("男");
        } else {
            text_sex.setText("女");
        }
        text_brith_day.setText(userBean.getBirthday());
        text_phone.setText(userBean.getPhone());
        text_weibo.setText(userBean.getWeiboAccount());
        text_youxiang.setText(userBean.getEmail());

        // The rl_my_tuan row shows familyName only when that value is non-null and non-empty;
        // otherwise the row is set to GONE and takes no space.
        String globalName = userBean.getFamilyName();
        if (globalName != null && !globalName.equals("")) {
            rl_my_tuan.setVisibility(View.VISIBLE);
            text_tuan_nickname.setText(userBean.getFamilyName());
        } else {
            rl_my_tuan.setVisibility(View.GONE);
        }
    }

    /**
     * 保存裁剪之后的图片数据
     */
    private void saveCroppedAvatar(Intent picdata) {
        // Takes a bitmap returned inline under the data extra, saves it as temphead.jpg and
        // uploads it; when the result carries no extras, nothing is saved or uploaded.
        Bundle bundle = picdata.getExtras();
        if (bundle != null) {
            Bitmap photo = bundle.getParcelable("data");
            String path = BitmapFileUtils.saveBitmapToFile(MyInformationActivity.this , "temphead.jpg", photo);
            uploadAvatar(path);
        }
    }

    /* 裁剪图片 */
    public void cropImage(Uri uri) {
        // Requests a 1:1 crop scaled to 300 by 300 pixels and written as JPEG to small.jpg at the
        // external storage root rather than returned inline. The result comes back under request
        // code 3, where cropUri locates the file.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        // 裁剪结果写入外部存储的small.jpg
        cropUri = Uri.parse("file:///"
                + Environment.getExternalStorageDirectory().getPath()
                + "/small.jpg");
        intent.putExtra("output", cropUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

        startActivityForResult(intent, 3);
    }

    /**
     * 绑定手机
     */
    private void bindPhone(final String phoneNum, String captchaCode, String inviteCode, final CenterDialog dialog) {

        // Each value goes through CommonRedirectUtils.encodeParam. The code parameter carries the
        // SMS code, which the confirm button passes in under the name captchaCode.
        Map<String, String> params = new HashMap<>();
        params.put("code", CommonRedirectUtils.encodeParam(captchaCode));
        params.put("phone", CommonRedirectUtils.encodeParam(phoneNum));
        params.put("inviteCode", CommonRedirectUtils.encodeParam(inviteCode));

        OkHttpUtils
                .post()
                .url(ApiUrls.userPhoneUrl + PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .params(params)
                .headers(CommonUtils.getCommonHeaders())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(com.squareup.okhttp.Request request, Exception e) {
                        LogUtils.log(TAG, "--fail-" + e.getMessage());
                        CommonUtils.showToast(getApplicationContext(), "网络异常，请稍后重试");
                    }

                    @Override
                    public void onResponse(String uResponse) {
                        try {
                            // An empty datas array is rewritten to an empty object before Gson
                            // parses the reply, so a reply without data maps onto the same
                            // BindPhoneReq shape as one with data.
                            String newString = uResponse.replace("\"datas\":[]", "\"datas\":{}");
                            BindPhoneReq bindPhoneBean = new Gson().fromJson(newString, BindPhoneReq.class);
                            // Only on ret 0 does text_phone show the new number and the dialog
                            // close; any other ret shows the server's message.
                            if (bindPhoneBean.getRet() == 0) {
                                CommonUtils.showToast(getApplicationContext(), "绑定手机号成功");
                                text_phone.setText(phoneNum);
                                dialog.dismiss();

                            } else {
                                CommonUtils.showToast(getApplicationContext(), bindPhoneBean.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * 发送验证码
     */
    private void sendVerificationCode(String phoneNum, String captchaCode, final TextView verification_code, final EditText et_input_code, final ImageView iv_captcha_code) {


        // Sends the phone, the access token, the captcha token from the last loadCaptcha and the
        // typed captcha. captchaToken is read when this request is built, so a captcha reloaded
        // afterwards does not change it.
        OkHttpUtils
                .get()
                .url(ApiUrls.verificationCodeUrl)
                .addParams("phone", CommonRedirectUtils.encodeParam(phoneNum))
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .addParams("token", captchaToken)
                .headers(CommonUtils.getCommonHeaders())
                .addParams("captchaCode", captchaCode)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(com.squareup.okhttp.Request request, Exception e) {
                        LogUtils.log(TAG, "error--" + e.getMessage());
                        CommonUtils.showToast(getApplicationContext(), "网络异常，请稍后重试");
                    }

                    @Override
                    public void onResponse(String uResponse) {
                        try {
                            VerificationCodeReq verificationCodeBean = new Gson()
                                    .fromJson(uResponse, VerificationCodeReq.class);

                            if (verificationCodeBean.getRet() == 0) {
                                showToast("验证码发送成功");

                                // On ret 0, SendCodeTimer runs on the passed button for 60000 ms
                                // in 1000 ms steps, which is 60 ticks.
                                SendCodeTimer timer = new SendCodeTimer(verification_code, 60000, 1000);
                                timer.start();
                            } else {
                                // On any other ret, the server message is shown through
                                // MessageUtils.formatMessage and a new captcha is loaded. The
                                // typed captcha is then cleared and its hint reset, so the next
                                // attempt starts with an empty field and a fresh token.
                                showToast(MessageUtils.formatMessage(verificationCodeBean.getMsg()));
                                // 清空验证码，重新加载随机验证码
                                loadCaptcha(iv_captcha_code);
                                et_input_code.setText("");
                                SpannableString spannableString = new SpannableString("请输入图形验证码");
                                et_input_code.setHint(spannableString);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }
    // 加载验证码
    public void loadCaptcha(ImageView iv_captcha_code) {
        // Fetches a captcha with the common headers only and no access token. Errors are only
        // logged, so the image view keeps its previous picture.
        OkHttpUtils
                .get()
                .url(ApiUrls.captchaUrl)
                .headers(CommonUtils.getCommonHeaders())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(com.squareup.okhttp.Request request, Exception e) {
                        LogUtils.log(TAG, "error--" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String uResponse) {
                        try {
                            CaptchaCodeReq captchaCodeReq = new Gson()
                                    .fromJson(uResponse, CaptchaCodeReq.class);

                            if (captchaCodeReq.getRet() == 0) {
                                // The image and the token come from the same reply, which keeps
                                // captchaToken paired with the picture shown.
                                String base64Img = captchaCodeReq.getDatas().getBase64Img();
                                captchaToken = captchaCodeReq.getDatas().getToken();
                                // Only the text after the first comma is decoded, which drops a
                                // leading header such as the one in a data URI. A string without a
                                // comma throws on index 1, and the exception is caught below.
                                byte[] bytes = Base64.decode(base64Img.split(",")[1], Base64.DEFAULT);
                                headBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                                iv_captcha_code.setImageBitmap(headBitmap);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
