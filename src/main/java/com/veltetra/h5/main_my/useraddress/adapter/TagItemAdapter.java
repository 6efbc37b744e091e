/*
 * Shows a list of tag items as chips in a RecyclerView. One item named "0" is drawn as an add
 * button instead of a label. The caller hands over the list with setItems and the click callback
 * with setOnTagClickListener. selectByName changes the select flags on those same item objects,
 * and onBindViewHolder reads the flags to pick the background and text colour. Neither setter
 * notifies the adapter, so visible rows change only when they are bound again.
 */
package com.veltetra.h5.main_my.useraddress.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.veltetra.h5.R;
import com.veltetra.h5.main_my.useraddress.bean.ItemTagReq;

import java.util.List;

public class TagItemAdapter extends RecyclerView.Adapter<TagItemAdapter.ItemViewHolder> {
    private OnTagClickListener listener;
    private Context context;
    private List<ItemTagReq> items;

    public TagItemAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // items starts as null, so setItems must be called before the RecyclerView asks for the
        // count, or this throws a NullPointerException.
        return items.size();
    }

    /**
     * Stores the caller's list reference, so later changes the caller makes to that list show up
     * here on the next bind.
     */
    public void setItems(List<ItemTagReq> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tag_item_view, parent, false);
        return new ItemViewHolder(view);
    }

    /**
     * Sets the flag to true on every item whose name equals name and to false on all the others.
     * For example, with items Home and Work and name "Work", Home becomes false and Work becomes
     * true. name must not be null, because equals is called on it.
     */
    public void selectByName(String name) {
        for (int i = 0; i < items.size(); i++) {
            if (name.equals(items.get(i).getItemName())) {
                items.get(i).setSelect(true);
            } else {
                items.get(i).setSelect(false);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        // An empty list skips the drawing step, but the click handler below is still attached.
        if (items != null && items.size() != 0) {
            ItemTagReq bean = items.get(position);
            // An item named "0" stands for the add button
            if (bean.getItemName().equals("0")) {
                holder.img_add.setVisibility(View.VISIBLE);
                holder.text_tag_name.setVisibility(View.GONE);
                // The add button always gets the plain background, whatever its select flag holds.
                holder.rl_tag.setBackgroundResource(R.drawable.tag_item_bg);
            } else {
                holder.text_tag_name.setText(bean.getItemName());
                holder.text_tag_name.setVisibility(View.VISIBLE);
                holder.img_add.setVisibility(View.GONE);
                // A selected tag gets white text on the selected background, and an unselected one
                // gets dark grey text on the plain background.
                if (bean.isSelect()) {
                    holder.rl_tag.setBackgroundResource(R.drawable.tag_select_bg);
                    holder.text_tag_name.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    holder.rl_tag.setBackgroundResource(R.drawable.tag_item_bg);
                    holder.text_tag_name.setTextColor(Color.parseColor("#444444"));
                }
            }
        }
        // The handler captures the position at bind time and reports it even for the add button.
        // listener must be set before the first click, or the click throws.
        holder.rl_tag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onTagClick(v, position);
            }
        });
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.text_tag_name)
        TextView text_tag_name;
        @InjectView(R.id.rl_tag)
        RelativeLayout rl_tag;
        @InjectView(R.id.img_add)
        ImageView img_add;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }


    public void setOnTagClickListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    public interface OnTagClickListener {
        void onTagClick(View view, int position);
    }
}
