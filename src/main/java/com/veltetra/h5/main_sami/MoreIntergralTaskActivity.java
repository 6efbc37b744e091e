/*
 * Shows a screen of point-earning tasks and opens the screen where each task is done. Four of the
 * rows get a done or open status from the server. On creation the layout is bound and a task-list
 * request is sent with the stored access token. The reply then restyles those four rows. The
 * sign-in row is opened for a result with request code 999, and certain result codes from it
 * trigger a fresh request so the rows show the new state. Page start and end are reported for
 * analytics on resume and pause.
 */
package com.veltetra.h5.main_sami;

import android.content.Intent;
import android.graphics.Color;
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
import com.veltetra.h5.main.BaseActivity;
import com.veltetra.h5.main.MainActivityNew;
import com.veltetra.h5.main_find.PublishPingtieActivity;
import com.veltetra.h5.main_mn.MainEnterShaixuanActivity;
import com.veltetra.h5.main_mn.community.CommunityActivity;
import com.veltetra.h5.main_sami.bean.MainSamiReq;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.utils.StatusBarUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.callback.StringCallback;

public class MoreIntergralTaskActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Filled by ButterKnife.inject from the ids in the annotations; they stay null until onCreate
     * has run the inject call.
     */
    @InjectView(R.id.tv_titlebar_left)
    ImageView tv_titlebar_left;
    @InjectView(R.id.rl_sign_get)
    RelativeLayout rl_sign_get;
    @InjectView(R.id.rl_pintie_get)
    RelativeLayout rl_pintie_get;
    @InjectView(R.id.rl_goward)
    RelativeLayout rl_goward;
    @InjectView(R.id.rl_sign_attention)
    RelativeLayout rl_sign_attention;
    @InjectView(R.id.rl_like_get)
    RelativeLayout rl_like_get;
    @InjectView(R.id.text_integral_count)
    TextView text_integral_count;
    @InjectView(R.id.text_sign_get)
    TextView text_sign_get;
    @InjectView(R.id.text_pintie_get)
    TextView text_pintie_get;
    @InjectView(R.id.text_sign_get_attention)
    TextView text_sign_get_attention;
    @InjectView(R.id.text_like_get)
    TextView text_like_get;

    /**
     * Page name passed to both MobclickAgent.onPageStart and onPageEnd, so the start and end
     * reports pair up.
     */
    private static final String TAG = "MoreInergralTaskActivity:";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_intergral_task_activity);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.status_color));
        // Must follow setContentView, since the views are looked up in the layout just set. Must
        // also precede setListeners, which dereferences the injected fields.
        ButterKnife.inject(this);
        initView();
        initData();
        setListeners();
    }

    private void setListeners() {
        tv_titlebar_left.setOnClickListener(this);
        rl_sign_get.setOnClickListener(this);
        rl_pintie_get.setOnClickListener(this);
        rl_goward.setOnClickListener(this);
        rl_sign_attention.setOnClickListener(this);
        rl_like_get.setOnClickListener(this);
    }

    /**
     * Fetches the task list with the access token as a query parameter and the common headers. The
     * views change only in the callback, so this method returns before any data is shown.
     */
    private void requestTaskData() {
        com.zhy.http.okhttp.OkHttpUtils.get().url(ApiUrls.familyTaskListUrl)
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                    .headers(CommonUtils.getHeaders())
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            // Failures go to the shared unauthorized handler; nothing here touches
                            // the views, so they keep their last state.
                            CommonRedirectUtils.handleUnauthorized(e);
                        }

                        @Override
                        public void onResponse(String response) {
                            // Any exception from parsing the body or from filling the views is
                            // caught and printed, leaving the screen as it was before the reply.
                            try {
                                MainSamiReq mainSamiReq = new Gson().fromJson(response,MainSamiReq.class);
                                // A ret of 0 means success, and its datas drive the rows; any
                                // other value shows the server's msg as a toast instead.
                                if(mainSamiReq.getRet() ==0){
                                    MainSamiReq.DatasBean datasBean = mainSamiReq.getDatas();
                                    fillViews(datasBean);
                                }else {
                                    CommonUtils.showToast(SmApplication.getAppContext(), mainSamiReq.getMsg());
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                        }
                    });
    }

    private void initData() {
        this.requestTaskData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 999 & resultCode == 1001) {
            this.requestTaskData();
        }
        if (requestCode == 999 & resultCode == 1003) {
            this.requestTaskData();
        }
        if (requestCode == 999 & resultCode == 10010) {
            this.requestTaskData();
        }
    }

    private void initView() {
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

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the sign-in row is started for a result, so only returning from it can refresh the
        // rows. The other task screens are started plainly and cause no refresh here.
        switch (v.getId()){
            case R.id.tv_titlebar_left:
                this.finish();
                break;
            case R.id.rl_sign_get:
                Intent intent = new Intent(SmApplication.getAppContext(), SignActivity.class);
                startActivityForResult(intent,999);
                break;
            case R.id.rl_pintie_get:
                startActivity(new Intent(SmApplication.getAppContext(), PublishPingtieActivity.class));
                break;
            case R.id.rl_goward:
                Intent intent2 = new Intent(SmApplication.getAppContext(), MainEnterShaixuanActivity.class);
                intent2.putExtra("name","拼团推荐");
                startActivity(intent2);
                break;
            case R.id.rl_sign_attention:
                Intent intent3 = new Intent(SmApplication.getAppContext(), CommunityActivity.class);
                intent3.putExtra("type","shetuan");
                intent3.putExtra("backType",0);
                startActivity(intent3);
                break;
            case R.id.rl_like_get:
                // Opens the main screen at the tab position given by defaultItemPos and finishes
                // this activity, so back does not return here.
                Intent intent4 = new Intent(SmApplication.getAppContext(), MainActivityNew.class);
                intent4.putExtra("defaultItemPos",1);
                startActivity(intent4);
                finish();
                break;

        }
        // Runs after the switch for every click, including the back button, since finish only
        // schedules closing and does not leave this method.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Each of the four tasks follows the same rule. A non-null log for that task means it is done:
     * its row loses its background and shows the completed label in dark grey. A null log restores
     * the drawable background and white action text. Only the sign-in branch also writes the
     * points count.
     */
    private void fillViews(MainSamiReq.DatasBean datasBean) {
        //签到
        if(datasBean.getUserSingnin().getSinginLog() != null){
            // The points count is written only when a sign-in log exists; otherwise
            // text_integral_count keeps whatever it showed before.
            text_integral_count.setText(datasBean.getUserSingnin().getSinginLog().getIntegral());
            // Resource id 0 clears the background.
            rl_sign_get.setBackgroundResource(0);
            text_sign_get.setText("已完成");
            text_sign_get.setTextColor(Color.parseColor("#333333"));
        }else {
            rl_sign_get.setBackgroundResource(R.drawable.qiandao_bg);
            text_sign_get.setText("领取");
            text_sign_get.setTextColor(Color.parseColor("#ffffff"));
        }
        //拼贴
        if(datasBean.getPintie().getPintieLog() != null){
            rl_pintie_get.setBackgroundResource(0);
            text_pintie_get.setText("已完成");
            text_pintie_get.setTextColor(Color.parseColor("#333333"));
        }else {
            rl_pintie_get.setBackgroundResource(R.drawable.qiandao_bg);
            text_pintie_get.setText("前往");
            text_pintie_get.setTextColor(Color.parseColor("#ffffff"));
        }
        //关注社团
        if(datasBean.getFollow().getFollowLog() != null){
            rl_sign_attention.setBackgroundResource(0);
            text_sign_get_attention.setText("已完成");
            text_sign_get_attention.setTextColor(Color.parseColor("#333333"));
        }else {
            rl_sign_attention.setBackgroundResource(R.drawable.qiandao_bg);
            text_sign_get_attention.setText("前往");
            text_sign_get_attention.setTextColor(Color.parseColor("#ffffff"));
        }
        //点赞贴子
        if(datasBean.getZan().getZanLog() != null){
            rl_like_get.setBackgroundResource(0);
            text_like_get.setText("已完成");
            text_like_get.setTextColor(Color.parseColor("#333333"));
        }else {
            rl_like_get.setBackgroundResource(R.drawable.qiandao_bg);
            text_like_get.setText("前往");
            text_like_get.setTextColor(Color.parseColor("#ffffff"));
        }
    }

}
