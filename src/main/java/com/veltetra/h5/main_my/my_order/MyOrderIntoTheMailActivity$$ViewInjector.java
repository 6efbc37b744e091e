/*
 * Binds the layout views of MyOrderIntoTheMailActivity to its package-private fields, and clears
 * them again. inject looks up each view by resource id in source through the ButterKnife finder
 * and casts it to the field's type. reset sets the same fields back to null. Each cast must match
 * the view type declared in the layout, or inject throws ClassCastException at that field.
 */
package com.veltetra.h5.main_my.my_order;

import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.veltetra.h5.R;
import com.veltetra.h5.main_my.my_order.view.ChatEditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyOrderIntoTheMailActivity$$ViewInjector {
    /**
     * Every lookup is required: findRequiredView fails, quoting the description string, when the
     * id is absent from source. A layout missing any of these eighteen ids therefore stops
     * injection at that view. Several field names differ from their ids (progressBar from pb,
     * webView from webview, mRefreshLayout from refreshLayout), so renaming either side means
     * updating the pairing here.
     */
    public static void inject(ButterKnife.Finder finder, final MyOrderIntoTheMailActivity target, Object source) {
        target.tv_titlebar_left = (ImageView) finder.findRequiredView(source, R.id.tv_titlebar_left, "field 'tv_titlebar_left'");
        target.progressBar = (ProgressBar) finder.findRequiredView(source, R.id.pb, "field 'progressBar'");
        target.rl_no_contant = (RelativeLayout) finder.findRequiredView(source, R.id.rl_no_contant, "field 'rl_no_contant'");
        target.btn_more = (Button) finder.findRequiredView(source, R.id.btn_more, "field 'btn_more'");
        target.webView = (WebView) finder.findRequiredView(source, R.id.webview, "field 'webView'");
        target.img_search = (ImageView) finder.findRequiredView(source, R.id.img_search, "field 'img_search'");
        target.rl_main = (RelativeLayout) finder.findRequiredView(source, R.id.rl_main, "field 'rl_main'");
        target.ll_top = (LinearLayout) finder.findRequiredView(source, R.id.ll_top, "field 'll_top'");
        target.img_search_back = (ImageView) finder.findRequiredView(source, R.id.img_search_back, "field 'img_search_back'");
        target.btn_search = (Button) finder.findRequiredView(source, R.id.btn_search, "field 'btn_search'");
        target.et_input = (ChatEditText) finder.findRequiredView(source, R.id.et_input, "field 'et_input'");
        target.mRefreshLayout = (SmartRefreshLayout) finder.findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayout'");
        target.mRecyclerView = (RecyclerView) finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
        target.rl_free_rule = (RelativeLayout) finder.findRequiredView(source, R.id.rl_free_rule, "field 'rl_free_rule'");
        target.text_declare_content = (TextView) finder.findRequiredView(source, R.id.text_declare_content, "field 'text_declare_content'");
        target.text_free = (TextView) finder.findRequiredView(source, R.id.text_free, "field 'text_free'");
        target.ll_click_freight = (LinearLayout) finder.findRequiredView(source, R.id.ll_click_freight, "field 'll_click_freight'");
        target.iv_rule = (ImageView) finder.findRequiredView(source, R.id.iv_rule, "field 'iv_rule'");
    }

    /**
     * Nulls exactly the eighteen fields that inject assigns, in the same order, which drops the
     * activity's references to its views. Any field added to inject must also be cleared here.
     */
    public static void reset(MyOrderIntoTheMailActivity target) {
        target.tv_titlebar_left = null;
        target.progressBar = null;
        target.rl_no_contant = null;
        target.btn_more = null;
        target.webView = null;
        target.img_search = null;
        target.rl_main = null;
        target.ll_top = null;
        target.img_search_back = null;
        target.btn_search = null;
        target.et_input = null;
        target.mRefreshLayout = null;
        target.mRecyclerView = null;
        target.rl_free_rule = null;
        target.text_declare_content = null;
        target.text_free = null;
        target.ll_click_freight = null;
        target.iv_rule = null;
    }
}
