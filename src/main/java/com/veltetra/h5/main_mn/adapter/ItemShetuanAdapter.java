/*
 * Feeds a RecyclerView with club entries, one inflated row per content bean, showing avatar, name,
 * fan count and a follow button. onCreateViewHolder inflates the row and the ViewHolder binds its
 * widgets; onBindViewHolder fills them for a position. Follow clicks report the row position to
 * OnItemActionListener, while row and avatar clicks report the entry id through onHeadClick.
 * setItems must come before any size query, and the listener must be set before clicks.
 */
package com.veltetra.h5.main_mn.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.veltetra.h5.R;
import com.veltetra.h5.main_mn.bean.ItemNewShetuanReq;
import com.veltetra.h5.utils.CommonUtils;

import java.util.List;

public class ItemShetuanAdapter extends RecyclerView.Adapter<ItemShetuanAdapter.ViewHolder> {
    private static final String LOG_TAG = "ItemShetuanAdapter:";
    private List<ItemNewShetuanReq.DatasBean.ContentBean> items;
    private android.content.Context context;
    private ItemShetuanAdapter.OnItemActionListener listener = null;
    @Override
    public int getItemCount() {
        return items.size();
    }
    /**
     * Keeps the caller's list by reference and does not notify the RecyclerView.
     */
    public void setItems(List<ItemNewShetuanReq.DatasBean.ContentBean> items) {
        this.items = items;
    }
    public ItemShetuanAdapter(Context context) {
        this.context = context;
    }
    @Override
    public ItemShetuanAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_shetuan_view, parent, false);
        return new ItemShetuanAdapter.ViewHolder(view);
    }

    public void setOnItemActionListener(ItemShetuanAdapter.OnItemActionListener listener) {
        this.listener = listener;
    }
    @Override
    public void onBindViewHolder(ItemShetuanAdapter.ViewHolder holder,final int position) {

        holder.itemView.setTag(position);
        if(items != null && items.size()!=0){
            // Same avatar rule as the community list: values containing "http" pass through
            // unchanged. Other paths get one host prefix for the original and another for the
            // thumbnail, and the thumbnail also carries the query suffix.
            if(items.get(position).getHeadimg().contains("http")){
                String headimg = items.get(position).getHeadimg();
                CommonUtils.loadAvatarImage(context,headimg,headimg,holder.imgHeadView);
            }else{
                String thumbUrl = "https://pic.cdn.example" + items.get(position).getHeadimg() + "?imageMogr2/iradius/5";
                String originalUrl = "https://file.cdn.example" + items.get(position).getHeadimg();
                CommonUtils.loadAvatarImage(context,originalUrl,thumbUrl,holder.imgHeadView);
            }
            holder.text_name.setText(items.get(position).getNickname());
            // Puts the fan count after the "粉丝:" label; for example, a count of 12 shows as
            // "粉丝:12".
            holder.text_fans_count.setText("粉丝:" + items.get(position).getFans());
            // Each bind sets background, label and color of the button, so a recycled row never
            // keeps the previous entry's follow state.
            if (items.get(position).getFollowId() != null) {
                holder.text_item_attention.setBackgroundResource(R.drawable.main_weiguanzhu_bg);
                holder.text_item_attention.setText("已关注");
                holder.text_item_attention.setTextColor(Color.parseColor("#999999"));
            } else {
                holder.text_item_attention.setBackgroundResource(R.drawable.main_guanzhu_bg);
                holder.text_item_attention.setText("关注");
                holder.text_item_attention.setTextColor(Color.parseColor("#d8b691"));
            }
        }

        holder.text_item_attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAttentionClick(v, position);
            }
        });
        holder.rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception from the item lookup or the listener call is caught, and the click
                // then does nothing.
                try{
                    listener.onHeadClick(v,items.get(position).getId());
                }catch (Exception e){

                }

            }
        });
        holder.imgHeadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    listener.onHeadClick(v,items.get(position).getId());
                }catch (Exception e){

                }
            }
        });


    }

    /**
     * Holds the five row widgets, which ButterKnife fills when the holder is constructed.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.user_head_img)
        ImageView imgHeadView;
        @InjectView(R.id.text_name)
        TextView text_name;
        @InjectView(R.id.text_fans_count)
        TextView text_fans_count;
        @InjectView(R.id.text_item_attention)
        TextView text_item_attention;
        @InjectView(R.id.rl_item)
        RelativeLayout rl_item;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);

        }
    }

    /**
     * onHeadClick gets an entry id, while onAttentionClick gets a row position.
     */
    public interface OnItemActionListener{
        void onHeadClick(View v, int id);
        void onAttentionClick(View v, int position);
    }
}
