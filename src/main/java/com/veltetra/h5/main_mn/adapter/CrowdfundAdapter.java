/*
 * Binds crowdfunding or group-buy list items into cards that show the first photo, title,
 * nickname, price, remaining time, participant count and a type label picked from fundType.
 * setData supplies both the list and fundType, and it must run before the RecyclerView queries the
 * adapter, since getItemCount reads the list without a null check. Taps on a whole card reach the
 * adapter's own onClick, which reads the position tagged in onBindViewHolder and passes it to the
 * listener from setOnItemClickListener. Taps on the type label instead open
 * PersonalDetailsActivity for that item's user.
 */
package com.veltetra.h5.main_mn.adapter;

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
import com.veltetra.h5.main_mn.bean.MainCrowdTabReq;
import com.veltetra.h5.main_mn.community.PersonalDetailsActivity;
import com.veltetra.h5.utils.CommonUtils;

import java.text.ParseException;
import java.util.List;

/*
 * 众筹/拼单列表
 * */
public class CrowdfundAdapter extends RecyclerView.Adapter<CrowdfundAdapter.CrowdViewHolder> implements View.OnClickListener {

    /**
     * Held by reference as passed to setData. setData does not notify the RecyclerView, so the
     * caller must trigger a refresh after changing it.
     */
    private List<MainCrowdTabReq.DatasBean.ContentBean> items;
    /**
     * Compared against "crowdfun" in onBindViewHolder whenever items is non-empty, so it must be
     * non-null by then.
     */
    private String fundType;
    private Context context;

    /**
     * Stays null until setOnItemClickListener is called, and card taps are dropped while it is
     * null.
     */
    private CrowdItemClickListener itemClickListener = null;

    //自定义监听接口
    public interface CrowdItemClickListener {
        void onItemClick(View view, int position);
    }

    public CrowdfundAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<MainCrowdTabReq.DatasBean.ContentBean> items, String fundType) {
        this.items = items;
        this.fundType = fundType;
    }

    /**
     * Only card views created in onCreateViewHolder register this listener, and onBindViewHolder
     * tags them with an Integer position before they are shown, so the cast matches.
     */
    @Override
    public void onClick(View view) {
        //注意这里使用getTag方法获取数据
        if (itemClickListener != null)
            itemClickListener.onItemClick(view, (Integer) view.getTag());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class CrowdViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView titleView;
        public TextView nicknameView;
        public TextView priceView;
        public TextView endTimeView;
        public TextView peopleCountView;
        public TextView typeView;

        public CrowdViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.iv_img_view);
            titleView = view.findViewById(R.id.tv_recommend_title);
            endTimeView = view.findViewById(R.id.tv_recommend_end_time);
            priceView = view.findViewById(R.id.tv_recommend_price);
            peopleCountView = view.findViewById(R.id.tv_recommend_num);
            typeView = view.findViewById(R.id.tv_recommend_name);
            nicknameView = view.findViewById(R.id.tv_tuxedo_name);
        }
    }

    public static final int FIXED_VALUE = 998;

    @Override
    public CrowdViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_crowd_fund_view, parent, false);
        CrowdViewHolder viewHolder = new CrowdViewHolder(view);
        view.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CrowdViewHolder holder, int position) {
        // Re-tagged on every bind because a recycled holder is reused at a new position; onClick
        // reads this value.
        holder.itemView.setTag(position);

        String endTime = null;
        if (items != null && items.size() != 0) {

            // The current time is formatted the same way as the item's end time so that
            // getDurationText can compare the two. On ParseException endTime is left empty.
            String nowData = CommonUtils.formatTimestamp(System.currentTimeMillis());
            try {
                endTime = CommonUtils.getDurationText(items.get(position).getEndTime(), nowData);
            } catch (ParseException e) {
                e.printStackTrace();
                endTime = "";
            }

            // The photo field is a comma-separated list and only its first entry is shown, e.g.
            // "a.jpg,b.jpg" gives "a.jpg".
            String[] strings = items.get(position).getPhoto().split(",");
            String photo = strings[0];

            String imageUrl = CommonUtils.getImageUrl(photo, 330, 303, 303);
            Glide.with(context).load(imageUrl).into(holder.imageView);

            holder.titleView.setText(items.get(position).getTitle());
            holder.nicknameView.setText(items.get(position).getNickname());
            // For a price of 99 this shows "￥99起".
            holder.priceView.setText("￥" + items.get(position).getPrice() + "起");
            holder.endTimeView.setText("距离结束还剩：" + endTime);
            holder.peopleCountView.setText("参团人数：" + items.get(position).getTotal());
            if (fundType.equals("crowdfun")) {
                holder.typeView.setText("众筹");
            } else {
                holder.typeView.setText("独家拼单");
            }
        }

        // A new listener is attached on each bind and captures the bound position, so it reads the
        // item that was at that index when the row was bound.
        holder.typeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (items != null && items.size() != 0) {
                    Intent intent = new Intent(context, PersonalDetailsActivity.class);
                    intent.putExtra("userId", items.get(position).getUserId());
                    // A userType containing "30" anywhere, such as "10,30", opens the profile with
                    // selectPosition 0; any other value uses 2.
                    if (items.get(position).getUserType().contains("30")) {
                        intent.putExtra("selectPosition", 0);
                    } else {
                        intent.putExtra("selectPosition", 2);
                    }
                    // Needed because the stored context may not be an Activity, and startActivity
                    // from a non-Activity context requires a new task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        });
    }

    //设置条目点击监听
    public void setOnItemClickListener(CrowdItemClickListener listener) {
        this.itemClickListener = listener;
    }

}
