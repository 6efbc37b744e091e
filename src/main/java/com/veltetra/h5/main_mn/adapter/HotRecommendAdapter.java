/*
 * Shows recommended products as cards with the first photo, title, starting price and an action
 * label. The label reads "去众筹" when fundType is "crowdfun" and "去拼单" otherwise. The image is
 * loaded through loadImageWithThumbnail with a thumbnail URL and a sized URL for the same photo.
 * setData supplies the list and fundType and must run before the adapter is used. Card taps go to
 * the adapter's onClick, which passes the tagged position to the listener from
 * setOnItemClickListener.
 */
package com.veltetra.h5.main_mn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.h5.R;
import com.veltetra.h5.main_mn.bean.MainCrowdfundingReq;
import com.veltetra.h5.utils.CommonUtils;

import java.util.List;

public class HotRecommendAdapter extends RecyclerView.Adapter<HotRecommendAdapter.HotViewHolder> implements View.OnClickListener {

    /**
     * Held by reference; setData does not notify the RecyclerView.
     */
    private List<MainCrowdfundingReq.DatasBeanX.DatasBean> items;
    private String fundType;
    private Context context;

    /**
     * Null until setOnItemClickListener runs, and card taps are ignored meanwhile.
     */
    private HotItemClickListener itemClickListener = null;

    //自定义监听接口
    public interface HotItemClickListener {
        void onItemClick(View view, int position);
    }

    public HotRecommendAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<MainCrowdfundingReq.DatasBeanX.DatasBean> items, String fundType) {
        this.items = items;
        this.fundType = fundType;
    }

    /**
     * The Integer tag comes from onBindViewHolder, which runs before any bound card can be tapped.
     */
    @Override
    public void onClick(View view) {
        //注意这里使用getTag方法获取数据
        if (itemClickListener != null)
            itemClickListener.onItemClick(view, (Integer) view.getTag());
    }

    @Override
    public int getItemCount() {
        // No null check, so setData must have been called first.
        return items.size();
    }

    public static class HotViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView titleView;
        public TextView priceView;
        public TextView actionView;

        public HotViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.iv_img_view);
            titleView = view.findViewById(R.id.tv_title);
            priceView = view.findViewById(R.id.tv_price);
            actionView = view.findViewById(R.id.tv_name);
        }
    }

    @Override
    public HotViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_hot_recommend_view, parent, false);
        HotViewHolder viewHolder = new HotViewHolder(view);
        // The adapter is registered as the click listener once per created card, not on each bind.
        view.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(HotViewHolder holder, int position) {
        // Refreshed on every bind so a recycled card reports its current position.
        holder.itemView.setTag(position);

        if (items != null && items.size() != 0) {
            MainCrowdfundingReq.DatasBeanX.DatasBean dayProduce = items.get(position);

            String photo = dayProduce.getPhoto();
            // getPhoto must be non-null here. Only the first comma-separated entry is used, e.g.
            // "x.jpg,y.jpg" gives "x.jpg".
            String[] photos = photo.split(",");

            // This is a small thumbnail URL for the first photo. It is passed as the thumbnail to
            // loadImageWithThumbnail, while imageUrl is the full-size image.
            String thumbUrl = "https://img-cdn.example" + photos[0] + "?imageView2/1/w/10/h/10";

            String imageUrl = CommonUtils.getImageUrl(photos[0], 330, 416, 416);
            CommonUtils.loadImageWithThumbnail(context, imageUrl, thumbUrl, holder.imageView);

            holder.titleView.setText(dayProduce.getTitle());
            holder.priceView.setText("￥" + dayProduce.getPrice() + "起");

            // fundType must be non-null whenever the list is non-empty.
            if(fundType.equals("crowdfun")) {
                holder.actionView.setText("去众筹");
            } else {
                holder.actionView.setText("去拼单");
            }
        }

        holder.actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(items != null) {
                    items.size();
                }
            }
        });

    }

    //设置条目点击监听
    public void setOnItemClickListener(HotItemClickListener listener) {
        this.itemClickListener = listener;
    }

}
