/*
 * Binds a list of feed posts into rows that show a rounded cover from the first photo path, the
 * title, the author's nickname, the date part of the creation time and an article badge. Taps
 * reach the caller in two ways. The row view is registered in onCreateViewHolder with the
 * adapter's own onClick, which reads the position stored as the row's tag. The cover reports its
 * bound position directly. Both pass CLICK_TAG to the FeedItemClickListener set through
 * setOnItemClickListener, while tapping the nickname opens PersonalDetailsActivity for that post's
 * author without going through the listener.
 */
package com.veltetra.h5.main_find.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.h5.R;
import com.veltetra.h5.main_find.bean.FindDataReq;
import com.veltetra.h5.main_mn.community.PersonalDetailsActivity;
import com.veltetra.h5.utils.CommonUtils;

import java.util.List;

/**
 * 动态资讯列表适配器
 */


public class FeedAdapter extends RecyclerView.Adapter<FeedAdapter.FeedViewHolder> implements View.OnClickListener {


    // 动态列表
    private List<FindDataReq.DatasBean.StdtBean> items;
    // 上下文对象，用于加载图片和启动Activity
    private Context context;
    // 点击监听器实例
    private FeedItemClickListener clickListener = null;
    // 点击事件标识
    public static int CLICK_TAG = 998; // 998 单个动态被点击

    public FeedAdapter(Context context, List<FindDataReq.DatasBean.StdtBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // The list given to the constructor must be non-null, because its size is read here
        // without a check.
        return items.size();
    }


    @Override
    public void onClick(View view) {
        // The tag is the Integer position written in onBindViewHolder, so this handler only works
        // for row views registered in onCreateViewHolder; taps are dropped until a listener has
        // been set.
        if (clickListener != null) {
            // 回调点击事件
            clickListener.onItemClick(view, (Integer) view.getTag(), CLICK_TAG);
        }
    }

    @Override
    public void onBindViewHolder(FeedViewHolder holder, final int position) {
        // Stored as the tag so that the shared onClick can recover which row the tapped view
        // belongs to.
        holder.itemView.setTag(position);
        if (items != null && items.size() != 0) {
            // Only the text before the first space is shown, e.g. "day time" displays "day".
            String[] times = items.get(position).getCreateTime().split(" ");
            // The photo value holds comma-separated paths and only the first is used, e.g.
            // "a.jpg,b.jpg" gives "a.jpg"; both URLs built from it are handed to
            // CommonUtils.loadImageRounded.
            String cover = "https://img-cdn.example" + items.get(position).getPhoto().split(",")[0] + "?imageMogr2/crop/10x10";
            String coverSquare = CommonUtils.buildImageUrlWithSize(items.get(position).getPhoto().split(",")[0], 330, 605, 340);
            CommonUtils.loadImageRounded(context, coverSquare, cover, holder.cover);
            holder.title.setText(items.get(position).getTitle());
            holder.author.setText(items.get(position).getNickname());
            holder.time.setText(times[0]);

            // The badge shows only when artType is exactly "1"; any other value hides it, which
            // also resets a row that showed it before.
            if (items.get(position).getArtType().equals("1")) {
                holder.articleLogo.setVisibility(View.VISIBLE);
            } else {
                holder.articleLogo.setVisibility(View.GONE);
            }
        }


        holder.author.setOnClickListener(new View.OnClickListener() {//跳转作者主页监听
            @Override
            public void onClick(View v) {
                if (items == null || items.size() == 0) {
                    return;
                }
                FindDataReq.DatasBean.StdtBean item = items.get(position);
                Intent intent = new Intent(context, PersonalDetailsActivity.class);
                intent.putExtra("userId", item.getUserId());
                // contains is a substring test, so "30" and "130" both pick selectPosition 0, and
                // anything else picks 2.
                if (item.getUserType().contains("30")){
                    intent.putExtra("selectPosition", 0);
                }else {
                    intent.putExtra("selectPosition", 2);
                }
                // Starting an Activity from a context that is not itself an Activity requires the
                // new-task flag.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });

        holder.cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick(v, position, CLICK_TAG);
                }
            }
        });
    }

    @Override
    public FeedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.shetuan_dongtai_view, parent, false);
        FeedViewHolder vh = new FeedViewHolder(v);

        // Every row view shares this adapter as its click handler, and onClick tells the rows
        // apart by their tags.
        v.setOnClickListener(this);

        return vh;
    }

    public void setOnItemClickListener(FeedItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public static class FeedViewHolder extends RecyclerView.ViewHolder {

        // 动态封面图片
        public ImageView cover;
        // 文章标识图标（仅文章类型显示）
        public ImageView articleLogo;
        // 动态标题文本
        public TextView title;
        // 动态发布时间
        public TextView time;
        // 作者昵称
        public TextView author;

        public FeedViewHolder(View view) {
            super(view);
            cover = view.findViewById(R.id.iv_img_view);
            articleLogo = view.findViewById(R.id.img_article_logo);
            title = view.findViewById(R.id.text_title);
            time = view.findViewById(R.id.text_time);
            author = view.findViewById(R.id.text_name);
        }
    }

    public interface FeedItemClickListener {
        void onItemClick(View view, int position, int tag);
    }
}
