/*
 * Runs the daily sign-in screen: a calendar of sign-in days, the points total, a paged list of
 * points records, and links to the points store and the points lottery. onCreate binds views, sets
 * up both lists, starts the first loads and then attaches listeners. Three GET requests carrying
 * the stored access token feed the screen: loadSignList fills the header and calendar through
 * bindSignData, loadPage appends log rows to rewardList, and a successful signIn resets the log
 * and reloads both. The fields page, loadingMore and signedToday are shared by these callbacks and
 * by the refresh, load-more and click handlers.
 */
package com.veltetra.h5.main_sami;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.veltetra.h5.R;
import com.veltetra.h5.SmApplication;
import com.veltetra.h5.config.ApiUrls;
import com.veltetra.h5.config.PreferenceStore;
import com.veltetra.h5.gouwuche.dialog.CenterDialog;
import com.veltetra.h5.main.BaseActivity;
import com.veltetra.h5.main_sami.adapter.LotteryListAdapter;
import com.veltetra.h5.main_sami.adapter.SignAdapter;
import com.veltetra.h5.main_sami.bean.ChoujiangListReq;
import com.veltetra.h5.main_sami.bean.MainSignReq;
import com.veltetra.h5.main_sami.bean.SignListReq;
import com.veltetra.h5.main_sami.bean.SigninSuccessReq;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.utils.StatusBarUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SignActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Page key for the analytics start and end calls in onResume and onPause; both calls use this
     * same text so the pair matches.
     */
    private static final String PAGE_NAME = "SignActivity:";

    @InjectView(R.id.tv_titlebar_left)
    ImageView tv_titlebar_left;
    @InjectView(R.id.recyclerView)
    RecyclerView mRecyclerView;                  //奖励记录的RecyclerView
    @InjectView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;           //奖励记录的SmartRefreshLayout
    @InjectView(R.id.btn_more)
    Button btn_more;                             //积分商城
    @InjectView(R.id.img_lucky_btn)
    ImageView img_lucky_btn;                     //积分抽奖
    @InjectView(R.id.text_jifen_num)
    TextView text_jifen_num;                     //当前积分数量
    @InjectView(R.id.rl_sign_btn)
    RelativeLayout rl_sign_btn;                  //签到按钮
    @InjectView(R.id.text_sign_revision)
    TextView text_sign_revision;                 //签到按钮文字
    @InjectView(R.id.sign_recycler_view)
    RecyclerView sign_recycler_view;             //签到列表
    @InjectView(R.id.text_strategy_sign)
    TextView text_strategy_sign;                 //签到攻略
    @InjectView(R.id.text_current_time)
    TextView text_current_time;                  //当前时间

    /**
     * Holds the latest guide dialog so its own button can dismiss it; each tap on
     * text_strategy_sign replaces it with a new one.
     */
    private CenterDialog strategyDialog;//签到攻略弹框
    /**
     * Next log page to request. It is reset to 1 on refresh and after a sign-in, and raised only
     * when a page returns rows, so a failed or empty load-more asks for the same page again.
     */
    private int page = 1; // 页数
    /**
     * Set just before each loadPage call; the callbacks read it to choose between ending a
     * load-more or a refresh, and between inserting rows or re-attaching the adapter.
     */
    private boolean loadingMore;  // 是否为上拉加载
    /**
     * Collects rows across pages and is handed to the adapter, so it is cleared and the adapter
     * notified before any reload to keep the two in step.
     */
    private List<ChoujiangListReq.DatasBean.RowsBean> rewardList = new ArrayList<>();   // 奖励记录列表数据
    private LotteryListAdapter rewardAdapter;
    /**
     * Stops rl_sign_btn from sending a sign-in request; taken from the server's sign state in
     * bindSignData and set true once a sign-in succeeds.
     */
    private boolean signedToday;   //判断今天是否已签到
    /**
     * Day count from the latest sign-in list; the success dialog shows this value plus one.
     */
    private int signDay;           //签到第几天

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_activity);
        // Views must be bound before initView and the listeners touch them.
        ButterKnife.inject(this);
        //设置系统状态栏颜色
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.status_color));
        // initView must come first because it creates rewardAdapter, which the request callbacks
        // and the refresh handlers use.
        initView();
        initData();
        bindListeners();
    }

    /**
     * Shared by both dialogs: the first back-key event is consumed so back does not close them.
     * Repeated back events and all other keys return false and get normal handling.
     */
    DialogInterface.OnKeyListener dismissKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // 屏蔽返回键关闭弹框
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                return true;
            }
            return false;
        }
    };

    /**
     * Sends the five clickable views to onClick and wires the refresh layout: pull-to-refresh
     * restarts the log at page 1, and load-more asks for the current value of page.
     */
    private void bindListeners() {
        tv_titlebar_left.setOnClickListener(this);
        btn_more.setOnClickListener(this);
        img_lucky_btn.setOnClickListener(this);
        rl_sign_btn.setOnClickListener(this);
        text_strategy_sign.setOnClickListener(this);

        mRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clearing and notifying before the request removes the old rows at once and keeps
                // the new page from being appended to stale ones.
                loadingMore = false;
                rewardList.clear();
                rewardAdapter.notifyDataSetChanged();
                page = 1;
                loadPage(1, 10);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page already points past the last loaded page, e.g. 3 after pages 1 and 2
                // returned rows.
                loadingMore = true;
                loadPage(page, 10);
            }
        });
    }

    /**
     * The first log page is loaded as a refresh (loadingMore false), so its response attaches the
     * adapter; the calendar request runs separately.
     */
    private void initData() {
        loadingMore = false;
        page = 1;
        loadPage(1, 10);
        loadSignList();
    }

    /**
     * rewardAdapter is created here but is first attached to mRecyclerView only when a
     * refresh-style page returns rows.
     */
    private void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        rewardAdapter = new LotteryListAdapter(this);

        // Seven columns put seven calendar entries on each row; vertical scrolling is turned off
        // so the grid does not scroll on its own.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(7, StaggeredGridLayoutManager.VERTICAL) {
            // 禁止滑动
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        sign_recycler_view.setLayoutManager(staggeredGridLayoutManager);
    }

    /**
     * Requests one page of the points log; every caller passes 10 as pageSize. With ret 0 and
     * rows, the rows go into rewardList and page advances. Null or empty rows leave page
     * unchanged. A nonzero ret shows msg as a toast and a parse error is printed; both, like a
     * failed request, end the refresh or load-more.
     */
    private void loadPage(int page, int pageSize) {

        // The parameter page is sent here; the field of the same name is advanced only inside the
        // callback.
        OkHttpUtils.get()
                .url(ApiUrls.integralLogUrl)
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .headers(CommonUtils.getCommonHeaders())
                .addParams("page", page + "")
                .addParams("pageSize", pageSize + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // Ends the active gesture so the spinner stops, then passes the exception
                        // to the shared error handler.
                        finishLoading();
                        CommonRedirectUtils.handleError(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        // A parse failure or a missing field throws into the catch below, which
                        // still ends the gesture.
                        try {
                            Gson gson = new Gson();
                            ChoujiangListReq reward = gson.fromJson(response, ChoujiangListReq.class);
                            if (reward.getRet() == 0) {
                                List<ChoujiangListReq.DatasBean.RowsBean> data = reward.getDatas().getRows();
                                // No rows means the log has no more pages, so load-more is closed
                                // with the no-more-data state.
                                if (data == null || data.size() == 0) {
                                    // 隐藏上拉加载
                                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                                } else {
                                    // Qualified because the parameter page shadows this field;
                                    // after page 1 returns rows the field becomes 2, the page the
                                    // next load-more asks for.
                                    SignActivity.this.page += 1;
                                    rewardList.addAll(data);

                                    if (loadingMore) {
                                        // 通知刷新成功
                                        mRefreshLayout.finishLoadMore();
                                        rewardAdapter.setItems(rewardList);
                                        // The new rows sit at the end of the list: with 20 rows
                                        // after adding 10, the inserted range starts at 10 and
                                        // holds 10 items.
                                        rewardAdapter.notifyItemRangeInserted(rewardList.size() - data.size(), data.size());
                                    } else {
                                        //还原刷新成功
                                        mRefreshLayout.finishRefresh();
                                        rewardAdapter.setItems(rewardList);
                                        // Setting the adapter again redraws the list from the
                                        // rebuilt rewardList; on the first load this is where the
                                        // adapter gets attached.
                                        mRecyclerView.setAdapter(rewardAdapter);
                                    }
                                }
                            } else {
                                finishLoading();
                                CommonUtils.showToast(getApplicationContext(), reward.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            finishLoading();
                        }
                    }
                });
    }

    /**
     * Ends whichever gesture matches loadingMore; loadPage calls it on its failure paths so the
     * refresh layout does not stay in its loading state.
     */
    private void finishLoading() {
        if (loadingMore) {
            mRefreshLayout.finishLoadMore();
        } else {
            mRefreshLayout.finishRefresh();
        }
    }

    /**
     * Fetches the sign-in state and recent sign-ins: a ret of 0 passes datas to bindSignData, any
     * other ret shows msg, and parse errors are only printed.
     */
    private void loadSignList() {
        OkHttpUtils.get()
                .url(ApiUrls.signInListUrl)
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .headers(CommonUtils.getCommonHeaders())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        CommonRedirectUtils.handleError(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            Gson gson = new Gson();
                            //解决signLog是空数组的时候解析的bug
                            String replaceString = response.replace("\"signLog\":[]", "\"signLog\":{}");

                            SignListReq sign = gson.fromJson(replaceString, SignListReq.class);
                            if (sign.getRet() == 0) {
                                bindSignData(sign.getDatas());
                            } else {
                                CommonUtils.showToast(getApplicationContext(), sign.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Sends the sign-in request. With ret 0 it marks today signed, resets the log to page 1,
     * reloads the calendar and the log, shows the reward dialog and, when a card comes back, its
     * image; any other ret shows msg.
     */
    private void signIn() {
        OkHttpUtils.get()
                .url(ApiUrls.signInUrl)
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .headers(CommonUtils.getCommonHeaders())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        CommonRedirectUtils.handleError(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            Gson gson = new Gson();
                            // Same empty-array rewrite as in loadSignList, here for datas, so an
                            // empty payload still parses as an object.
                            String replaceString = response.replace("\"datas\":[]", "\"datas\":{}");

                            SigninSuccessReq signin = gson.fromJson(replaceString, SigninSuccessReq.class);
                            if (signin.getRet() == 0) {
                                SigninSuccessReq.DatasBean datasBean = signin.getDatas();
                                SigninSuccessReq.DatasBean.WufucardBean wufucardBean = datasBean.getWufucard();
                                // Set at once so further taps on the sign button send nothing,
                                // even before the reloaded calendar reports the new state.
                                signedToday = true;
                                // Same reset as pull-to-refresh, so the log reloads from page 1
                                // and that response re-attaches the adapter.
                                loadingMore = false;
                                rewardList.clear();
                                rewardAdapter.notifyDataSetChanged();
                                page = 1;
                                loadSignList();   //重新加载签到日历
                                loadPage(1, 10);
                                // The dialog is built in this callback, before the reloaded list
                                // is bound, so signDay still holds the earlier count.
                                showSignSuccessDialog(datasBean);
                                // The card image step runs only when the response carries a card.
                                if (wufucardBean != null) {
                                    String sUrl = wufucardBean.getBigPhoto();
                                    CommonRedirectUtils.showImage(SignActivity.this, sUrl);
                                }
                            } else {
                                CommonUtils.showToast(getApplicationContext(), signin.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Number of days in the current month, e.g. 30 for a 30-day month; bindSignData uses it to
     * decide when the filler days roll into the next month.
     */
    public int getMaxDayOfMonth() {
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_titlebar_left:
                // Result code 1001 is also returned on the back key, so the caller gets the same
                // result either way.
                setResult(1001, new Intent());
                finish();
                break;
            case R.id.btn_more:
                startActivity(new Intent(SignActivity.this, InteralStoreActivity.class));
                break;
            case R.id.img_lucky_btn:
                startActivity(new Intent(SignActivity.this, IntegralChoujiangActivity.class));
                break;
            case R.id.rl_sign_btn:
                // No request is sent while signedToday is true.
                if (!signedToday) {
                    signIn();
                }
                break;
            case R.id.text_strategy_sign:
                showStrategyDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes with the same 1001 result as the title-bar button. Every key, back
        // included, returns false without calling the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(1001,new Intent());
            finish();
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume under the same PAGE_NAME.
        MobclickAgent.onPageEnd(PAGE_NAME);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(PAGE_NAME);
    }

    /**
     * Shows the reward after a sign-in: the day number and the points gained. Outside taps and the
     * back key cannot close it, and both rl_btn and img_cancel dismiss it.
     */
    private void showSignSuccessDialog(SigninSuccessReq.DatasBean datasBean) {
        View view = View.inflate(this, R.layout.dialog_sign_tip_view, null);
        CenterDialog dialog = new CenterDialog(SignActivity.this, 0, 0, view, R.style.RoundCornerDialog);
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(dismissKeyListener);

        TextView text_sign_day = view.findViewById(R.id.text_sign_day);   //第几天签到
        TextView text_content = view.findViewById(R.id.text_content);     //获取积分数
        ImageView img_cancel = view.findViewById(R.id.img_cancel);       //取消
        RelativeLayout rl_btn = view.findViewById(R.id.rl_btn);

        // signDay + 1 is evaluated before the concatenation with "", so a signDay of 2 shows 3,
        // not 21.
        text_sign_day.setText(signDay + 1 + "");
        // The points gained get a leading plus, e.g. 5 shows as +5.
        text_content.setText("+" + datasBean.getGetPoint());
        rl_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        img_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Shows the sign-in guide layout; like the reward dialog it ignores outside taps and back, and
     * only rl_btn closes it.
     */
    private void showStrategyDialog() {
        View view = View.inflate(this, R.layout.dialog_sign_pindan, null);
        strategyDialog = new CenterDialog(SignActivity.this, 0, 0, view,
                R.style.RoundCornerDialog);
        strategyDialog.show();
        strategyDialog.setCanceledOnTouchOutside(false);
        strategyDialog.setOnKeyListener(dismissKeyListener);

        RelativeLayout rl_btn = view.findViewById(R.id.rl_btn);

        rl_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                strategyDialog.dismiss();
            }
        });
    }

    /**
     * Fills the header and the sign-in calendar. Each recorded sign-in becomes a signed entry. If
     * there are fewer than seven, the remaining days are filled forward, from the day after the
     * last record or, with no records, from today. A new SignAdapter replaces the old one on each
     * call.
     */
    private void bindSignData(SignListReq.DatasBean datasBean) {

        List<SignListReq.DatasBean.UserSingninListBean> userSingninList = datasBean.getUserSingninList();
        // Kept for the success dialog.
        signDay = datasBean.getDay();

        // signedToday follows the server here, so a reload can also turn it back to false.
        if (datasBean.isSignState()) {
            signedToday = true;
            rl_sign_btn.setBackgroundResource(R.drawable.bg_yet_sign_btn);
            text_sign_revision.setText("已签到");
        } else {
            signedToday = false;
            rl_sign_btn.setBackgroundResource(R.drawable.bg_sign_btn);
            text_sign_revision.setText("签到");
        }
        //设置当前积分数量
        text_jifen_num.setText(datasBean.getMyPoint() + "");

        //获取年，月，日
        Calendar calendar = Calendar.getInstance();
        int nowYear = calendar.get(Calendar.YEAR);
        // Calendar months start at 0, hence the +1; none of the three values is zero-padded.
        int nowMonth = calendar.get(Calendar.MONTH) + 1;
        int nowDay = calendar.get(Calendar.DAY_OF_MONTH);

        text_current_time.setText(nowYear + "年" + nowMonth + "月" + nowDay + "日");

        List<MainSignReq> sign7List = new ArrayList<>();

        // Entries from recorded sign-ins pass false as the third MainSignReq argument and true as
        // the fourth; filler entries always pass false as the fourth.
        if (userSingninList != null && userSingninList.size() != 0) {
            for (int k = 0; k < userSingninList.size(); k++) {
                // The date is parsed and formatted with the same pattern, so the date part comes
                // out as yyyy-MM-dd and day keeps its leading zero, e.g. "05".
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = null;
                String str = userSingninList.get(k).getCreateTime();
                try {
                    date = formatter.parse(str);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String dateString = formatter1.format(date);
                String[] split = dateString.split(" ");
                String month = split[0].split("-")[1];
                String day = split[0].split("-")[2];

                // getWeekdayText gets the yyyy-MM-dd part; the day text keeps its zero padding.
                sign7List.add(new MainSignReq(CommonUtils.getWeekdayText(split[0]), day, false, true));
            }
        }

        // Seven or more records skip the filler, and all of them stay in the list.
        if (sign7List.size() < 7) {
            //循环补全7天的数据
            String str = nowYear + "." + (nowMonth) + "." + nowDay;

            // With records, filling continues after the last record's date for 7 minus the record
            // count days.
            if (datasBean.getUserSingninList().size() != 0) {
                String time = datasBean.getUserSingninList().get(userSingninList.size() - 1).getCreateTime();
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = null;
                try {
                    date = formatter.parse(time);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String dateString = formatter1.format(date);

                String[] split = dateString.split(" ");
                String year = split[0].split("-")[0];
                String month = split[0].split("-")[1];
                String day = split[0].split("-")[2];
                Calendar lastCalendar = Calendar.getInstance();
                lastCalendar.setTime(date);
                // The rollover limit comes from the month of the last record, not from the current
                // month.
                int maxDayOfLastMonth = lastCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                for (int i = 0; i < 7 - userSingninList.size(); i++) {
                    // The day number i + 1 days after the last record, e.g. day 30 with i = 0
                    // gives 31.
                    int month1 = Integer.parseInt(day) + (i + 1);
                    if (month1 <= maxDayOfLastMonth) {
                        String sDay1 = CommonUtils.getWeekdayText(year + "-" + month + "-" + month1 + "");
                        // parseInt drops the month's leading zero so the text can match str, e.g.
                        // "03" becomes 3.
                        if (str.equals(year + "." + Integer.parseInt(month) + "." + month1)) {
                            sign7List.add(new MainSignReq(sDay1, month1 + "", true, false));
                        } else {
                            sign7List.add(new MainSignReq(sDay1, month1 + "", false, false));
                        }
                    } else {
                        // Past the month's end: a last record on day 30 of a 31-day month with 5
                        // records gives two fillers, 31 in the same month and then day 1 of the
                        // next.
                        String sDay;
                        String sDay3;
                        int nextMonth = Integer.parseInt(month) + 1;
                        int nextDay = month1 - maxDayOfLastMonth;
                        if (nextMonth <= 12) {
                            sDay = CommonUtils.getWeekdayText(year + "-" + nextMonth + "-" + nextDay + "");
                            sDay3 = year + "." + nextMonth + "." + nextDay;
                        } else {
                            // Month 13 wraps to month 1 of the following year.
                            int nextYear = Integer.parseInt(year) + 1;
                            int monthFromNextMonth = nextMonth - 12;
                            sDay = CommonUtils.getWeekdayText(nextYear + "-" + monthFromNextMonth + "-" + nextDay + "");
                            sDay3 = nextYear + "." + monthFromNextMonth + "." + nextDay;
                        }
                        if (str.equals(sDay3)) {
                            sign7List.add(new MainSignReq(sDay, nextDay + "", true, false));
                        } else {
                            sign7List.add(new MainSignReq(sDay, nextDay + "", false, false));
                        }
                    }
                }
            } else {
                // No records: seven days starting today, so only the first entry can match str and
                // be flagged as today.
                for (int i = 0; i < 7; i++) {
                    int month = nowDay + i;

                    // Rollover uses the current month's length, e.g. today 30 in a 31-day month
                    // gives 30, 31, 1, 2, 3, 4, 5.
                    if (month <= getMaxDayOfMonth()) {
                        String sDay = CommonUtils.getWeekdayText(nowYear + "-" + nowMonth + "-" + month + "");
                        if (str.equals(nowYear + "." + nowMonth + "." + month)) {
                            sign7List.add(new MainSignReq(sDay, month + "", true, false));
                        } else {
                            sign7List.add(new MainSignReq(sDay, month + "", false, false));
                        }
                    } else {
                        String sDay2;
                        String sDay3;
                        int nextMonth = nowMonth + 1;
                        int nextDay = month - getMaxDayOfMonth();
                        if (nextMonth <= 12) {
                            sDay2 = CommonUtils.getWeekdayText(nowYear + "-" + nextMonth + "-" + nextDay + "");
                            sDay3 = nowYear + "." + nextMonth + "." + nextDay;
                        } else {
                            int nextYear = (nowYear + 1);
                            int minusMonth = nextMonth - 12;
                            sDay2 = CommonUtils.getWeekdayText(nextYear + "-" + minusMonth + "-" + nextDay + "");
                            sDay3 = nextYear + "." + minusMonth + "." + nextDay;
                        }
                        if (str.equals(sDay3)) {
                            sign7List.add(new MainSignReq(sDay2, nextDay + "", true, false));
                        } else {
                            sign7List.add(new MainSignReq(sDay2, nextDay + "", false, false));
                        }
                    }
                }
            }
        }

        // A new adapter is set on every call, replacing whatever the grid showed before.
        if (sign7List.size() != 0) {
            SignAdapter signAdapter = new SignAdapter(this);
            signAdapter.setItems(sign7List);
            sign_recycler_view.setAdapter(signAdapter);
        }
    }

    /**
     * Pads values below 10 with one zero: 7 gives "07" and 12 gives "12".
     */
    public String twoDigits(int num) {
        String newStr;
        if (num < 10) {
            newStr = "0" + num;
        } else {
            newStr = num + "";
        }
        return newStr;
    }
}
