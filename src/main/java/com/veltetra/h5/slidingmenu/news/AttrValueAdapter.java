/*
 * Feeds a grid of attribute values, showing each value's name in a checked or unchecked style.
 * updateValues copies into its own list every value or, while the group is collapsed, only the
 * first three, then redraws the grid.
 */
package com.veltetra.h5.slidingmenu.news;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veltetra.h5.R;
import com.veltetra.h5.main_attention.bean.RightMeauReq;

import java.util.ArrayList;
import java.util.List;

public class AttrValueAdapter extends BaseAdapter {

    private Context context;
    /**
     * This list is only cleared and refilled, never replaced, so getCount is zero until
     * updateValues first runs.
     */
    private List<RightMeauReq.DatasBean.ChildrenBeanXX.ChildrenBeanX.ChildrenBean> values = new ArrayList<>();
    
    public AttrValueAdapter(Context context) {
        this.context = context;

    }

    public void updateValues(boolean isNameChecked, List<RightMeauReq.DatasBean.ChildrenBeanXX.ChildrenBeanX.ChildrenBean> values) {
        // A null or empty list returns before clearing, so the grid keeps its previous values and
        // is not redrawn.
        if (values == null || values.size() == 0) {
            return;
        }
        // Only references are copied, so checked flags changed on the value objects show after the
        // next redraw.
        this.values.clear();
        if (isNameChecked) {
            this.values.addAll(values);
        } else {
            // Collapsed example: five values show values 0 to 2, while two values show both.
            if (values.size() < 3) {
                this.values.addAll(values);
            } else {
                this.values.add(values.get(0));
                this.values.add(values.get(1));
                this.values.add(values.get(2));
            }

        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return values == null ? 0 : values.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AttrValueViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new AttrValueViewHolder();
            view = View.inflate(context, R.layout.item_goods_attrs, null);
            holder.nameText = view.findViewById(R.id.attr_name);
            view.setTag(holder);
        } else {
            holder = (AttrValueViewHolder) convertView.getTag();
            view = convertView;
        }
        //textview中显示各个属性值
        holder.nameText.setText(values.get(position).getShowName());
        // The checked flag picks the selected background and text color; otherwise the unselected
        // pair is used.
        if (values.get(position).isChecked()) {
            holder.nameText.setBackgroundResource(R.drawable.bg_right_item_select);
            holder.nameText.setTextColor(Color.parseColor("#d4ab7f"));
        } else {
            holder.nameText.setBackgroundResource(R.drawable.bg_right_item_unselect);
            holder.nameText.setTextColor(Color.parseColor("#222222"));
        }
        return view;
    }

    static class AttrValueViewHolder {
        public TextView nameText;
    }

}
