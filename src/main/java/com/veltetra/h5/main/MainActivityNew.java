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
import com.veltetra.h5.fragment.DiscoverFragment;
import com.veltetra.h5.fragment.FocusFragment;
import com.veltetra.h5.fragment.IndexFragment;
import com.veltetra.h5.fragment.MyFragment;
import com.veltetra.h5.fragment.BrandFragment;
import com.veltetra.h5.auth.AccessTokenUtil;
import com.veltetra.h5.utils.DeviceUtil;
import com.veltetra.h5.utils.StatusBarUtil;
import com.umeng.analytics.MobclickAgent;
import com.zhy.a.a.b_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends FragmentActivity implements ViewPager.OnPageChangeListener, TabHost.OnTabChangeListener {
    private static final String TAG = "MainActivity:";
    private static final int REQUEST_CODE = 1001;
    private ViewPager viewPager;
    private FragmentTabHost tabHost;
    private Handler handler;

    String[] titles = new String[5];
    String[] unselectedIcons = new String[5];
    String[] selectedIcons = new String[5];
    String[] tabKeys = new String[5];

    private long lastBackPressTime = 0;

    private List<LuckyImgReq> luckyImages = new ArrayList<>();

    @SuppressLint("HandlerLeak")
    final Handler callbackHandler = new MainHandler(this);

    final TagAliasCallback aliasCallback = new AliasCallback(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_tabhost_activity);
        //设置状态栏颜色
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.status_color));
        SmApplication.getInstance().register(this);
        handler = new Handler();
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
        Map<String, Fragment> map = new HashMap<>();
        Fragment indexFragment = new IndexFragment();
        Fragment focusFragment = new FocusFragment();
        Fragment brandFragment = new BrandFragment();
        Fragment discoverFragment = new DiscoverFragment();
        Fragment myFragment = new MyFragment();
        map.put("focus", focusFragment);
        map.put("my", myFragment);
        map.put("index", indexFragment);
        map.put("discover", discoverFragment);
        map.put("sami", brandFragment);
        viewPager.setAdapter(new TabPagerAdapter(this.getSupportFragmentManager(), map));
        viewPager.setOffscreenPageLimit(4);
        tabHost.getTabWidget().setDividerDrawable(null);
    }

    private void bindViews() {
        viewPager = (ViewPager)this.findViewById(R.id.vp_pager);
        tabHost = (FragmentTabHost)this.findViewById(android.R.id.tabhost);
        tabHost.setup(this, this.getSupportFragmentManager(), R.id.vp_pager);
    }

    final void setupTabs() {
        Map<String, Class<?>> map = new HashMap<>();
        map.put("index", IndexFragment.class);
        map.put("discover", DiscoverFragment.class);
        map.put("sami", BrandFragment.class);
        map.put("focus", FocusFragment.class);
        map.put("my", MyFragment.class);

        for(int i = 0; i < titles.length; ++i) {
            TabHost.TabSpec tabSpec = tabHost.newTabSpec(titles[i]).setIndicator(this.createTabView(i));
            tabHost.addTab(tabSpec, map.get(tabKeys[i]), (Bundle)null);
            tabHost.setTag(i);
        }

        refreshTabIcons(tabHost);
        setupPager();
    }

    private void refreshTabIcons(FragmentTabHost tabHost) {
        for(int i = 0; i < tabHost.getTabWidget().getChildCount(); ++i) {
            TextView textView = (TextView)tabHost.getTabWidget().getChildAt(i).findViewById(R.id.tv_item);
            ImageView imageView = (ImageView)tabHost.getTabWidget().getChildAt(i).findViewById(R.id.iv_imageview);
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
        ImageView imgView = (ImageView)view.findViewById(R.id.iv_imageview);
        TextView textView = (TextView)view.findViewById(R.id.tv_item);
        Glide.with(getApplicationContext()).load("https://cdn.example" + unselectedIcons[i]).into(imgView);
        textView.setText(titles[i]);
        return view;
    }

    private void loadData() {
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
        widget.setDescendantFocusability(393216);
        tabHost.setCurrentTab(position);
        widget.setDescendantFocusability(oldFocusability);
    }

    public void onTabChanged(String tabId) {
        int position = tabHost.getCurrentTab();
        viewPager.setCurrentItem(position);
        refreshTabIcons(tabHost);
    }

    private void loadHomePage() {
        b_2.d().a("http://www.app.example/api/web/v2/user/homepagev3")
                .a("access-token", AccessTokenUtil.getAccessToken(this.getApplicationContext()))
                .a("os", "android")
                .a("ver", DeviceUtil.getVersion())
                .a("model", DeviceUtil.getModel())
                .a().b(new HomepageCallback(this));
    }

    private void loadUserInfo() {
        b_2.d().a("http://www.app.example/api/web/user")
                .a("access-token", AccessTokenUtil.getAccessToken(this.getApplicationContext()))
                .a().b(new UserCallback(this));
    }

    private void loadUserDetail(){
        b_2.d().a("http://www.app.example/api/web/v2/user")
                .a("access-token", AccessTokenUtil.getAccessToken(this.getApplicationContext()))
                .a().b(new UserDetailCallback(this));
    }

    private void loadVideoAppId(){
        b_2.d().a("http://www.app.example/api/web/txcloud-video/getappid")
                .a("access-token", AccessTokenUtil.getAccessToken(this.getApplicationContext()))
                .a().b(new VideoAppIdCallback(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if(System.currentTimeMillis() - lastBackPressTime > 2000){
                Toast.makeText(this.getApplicationContext(), "再按一次退出程序",
                        Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                SmApplication.getInstance().exit();
            }
        }
        return false;
    }

    public class TabPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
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
            return fragments.size();
        }
    }
}
