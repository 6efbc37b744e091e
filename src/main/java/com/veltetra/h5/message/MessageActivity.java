package com.veltetra.h5.message;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.veltetra.h5.R;
import com.veltetra.h5.config.PreferenceStore;
import com.veltetra.h5.bean.MessageReq;
import com.veltetra.h5.utils.PermissionUtils;
import com.veltetra.h5.utils.StatusBarUtils;
import com.veltetra.h5.main.BaseActivity;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;

/**
 * Hub screen that shows an unread count for each notice category and opens each category's list.
 * Every child screen is started with request code 999.
 */
public class MessageActivity extends BaseActivity implements View.OnClickListener {


    private static final String PAGE_NAME = "MessageActivity:";
    @InjectView(R.id.back)
    ImageView back;
    @InjectView(R.id.btn_kefu)
    Button btn_kefu;
    @InjectView(R.id.text_shangxin_num)
    TextView text_shangxin_num;
    @InjectView(R.id.text_dongtai_num)
    TextView text_dongtai_num;
    @InjectView(R.id.text_kaituan_num)
    TextView text_kaituan_num;
    @InjectView(R.id.text_tingshou_num)
    TextView text_tingshou_num;
    @InjectView(R.id.text_zuoping_num)
    TextView text_zuoping_num;
    @InjectView(R.id.text_tongzhi_num)
    TextView text_tongzhi_num;
    @InjectView(R.id.rl_shangxin)
    RelativeLayout rl_shangxin;
    @InjectView(R.id.rl_jietuan)
    RelativeLayout rl_jietuan;
    @InjectView(R.id.rl_dongtai)
    RelativeLayout rl_dongtai;
    @InjectView(R.id.rl_kaituan)
    RelativeLayout rl_kaituan;
    @InjectView(R.id.rl_zuoping)
    RelativeLayout rl_zuoping;
    @InjectView(R.id.rl_xitongtongzhi)
    RelativeLayout rl_xitongtongzhi;
    String kefuUserId, kefuAvatar, kefuName;

    /**
     * Views are injected after setContentView. Both count requests start before the click
     * listeners are bound.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.message_activity);
        ButterKnife.inject(this);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.status_color));
        requestStoragePermission();
        loadCounts();
        bindClickListeners();
    }

    @Override
    public void onResume() {
        super.onResume();//统计时长
        MobclickAgent.onPageStart(PAGE_NAME);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PAGE_NAME);
    }


    //获取权限
    private void requestStoragePermission() {
        // Runtime permission requests exist only from API 23, which is why the check is gated.
        // Request code 17 has to match the one passed in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PermissionUtils.lacksPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                PermissionUtils.requestPermissions(this, 17, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE}, new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onPermissionGranted(int requestCode, String... permissions) {
                    }

                    @Override
                    public void onPermissionDenied(int requestCode, String... permissions) {
                    }
                });
            }
        }
    }

    /**
     * The notice and user requests are independent and may finish in either order.
     */
    private void loadCounts() {
        loadNotices();//消息数量
        loadUser();
    }

