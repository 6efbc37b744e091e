/*
 * Binds each view field of FahuodanDetailsActivity to its view in the inflated layout, and later
 * clears those fields again. inject looks up every id through the ButterKnife Finder's
 * findRequiredView and casts the result to the field's type; reset nulls the same 25 fields. The
 * two methods must stay in step with each other and with the @InjectView fields of the activity. A
 * field added to only one of them is either never bound or still held after reset.
 */
package com.veltetra.h5.main_my.my_stockpile;

import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.veltetra.h5.R;

public class FahuodanDetailsActivity$$ViewInjector {
    /**
     * source is the object whose view tree is searched; the activity passes itself through
     * ButterKnife.inject(this) in onCreate. Each cast must match the view class used for that id
     * in the layout, or a ClassCastException is thrown here at inject time rather than later at
     * first use.
     */
    public static void inject(ButterKnife.Finder finder, final FahuodanDetailsActivity target, Object source) {
        // The third argument names the field for the error findRequiredView raises when the id is
        // absent. So every id listed here must exist in the layout set by setContentView before
        // inject runs.
        target.btnOrder = (Button) finder.findRequiredView(source, R.id.btn_order, "field 'btnOrder'");
        target.rlTotalPrice = (RelativeLayout) finder.findRequiredView(source, R.id.rl_total_price, "field 'rlTotalPrice'");
        target.tvTotalPrice = (TextView) finder.findRequiredView(source, R.id.tv_total_price, "field 'tvTotalPrice'");
        target.text_mianyou = (TextView) finder.findRequiredView(source, R.id.text_mianyou, "field 'text_mianyou'");
        target.rl = (RelativeLayout) finder.findRequiredView(source, R.id.rl, "field 'rl'");
        target.orderRecyclerView = (RecyclerView) finder.findRequiredView(source, R.id.order_recyclerview, "field 'orderRecyclerView'");
        target.tv_titlebar_left = (ImageView) finder.findRequiredView(source, R.id.tv_titlebar_left, "field 'tv_titlebar_left'");
        target.text_mijuan_count = (TextView) finder.findRequiredView(source, R.id.text_mijuan_count, "field 'text_mijuan_count'");
        target.img_right = (ImageView) finder.findRequiredView(source, R.id.img_right, "field 'img_right'");
        target.ll_click = (LinearLayout) finder.findRequiredView(source, R.id.ll_click, "field 'll_click'");
        target.text_shopping_price = (EditText) finder.findRequiredView(source, R.id.text_shopping_price, "field 'text_shopping_price'");
        target.ll_order = (LinearLayout) finder.findRequiredView(source, R.id.ll_order, "field 'll_order'");
        target.scrollView = (NestedScrollView) finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
        target.progressBar = (ProgressBar) finder.findRequiredView(source, R.id.pb, "field 'progressBar'");
        target.text_user_name = (TextView) finder.findRequiredView(source, R.id.text_user_name, "field 'text_user_name'");
        target.text_user_phonenum = (TextView) finder.findRequiredView(source, R.id.text_user_phonenum, "field 'text_user_phonenum'");
        target.text_address = (TextView) finder.findRequiredView(source, R.id.text_address, "field 'text_address'");
        target.text_jump_to = (TextView) finder.findRequiredView(source, R.id.text_jump_to, "field 'text_jump_to'");
        target.text_postage = (TextView) finder.findRequiredView(source, R.id.text_postage, "field 'text_postage'");
        target.text_postage_tunhuo = (TextView) finder.findRequiredView(source, R.id.text_postage_tunhuo, "field 'text_postage_tunhuo'");
        target.webView = (WebView) finder.findRequiredView(source, R.id.webview, "field 'webView'");
        target.rl_look_more_btn = (RelativeLayout) finder.findRequiredView(source, R.id.rl_look_more_btn, "field 'rl_look_more_btn'");
        target.text_look_more = (TextView) finder.findRequiredView(source, R.id.text_look_more, "field 'text_look_more'");
        target.img_look_more = (ImageView) finder.findRequiredView(source, R.id.img_look_more, "field 'img_look_more'");
        target.recyclerView_purchased = (RecyclerView) finder.findRequiredView(source, R.id.recyclerView_purchased, "field 'recyclerView_purchased'");
    }

    /**
     * Nulls every field inject assigned, in the same order, so the activity no longer holds view
     * references once its views are released; no other activity state is touched.
     */
    public static void reset(FahuodanDetailsActivity target) {
        target.btnOrder = null;
        target.rlTotalPrice = null;
        target.tvTotalPrice = null;
        target.text_mianyou = null;
        target.rl = null;
        target.orderRecyclerView = null;
        target.tv_titlebar_left = null;
        target.text_mijuan_count = null;
        target.img_right = null;
        target.ll_click = null;
        target.text_shopping_price = null;
        target.ll_order = null;
        target.scrollView = null;
        target.progressBar = null;
        target.text_user_name = null;
        target.text_user_phonenum = null;
        target.text_address = null;
        target.text_jump_to = null;
        target.text_postage = null;
        target.text_postage_tunhuo = null;
        target.webView = null;
        target.rl_look_more_btn = null;
        target.text_look_more = null;
        target.img_look_more = null;
        target.recyclerView_purchased = null;
    }
}
