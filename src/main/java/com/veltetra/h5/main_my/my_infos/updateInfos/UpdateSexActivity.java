/*
 * Lets the user change the sex value on the account. On create it fetches the user record, keeps
 * it in userInfo and marks one of two rows from its sex value. Tapping rl_nan or rl_nv sets
 * selectedSex to 1 or 2 and swaps the two images. tv_titlebar_send sends selectedSex with an HTTP
 * PUT through a plain OkHttp client, whose callbacks run off the main thread, so every UI update
 * there is posted with runOnUiThread. On success it returns result 1 to its caller and closes.
 */
package com.veltetra.h5.main_my.my_infos.updateInfos;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.veltetra.h5.R;
import com.veltetra.h5.SmApplication;
import com.veltetra.h5.config.ApiUrls;
import com.veltetra.h5.config.PreferenceStore;
import com.veltetra.h5.gouwuche.bean.UpdateGouwucheReq;
import com.veltetra.h5.main.BaseActivity;
import com.veltetra.h5.main_my.bean.MyUserReq;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.utils.LogUtils;
import com.veltetra.h5.utils.StatusBarUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class UpdateSexActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "UpdateSexActivity:";
    /**
     * Null until the user request returns ret 0; submitSex refuses to send while it is null, since
     * the PUT address needs its id.
     */
    private MyUserReq.DatasBean userInfo;

    @InjectView(R.id.tv_titlebar_center)
    TextView tv_titlebar_center;
    @InjectView(R.id.tv_titlebar_left)
    TextView tv_titlebar_left;
    @InjectView(R.id.tv_titlebar_send)
    TextView tv_titlebar_send;

    @InjectView(R.id.rl_nan)
    RelativeLayout rl_nan;
    @InjectView(R.id.rl_nv)
    RelativeLayout rl_nv;


    @InjectView(R.id.img_select_nan)
    ImageView img_select_nan;
    @InjectView(R.id.img_select_nv)
    ImageView img_select_nv;

    /**
     * Sent as the sex field: 0 until user info loads, then the server's value, and 1 or 2 after a
     * row tap.
     */
    private int selectedSex;

    private void setListeners(){
        tv_titlebar_left.setOnClickListener(this);
        tv_titlebar_send.setOnClickListener(this);
        rl_nan.setOnClickListener(this);
        rl_nv.setOnClickListener(this);
    }

    /**
     * Errors go to CommonRedirectUtils.handleUnauthorized; ret 0 fills userInfo and sets the first
     * selection through applySexToViews, and any other ret shows the server's msg.
     */
    private void loadUserInfo() {
        OkHttpUtils.get()
                .url(ApiUrls.userUrl)
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .headers(CommonUtils.getCommonHeaders())
                .build().execute(new StringCallback() {
            @Override
            public void onError(com.squareup.okhttp.Request call, Exception e) {
                CommonRedirectUtils.handleUnauthorized(e);

            }

            @Override
            public void onResponse(String string) {

                Gson gson = new Gson();
                MyUserReq req = gson.fromJson(string, MyUserReq.class);
                if(req.getRet()==0){
                    userInfo = req.getDatas();
                    applySexToViews(userInfo);
                }else{

                    CommonUtils.showToast(getApplicationContext(),req.getMsg());
                }
            }
        });
    }

    private void submitSex(){
        // Before user info arrives a tap only restarts the load and returns; the user has to tap
        // again once it is in.
        if(userInfo==null){
            CommonUtils.showToast(getApplicationContext(),"用户信息加载中，请稍后重试");
            loadUserInfo();
            return;
        }

        OkHttpClient mOkHttpClient=new OkHttpClient();


        // sex goes as a decimal string in a form-encoded body, e.g. sex=2 after tapping rl_nv.
        FormBody body = new FormBody.Builder()
                .add("sex",""+selectedSex)
                .build();
        // The target is userPrefixUrl followed by the user id, with the access token as a query
        // parameter; for id 42 it ends in 42?access-token= plus the token.
        Request request = new Request.Builder()
                .url(ApiUrls.userPrefixUrl+userInfo.getId()+"?access-token="+PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .put(body)
                .build();
        Call call = mOkHttpClient.newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failure shows a message, and the screen stays open.
                LogUtils.log(TAG,"--fail---"+e.getMessage());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CommonUtils.showToast(getApplicationContext(),"修改失败，请检查网络后重试");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // Read on the callback thread before switching to the UI; string() consumes the
                // body, so it is kept in str for both logging and parsing.
                final String str= response.body().string();
                LogUtils.log(TAG,"--succ---"+str);

                // Only ret and msg of the parsed reply are used.
                final UpdateGouwucheReq updateReq = CommonUtils.parseReply(TAG, str, UpdateGouwucheReq.class);

                // A null reply or any ret other than 0 goes to the else branch.
                if(updateReq!=null&&updateReq.getRet()==0){

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CommonUtils.showToast(getApplicationContext(),"修改成功");
                            Intent intent = new Intent();
                            setResult(1,intent);
                            finish();
                        }
                    });
                }else{

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A null reply gets a generic failure toast, otherwise the server's
                            // msg is shown; either way the screen stays open.
                            if(updateReq==null){
                                CommonUtils.showToast(getApplicationContext(),"修改失败");
                            }else{
                                CommonUtils.showToast(getApplicationContext(),updateReq.getMsg());
                            }
                        }
                    });

                }
            }
        });

    }

    private void initData(){

        loadUserInfo();
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_titlebar_left:
                finish();
                break;
            case R.id.tv_titlebar_send:
                submitSex();
                break;
            case R.id.rl_nan:
                // rl_nan maps to 1 and rl_nv to 2, the same mapping applySexToViews reads from the
                // server; both images are set together, so after a tap exactly one row is marked.
                selectedSex = 1;
                img_select_nan.setImageResource(R.drawable.xuanze_xuanzhong);
                img_select_nv.setImageResource(R.drawable.xuanze_weixuanzhong);
                break;
            case R.id.rl_nv:
                selectedSex = 2;
                img_select_nan.setImageResource(R.drawable.xuanze_weixuanzhong);
               img_select_nv.setImageResource(R.drawable.xuanze_xuanzhong);
                break;
                default:
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must exist before ButterKnife.inject, and the fields must be injected
        // before initData and setListeners use them.
        setContentView(R.layout.update_sex_activity);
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

    /**
     * Also copies the server value into selectedSex, so sending without a tap returns it
     * unchanged; any value other than 1 or 2 leaves both images on xuanze_weixuanzhong.
     */
    private void applySexToViews(MyUserReq.DatasBean userInfo) {
        selectedSex = userInfo.getSex();
       if(userInfo.getSex()==1){
           img_select_nan.setImageResource(R.drawable.xuanze_xuanzhong);
           img_select_nv.setImageResource(R.drawable.xuanze_weixuanzhong);
       }else if(userInfo.getSex()==2){
           img_select_nan.setImageResource(R.drawable.xuanze_weixuanzhong);
           img_select_nv.setImageResource(R.drawable.xuanze_xuanzhong);
       }else{
           img_select_nan.setImageResource(R.drawable.xuanze_weixuanzhong);
           img_select_nv.setImageResource(R.drawable.xuanze_weixuanzhong);
       }
    }
}
