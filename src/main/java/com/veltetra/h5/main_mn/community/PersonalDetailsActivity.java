/*
 * Loads one user's profile from the server and lets the signed-in user follow or unfollow them.
 * onCreate reads the id first, then builds the tab pages with it, then starts the profile request,
 * so the fragments and the request both see the same userId. Both requests answer through
 * StringCallback: a ret of 0 updates the views, any other ret shows the server's msg as a toast,
 * and failures go to CommonRedirectUtils.handleUnauthorized. The follow button's text is the only
 * follow state kept, set first from the profile and then from each follow reply.
 */
package com.veltetra.h5.main_mn.community;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.veltetra.h5.R;
import com.veltetra.h5.SmApplication;
import com.veltetra.h5.config.ApiUrls;
import com.veltetra.h5.config.PreferenceStore;
import com.veltetra.h5.main.BaseActivity;
import com.veltetra.h5.main_attention.bean.IsFollowSuccessReq;
import com.veltetra.h5.main_mn.adapter.TabFragmentAdapter;
import com.veltetra.h5.main_mn.bean.PersonalDetailsReq;
import com.veltetra.h5.main_mn.fragment.ItemPersonalShangpingFragment;
import com.veltetra.h5.main_mn.fragment.PersonalGoodsFragment;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.utils.StatusBarUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;
import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * A user's page: avatar, name, signature, fans and following counts with a follow button, and three
 * tabs: products on sale, ended group buys and posts. The "userId" extra names the user; the
 * "selectPosition" extra picks the first tab shown (callers pass 0 for shops, 2 for others).
 */
public class PersonalDetailsActivity extends BaseActivity {
    /**
     * Page name for the analytics start and end pair in onResume and onPause.
     */
    private static final String TAG = "PersonalDetailsActivity:";

    private ImageView back;
    private ImageView user_head_img;
    private TextView user_name;
    private TextView text_words;
    private TextView text_fans;
    private TextView text_subscribers;
    private TextView text_attention;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    private int userId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_details);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.status_color));
        initView();
        initTabs();
        loadUser();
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
        user_head_img = findViewById(R.id.user_head_img);
        user_name = findViewById(R.id.user_name);
        text_words = findViewById(R.id.text_words);
        text_fans = findViewById(R.id.text_fans);
        text_subscribers = findViewById(R.id.text_subscribers);
        text_attention = findViewById(R.id.text_attention);
        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.viewPager);

        // Most callers put the id as an int, a few as text.
        Object id = getIntent().getExtras() == null ? null : getIntent().getExtras().get("userId");
        // String.valueOf turns both forms into text before parsing, so an int 57 and the text "57"
        // both give 57; a missing extra, or no extras at all, gives 0.
        userId = id == null ? 0 : Integer.parseInt(String.valueOf(id));

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        text_attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comparison is made as text with the stored signed-in id: userId 57 becomes
                // "57", so a stored "57" blocks following oneself and no request is sent.
                if (String.valueOf(userId).equals(PreferenceStore.getUserId(SmApplication.getAppContext()))) {
                    CommonUtils.showToast(getApplicationContext(), "无法关注自己！");
                } else {
                    toggleFollow();
                }
            }
        });
    }

    private void initTabs() {
        ItemPersonalShangpingFragment goodsFragment = new ItemPersonalShangpingFragment();
        // The two instances of this fragment class differ only in the second argument, which
        // matches the first and second tab titles below.
        goodsFragment.setParams(userId, "commodity");
        ItemPersonalShangpingFragment endedFragment = new ItemPersonalShangpingFragment();
        endedFragment.setParams(userId, "yijietuan");
        PersonalGoodsFragment postsFragment = new PersonalGoodsFragment();
        postsFragment.setUserId(userId);

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(goodsFragment);
        fragments.add(endedFragment);
        fragments.add(postsFragment);
        List<String> titles = new ArrayList<>();
        titles.add("商品");
        titles.add("已截团");
        titles.add("动态");
        viewPager.setAdapter(new TabFragmentAdapter(getSupportFragmentManager(), fragments, titles));
        // A limit of 2 keeps all three pages alive once they are created, since each page is at
        // most two away from any other, so switching tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewPager);
        // The index is used as given: 0 shows the goods tab and 2 shows the posts tab.
        viewPager.setCurrentItem(getIntent().getIntExtra("selectPosition", 0));
    }

    private void loadUser() {
        OkHttpUtils.get()
                .url(ApiUrls.userPrefixUrl + userId)
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()) == null ? ""
                        : PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .headers(CommonUtils.getHeaders())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // No toast is shown here; the error is handed on and the header stays as
                        // it was.
                        CommonRedirectUtils.handleUnauthorized(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            // Parse errors, and any exception thrown while showUser fills the
                            // views, end in the catch, which only prints a stack trace and leaves
                            // the header blank.
                            PersonalDetailsReq req = new Gson().fromJson(response, PersonalDetailsReq.class);
                            if (req.getRet() == 0) {
                                showUser(req.getDatas());
                            } else {
                                CommonUtils.showToast(getApplicationContext(), req.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void showUser(PersonalDetailsReq.DatasBean user) {
        user_name.setText(user.getNickname());
        text_words.setText(user.getWords());
        // Appending an empty string turns each count into text for setText.
        text_fans.setText(user.getFans() + "");
        text_subscribers.setText(user.getSubscribers() + "");
        // A full URL is used as it is; a path goes on the image host.
        String head = user.getHeadimg();
        if (head != null && head.contains("http")) {
            CommonUtils.loadAvatarImage(this, head, head, user_head_img);
        } else {
            CommonUtils.loadAvatarImage(this, "https://files.cdn.example" + head,
                    "https://img.cdn.example" + head + "?imageMogr2/iradius/5", user_head_img);
        }
        // Any followId, even an empty one, counts as followed; only null means not followed.
        setFollowed(user.getFollowId() != null);
    }

    private void setFollowed(boolean followed) {
        text_attention.setText(followed ? "已关注" : "关注");
    }

    /**
     * The same request follows and unfollows: msg "followSuccess" means now followed, "success"
     * means no longer followed.
     */
    private void toggleFollow() {
        // The access token goes into the URL here, not into a parameter as in loadUser.
        OkHttpUtils.post()
                .url(ApiUrls.userFollowUrl + PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .addParams("userId", "" + userId)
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
                            IsFollowSuccessReq req = new Gson().fromJson(response, IsFollowSuccessReq.class);
                            if (req.getRet() == 0) {
                                // With ret 0, the button changes only for these two msg texts; any
                                // other msg leaves it unchanged and shows nothing.
                                if ("followSuccess".equals(req.getMsg())) {
                                    CommonUtils.showToast(getApplicationContext(), "已关注");
                                    setFollowed(true);
                                } else if ("success".equals(req.getMsg())) {
                                    CommonUtils.showToast(getApplicationContext(), "已取消关注");
                                    setFollowed(false);
                                }
                            } else {
                                CommonUtils.showToast(getApplicationContext(), req.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
