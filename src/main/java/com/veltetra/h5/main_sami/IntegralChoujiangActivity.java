/*
 * Fetches the lottery prizes on create; a centre-button press asks the server to draw, and the
 * lucky view then spins to the result. The prize list goes to the lucky view through setData and
 * setBitmap. The view calls back onAnimationEnd2 for a press and onResult when a spin ends. The
 * drawing flag ties these together: draw sets it before the request, and it is cleared by
 * onResult, a request error, a non-zero ret or a parse failure, so the button works again after
 * any of them.
 */
package com.veltetra.h5.main_sami;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.veltetra.h5.R;
import com.veltetra.h5.SmApplication;
import com.veltetra.h5.config.ApiUrls;
import com.veltetra.h5.config.PreferenceStore;
import com.veltetra.h5.main.BaseActivity;
import com.veltetra.h5.main_sami.bean.ItemLuckyReq;
import com.veltetra.h5.main_sami.bean.LuckyDrawReq;
import com.veltetra.h5.main_sami.bean.LuckyPrizeReq;
import com.veltetra.h5.main_sami.view.UpdateLuckyView;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.utils.StatusBarUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;
import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

/**
 * Points lottery: a 3×3 grid of eight prizes around a start button. A press on the button asks the
 * server to draw; the grid then spins to the prize it names and the prize is announced.
 */
public class IntegralChoujiangActivity extends BaseActivity {
    /**
     * Page name passed to both the analytics page start and page end calls, so the two calls name
     * the same page.
     */
    private static final String TAG = "IntegralChoujiangActivity:";

    private ImageView back;
    private TextView tv_titlebar_center;
    private UpdateLuckyView luckyView;
    /**
     * True from a draw request until its spin ends, so a second press does not draw again.
     */
    private boolean drawing;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_choujiang);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.status_color));
        initView();
        loadPrizes();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    private void initView() {
        back = findViewById(R.id.back);
        tv_titlebar_center = findViewById(R.id.tv_titlebar_center);
        luckyView = findViewById(R.id.lucky_view);
        tv_titlebar_center.setText("积分抽奖");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        luckyView.setLuckAnimationEndListener(new UpdateLuckyView.LuckAnimationListener() {
            @Override
            public void onResult(int index, String title) {
                // A successful draw keeps the flag set until this point; if the view never reports
                // a result, later presses stay ignored.
                drawing = false;
                CommonUtils.showToast(getApplicationContext(), "恭喜获得" + title);
            }

            @Override
            public void onAnimationEnd2() {
                // The centre button was pressed.
                if (!drawing) {
                    draw();
                }
            }
        });
    }

    private void loadPrizes() {
        // Sends the token as the access-token query parameter; a network error goes to
        // handleUnauthorized and shows no toast.
        OkHttpUtils.get()
                .url(ApiUrls.luckyPrizeUrl)
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .headers(CommonUtils.getHeaders())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        CommonRedirectUtils.handleUnauthorized(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            // An empty body makes fromJson return null, so getRet throws and the
                            // catch below only logs it.
                            LuckyPrizeReq req = new Gson().fromJson(response, LuckyPrizeReq.class);
                            if (req.getRet() == 0) {
                                List<ItemLuckyReq> prizes = req.getDatas();
                                luckyView.setData(prizes);
                                // setData and setBitmap both get the same list, which is null when
                                // the answer has no datas.
                                luckyView.setBitmap(prizes);
                            } else {
                                // A non-zero ret shows the server's msg and leaves the grid
                                // without prizes.
                                CommonUtils.showToast(getApplicationContext(), req.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void draw() {
        // Set before the request goes out, so a press made while waiting for the server is also
        // ignored.
        drawing = true;
        // The token is appended directly to luckyDrawUrl; no parameter name or encoding is added
        // here.
        OkHttpUtils.post()
                .url(ApiUrls.luckyDrawUrl + PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .headers(CommonUtils.getHeaders())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // Each failure path clears the flag, so a failed draw does not lock the
                        // button.
                        drawing = false;
                        CommonRedirectUtils.handleUnauthorized(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            LuckyDrawReq req = new Gson().fromJson(response, LuckyDrawReq.class);
                            if (req.getRet() == 0) {
                                // Spins to the prize with this id; onResult announces it.
                                luckyView.setSelectId(req.getDatas().getId());
                            } else {
                                drawing = false;
                                CommonUtils.showToast(getApplicationContext(), req.getMsg());
                            }
                        } catch (Exception e) {
                            // A missing datas object makes getDatas().getId() throw and ends up
                            // here, clearing the flag like the other failures.
                            drawing = false;
                            e.printStackTrace();
                        }
                    }
                });
    }
}
