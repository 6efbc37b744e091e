/*
 * Shows topics as a rounded cover plus the topic content text. Tapping either the cover or the
 * whole row opens FindV4DetailPagerActivity with the topic id. The list arrives through setTopics
 * after construction, and until then the adapter reports zero rows.
 */
package com.veltetra.h5.main_find.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.h5.R;
import com.veltetra.h5.main_find.bean.FindHotTopicMoreReq;
import com.veltetra.h5.main_find.detail_pages.FindV4DetailPagerActivity;
import com.veltetra.h5.utils.CommonUtils;

import java.util.List;

/**
 * 话题列表适配器
 * 展示话题封面+标题，点击进入话题详情页面
 */
public class HotTopicAdapter2 extends RecyclerView.Adapter<HotTopicAdapter2.HotTopicViewHolder> {

    // 上下文对象，用于加载图片和启动Activity
    private final Context context;
    // 话题数据列表
    private List<FindHotTopicMoreReq.DatasBean.ListBean> topics;

    public HotTopicAdapter2(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached to its RecyclerView before
        // setTopics is called.
        return topics == null ? 0 : topics.size();
    }

    public void setTopics(List<FindHotTopicMoreReq.DatasBean.ListBean> searchResults){
        // Only swaps the reference; callers must notify the adapter themselves for the
        // RecyclerView to redraw.
        this.topics = searchResults;
    }

    @NonNull
    @Override
    public HotTopicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.sami_official_topic_item_view, parent, false);
        return new HotTopicViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull HotTopicViewHolder holder, final int position) {
        if (topics != null && topics.size() != 0) {
            // The cover comes from the first comma-separated path in photo, e.g. "a.jpg,b.jpg"
            // uses "a.jpg", and both URLs derived from it are passed to
            // CommonUtils.loadImageRounded.
            FindHotTopicMoreReq.DatasBean.ListBean topic = topics.get(position);
            // 封面裁剪图与缩略图
            String cover = "https://img-cdn.example" + topic.getPhoto().split(",")[0] + "?imageMogr2/crop/10x10";
            String coverSquare = CommonUtils.buildImageUrlWithSize(topic.getPhoto().split(",")[0], 330, 250, 250);
            CommonUtils.loadImageRounded(context, coverSquare, cover, holder.cover);
            holder.title.setText(topic.getContent());
        }


        // The cover and the row both call openTopic with the same position, so a tap on the image
        // does the same as a tap elsewhere on the row.
        holder.cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTopic(position);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTopic(position);
            }
        });

    }

    /**
     * 打开话题
     */
    private void openTopic(int position) {
        // Returns without starting anything if the list is unset or empty; the id is read from the
        // current list at the given position when the click happens.
        if (topics != null && topics.size() != 0) {
            Intent intent2 = new Intent(context, FindV4DetailPagerActivity.class);
            intent2.putExtra("topicId",topics.get(position).getId());
            // Needed so the Activity can start from a context that is not itself an Activity.
            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent2);
        }
    }

    public static class HotTopicViewHolder extends RecyclerView.ViewHolder {
        // 话题封面图片
        private final ImageView cover;
        // 话题标题文本
        private final TextView title;

        public HotTopicViewHolder(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.img_item);
            title = itemView.findViewById(R.id.text_column_view);
        }
    }
}
