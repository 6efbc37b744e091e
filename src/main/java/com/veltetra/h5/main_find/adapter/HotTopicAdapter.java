/*
 * Shows topic items, each as an image plus the content text wrapped in '#' marks, and opens a
 * detail screen when a row or its image is tapped. The caller supplies the list through
 * setTopicList. getItemCount, onBindViewHolder and openTopicDetail all read that same field, so it
 * has to be set before the RecyclerView asks for a count. Each bind builds two image URLs from the
 * first comma-separated photo path. It also attaches listeners that start
 * FindV4DetailPagerActivity with the row's id under "topicId".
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

public class HotTopicAdapter extends RecyclerView.Adapter<HotTopicAdapter.TopicViewHolder> {


    /**
     * The field holds the caller's list itself, so later changes to it appear only after the
     * caller notifies the adapter.
     */
    private List<FindHotTopicMoreReq.DatasBean.ListBean> topicList;
    private final Context context;


    public HotTopicAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // This reads topicList without a null check, so setTopicList must run before the first
        // layout pass.
        return topicList.size();
    }

    /**
     * Only the reference is swapped here and nothing is notified; the caller must call a notify
     * method for the rows to refresh.
     */
    public void setTopicList(List<FindHotTopicMoreReq.DatasBean.ListBean> list) {
        this.topicList = list;
    }

    @NonNull
    @Override
    public HotTopicAdapter.TopicViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.load_more_topic_issue_item_view, viewGroup, false);
        return new TopicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HotTopicAdapter.TopicViewHolder viewHolder, final int i) {
        if (topicList != null) {
            FindHotTopicMoreReq.DatasBean.ListBean listBean = topicList.get(i);
            // Only the text before the first comma of the photo field is used. For "a.jpg,b.jpg",
            // both URLs end in "a.jpg", and this one also gets the size query appended.
            String middleURL = "https://img.cdn.example" + listBean.getPhoto().split(",")[0] + "?imageView2/1/w/" + 10 + "/h/" + 10;
            String originURL = "https://file.cdn.example" + listBean.getPhoto().split(",")[0];

            // The helper gets both URLs for the same image together with the holder's image view.
            CommonUtils.loadImageRounded(context, originURL, middleURL, viewHolder.image);
            // A content of "art" displays as "#art#".
            viewHolder.content.setText("#" + listBean.getContent() + "#");
        }

        // The bound position i is captured, and the row and its image open the same detail.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTopicDetail(i);
            }
        });

        viewHolder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTopicDetail(i);
            }
        });
    }


    public static class TopicViewHolder extends RecyclerView.ViewHolder {
        private final ImageView image;
        private final TextView content;

        public TopicViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.topic_img);
            content = itemView.findViewById(R.id.topic_content);
        }
    }

    //跳转话题详情
    private void openTopicDetail(int i) {
        // Nothing happens for a null or empty list.
        if (topicList != null && topicList.size() != 0) {
            Intent intent = new Intent(context, FindV4DetailPagerActivity.class);
            intent.putExtra("topicId", topicList.get(i).getId());
            // NEW_TASK lets startActivity succeed when the stored Context is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
