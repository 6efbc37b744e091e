/*
 * Feeds a RecyclerView with community entries, one inflated row per content bean.
 * onCreateViewHolder inflates the row layout and the ViewHolder binds its widgets.
 * onBindViewHolder then fills the avatar, rank badge, texts and follow button for the row's
 * position. Clicks go to the OnItemActionListener: the follow button reports the row position,
 * while the row and the avatar report the entry's id. setItems must be called before the list asks
 * for its size, and the listener must be set before any click.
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

public class ItemCommunityListAdapter extends RecyclerView.Adapter<ItemCommunityListAdapter.ViewHolder> {
    private static final String LOG_TAG = "ItemCommunityListAdapter:";
    /**
     * Held by reference as passed to setItems; row positions index straight into it.
     */
    private List<ItemNewShetuanReq.DatasBean.ContentBean> items;
    private android.content.Context context;
    private ItemCommunityListAdapter.OnItemActionListener listener = null;
    @Override
    public int getItemCount() {
        // Reads the list from setItems, so that call has to come first.
        return items.size();
    }
    public void setItems(List<ItemNewShetuanReq.DatasBean.ContentBean> items) {
        // Only swaps the reference and does not notify the RecyclerView, so the caller has to
        // trigger the refresh.
        this.items = items;
    }
    public ItemCommunityListAdapter(Context context) {
        this.context = context;
    }
    @Override
    public ItemCommunityListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_community_list_view, parent, false);
        return new ItemCommunityListAdapter.ViewHolder(view);
    }

    public void setOnItemActionListener(ItemCommunityListAdapter.OnItemActionListener listener) {
        this.listener = listener;
    }
    @Override
    public void onBindViewHolder(ItemCommunityListAdapter.ViewHolder holder,final int position) {

        // Tags the row with its position so that code holding only the view can find which entry
        // it shows.
        holder.itemView.setTag(position);
        if(items != null && items.size()!=0){
            ItemNewShetuanReq.DatasBean.ContentBean bean = items.get(position);

            // A value containing "http" is used as both original and thumbnail. Any other value is
            // treated as a path and appended to one host for the original and to another for the
            // thumbnail, which also gets the query suffix. For example, "/a.jpg" gives the
            // thumbnail host plus "/a.jpg" plus the suffix.
            if(bean.getHeadimg().contains("http")){
                String headimg = bean.getHeadimg();
                CommonUtils.loadAvatarImage(context,headimg,headimg,holder.imgHeadView);
            }else{
                String thumbUrl = "https://pic.cdn.example" + bean.getHeadimg() + "?imageMogr2/iradius/5";
                String originalUrl = "https://file.cdn.example" + bean.getHeadimg();
                CommonUtils.loadAvatarImage(context,originalUrl,thumbUrl,holder.imgHeadView);
            }

            // The first three entries get a rank badge.
            if (items.size() != 0 && position == 0) {
                holder.img_head_bg.setVisibility(View.VISIBLE);
                holder.img_head_bg.setImageResource(R.drawable.img_champion);
            } else if (items.size() > 1 && position == 1) {
                holder.img_head_bg.setVisibility(View.VISIBLE);
                holder.img_head_bg.setImageResource(R.drawable.img_runner_up);
            } else if (items.size() > 2 && position == 2) {
                holder.img_head_bg.setVisibility(View.VISIBLE);
                holder.img_head_bg.setImageResource(R.drawable.img_third_winner);
            } else {
                // Every other row hides the badge, because a recycled holder may still show the
                // badge of an earlier top-three row.
                holder.img_head_bg.setVisibility(View.GONE);
            }

            holder.text_fans_count.setText(bean.getWords());
            holder.text_name.setText(bean.getNickname());
            holder.text_massEvaluation.setText(bean.getMassEvaluation());

            // A non-null follow id means the entry is already followed. Both branches set
            // background, label and text color, so a recycled row never keeps the other state.
            if (bean.getFollowId() != null) {
                holder.text_item_attention.setBackgroundResource(R.drawable.main_weiguanzhu_bg);
                holder.text_item_attention.setText("已关注");
                holder.text_item_attention.setTextColor(Color.parseColor("#999999"));
            } else {
                holder.text_item_attention.setBackgroundResource(R.drawable.main_guanzhu_bg);
                holder.text_item_attention.setText("关注");
                holder.text_item_attention.setTextColor(Color.parseColor("#d8b691"));
            }
        }

        // position is fixed when the row is bound, and the follow click passes that index as it
        // is.
        holder.text_item_attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAttentionClick(v, position);
            }
        });
        holder.rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Looks up the entry at click time and passes its id, not its position, to the
                // listener.
                listener.onItemClick(v,items.get(position).getId());
            }
        });

        holder.imgHeadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v,items.get(position).getId());
            }
        });


    }

    /**
     * Holds the row widgets; the constructor fills the annotated fields through ButterKnife, using
     * the injector's required lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.user_head_img)
        ImageView imgHeadView;
        @InjectView(R.id.img_head_bg)
        ImageView img_head_bg;
        @InjectView(R.id.text_name)
        TextView text_name;
        @InjectView(R.id.text_fans_count)
        TextView text_fans_count;
        @InjectView(R.id.text_massEvaluation)
        TextView text_massEvaluation;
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
     * onItemClick receives an entry id, while onAttentionClick receives a row position.
     */
    public interface OnItemActionListener{
        void onItemClick(View v, int id);
        void onAttentionClick(View v, int position);
    }
}
