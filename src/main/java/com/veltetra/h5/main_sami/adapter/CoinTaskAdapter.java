/*
 * Binds coin task rows into RecyclerView cards that show an icon, a name, a description and an
 * action button whose look follows the row's finish flag. The owner must call setItemsWithLimit
 * before the adapter is attached, because getItemCount reads both the list and the limit directly.
 * Rows past the limit stay in the list but never get a card. Taps on the action button go to the
 * registered CoinTaskClickListener with the position captured at bind time, and nothing happens
 * while no listener is set.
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

public class CoinTaskAdapter extends RecyclerView.Adapter<CoinTaskAdapter.CoinTaskViewHolder> {
    private Context context;

    private List<GetTaskListReq.DatasBean.RowsBean> items;
    /**
     * Upper bound on how many rows are shown; it stays 0 until setItemsWithLimit runs, and a limit
     * of 0 shows no cards.
     */
    private int itemLimit;

    public static final int CLICK_TYPE = 0x3E6;

    private CoinTaskClickListener listener = null;

    public CoinTaskAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // Shows the smaller of list size and limit: 10 rows with limit 3 gives 3 cards, and 2 rows
        // with limit 5 gives 2.
        return Math.min(this.items.size(), itemLimit);
    }

    /**
     * Only swaps the references and never notifies the RecyclerView, so on an attached adapter the
     * caller must request a refresh after calling this.
     */
    public void setItemsWithLimit(List<GetTaskListReq.DatasBean.RowsBean> items, int limit) {
        this.items = items;
        this.itemLimit = limit;
    }

    @NonNull
    @Override
    public CoinTaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.get_coin_task_view, parent, false);
        return new CoinTaskViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CoinTaskViewHolder holder, final int position) {
        GetTaskListReq.DatasBean.RowsBean info = items.get(position);
        String iconUrl = info.getIcon();
        String name = info.getName();
        String desc = info.getDescription();
        // Only the value 1 counts as finished; 0 or any other value renders the to-do state.
        int status = info.getIsFinish();
        // The icon field is appended to a fixed host prefix, and the same drawable is shown while
        // the image loads and when loading fails.
        Glide.with(context).load("https://cdn.example" + iconUrl)
                .error(R.drawable.gouwuche)
                .placeholder(R.drawable.gouwuche).into(holder.iconView);
        holder.nameText.setText(name);
        holder.descText.setText(desc);

        // Both branches set the background, label and text color, so a recycled holder never keeps
        // the previous row's state.
        if (status == 1) {
            showDoneState(holder.actionLayout, holder.actionText);
        } else {
            showTodoState(holder.actionLayout, holder.actionText);
        }

        // A new listener replaces the one left on this holder by its previous row, so the reported
        // position always matches the row bound last.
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
     * To-do look: sign background with the label "去完成" in an accent color.
     */
    private void showTodoState(RelativeLayout actionLayout, TextView actionText) {
        actionLayout.setBackgroundResource(R.drawable.bg_common_sign);
        actionText.setText("去完成");
        actionText.setTextColor(Color.parseColor("#D8A373"));
    }

    /**
     * Done look: complete background with the label "已完成" in grey.
     */
    private void showDoneState(RelativeLayout actionLayout, TextView actionText) {
        actionLayout.setBackgroundResource(R.drawable.bg_common_complete);
        actionText.setText("已完成");
        actionText.setTextColor(Color.parseColor("#999999"));
    }

    /**
     * Holds the five views looked up once per inflated get_coin_task_view layout, so binds avoid
     * repeated findViewById calls.
     */
    public static class CoinTaskViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView nameText;
        public TextView descText;
        public RelativeLayout actionLayout;
        public TextView actionText;

        public CoinTaskViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_gouwuche);
            nameText = itemView.findViewById(R.id.tv_gouwuche);
            descText = itemView.findViewById(R.id.text_desc);
            actionLayout = itemView.findViewById(R.id.rl_goward);
            actionText = itemView.findViewById(R.id.text_sign_get);


        }
    }

    public void setOnItemClickListener(CoinTaskClickListener listener) {
        this.listener = listener;
    }

    public interface CoinTaskClickListener {
        void onItemClick(View item, int position);
    }
}
