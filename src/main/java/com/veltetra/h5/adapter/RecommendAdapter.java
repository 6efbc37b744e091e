/*
 * Shows ListBean items as group-buy style cards, each with a cover, title, nickname, starting
 * price, end-time text and participant count. onCreateViewHolder makes the adapter the click
 * listener of each item view; onBindViewHolder stores the position as the tag, and onClick
 * forwards it to the RecommendClickListener together with CLICK_CODE as the action. A tap on the
 * nickname opens PersonalDetailsActivity for that item's user. The list arrives through setItems,
 * which must come before the RecyclerView asks for a count.
 */
package com.veltetra.h5.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.h5.R;
import com.veltetra.h5.bean.MainNewDataReq.DatasBean.PortraitBean.ListBean;
import com.veltetra.h5.main_mn.community.PersonalDetailsActivity;
import com.veltetra.h5.utils.CommonUtils;

import java.text.ParseException;
import java.util.List;

public class RecommendAdapter extends RecyclerView.Adapter<RecommendAdapter.RecommendViewHolder> implements View.OnClickListener {
    /**
     * Sent as the action argument on every item click, so a listener shared with other sources can
     * tell these clicks apart.
     */
    public static final int CLICK_CODE = 998;
    private RecommendClickListener listener = null;
    private List<ListBean> items;
    private Context context;

    public RecommendAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // items is set only by setItems; it must be assigned before this is called.
        return items.size();
    }

    public interface RecommendClickListener {
        void onItemClick(int action, View v, int position);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onItemClick(CLICK_CODE, v, (int) v.getTag());
        }
    }
    /**
     * Replaces the reference only; the caller has to refresh the adapter afterwards.
     */
    public void setItems(List<ListBean> items){
        this.items = items;
    }
    @Override
    public RecommendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_fragment_chaozhipindan_view, parent, false);
        RecommendViewHolder holder = new RecommendViewHolder(view);
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecommendViewHolder holder, int position) {
        holder.itemView.setTag(position);
        if (items.size() != 0) {
            // If parsing fails, endTimeTxt stays null, and setting null on the TextView leaves the
            // end-time text empty.
            String endTimeTxt = null;
            String nowTime = CommonUtils.formatDate(System.currentTimeMillis());
            try {
                endTimeTxt = CommonUtils.getDurationText(items.get(position).getEndTime(), nowTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Only the first comma-separated photo is used, sized with 330, 303, 303; getPhoto
            // must be non-null here.
            String picture = items.get(position).getPhoto().split(",")[0];
            String loadPicUrl= CommonUtils.buildImageUrlWithSize(picture,330,303,303);
            com.bumptech.glide.Glide.with(context).load(loadPicUrl).into(holder.cover);
            holder.title.setText(items.get(position).getTitle());
            holder.nickname.setText(items.get(position).getNickname());
            // The price is shown unformatted between "￥" and "起".
            holder.price.setText("￥"+items.get(position).getPrice()+"起");
            holder.endTime.setText(endTimeTxt);
            holder.memberCount.setText("参团人数："+items.get(position).getTotal());
        }
        // The listener captures the bound position; the list is checked again at click time. A
        // userType containing "30" passes selectPosition 0 and any other value passes 2, and
        // FLAG_ACTIVITY_NEW_TASK lets the start work from a non-Activity context.
        holder.nickname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (items == null||items.size()==0){return;}
                Intent intent = new Intent(context, PersonalDetailsActivity.class);
                intent.putExtra("userId",items.get(position).getUserId());
                intent.putExtra("userType",items.get(position).getUserType());
                if (items.get(position).getUserType().contains("30")){
                    intent.putExtra("selectPosition",0);
                }else {
                    intent.putExtra("selectPosition",2);
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);

            }
        });
    }

    public void setListener(RecommendClickListener listener) {
        this.listener = listener;
    }

    public static class RecommendViewHolder extends RecyclerView.ViewHolder {
        public ImageView cover;
        public TextView title;
        public TextView endTime;
        public TextView price;
        public TextView memberCount;
        public TextView nickname;

        public RecommendViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_img_view);
            title = itemView.findViewById(R.id.tv_recommend_title);
            endTime = itemView.findViewById(R.id.tv_recommend_end_time);
            price = itemView.findViewById(R.id.tv_recommend_price);
            memberCount = itemView.findViewById(R.id.tv_recommend_num);
            nickname = itemView.findViewById(R.id.tv_recommend_name);

        }
    }
}
