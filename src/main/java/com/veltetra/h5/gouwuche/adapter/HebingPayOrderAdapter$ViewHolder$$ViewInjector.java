/*
 * Fills and clears the ten view fields of one shop-order row in the merged payment list by looking
 * each id up in the inflated row. HebingPayOrderAdapter.ViewHolder's constructor triggers inject
 * through ButterKnife, and onBindViewHolder reads these fields afterwards. reset nulls every field
 * so the holder no longer references the row's views.
 */
package com.veltetra.h5.gouwuche.adapter;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.veltetra.h5.R;

public class HebingPayOrderAdapter$ViewHolder$$ViewInjector {
    /**
     * Every lookup is required: a row layout missing any of these ids makes inject fail rather
     * than leave that field null.
     */
    public static void inject(ButterKnife.Finder finder, final HebingPayOrderAdapter.ViewHolder target, Object source) {
        target.imgHeadView = (ImageView) finder.findRequiredView(source, R.id.img_head_view, "field 'imgHeadView'");
        target.tvStoreName = (TextView) finder.findRequiredView(source, R.id.tv_store_name, "field 'tvStoreName'");
        target.text_shopping_count = (TextView) finder.findRequiredView(source, R.id.text_shopping_count, "field 'text_shopping_count'");
        target.text_shopping_num = (TextView) finder.findRequiredView(source, R.id.text_shopping_num, "field 'text_shopping_num'");
        // The nested RecyclerView found here gets a new layout manager and product adapter each
        // time the outer row binds.
        target.recycler_view = (RecyclerView) finder.findRequiredView(source, R.id.recycler_view, "field 'recycler_view'");
        target.et_user_input = (EditText) finder.findRequiredView(source, R.id.et_user_input, "field 'et_user_input'");
        target.rl_shangping_heji = (RelativeLayout) finder.findRequiredView(source, R.id.rl_shangping_heji, "field 'rl_shangping_heji'");
        target.text_mijuan_count = (TextView) finder.findRequiredView(source, R.id.text_mijuan_count, "field 'text_mijuan_count'");
        target.text_mijuan = (TextView) finder.findRequiredView(source, R.id.text_mijuan, "field 'text_mijuan'");
        target.rl_youhuihupdong = (RelativeLayout) finder.findRequiredView(source, R.id.rl_youhuihupdong, "field 'rl_youhuihupdong'");
    }

    public static void reset(HebingPayOrderAdapter.ViewHolder target) {
        target.imgHeadView = null;
        target.tvStoreName = null;
        target.text_shopping_count = null;
        target.text_shopping_num = null;
        target.recycler_view = null;
        target.et_user_input = null;
        target.rl_shangping_heji = null;
        target.text_mijuan_count = null;
        target.text_mijuan = null;
        target.rl_youhuihupdong = null;
    }
}
