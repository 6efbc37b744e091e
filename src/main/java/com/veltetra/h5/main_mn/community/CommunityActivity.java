/*
 * Shows the community section as a ViewPager of two fragment pages linked to a TabLayout; both
 * pages are created fresh in initView and titled in the same order as the fragment list. onCreate
 * sets the layout and colours the status bar before initView looks up the widgets and reads the
 * extras. The back icon and the hardware back key both go through leave(), so either way the
 * caller gets the same result and return route.
 */
package com.veltetra.h5.main_mn.community;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.veltetra.h5.R;
import com.veltetra.h5.main.BaseActivity;
import com.veltetra.h5.main_mn.adapter.TabFragmentAdapter;
import com.veltetra.h5.main_mn.fragment.ItemShetuanFragment;
import com.veltetra.h5.main_mn.fragment.ShetuanListFragment;
import com.veltetra.h5.utils.StatusBarUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Community: the clubs page (ItemShetuanFragment) and the painters page (ShetuanListFragment) as
 * two tabs. The "type" extra picks the first tab shown: "huashi" the painters, anything else the
 * clubs. Leaving returns 998 and goes back the way the "backType" extra says.
 */
public class CommunityActivity extends BaseActivity {
    /**
     * Page name reported to the analytics agent; onResume and onPause pair onPageStart with
     * onPageEnd under it.
     */
    private static final String TAG = "CommunityActivity:";

    private ImageView back;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private int backType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.status_color));
        initView();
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
        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.viewPager);
        // A missing extra gives 0, which is passed to CommonRedirectUtils.goBack unchanged.
        backType = getIntent().getIntExtra("backType", 0);
        String type = getIntent().getStringExtra("type");

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new ItemShetuanFragment());
        fragments.add(new ShetuanListFragment());
        List<String> titles = new ArrayList<>();
        titles.add("社团");
        titles.add("画师");
        viewPager.setAdapter(new TabFragmentAdapter(getSupportFragmentManager(), fragments, titles));
        // The tabs are linked only after the adapter is set, so TabLayout builds its tabs from
        // this adapter; the starting page is chosen afterwards, and the tab strip follows it.
        tabLayout.setupWithViewPager(viewPager);
        // For example, type "huashi" gives index 1, the second page; null or any other text gives
        // 0.
        viewPager.setCurrentItem("huashi".equals(type) ? 1 : 0);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leave();
            }
        });
    }

    private void leave() {
        setResult(998, new Intent());
        CommonRedirectUtils.goBack(this, backType);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed by returning true, so the default finish does not run alongside
        // leave(); other keys fall through.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            leave();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
