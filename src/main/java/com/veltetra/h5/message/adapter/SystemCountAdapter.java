/*
 * Binds entries to rows with an avatar, a nickname and a count badge, and reports row taps to a
 * SystemCountClickListener. No adapter-level click handler is registered; each bind attaches one
 * that calls the listener with the bound position.
 */
package com.veltetra.h5.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.veltetra.h5.R;
import com.veltetra.h5.bean.SystemCountReq;

import java.util.List;

public class SystemCountAdapter extends RecyclerView.Adapter<SystemCountAdapter.SystemCountViewHolder> {

    public interface SystemCountClickListener {
        void onItemClick(View view, int position);
    }

    private SystemCountClickListener listener = null;

    /**
     * Must be set through setItems before getItemCount runs, since that method dereferences it.
     */
    private List<SystemCountReq.DatasBean> items;
    private Context context;

    public SystemCountAdapter(Context context) {
        super();
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class SystemCountViewHolder extends RecyclerView.ViewHolder {
        public SystemCountViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.img_shangxin);
            nicknameText = itemView.findViewById(R.id.text_nickname);
            countText = itemView.findViewById(R.id.text_shangxin_num);
        }
        public ImageView avatar;
        public TextView nicknameText, countText;
    }

    public void setItems(List<SystemCountReq.DatasBean> items) {
        this.items = items;
    }

    @Override
    public SystemCountViewHolder onCreateViewHolder(ViewGroup parent,
                                                    int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.system_count_view, parent, false);

        return new SystemCountAdapter.SystemCountViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SystemCountViewHolder holder,
                                 final int position) {

        // A null or empty list returns before anything else, including the click handler, so the
        // row keeps its earlier state.
        if (items == null || items.size() == 0)
            return;

        SystemCountReq.DatasBean bean = items.get(position);
        // The avatar is always loaded from a host prefix plus the stored path, with no check for
        // an absolute URL.
        Glide.with(context)
                .load("https://files.cdn.example" + bean.getHeadimg())
                .into(holder.avatar);
        holder.nicknameText.setText(bean.getNickname());
        // The count is parsed from its string form, and a non-numeric value throws
        // NumberFormatException. A count of 0 hides the badge, 5 shows "5", and 250 shows "99+".
        int count = Integer.parseInt(bean.getCount().toString());
        if (count == 0) {
            holder.countText.setVisibility(View.GONE);
        } else {
            // Restored because a recycled row may have been set to GONE by an earlier zero count.
            holder.countText.setVisibility(View.VISIBLE);
            if (count < 100) {
                holder.countText.setText("" + bean.getCount());
            } else {
                holder.countText.setText("99+");
            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is checked at tap time, so setListener can be called after rows are
                // bound.
                if (null != listener) {
                    listener.onItemClick(v, position);
                }
            }
        });
    }

    public void setListener(SystemCountClickListener listener) {
        this.listener = listener;
    }
}
