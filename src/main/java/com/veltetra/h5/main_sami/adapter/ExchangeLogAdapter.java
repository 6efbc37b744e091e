/*
 * Lists exchange records, each showing a title, a creation time and an integral value, and opens
 * ExchangeDetailActivity for the tapped row. setItems must be called before the adapter is
 * queried, because getItemCount reads the list without a null check. onCreateViewHolder sets the
 * adapter itself as the row click handler, which reports the tag position to
 * ExchangeClickListener. onBindViewHolder then sets a new click listener on the same itemView,
 * which starts the detail screen with the row's order id.
 */
package com.veltetra.h5.main_sami.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.h5.R;
import com.veltetra.h5.main_sami.ExchangeDetailActivity;
import com.veltetra.h5.main_sami.bean.ExchangeLogReq;

import java.util.List;

public class ExchangeLogAdapter extends RecyclerView.Adapter<ExchangeLogAdapter.ExchangeLogViewHolder> implements View.OnClickListener {
    private Context context;

    private List<ExchangeLogReq.DatasBean.RowsBean> items;

    /**
     * Passed as the type argument on every adapter-level click; no other type value is produced
     * here.
     */
    public static final int CLICK_TYPE = 0x3E6;

    private ExchangeClickListener listener = null;

    public ExchangeLogAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the reference only; no change notification is sent.
     */
    public void setItems(List<ExchangeLogReq.DatasBean.RowsBean> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onClick(View v) {
        // Reads the position that onBindViewHolder stored in the view's tag, so the tag must be an
        // Integer.
        if (listener != null) {
            listener.onItemClick(CLICK_TYPE, v, (Integer) v.getTag());
        }
    }

    @Override
    public ExchangeLogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.log_view, parent, false);
        ExchangeLogViewHolder vh = new ExchangeLogViewHolder(view);
        view.setOnClickListener(this);
        return vh;
    }

    @Override
    public void onBindViewHolder(ExchangeLogViewHolder holder, final int position) {
        // Saves the adapter position on the row view so the shared onClick can recover which row
        // was tapped.
        holder.itemView.setTag(position);
        if (items.size() != 0) {
            holder.titleText.setText(items.get(position).getName());
            holder.timeText.setText(items.get(position).getCreateTime());
            holder.integralText.setText(items.get(position).getIntegral());
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's order id travels under the "id" extra.
                Intent intent = new Intent(context, ExchangeDetailActivity.class);
                intent.putExtra("id", items.get(position).getGOrderId());
                // NEW_TASK lets startActivity work when the stored context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Holds the three text views of one log_view row.
     */
    public static class ExchangeLogViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText, timeText,integralText;

        public ExchangeLogViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_recommend_title);
            timeText = itemView.findViewById(R.id.text_time);
            integralText = itemView.findViewById(R.id.text_integral);
        }
    }

    public void setOnItemClickListener(ExchangeClickListener listener) {
        this.listener = listener;
    }

    public interface ExchangeClickListener {
        void onItemClick(int type, View item, int position);
    }
}
