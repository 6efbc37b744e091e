/*
 * Lists lottery records with content text, creation time and an integral change. Positive amounts
 * are shown with a plus sign and one color, and zero or negative amounts are shown as given in
 * another color. onCreateViewHolder makes the adapter the row click handler. Clicks report the
 * position kept in the row tag to LotteryClickListener, and nothing happens while no listener is
 * set. setItems must be called before the adapter is queried.
 */
package com.veltetra.h5.main_sami.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.h5.R;
import com.veltetra.h5.main_sami.bean.ChoujiangListReq;

import java.util.List;

public class LotteryListAdapter extends RecyclerView.Adapter<LotteryListAdapter.LotteryViewHolder> implements View.OnClickListener {
    private Context context;

    private List<ChoujiangListReq.DatasBean.RowsBean> items;

    /**
     * Sent as the type argument with every row click.
     */
    public static final int CLICK_TYPE = 0x3E6;

    private LotteryClickListener listener = null;

    public LotteryListAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<ChoujiangListReq.DatasBean.RowsBean> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onClick(View v) {
        // The cast expects the Integer position saved during bind.
        if (listener != null) {
            listener.onItemClick(CLICK_TYPE, v, (Integer) v.getTag());
        }
    }

    @Override
    public void onBindViewHolder(LotteryViewHolder holder, int position) {
        // Stores the position on the row so the shared click handler can recover it.
        holder.itemView.setTag(position);
        if (items.size() != 0) {
            holder.titleText.setText(items.get(position).getContent());
            holder.timeText.setText(items.get(position).getCreateTime());
            String integralNum = items.get(position).getIntegral();
            // The integral must be a decimal integer string, or parseInt throws. For example, "5"
            // becomes "+5" in the first color, while "0" and "-3" show unchanged in the second.
            if (Integer.parseInt(integralNum) > 0) {
                holder.integralText.setText("+" + integralNum);
                holder.integralText.setTextColor(Color.parseColor("#d4ab7f"));
            } else {
                holder.integralText.setText(integralNum);
                holder.integralText.setTextColor(Color.parseColor("#93c181"));
            }
        }

    }

    @Override
    public LotteryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses the log_view row layout, so the holder looks up the same view ids as the exchange
        // log rows.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.log_view, parent, false);
        LotteryViewHolder vh = new LotteryViewHolder(view);
        view.setOnClickListener(this);
        return vh;
    }

    /**
     * Holds the title, time and integral text views of one row.
     */
    public static class LotteryViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText, timeText,integralText;

        public LotteryViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_recommend_title);
            timeText = itemView.findViewById(R.id.text_time);
            integralText = itemView.findViewById(R.id.text_integral);
        }
    }

    public void setOnItemClickListener(LotteryClickListener listener) {
        this.listener = listener;
    }

    public interface LotteryClickListener {
        void onItemClick(int type, View item, int position);
    }
}
