/*
 * Edits the birthday of the loaded user record. onCreate loads the record with a GET, which fills
 * userInfo and the birthday string. Tapping the row builds year, month and day lists and opens the
 * picker on the stored date. A valid pick replaces birthday, and the send button posts it in a
 * PUT. The send button first checks that a date exists and that the record has loaded, since the
 * PUT URL needs the record's id. Network replies for the PUT arrive off the main thread, and all
 * UI work for them is posted back to it.
 */
package com.veltetra.h5.main_my.my_infos.updateInfos;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.veltetra.h5.R;
import com.veltetra.h5.SmApplication;
import com.veltetra.h5.config.ApiUrls;
import com.veltetra.h5.config.PreferenceStore;
import com.veltetra.h5.gouwuche.bean.UpdateGouwucheReq;
import com.veltetra.h5.main.BaseActivity;
import com.veltetra.h5.main_my.bean.MyUserReq;
import com.veltetra.h5.main_my.my_infos.date_picker.AlertView;
import com.veltetra.h5.main_my.my_infos.date_picker.DatePickerListener;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.utils.LogUtils;
import com.veltetra.h5.utils.StatusBarUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Screen for editing the account's birthday. The row opens the AlertView date picker; the picked
 * date is sent as yyyy-MM-dd with a PUT. It finishes with result 1 on success.
 */
