/*
 * Shows article topics as "#content#" labels, highlights the one at selectedPosition and reports
 * taps through OnTopicClickListener. The selection lives only in selectedPosition, and tapping a
 * row does not change it. To move the highlight, the caller calls setSelectedPosition and then
 * refreshes the rows.
 */
package com.veltetra.h5.main_find.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.h5.R;
import com.veltetra.h5.main_find.bean.ArticleTopicReq;

import java.util.List;

public class TopicAdapter extends RecyclerView.Adapter<TopicAdapter.TopicViewHolder> {
    private OnTopicClickListener topicClickListener = null;
    private List<ArticleTopicReq.DatasBean> topics;
    private Context context;
    /**
     * Starts at 0, so the first topic is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition;

    public TopicAdapter(Context context, List<ArticleTopicReq.DatasBean> topics) {
        this.context = context;
        this.topics = topics;
    }

    @Override
    public int getItemCount() {
        // Both branches return the list size, and a null list throws.
        if (topics.size() != 0){
            return topics.size();
        }else {
            return 0;
        }

    }

    /**
     * Only stores the index: rows already on screen keep their colours until they are bound again.
     */
    public void setSelectedPosition(int position){
        this.selectedPosition = position;
    }

    public interface OnTopicClickListener {
        void onTopicClick(View v, int position);
    }

    public void setOnTopicClickListener(OnTopicClickListener topicClickListener) {
        this.topicClickListener = topicClickListener;
    }

    @Override
    public TopicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.article_topic_view, parent, false);
        return new TopicViewHolder(view);
    }


    @Override
    public void onBindViewHolder(TopicViewHolder holder, final int position) {
        holder.itemView.setTag(position);

        if (topics.size() != 0){
            // Content "travel" shows as "#travel#". The selected row gets the highlight colour,
            // and every other row gets white.
            holder.contentView.setText("#"+topics.get(position).getContent()+"#");
            if (selectedPosition == position){
                holder.contentView.setBackgroundColor(Color.parseColor("#D5A872"));
            }else {
                holder.contentView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
        }

        // The listener captures the position at bind time and reports that value on every later
        // tap.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (topicClickListener != null) {
                    topicClickListener.onTopicClick(v, position);
                }
            }
        });
    }

    public static class TopicViewHolder extends RecyclerView.ViewHolder {
        public TextView contentView;

        public TopicViewHolder(View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.text_content);
        }
    }


}
