/*
 * Binds MyOrderRefundActivity's layout views to its fields, wires its click handlers, and later
 * clears those fields. inject looks up each id through the ButterKnife Finder, casts the view to
 * the field's declared type and stores it on the target. Five of the views also get a listener
 * that forwards to the target's onViewClicked, which branches on the view id. reset undoes only
 * the field assignments. inject must run after the activity's content view is set, because every
 * lookup is a required one.
 */
package com.veltetra.h5.main_my.my_order;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.veltetra.h5.R;

public class MyOrderRefundActivity$$ViewInjector
{
	/**
	 * Finder controls where views are searched, and source is the object searched; for an activity
	 * that is the activity itself. Each findRequiredView call fails with an exception if the id is
	 * not found. Its last argument is the text used in that failure, so it names the field and,
	 * where there is one, the click method.
	 */
	public static void inject(final ButterKnife.Finder finder, final MyOrderRefundActivity target, Object source)
	{
		target.tvTitlebarCenter = (TextView) finder.findRequiredView(source, R.id.tv_titlebar_center, "field 'tvTitlebarCenter'");
		// One local is reused for each view that needs both a field and a listener, so the cast
		// and setOnClickListener work on the same lookup result.
		View view;
		view = finder.findRequiredView(source, R.id.tv_titlebar_right, "field 'tvTitlebarRight' and method 'onViewClicked'");
        target.tvTitlebarRight = (TextView) view;
        // Forwards the clicked view itself. onViewClicked tells the five sources apart only by
        // getId(), so each forwarded view needs its own id that appears in that switch.
        view.setOnClickListener(new View.OnClickListener()
		{
        	@Override
            public void onClick(View v)
			{
                target.onViewClicked(v);
            }
        });
		target.ivSelectAll = (ImageView) finder.findRequiredView(source, R.id.iv_select_all, "field 'ivSelectAll'");
		target.llSelectAll = (LinearLayout) finder.findRequiredView(source, R.id.ll_select_all, "field 'llSelectAll'");
		view = finder.findRequiredView(source, R.id.btn_order, "field 'btnOrder' and method 'onViewClicked'");
		target.btnOrder = (Button) view;
        view.setOnClickListener(new View.OnClickListener()
		{
        	@Override
            public void onClick(View v)
			{
                target.onViewClicked(v);
            }
        });
		// btnDelete, btnCancel and the select-all views get fields only; the activity hands them
		// to ItemMyOrderRefundAdapter instead of handling their clicks itself.
		target.btnDelete = (Button) finder.findRequiredView(source, R.id.btn_delete, "field 'btnDelete'");
		target.btnCancel = (Button) finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel'");
		target.tvTotalPrice = (TextView) finder.findRequiredView(source, R.id.tv_total_price, "field 'tvTotalPrice'");
		target.rlTotalPrice = (RelativeLayout) finder.findRequiredView(source, R.id.rl_total_price, "field 'rlTotalPrice'");
		target.rl = (RelativeLayout) finder.findRequiredView(source, R.id.rl, "field 'rl'");
		target.ivNoContant = (ImageView) finder.findRequiredView(source, R.id.iv_no_contant, "field 'ivNoContant'");
		target.rlNoContant = (RelativeLayout) finder.findRequiredView(source, R.id.rl_no_contant, "field 'rlNoContant'");
		view = finder.findRequiredView(source, R.id.tv_titlebar_left, "field 'tvTitlebarLeft' and method 'onViewClicked'");
		// The tv_titlebar_left id is bound as an ImageView. Every cast here must match the widget
		// class in activity_myorder_refund, or inject throws ClassCastException.
		target.tvTitlebarLeft = (ImageView) view;
        view.setOnClickListener(new View.OnClickListener()
		{
        	@Override
            public void onClick(View v)
			{
                target.onViewClicked(v);
            }
        });
		target.ll_gouwuche = (LinearLayout) finder.findRequiredView(source, R.id.ll_gouwuche, "field 'll_gouwuche'");
		// The field name and the id differ here (progressBar and pb); only the id argument decides
		// which view is found.
		target.progressBar = (ProgressBar) finder.findRequiredView(source, R.id.pb, "field 'progressBar'");
		target.recyclerView = (RecyclerView) finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
		target.img_head_view = (ImageView) finder.findRequiredView(source, R.id.img_head_view, "field 'img_head_view'");
		target.tv_store_name = (TextView) finder.findRequiredView(source, R.id.tv_store_name, "field 'tv_store_name'");
		target.text_remark = (TextView) finder.findRequiredView(source, R.id.text_remark, "field 'text_remark'");
		target.text_total = (TextView) finder.findRequiredView(source, R.id.text_total, "field 'text_total'");
		target.text_actuallyPaid = (TextView) finder.findRequiredView(source, R.id.text_actuallyPaid, "field 'text_actuallyPaid'");
		target.text_orderSn = (TextView) finder.findRequiredView(source, R.id.text_orderSn, "field 'text_orderSn'");
		target.text_end_time = (TextView) finder.findRequiredView(source, R.id.text_end_time, "field 'text_end_time'");
		target.text_paytype = (TextView) finder.findRequiredView(source, R.id.text_paytype, "field 'text_paytype'");
		target.ll_mark = (LinearLayout) finder.findRequiredView(source, R.id.ll_mark, "field 'll_mark'");
		target.ll_tuikuan = (LinearLayout) finder.findRequiredView(source, R.id.ll_tuikuan, "field 'll_tuikuan'");
		view = finder.findRequiredView(source, R.id.rl_kufu, "field 'rl_kufu' and method 'onViewClicked'");
		target.rl_kufu = (RelativeLayout) view;
        view.setOnClickListener(new View.OnClickListener()
		{
        	@Override
            public void onClick(View v)
			{
                target.onViewClicked(v);
            }
        });
		view = finder.findRequiredView(source, R.id.btn_order_deal, "field 'btn_order_deal' and method 'onViewClicked'");
		target.btn_order_deal = (Button) view;
        view.setOnClickListener(new View.OnClickListener()
		{
        	@Override
            public void onClick(View v)
			{
                target.onViewClicked(v);
            }
        });
		target.rl_actully_pay = (RelativeLayout) finder.findRequiredView(source, R.id.rl_actully_pay, "field 'rl_actully_pay'");
		target.rl_pay_way = (RelativeLayout) finder.findRequiredView(source, R.id.rl_pay_way, "field 'rl_pay_way'");
		// Only the field is set here. Page loading and the client for this WebView are set up
		// later by the activity's initWebView.
		target.webView = (WebView) finder.findRequiredView(source, R.id.webview, "field 'webView'");
		// btn_copy gets no listener here; its click handler is attached separately in the
		// activity's initWebView.
		target.btn_copy = (Button) finder.findRequiredView(source, R.id.btn_copy, "field 'btn_copy'");
		target.rl_pindan_state = (RelativeLayout) finder.findRequiredView(source, R.id.rl_pindan_state, "field 'rl_pindan_state'");
		target.text_pindan_state = (TextView) finder.findRequiredView(source, R.id.text_pindan_state, "field 'text_pindan_state'");
		target.text_freight = (TextView) finder.findRequiredView(source, R.id.text_freight, "field 'text_freight'");
		target.text_remark_content = (TextView) finder.findRequiredView(source, R.id.text_remark_content, "field 'text_remark_content'");
		target.text_pay_state = (TextView) finder.findRequiredView(source, R.id.text_pay_state, "field 'text_pay_state'");
		target.rl_order_deal = (RelativeLayout) finder.findRequiredView(source, R.id.rl_order_deal, "field 'rl_order_deal'");
		target.nest_scrollview = (NestedScrollView) finder.findRequiredView(source, R.id.nest_scrollview, "field 'nest_scrollview'");
		target.text_discount = (TextView) finder.findRequiredView(source, R.id.text_discount, "field 'text_discount'");
	}

