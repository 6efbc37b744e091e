/*
 * Binds SignActivity's view fields to views in its layout and clears them again. inject looks up
 * eleven ids through the ButterKnife finder against the given source and casts each result to the
 * field's declared type. reset sets the same eleven fields back to null. inject has to run after
 * the layout is set, because every lookup is required.
 */
package com.veltetra.h5.main_sami;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.veltetra.h5.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SignActivity$$ViewInjector {
    /**
     * Each lookup is required, so a layout without one of these ids fails here instead of leaving
     * a null field; the quoted text names the field in that failure. Each cast must match the view
     * type in the layout, e.g. text_jifen_num must be a TextView.
     */
    public static void inject(ButterKnife.Finder finder, final SignActivity target, Object source) {
        target.tv_titlebar_left = (ImageView) finder.findRequiredView(source, R.id.tv_titlebar_left, "field 'tv_titlebar_left'");
        target.mRecyclerView = (RecyclerView) finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
        target.mRefreshLayout = (SmartRefreshLayout) finder.findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayout'");
        target.btn_more = (Button) finder.findRequiredView(source, R.id.btn_more, "field 'btn_more'");
        target.img_lucky_btn = (ImageView) finder.findRequiredView(source, R.id.img_lucky_btn, "field 'img_lucky_btn'");
        target.text_jifen_num = (TextView) finder.findRequiredView(source, R.id.text_jifen_num, "field 'text_jifen_num'");
        target.rl_sign_btn = (RelativeLayout) finder.findRequiredView(source, R.id.rl_sign_btn, "field 'rl_sign_btn'");
        target.text_sign_revision = (TextView) finder.findRequiredView(source, R.id.text_sign_revision, "field 'text_sign_revision'");
        target.sign_recycler_view = (RecyclerView) finder.findRequiredView(source, R.id.sign_recycler_view, "field 'sign_recycler_view'");
        target.text_strategy_sign = (TextView) finder.findRequiredView(source, R.id.text_strategy_sign, "field 'text_strategy_sign'");
        target.text_current_time = (TextView) finder.findRequiredView(source, R.id.text_current_time, "field 'text_current_time'");
    }

    /**
     * Drops every reference inject set, in the same order, so the activity stops holding its
     * views; any use of these fields afterwards sees null.
     */
    public static void reset(SignActivity target) {
        target.tv_titlebar_left = null;
        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.btn_more = null;
        target.img_lucky_btn = null;
        target.text_jifen_num = null;
        target.rl_sign_btn = null;
        target.text_sign_revision = null;
        target.sign_recycler_view = null;
        target.text_strategy_sign = null;
        target.text_current_time = null;
    }
}
