/*
 * Drives a RecyclerView of selectable text rows, one per ProductTypeListReq, keeping one boolean
 * flag per item in checkedStates. The row count comes from setItemCount, not from the list. Both
 * setItems and setItemCount are needed before rows appear, and the count must not exceed the list
 * size. A tap marks only the tapped row, rebinds every row so the new style shows, then reports
 * the view and position to the listener given to setListener.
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
import com.veltetra.h5.main_attention.bean.ProductTypeListReq;

import java.util.List;

public class ProductTypeAdapter extends RecyclerView.Adapter<ProductTypeAdapter.ProductTypeViewHolder> {


    private List<ProductTypeListReq> items;
    private int itemCount;
    private OnProductTypeClickListener listener;
    private Context context;
    private int selectedPosition;
    /**
     * One selection flag per item, recreated by setItems; bindings and taps index it by adapter
     * position.
     */
    private boolean[] checkedStates;

    public ProductTypeAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    /**
     * 更新数据
     *
     * @param items
     */
    public void setItems(List<ProductTypeListReq> items) {
        this.items = items;
        if (items != null) {
            // A new list resets every selection; when the list is null the previous flags stay as
            // they were.
            this.checkedStates = new boolean[items.size()];

            for (int i = 0; i < checkedStates.length; i++) {
                checkedStates[i] = false;
            }
        }
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    @Override
    public ProductTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_view, parent, false);
        return new ProductTypeViewHolder(itemView);
    }

    /**
     * 选中某一个item
     *
     * @param position
     */
    public void selectItem(int position) {
        selectedPosition = position;
        // Sets only this flag and requests no redraw, so other flags stay set and the style shows
        // on the next bind; setItems must run first.
        checkedStates[position] = true;
    }


    @Override
    public void onBindViewHolder(ProductTypeViewHolder holder, final int position) {
        // The row view's id becomes its position, so row 3 gets id 3.
        holder.itemView.setId(position);
        // With no items the row keeps the text and style from its last bind.
        if (items != null && items.size() != 0) {
            holder.nameText.setText(items.get(position).getpTypeItem());
            if (checkedStates[position]) {
                holder.background.setBackgroundResource(R.drawable.bg_right_item_select);
                holder.nameText.setTextColor(Color.parseColor("#d4ab7f"));
            } else {
                holder.background.setBackgroundResource(R.drawable.bg_right_item_unselect);
                holder.nameText.setTextColor(Color.parseColor("#222222"));
            }
        }
        // Makes the selection single: with four items and a tap on position 2 the flags become
        // false, false, true, false. The listener must be set before the first tap.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (items != null) {
                    for (int i = 0; i < items.size(); i++) {
                        if (position == i) {
                            checkedStates[i] = true;
                        } else {
                            checkedStates[i] = false;
                        }
                    }
                }
                // Rebinds all rows so the row selected before loses its highlight; the listener
                // runs only after this.
                notifyDataSetChanged();
                listener.onItemClick(v, position);

            }
        });

    }


    public static class ProductTypeViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public RelativeLayout background;

        public ProductTypeViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.text_content);
            background = itemView.findViewById(R.id.rl_bg);
        }
    }


    public interface OnProductTypeClickListener {
        void onItemClick(View view, int position);
    }

    public void setListener(OnProductTypeClickListener listener) {
        this.listener = listener;
    }

}
