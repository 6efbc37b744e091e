/*
 * Lists won prizes with an image, a name, the win date, the integral text and an optional detail
 * link. The image is the first entry of the comma-separated photo field, and the date is the part
 * of createTime before the first space. Rows with gift type "1" show a detail link that opens
 * MyPrizeDetailActivity for that row's order id. Whole-row taps go through the adapter's onClick,
 * which reports the tagged position to PrizeClickListener.
 */
package com.veltetra.h5.main_sami.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.veltetra.h5.R;
import com.veltetra.h5.main_my.my_award.MyPrizeDetailActivity;
import com.veltetra.h5.main_sami.bean.ExchangeLogReq;

import java.util.List;

public class PrizeAdapter extends RecyclerView.Adapter<PrizeAdapter.PrizeViewHolder> implements View.OnClickListener {
    private Context context;

    private List<ExchangeLogReq.DatasBean.RowsBean> items;

    /**
     * Sent as the type argument with every row click.
     */
    public static final int CLICK_TYPE = 0x3E6;

    private PrizeClickListener listener = null;

    public PrizeAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the reference without notifying, so callers must refresh the adapter afterwards.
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
        // The tag holds the Integer position set in onBindViewHolder.
        if (listener != null) {
            listener.onItemClick(CLICK_TYPE, v, (Integer) v.getTag());
        }
    }

    @Override
    public PrizeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_award_view, parent, false);
        PrizeViewHolder vh = new PrizeViewHolder(view);
        view.setOnClickListener(this);
        return vh;
    }

    @Override
    public void onBindViewHolder(PrizeViewHolder holder, final int position) {
        // Saves the position so the shared row click handler knows which row was tapped.
        holder.itemView.setTag(position);
        if (items != null && items.size() != 0) {
            // Only the first entry is shown: a photo value "a,b" loads "a" under the fixed host
            // prefix.
            String[] urls = items.get(position).getPhoto().split(",");
            Glide.with(context).load("https://cdn.example"+urls[0]).into(holder.prizeImage);
            holder.titleText.setText(items.get(position).getName());
            // Keeps the text before the first space, so a createTime of "D T" shows "中奖日期 D".
            holder.timeText.setText("中奖日期 " + items.get(position).getCreateTime().split(" ")[0]);
            holder.integralText.setText(items.get(position).getIntegral());
            // Only the exact string "1" shows the link; any other value hides it, so recycled rows
            // don't keep a stale link.
            if (items.get(position).getGiftType().equals("1")) {
                holder.detailText.setVisibility(View.VISIBLE);
            } else {
                holder.detailText.setVisibility(View.GONE);
            }

        }

        // Re-set on each bind, so it always opens the order of the row currently shown.
        holder.detailText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MyPrizeDetailActivity.class);
                intent.putExtra("id", items.get(position).getGOrderId());
                // NEW_TASK allows the launch when the context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    public static class PrizeViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText, timeText, integralText, detailText;
        public ImageView prizeImage;

        public PrizeViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_recommend_title);
            timeText = itemView.findViewById(R.id.text_time);
            integralText = itemView.findViewById(R.id.text_integral);
            detailText = itemView.findViewById(R.id.text_look_detail);
            prizeImage = itemView.findViewById(R.id.img_award);
        }
    }

    public void setOnItemClickListener(PrizeClickListener listener) {
        this.listener = listener;
    }

    public interface PrizeClickListener {
        void onItemClick(int type, View item, int position);
    }
}