	/**
	 * Sets each field that inject assigned back to null, in the same order, so the activity stops
	 * holding its views. The listeners that inject set stay on the views, since nothing here
	 * removes them, and any later use of these fields reads null.
	 */
	public static void reset(MyOrderRefundActivity target)
	{
		target.tvTitlebarCenter = null;
		target.tvTitlebarRight = null;
		target.ivSelectAll = null;
		target.llSelectAll = null;
		target.btnOrder = null;
		target.btnDelete = null;
		target.btnCancel = null;
		target.tvTotalPrice = null;
		target.rlTotalPrice = null;
		target.rl = null;
		target.ivNoContant = null;
		target.rlNoContant = null;
		target.tvTitlebarLeft = null;
		target.ll_gouwuche = null;
		target.progressBar = null;
		target.recyclerView = null;
		target.img_head_view = null;
		target.tv_store_name = null;
		target.text_remark = null;
		target.text_total = null;
		target.text_actuallyPaid = null;
		target.text_orderSn = null;
		target.text_end_time = null;
		target.text_paytype = null;
		target.ll_mark = null;
		target.ll_tuikuan = null;
		target.rl_kufu = null;
		target.btn_order_deal = null;
		target.rl_actully_pay = null;
		target.rl_pay_way = null;
		target.webView = null;
		target.btn_copy = null;
		target.rl_pindan_state = null;
		target.text_pindan_state = null;
		target.text_freight = null;
		target.text_remark_content = null;
		target.text_pay_state = null;
		target.rl_order_deal = null;
		target.nest_scrollview = null;
		target.text_discount = null;
	}
}