    private void bindClickListeners() {
        back.setOnClickListener(this);
        btn_kefu.setOnClickListener(this);
        rl_shangxin.setOnClickListener(this);
        rl_jietuan.setOnClickListener(this);
        rl_dongtai.setOnClickListener(this);
        rl_kaituan.setOnClickListener(this);
        rl_zuoping.setOnClickListener(this);
        rl_xitongtongzhi.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back sets result 998 before finishing, the same as the hardware back key in
            // onKeyDown.
            case R.id.back:
                Intent intent = new Intent();
                setResult(998, intent);
                finish();
                break;
            case R.id.btn_kefu://客服
                startKefuChat();
                break;
            // The "type" extra selects which list the child screen loads, and
            // AttentionDongtaiActivity uses it as a URL path segment. "product", "end" and "start"
            // go to ShangxinActivity, and "article" goes to AttentionDongtaiActivity.
            case R.id.rl_shangxin://关注的上新
                Intent shangxinIntent = new Intent(MessageActivity.this, ShangxinActivity.class);
                shangxinIntent.putExtra("type", "product");
                startActivityForResult(shangxinIntent, 999);
                break;
            case R.id.rl_jietuan:
                Intent jietuanIntent = new Intent(MessageActivity.this, ShangxinActivity.class);
                jietuanIntent.putExtra("type", "end");
                startActivityForResult(jietuanIntent, 999);
                break;
            case R.id.rl_dongtai:
                Intent dongtaiIntent = new Intent(MessageActivity.this, AttentionDongtaiActivity.class);
                dongtaiIntent.putExtra("type", "article");
                startActivityForResult(dongtaiIntent, 999);
                break;
            case R.id.rl_kaituan:
                Intent kaituanIntent = new Intent(MessageActivity.this, ShangxinActivity.class);
                kaituanIntent.putExtra("type", "start");
                startActivityForResult(kaituanIntent, 999);
                break;
            case R.id.rl_zuoping://我的作品的评论
                Intent zuopinIntent = new Intent(MessageActivity.this, MyMsgProductionActivity.class);
                zuopinIntent.putExtra("type", "reply");
                startActivityForResult(zuopinIntent, 999);
                break;
            case R.id.rl_xitongtongzhi:
                Intent xitongIntent = new Intent(MessageActivity.this, SysteminformActivity.class);
                startActivityForResult(xitongIntent, 999);
                break;
            default:
                break;
        }
    }

    /**
     * Counts are reloaded only when a child opened with 999 returns 996. Any other result leaves
     * the badges as they were.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 999 && resultCode == 996) {
            loadNotices();
        }
    }

    /**
     * Back is handled here so that result 998 is always set. Every key returns false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            setResult(998, intent);
            finish();
        }
        return false;
    }

    private void loadNotices() {
        OkHttpUtils.get().url("https://www.app.example/api/web/usernotice")
                .addParams("access-token", PreferenceStore.getAccessToken(getApplicationContext()))
                .build().execute(new NoticeCallback(MessageActivity.this));
    }

    private void loadUser() {
        OkHttpUtils.get().url("https://www.app.example/api/web/v2/user")
                .addParams("access-token", PreferenceStore.getAccessToken(getApplicationContext()))
                .build().execute(new UserCallback(MessageActivity.this));
    }

    /**
     * Counts arrive as strings, and only the exact string "0" hides a badge. For example, "3"
     * shows "3", while "00" would stay visible. A null count throws on equals.
     */
    final void showCounts(MessageReq.DatasBean datasBean) {
        String articleCount = datasBean.getArticleCount();
        String endCount = datasBean.getEndCount();
        String productCount = datasBean.getProductCount();
        String replayCount = datasBean.getReplayCount();
        String startCount = datasBean.getStartCount();
        String systemCount = datasBean.getSystemCount();
        if (replayCount.equals("0")) {
            text_zuoping_num.setVisibility(View.GONE);
        } else {
            text_zuoping_num.setVisibility(View.VISIBLE);
            text_zuoping_num.setText(replayCount);
        }
        if (endCount.equals("0")) {
            text_tingshou_num.setVisibility(View.GONE);
        } else {
            text_tingshou_num.setVisibility(View.VISIBLE);
            text_tingshou_num.setText(endCount);

        }
        if (productCount.equals("0")) {
            text_shangxin_num.setVisibility(View.GONE);
        } else {
            text_shangxin_num.setVisibility(View.VISIBLE);
            text_shangxin_num.setText(productCount);

        }
        if (articleCount.equals("0")) {
            text_dongtai_num.setVisibility(View.GONE);
        } else {
            text_dongtai_num.setVisibility(View.VISIBLE);
            text_dongtai_num.setText(articleCount);

        }
        if (startCount.equals("0")) {
            text_kaituan_num.setVisibility(View.GONE);
        } else {
            text_kaituan_num.setVisibility(View.VISIBLE);
            text_kaituan_num.setText(startCount);

        }
        if (systemCount.equals("0")) {
            text_tongzhi_num.setVisibility(View.GONE);
        } else {
            text_tongzhi_num.setVisibility(View.VISIBLE);
            text_tongzhi_num.setText(systemCount);
        }

    }

    /**
     * The request code 17 here pairs with requestStoragePermission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            PermissionUtils.onRequestResult(this, 17, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, grantResults);
        }
    }

    /**
     * The user fields are passed as they are when the button is tapped, so they are null until
     * assigned.
     */
    private void startKefuChat() {
        new com.m7.imkfsdk.KfStartHelper(this).initSdkChat("YOUR_KEFU_ACCESS_ID", kefuUserId, kefuName, kefuAvatar);
    }
}
