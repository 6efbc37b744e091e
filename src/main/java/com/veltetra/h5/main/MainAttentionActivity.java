/*
 * Hosts a single AttentionFragment in tabcontent with mode -1. On first creation it adds a new
 * fragment. After recreation, the fragment manager restores that fragment and onCreate only
 * applies the mode again.
 */
package com.veltetra.h5.main;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.veltetra.h5.R;
import com.veltetra.h5.fragment.AttentionFragment;

public class MainAttentionActivity extends BaseActivity {



    private void initView() {

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        AttentionFragment attentionFragment = new AttentionFragment();
        attentionFragment.setMode(-1);
        fragmentTransaction.add(R.id.tabcontent, attentionFragment);
        fragmentTransaction.commit();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_attention);
        // A saved state means the fragment manager re-adds the fragment itself; adding a new one
        // as well would stack two.
        if (savedInstanceState == null) {
            initView();
        } else {
            // The restored fragment comes back without its mode, so it is set before its view is made.
            ((AttentionFragment) getSupportFragmentManager().findFragmentById(R.id.tabcontent)).setMode(-1);
        }
    }
}
