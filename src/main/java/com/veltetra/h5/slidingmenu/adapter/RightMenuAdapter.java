/*
 * Keeps the same single-selection row list as ProductTypeAdapter, but over RightMeauReq.DatasBean
 * items, showing each item's db_showName. Its row count also comes from setItemCount. A tap marks
 * one row, rebinds all rows and then calls the listener. No list is checked for null here, so
 * setItems must receive a non-null list before any bind or tap.
 */
package com.veltetra.h5.slidingmenu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.h5.R;
import com.veltetra.h5.main_attention.bean.RightMeauReq;

import java.util.List;

public class RightMenuAdapter extends RecyclerView.Adapter<RightMenuAdapter.MenuViewHolder> {




    private List<RightMeauReq.DatasBean> items;
    private int itemCount;
    private OnMenuItemClickListener listener;
    private Context context;
    private int selectedPosition;
    /**
     * Selection flags indexed by adapter position; every flag is cleared whenever setItems is
     * called.
     */
    private boolean[] checkedStates;

    public RightMenuAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    public void setItems(List<RightMeauReq.DatasBean> items) {
        this.items = items;
        // items.size() here requires a non-null list; the flag array is sized to match it.
        this.checkedStates = new boolean[items.size()];
        for (int i = 0; i < checkedStates.length; i++) {
            checkedStates[i] = false;
        }
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_view, parent, false);
        return new MenuViewHolder(itemView);
    }

    /**
     * 选中某一个item
     *
     * @param position
     */
    public void selectItem(int position) {
        selectedPosition = position;
        // Only raises this flag, leaving any others set and requesting no redraw.
        checkedStates[position] = true;
    }


    @Override
    public void onBindViewHolder(MenuViewHolder holder, final int position) {
        holder.itemView.setId(position);
        // An empty list leaves the row's previous text and style in place; position must be below
        // items.size().
        if (items.size() != 0) {
            holder.nameText.setText(items.get(position).getDb_showName());
            if (checkedStates[position]) {
                holder.background.setBackgroundResource(R.drawable.bg_right_item_select);
                holder.nameText.setTextColor(Color.parseColor("#d4ab7f"));
            } else {
                holder.background.setBackgroundResource(R.drawable.bg_right_item_unselect);
                holder.nameText.setTextColor(Color.parseColor("#222222"));
            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with three items and a tap on position 0 the flags become true, false,
                // false, so at most one row is highlighted after the rebind below.
                for (int i = 0; i < items.size(); i++) {
                    if (position == i) {
                        checkedStates[i] = true;
                    } else {
                        checkedStates[i] = false;
                    }
                }
                notifyDataSetChanged();
                // Runs after notifyDataSetChanged; setListener must have been called before the
                // first tap.
                listener.onItemClick(v, position);


            }
        });
    }


    public static class MenuViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public RelativeLayout background;

        public MenuViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.text_content);
            background = itemView.findViewById(R.id.rl_bg);

        }
    }


    public interface OnMenuItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setListener(OnMenuItemClickListener listener) {
        this.listener = listener;
    }


}
