/*
 * Binds the twelve views of InteralStoreActivity's layout into its package-visible fields, and
 * clears them again. ButterKnife.inject(this) in the activity's onCreate reaches inject, and reset
 * undoes it. Each field is looked up by its resource ID through findRequiredView and cast to the
 * field's declared type. A layout that lacks an ID, or holds a different widget type under it,
 * therefore fails at injection rather than later in click handling.
 */
package com.veltetra.h5.main_sami;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.veltetra.h5.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class InteralStoreActivity$$ViewInjector {
  /**
   * source is the object whose view tree is searched. The string argument only names the field so
   * a failure message can point at it. The lookups are independent of each other, so their order
   * has no effect.
   */
  public static void inject(ButterKnife.Finder finder, final InteralStoreActivity target, Object source) {
    target.tv_titlebar_left = (ImageView) finder.findRequiredView(source, R.id.tv_titlebar_left, "field 'tv_titlebar_left'");
    target.text_jifen_yue = (TextView) finder.findRequiredView(source, R.id.text_jifen_yue, "field 'text_jifen_yue'");
    target.btn_duihuan = (Button) finder.findRequiredView(source, R.id.btn_duihuan, "field 'btn_duihuan'");
    target.mRecyclerView = (RecyclerView) finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRefreshLayout = (SmartRefreshLayout) finder.findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayout'");
    target.img_user_hand = (ImageView) finder.findRequiredView(source, R.id.img_user_hand, "field 'img_user_hand'");
    target.ll_range = (LinearLayout) finder.findRequiredView(source, R.id.ll_range, "field 'll_range'");
    target.ll_blank = (LinearLayout) finder.findRequiredView(source, R.id.ll_blank, "field 'll_blank'");
    target.ll_integral_scree = (LinearLayout) finder.findRequiredView(source, R.id.ll_integral_scree, "field 'll_integral_scree'");
    target.img_samll_arrow = (ImageView) finder.findRequiredView(source, R.id.img_samll_arrow, "field 'img_samll_arrow'");
    target.img_scree = (ImageView) finder.findRequiredView(source, R.id.img_scree, "field 'img_scree'");
    target.text_more = (TextView) finder.findRequiredView(source, R.id.text_more, "field 'text_more'");
  }

  /**
   * Nulls every field that inject set, so the activity no longer holds those views.
   */
  public static void reset(InteralStoreActivity target) {
    target.tv_titlebar_left = null;
    target.text_jifen_yue = null;
    target.btn_duihuan = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.img_user_hand = null;
    target.ll_range = null;
    target.ll_blank = null;
    target.ll_integral_scree = null;
    target.img_samll_arrow = null;
    target.img_scree = null;
    target.text_more = null;
  }
}
