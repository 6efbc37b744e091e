/*
 * Binds the views of the topic-picking screen to the activity's fields and releases them again.
 * inject casts each view found by id in the source to its field's type; reset sets the same six
 * fields back to null.
 */
package com.veltetra.h5.main_find.topic;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.veltetra.h5.R;
import com.veltetra.h5.main_my.my_order.view.ChatEditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PublishSelectTopicActivity$$ViewInjector {
  /**
   * Uses findRequiredView, so a layout without one of these ids fails here at bind time. The
   * quoted field name is passed along as the description for that failure.
   */
  public static void inject(ButterKnife.Finder finder, final com.veltetra.h5.main_find.topic.PublishSelectTopicActivity target, Object source) {
    target.tv_titlebar_left = (ImageView) finder.findRequiredView(source, R.id.tv_titlebar_left, "field 'tv_titlebar_left'");
    target.et_input = (ChatEditText) finder.findRequiredView(source, R.id.et_input, "field 'et_input'");
    target.btn_search = (Button) finder.findRequiredView(source, R.id.btn_search, "field 'btn_search'");
    target.recyclerView = (RecyclerView) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    // The field mRefreshLayout is bound to the id refreshLayout, so the field name and the id
    // differ here.
    target.mRefreshLayout = (SmartRefreshLayout) finder.findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayout'");
    target.ll_blank = (LinearLayout) finder.findRequiredView(source, R.id.ll_blank, "field 'll_blank'");
  }

  /**
   * Runs after inject when the views are no longer needed, so the activity stops holding
   * references to them.
   */
  public static void reset(com.veltetra.h5.main_find.topic.PublishSelectTopicActivity target) {
    target.tv_titlebar_left = null;
    target.et_input = null;
    target.btn_search = null;
    target.recyclerView = null;
    target.mRefreshLayout = null;
    target.ll_blank = null;
  }
}
