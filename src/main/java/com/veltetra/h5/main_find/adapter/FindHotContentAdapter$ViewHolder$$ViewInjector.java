/*
 * Binds each of the seven view fields of FindHotContentAdapter.ViewHolder to its view by resource
 * id, and reset clears them; the holder's constructor reaches inject through ButterKnife.inject.
 */
package com.veltetra.h5.main_find.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veltetra.h5.R;

public class FindHotContentAdapter$ViewHolder$$ViewInjector {
    /**
     * Each id is looked up under source, the item view, and cast to the field's type. The quoted
     * text names the field in the error ButterKnife raises when a required id is absent. A view of
     * another type fails the cast with ClassCastException.
     */
    public static void inject(ButterKnife.Finder finder, final FindHotContentAdapter.ViewHolder target, Object source) {
        target.mImage = (ImageView) finder.findRequiredView(source, R.id.iv_img_view, "field 'mImage'");
        target.itemTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'itemTitle'");
        target.tv_name = (TextView) finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
        target.text_dianzan_num = (TextView) finder.findRequiredView(source, R.id.text_dianzan_num, "field 'text_dianzan_num'");
        target.img_dianzan = (ImageView) finder.findRequiredView(source, R.id.img_dianzan, "field 'img_dianzan'");
        target.ll_dianzan_view = (LinearLayout) finder.findRequiredView(source, R.id.ll_dianzan_view, "field 'll_dianzan_view'");
        target.img_handpick = (ImageView) finder.findRequiredView(source, R.id.img_handpick, "field 'img_handpick'");
    }

    /**
     * Sets every bound field back to null, so the holder keeps no references to its views.
     */
    public static void reset(FindHotContentAdapter.ViewHolder target) {
        target.mImage = null;
        target.itemTitle = null;
        target.tv_name = null;
        target.text_dianzan_num = null;
        target.img_dianzan = null;
        target.ll_dianzan_view = null;
        target.img_handpick = null;
    }
}
