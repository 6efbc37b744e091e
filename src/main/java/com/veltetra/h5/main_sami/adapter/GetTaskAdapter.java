/*
 * Binds task rows into RecyclerView cards that show a photo, a name, a description and an action
 * button styled by the row's finish status. setItemsWithLimit must run before the adapter is
 * attached, since getItemCount reads the list and the limit directly. Only the first limit rows
 * become cards. Taps on the action button go to GetTaskClickListener with the bound position, and
 * nothing happens while no listener is set.
 */
package com.veltetra.h5.main_sami.adapter;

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

import com.bumptech.glide.Glide;
import com.veltetra.h5.R;
import com.veltetra.h5.main_sami.bean.GetTaskListReq;

import java.util.List;

public class GetTaskAdapter extends RecyclerView.Adapter<GetTaskAdapter.GetTaskViewHolder> {
    private Context context;

    private List<GetTaskListReq.DatasBean.RowsBean> items;
    /**
     * Stays 0 until setItemsWithLimit is called, and a limit of 0 shows no cards.
     */
    private int itemLimit;

    public static final int CLICK_TYPE = 0x3E6;

    private GetTaskClickListener listener = null;

    public GetTaskAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // Takes the smaller value: 8 rows with limit 4 gives 4 cards, and 3 rows with limit 4
        // gives 3.
        return Math.min(this.items.size(), itemLimit);
    }

    /**
     * Replaces the list and limit without notifying the RecyclerView, so the caller must trigger a
     * refresh afterwards.
     */
    public void setItemsWithLimit(List<GetTaskListReq.DatasBean.RowsBean> items, int limit) {
        this.items = items;
        this.itemLimit = limit;
    }

    @NonNull
    @Override
    public GetTaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.get_task_view, parent, false);
        return new GetTaskViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GetTaskViewHolder holder, final int position) {
        GetTaskListReq.DatasBean.RowsBean info = items.get(position);
        String iconUrl = info.getPhoto();
        String name = info.getName();
        String desc = info.getDescription();
        // Only the value 1 is treated as finished; every other value shows the to-do look.
        int status = info.getFinishStatus();
        info.getLink();
        info.getOpenType();
        // The photo path is appended to a fixed host prefix, and the same drawable serves as
        // placeholder and error image.
        Glide.with(context).load("https://cdn.example" + iconUrl)
                .error(R.drawable.gouwuche)
                .placeholder(R.drawable.gouwuche).into(holder.iconView);
        holder.nameText.setText(name);
        holder.descText.setText(desc);

        // Each branch sets the background, label and color, so recycled holders are fully
        // restyled.
        if (status == 1) {
            showDoneState(holder.actionLayout, holder.actionText);
        } else {
            showTodoState(holder.actionLayout, holder.actionText);
        }

        // Re-set on every bind, so a recycled holder reports the position of the row it shows now.
        holder.actionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, position);
                }
            }
        });
    }

    /**
     * To-do look: sign background and the label "去完成" in an accent color.
     */
    private void showTodoState(RelativeLayout actionLayout, TextView actionText) {
        actionLayout.setBackgroundResource(R.drawable.bg_common_sign);
        actionText.setText("去完成");
        actionText.setTextColor(Color.parseColor("#D4AB7F"));
    }

    /**
     * Done look: complete background and the label "已完成" in light grey.
     */
    private void showDoneState(RelativeLayout actionLayout, TextView actionText) {
        actionLayout.setBackgroundResource(R.drawable.bg_common_complete);
        actionText.setText("已完成");
        actionText.setTextColor(Color.parseColor("#cccccc"));
    }

    /**
     * Holds the views of one get_task_view card, found once when the holder is created.
     */
    public static class GetTaskViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView nameText;
        public TextView descText;
        public RelativeLayout actionLayout;
        public TextView actionText;

        public GetTaskViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_gouwuche);
            nameText = itemView.findViewById(R.id.tv_gouwuche);
            descText = itemView.findViewById(R.id.text_desc);
            actionLayout = itemView.findViewById(R.id.rl_goward);
            actionText = itemView.findViewById(R.id.text_sign_get);


        }
    }

    public void setOnItemClickListener(GetTaskClickListener listener) {
        this.listener = listener;
    }

    public interface GetTaskClickListener {
        void onItemClick(View item, int position);
    }
}
