/*
 * Holds a list of strings for BaseQuickAdapter, which inflates each row from the layout id given
 * to the constructor.
 */
package com.veltetra.h5.main_mn.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class StringTagAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public StringTagAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override protected void convert(BaseViewHolder helper, String item) {}

}