public class UpdateBirthdayActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "UpdateBirthdayActivity:";
    /**
     * Both the first wheel year and the base for year indices: 1990 sits at index 1990 - 1900 =
     * 90.
     */
    private static final int FIRST_YEAR = 1900;

    private TextView tv_titlebar_left;
    private TextView tv_titlebar_center;
    private TextView tv_titlebar_send;
    private RelativeLayout rl_birthday;
    private TextView text_birthday;

    /**
     * Null until the GET succeeds. Both the send check and the PUT URL depend on it.
     */
    private MyUserReq.DatasBean userInfo;
    /**
     * The date shown and sent, as yyyy-MM-dd. It starts as the server value.
     */
    private String birthday;

    private void initView() {
        tv_titlebar_left = findViewById(R.id.tv_titlebar_left);
        tv_titlebar_center = findViewById(R.id.tv_titlebar_center);
        tv_titlebar_send = findViewById(R.id.tv_titlebar_send);
        rl_birthday = findViewById(R.id.rl_birthday);
        text_birthday = findViewById(R.id.text_birthday);
        tv_titlebar_center.setText("修改生日");
    }

    private void bindClickListeners() {
        tv_titlebar_left.setOnClickListener(this);
        tv_titlebar_send.setOnClickListener(this);
        rl_birthday.setOnClickListener(this);
    }

    private void loadUserInfo() {
        OkHttpUtils.get()
                .url(ApiUrls.userUrl)
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .headers(CommonUtils.getCommonHeaders())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(com.squareup.okhttp.Request request, Exception e) {
                        // Load errors go only to CommonRedirectUtils.handleUnauthorized; no toast
                        // is shown here.
                        CommonRedirectUtils.handleUnauthorized(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        MyUserReq myUserReq = new Gson().fromJson(response, MyUserReq.class);
                        // A ret of 0 marks success. Any other value shows the server's msg and
                        // leaves userInfo and birthday unset.
                        if (myUserReq.getRet() == 0) {
                            userInfo = myUserReq.getDatas();
                            birthday = userInfo.getBirthday();
                            text_birthday.setText(birthday);
                        } else {
                            CommonUtils.showToast(getApplicationContext(), myUserReq.getMsg());
                        }
                    }
                });
    }

    /**
     * Items end in 年, 月 and 日, and months and days have two digits, so the joined result
     * "1990年05月12日" turns into "1990-05-12". The wheels start on the current birthday when it
     * has that form, else on the first year.
     */
    private void showDatePicker() {
        // Years run up to the current year inclusive, so year i sits at index i - 1900.
        int lastYear = Calendar.getInstance().get(Calendar.YEAR);
        List<String> years = new ArrayList<>();
        for (int year = FIRST_YEAR; year <= lastYear; year++) {
            years.add(year + "年");
        }
        List<String> months = new ArrayList<>();
        for (int month = 1; month <= 12; month++) {
            // Zero padding keeps every month and day at two digits, which the fixed substring
            // positions in the listener depend on.
            months.add(String.format("%02d月", month));
        }
        List<String> days = new ArrayList<>();
        // Every month offers 31 days; impossible dates are rejected after picking, not left out of
        // the list.
        for (int day = 1; day <= 31; day++) {
            days.add(String.format("%02d日", day));
        }

        AlertView alertView = new AlertView("选择生日", this, years, months, days, new DatePickerListener() {
            @Override
            public void onDateSelected(String date) {
                String picked = date.replace("年", "-").replace("月", "-").replace("日", "");
                Calendar calendar = Calendar.getInstance();
                // clear() resets all fields so only the year and month set next decide the month
                // length. Months are zero-based in Calendar, hence the - 1.
                calendar.clear();
                calendar.set(Integer.parseInt(picked.substring(0, 4)), Integer.parseInt(picked.substring(5, 7)) - 1, 1);
                // For example, "2001年02月29日" becomes "2001-02-29". February 2001 has a maximum of
                // 28, and 29 > 28, so a toast is shown and the old birthday stays. The same pick
                // in 2000 gives a maximum of 29 and passes.
                if (Integer.parseInt(picked.substring(8, 10)) > calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) {
                    CommonUtils.showToast(getApplicationContext(), "日期无效，请重新选择");
                    return;
                }
                birthday = picked;
                text_birthday.setText(birthday);
            }
        });

        // Only the first ten characters are read, so a value with trailing text still positions
        // the wheels. setInitPosition takes effect only through the next setItems, so each pair
        // must run in this order. A year before 1900 is clamped to index 0 by setItems.
        if (!TextUtils.isEmpty(birthday) && birthday.matches("\\d{4}-\\d{2}-\\d{2}.*")) {
            int year = Integer.parseInt(birthday.substring(0, 4));
            int month = Integer.parseInt(birthday.substring(5, 7));
            int day = Integer.parseInt(birthday.substring(8, 10));
            alertView.getYearView().setInitPosition(year - FIRST_YEAR);
            alertView.getYearView().setItems(years);
            alertView.getMonthView().setInitPosition(month - 1);
            alertView.getMonthView().setItems(months);
            alertView.getDayView().setInitPosition(day - 1);
            alertView.getDayView().setItems(days);
        }
        alertView.show();
    }

    /**
     * The URL uses userInfo's id, so loadUserInfo must have succeeded first.
     */
    private void updateBirthday(String birthday) {
        // The date goes as the form field "birthday", and the access token goes in the query
        // string rather than the headers used by the GET.
        OkHttpClient okHttpClient = new OkHttpClient();
        FormBody body = new FormBody.Builder()
                .add("birthday", birthday)
                .build();
        Request request = new Request.Builder()
                .url(ApiUrls.userPrefixUrl + userInfo.getId() + "?access-token=" + PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .put(body)
                .build();
        // okhttp3 runs these callbacks off the main thread, so UI calls go through runOnUiThread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.log(TAG, "--fail---" + e.getMessage());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CommonUtils.showToast(getApplicationContext(), "修改失败，请检查网络后重试");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on the background thread. parseReply may yield null, which
                // the UI runnable treats as failure.
                String string = response.body().string();
                LogUtils.log(TAG, "--succ---" + string);
                final UpdateGouwucheReq result = CommonUtils.parseReply(TAG, string, UpdateGouwucheReq.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result == null) {
                            CommonUtils.showToast(getApplicationContext(), "修改失败");
                        } else if (result.getRet() == 0) {
                            CommonUtils.showToast(getApplicationContext(), "修改成功");
                            // Result code 1 with an empty Intent tells the caller that the change
                            // was saved.
                            setResult(1, new Intent());
                            finish();
                        } else {
                            CommonUtils.showToast(getApplicationContext(), result.getMsg());
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_titlebar_left:
                finish();
                break;
            case R.id.rl_birthday:
                showDatePicker();
                break;
            case R.id.tv_titlebar_send:
                // A missing date is checked before the record, so before any pick the user sees
                // the date prompt.
                if (TextUtils.isEmpty(birthday)) {
                    CommonUtils.showToast(getApplicationContext(), "请选择生日");
                } else if (userInfo == null) {
                    CommonUtils.showToast(getApplicationContext(), "用户信息未加载，请稍后重试");
                } else {
                    updateBirthday(birthday);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_birthday_activity);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.status_color));
        initView();
        // Clicks are wired after the GET is started but can fire before its reply arrives, which
        // is why the send branch checks userInfo.
        loadUserInfo();
        bindClickListeners();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page timing for analytics is paired by TAG: start in onResume and end in onPause.
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }
}
