/*
 * Lists attribute groups, each with a name row, an expand icon and a grid of its values fed by a
 * fresh AttrValueAdapter. A group's nameIsChecked flag decides both the icon and whether the grid
 * shows all values or only the first three. Tapping the name row flips that flag. Tapping a value
 * toggles it and clears the group's other values, so at most one value per group stays checked.
 * All state lives in the group and value objects passed to setGroups, so it survives view reuse.
 */
package com.veltetra.h5.slidingmenu.news;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltetra.h5.R;
import com.veltetra.h5.main_attention.bean.RightMeauReq;

import java.util.List;

public class AttrGroupAdapter extends BaseAdapter {
    private Context context;
    private List<RightMeauReq.DatasBean.ChildrenBeanXX.ChildrenBeanX> groups;

    public AttrGroupAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null group list yields zero rows, so getView never reads groups before setGroups.
        return groups == null ? 0 : groups.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final AttrGroupViewHolder holder;
        final View view;
        // Rows are inflated once and then reused; the holder rides in the view tag so later binds
        // skip findViewById.
        if (convertView == null) {
            holder = new AttrGroupViewHolder();
            view = View.inflate(context, R.layout.item_goods_attr_list, null);
            holder.nameText = view.findViewById(R.id.attr_list_name);
            holder.icon = view.findViewById(R.id.attr_list_img);
            holder.gridView = view.findViewById(R.id.attr_list_grid);
            holder.toggleLayout = view.findViewById(R.id.ll_click_all);
            // A fully transparent selector hides the grid's default press highlight; checked
            // values are styled by AttrValueAdapter instead.
            holder.gridView.setSelector(new ColorDrawable(0x0000));
            view.setTag(holder);
        } else {
            holder = (AttrGroupViewHolder) convertView.getTag();
            view = convertView;
        }
        holder.nameText.setText(groups.get(position).getCbx_showName());
        if (groups.get(position).isNameIsChecked()) {
            holder.icon.setImageResource(R.drawable.shangla);
        } else {
            holder.icon.setImageResource(R.drawable.xiala);
        }
        // Each bind creates a new value adapter, so a reused row never shows another group's
        // values.
        final AttrValueAdapter valueAdapter = new AttrValueAdapter(context);
        holder.gridView.setAdapter(valueAdapter);
        valueAdapter.updateValues(groups.get(position).isNameIsChecked(), groups.get(position).getCbx_children());
        holder.toggleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                groups.get(position).setNameIsChecked(!groups.get(position).isNameIsChecked());

                // The flag is flipped first, and the icon and value list are drawn from the new flag.
                if (groups.get(position).isNameIsChecked()) {
                    holder.icon.setImageResource(R.drawable.shangla);
                } else {
                    holder.icon.setImageResource(R.drawable.xiala);
                }
                valueAdapter.updateValues(groups.get(position).isNameIsChecked(), groups.get(position).getCbx_children());//更新数据

            }
        });

        // attr_index matches the index in cbx_children because the grid shows either the full list
        // or its first three items in order. Example: tapping B while A is checked leaves B
        // checked and A unchecked; tapping B again leaves none checked.
        holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int attr_index, long id) {
                groups.get(position).getCbx_children().get(attr_index).setChecked(!groups.get(position).getCbx_children().get(attr_index).isChecked());
                for (int k = 0; k < groups.get(position).getCbx_children().size(); k++) {
                    if (k != attr_index) {
                        groups.get(position).getCbx_children().get(k).setChecked(false);
                    }
                }

                // Uses the flag as getView does.
                if (groups.get(position).isNameIsChecked()) {
                    holder.icon.setImageResource(R.drawable.shangla);
                } else {
                    holder.icon.setImageResource(R.drawable.xiala);
                }
                // The expand flag is passed unchanged, so a collapsed group keeps showing three
                // values after a tap.
                valueAdapter.updateValues(groups.get(position).isNameIsChecked(), groups.get(position).getCbx_children());//更新数据
            }
        });


        return view;
    }

    static class AttrGroupViewHolder {
        public TextView nameText;
        public ImageView icon;
        public GridView gridView;
        public LinearLayout toggleLayout;
    }

    /**
     * Stores the list without requesting a redraw.
     */
    public void setGroups(List<RightMeauReq.DatasBean.ChildrenBeanXX.ChildrenBeanX> groups) {
        this.groups = groups;
    }
}
