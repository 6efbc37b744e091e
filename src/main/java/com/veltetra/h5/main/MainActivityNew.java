/*
 * Main screen that shows five server-defined tabs both as a FragmentTabHost tab bar and as a
 * ViewPager, keeping the two on the same index. onCreate starts the homepage request, binds the
 * views and starts three user requests. The tabs are built only when HomepageCallback has filled
 * titles, icons and tabKeys and calls setupTabs, which then creates the pager. UserCallback and
 * AliasCallback reach back through callbackHandler to set the push alias.
 */
package com.veltetra.h5.main;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTabHost;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.TagAliasCallback;

import com.bumptech.glide.Glide;
import com.veltetra.h5.R;
import com.veltetra.h5.SmApplication;
import com.veltetra.h5.bean.LuckyImgReq;
import com.veltetra.h5.config.ApiUrls;
import com.veltetra.h5.config.PreferenceStore;
import com.veltetra.h5.fragment.AttentionFragment;
import com.veltetra.h5.fragment.MainRevisionFragment;
import com.veltetra.h5.fragment.MeFragment;
import com.veltetra.h5.fragment.find.FindMiRingFragment;
import com.veltetra.h5.fragment.sami.SaMiNewFragment;
import com.veltetra.h5.utils.DeviceUtil;
import com.veltetra.h5.utils.StatusBarUtils;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivityNew extends FragmentActivity implements ViewPager.OnPageChangeListener, TabHost.OnTabChangeListener {
    private static final String TAG = "MainActivity:";
    private static final int REQUEST_CODE = 1001;
    private ViewPager viewPager;
    private FragmentTabHost tabHost;
    private Handler handler;

    /**
     * The four arrays are parallel and indexed by tab position. HomepageCallback fills them, and
     * setupTabs, createTabView, refreshTabIcons and TabPagerAdapter read them.
     */
    String[] titles = new String[5];
    String[] unselectedIcons = new String[5];
    String[] selectedIcons = new String[5];
    /**
     * Each key selects a fragment in the maps of setupTabs and setupPager, so the server's item
     * order sets the order of both tabs and pages.
     */
    String[] tabKeys = new String[5];

    /**
     * Time of the last back press that showed the exit hint; it is 0 until then.
     */
    private long lastBackPressTime = 0;
    /**
     * Tab that setupTabs selects at the end, taken from the defaultItemPos extra; it is 0 when the
     * extra is absent.
     */
    private int defaultItemPos;
    private int defaultAttentionPos;
    /**
     * The pager's discover instance, set in setupPager. It is null until the homepage response has
     * built the tabs, so selectTabWithFlag must not run before then.
     */
    private FindMiRingFragment discoverFragment;

    private List<LuckyImgReq> luckyImages = new ArrayList<>();

    /**
     * Runs on the main Looper. UserCallback posts MSG_SET_ALIAS here, and AliasCallback posts it
     * again one minute after a timeout.
     */
    @SuppressLint("HandlerLeak")
    final Handler callbackHandler = new MainHandler(this);

    /**
     * MainHandler passes this to JPushInterface.setAlias, so every alias result, retries included,
     * comes back to AliasCallback.
     */
    final TagAliasCallback aliasCallback = new AliasCallback(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_tabhost_activity);
        //设置状态栏颜色
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.status_color));
        SmApplication.getInstance().register(this);
        defaultItemPos = getIntent().getIntExtra("defaultItemPos", 0);
        defaultAttentionPos = getIntent().getIntExtra("defaultAttentionPos", 0);
        handler = new Handler();
        // The request runs asynchronously, so its callback reaches setupTabs after bindViews has
        // bound tabHost and viewPager, which setupTabs and setupPager both use.
        loadHomePage();
        bindViews();
        loadData();
        registerListeners();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MainActivity:");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MainActivity:");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void setupPager() {
        // Keyed by the same five strings as setupTabs; TabPagerAdapter shows on page i the
        // fragment stored under tabKeys[i].
        Map<String, Fragment> map = new HashMap<>();
        Fragment indexFragment = new MainRevisionFragment();
        AttentionFragment focusFragment = new AttentionFragment();
        focusFragment.setMode(defaultAttentionPos);
        Fragment brandFragment = new SaMiNewFragment();
        discoverFragment = new FindMiRingFragment();
        Fragment myFragment = new MeFragment();
        map.put("focus", focusFragment);
        map.put("my", myFragment);
        map.put("index", indexFragment);
        map.put("discover", discoverFragment);
        map.put("sami", brandFragment);
        viewPager.setAdapter(new TabPagerAdapter(this.getSupportFragmentManager(), map));
        // A limit of 4 with five pages keeps every page's fragment alive once created, whichever
        // page is current.
        viewPager.setOffscreenPageLimit(4);
        tabHost.getTabWidget().setDividerDrawable(null);
    }

    private void bindViews() {
        viewPager = this.findViewById(R.id.vp_pager);
        tabHost = this.findViewById(android.R.id.tabhost);
        tabHost.setup(this, this.getSupportFragmentManager(), android.R.id.tabcontent);
    }

    final void setupTabs() {
        // The tab host gets fragment classes to instantiate itself, separately from the instances
        // that setupPager gives the ViewPager.
        Map<String, Class<?>> map = new HashMap<>();
        map.put("index", MainRevisionFragment.class);
        map.put("discover", FindMiRingFragment.class);
        map.put("sami", SaMiNewFragment.class);
        map.put("focus", AttentionFragment.class);
        map.put("my", MeFragment.class);

        for(int i = 0; i < titles.length; ++i) {
            // The title doubles as the tab id, which onTabChanged receives but ignores in favour
            // of the current index.
            TabHost.TabSpec tabSpec = tabHost.newTabSpec(titles[i]).setIndicator(this.createTabView(i));
            tabHost.addTab(tabSpec, map.get(tabKeys[i]), null);
            tabHost.setTag(i);
        }

        refreshTabIcons(tabHost);
        // The adapter must be set before setCurrentTab below, because onTabChanged moves the pager
        // and a ViewPager with no adapter ignores setCurrentItem.
        setupPager();
        // TabHost ignores an index already current or outside 0 to 4. If defaultItemPos is 0, no
        // change fires; otherwise onTabChanged moves the pager and repaints the icons.
        tabHost.setCurrentTab(defaultItemPos);
    }

    /**
     * Shows tab pos; flag asks the discover tab to scroll its category tabs into view.
     */
    public void selectTabWithFlag(int pos, boolean flag) {
        discoverFragment.setNeedScroll(flag);
        tabHost.setCurrentTab(pos);
        discoverFragment.scrollToTabsWhenVisible(flag);
    }

    private void refreshTabIcons(FragmentTabHost tabHost) {
        // The current tab gets its selected icon and #333333 text, and every other tab gets its
        // unselected icon and #81827e text. Each icon URL is the CDN host followed by the path
        // from the navigation data.
        for(int i = 0; i < tabHost.getTabWidget().getChildCount(); ++i) {
            TextView textView = tabHost.getTabWidget().getChildAt(i).findViewById(R.id.tv_item);
            ImageView imageView = tabHost.getTabWidget().getChildAt(i).findViewById(R.id.iv_imageview);
            if(tabHost.getCurrentTab() == i) {
                Glide.with(getApplicationContext()).load("https://cdn.example" + selectedIcons[i]).into(imageView);
                textView.setTextColor(Color.parseColor("#333333"));
            } else {
                Glide.with(getApplicationContext()).load("https://cdn.example" + unselectedIcons[i]).into(imageView);
                textView.setTextColor(Color.parseColor("#81827e"));
            }
        }

    }

    private View createTabView(int i) {
        View view = LayoutInflater.from(this).inflate(R.layout.tab_content, null);
        ImageView imgView = view.findViewById(R.id.iv_imageview);
        TextView textView = view.findViewById(R.id.tv_item);
        // Every tab starts with its unselected icon; refreshTabIcons swaps in the selected one for
        // the current tab.
        Glide.with(getApplicationContext()).load("https://cdn.example" + unselectedIcons[i]).into(imgView);
        textView.setText(titles[i]);
        return view;
    }

    private void loadData() {
        // Three independent requests whose responses may arrive in any order; each callback writes
        // only its own preference values.
        this.loadUserInfo();
        this.loadVideoAppId();
        this.loadUserDetail();
    }

    private void registerListeners() {
        viewPager.addOnPageChangeListener(this);
        tabHost.setOnTabChangedListener(this);
    }

    public void onPageScrollStateChanged(int state) {
        // ignore
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // ignore
    }

    public void onPageSelected(int position) {
        TabWidget widget = tabHost.getTabWidget();
        int oldFocusability = widget.getDescendantFocusability();
        // block focus on the tab widget while switching so it does not steal it
        widget.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // This fires onTabChanged, which calls setCurrentItem with the same position. ViewPager
        // ignores a move to its current item, and TabHost ignores a switch to its current tab, so
        // the two listeners do not loop.
        tabHost.setCurrentTab(position);
        widget.setDescendantFocusability(oldFocusability);
    }

    public void onTabChanged(String tabId) {
        // Only the index drives the pager; tabId, the tab's title, is not used.
        int position = tabHost.getCurrentTab();
        viewPager.setCurrentItem(position);
        refreshTabIcons(tabHost);
    }

    private void loadHomePage() {
        // Sends the access token together with os, app version and device model; HomepageCallback
        // handles the response.
        OkHttpUtils.get().url(ApiUrls.homepageV3Url)
                .addParams("access-token", PreferenceStore.getAccessToken(this.getApplicationContext()))
                .addParams("os", "android")
                .addParams("ver", DeviceUtil.getVersion())
                .addParams("model", DeviceUtil.getModel())
                .build().execute(new HomepageCallback(this));
    }

    private void loadUserInfo() {
        OkHttpUtils.get().url(ApiUrls.userUrl)
                .addParams("access-token", PreferenceStore.getAccessToken(this.getApplicationContext()))
                .build().execute(new UserCallback(this));
    }

    private void loadUserDetail(){
        OkHttpUtils.get().url(ApiUrls.userV2Url)
                .addParams("access-token", PreferenceStore.getAccessToken(this.getApplicationContext()))
                .build().execute(new UserDetailCallback(this));
    }

    private void loadVideoAppId(){
        OkHttpUtils.get().url(ApiUrls.videoAppIdUrl)
                .addParams("access-token", PreferenceStore.getAccessToken(this.getApplicationContext()))
                .build().execute(new VideoAppIdCallback(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            // lastBackPressTime starts at 0, so the first press always shows the hint. For
            // example, presses at t and t+1500 ms exit, while a second press at t+2500 ms shows
            // the hint again and restarts the two-second window.
            if(System.currentTimeMillis() - lastBackPressTime > 2000){
                Toast.makeText(this.getApplicationContext(), "再按一次退出程序",
                        Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                SmApplication.getInstance().exit();
            }
        }
        // Returns false for every key, back included, so this method reports no key event as
        // consumed.
        return false;
    }

    public class TabPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
        /**
         * Keyed by tab key, not by position; as an inner class, the adapter reads the activity's
         * tabKeys to turn a page index into a key.
         */
        Map<String, Fragment> fragments;

        public TabPagerAdapter(FragmentManager fm, Map<String, Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int index) {
            return fragments.get(tabKeys[index]);
        }

        @Override
        public int getCount() {
            // The map size, which is five as setupPager builds it.
            return fragments.size();
        }
    }
}
