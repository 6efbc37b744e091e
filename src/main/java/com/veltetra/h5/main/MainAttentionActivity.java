package com.veltetra.h5.main;

import android.os.Bundle;

import androidx.annotation.h0;
import androidx.fragment.app.m;

import com.veltetra.h5.R;
import com.veltetra.h5.fragment.AttentionFragment;

public class MainAttentionActivity extends BaseActivity {



    private void initView() {

        m fragmentTransaction = getSupportFragmentManager().a();

        AttentionFragment attentionFragment = new AttentionFragment();
        attentionFragment.setMode(-1);
        fragmentTransaction.a(R.id.tabcontent, attentionFragment);
        fragmentTransaction.f();
    }

    @Override
    protected void onCreate(@h0 Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_attention);
        // Must follow setContentView, since the fragment is placed into R.id.tabcontent from that
        // layout.
        initView();
    }
}
