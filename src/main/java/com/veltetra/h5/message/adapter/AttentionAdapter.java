/*
 * Holds a list set by the caller and binds each row from it by position. getItemCount treats a
 * null list as empty, so the adapter can be attached before setItems is called. setItems only
 * swaps the reference and does not notify, so callers must refresh the view themselves. Each bound
 * row's click calls openDetail with that row's position.
 */
package com.veltetra.h5.message.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.h5.R;
import com.veltetra.h5.bean.AttentionDongtaiReq;
import com.veltetra.h5.main_find.InformationDetailsActivity;
import com.veltetra.h5.main_find.PingtieDetailsActivity;
import com.veltetra.h5.utils.CommonUtils;

import java.util.List;

/**
 * Lists notices about followed users' posts with date, title, summary and first photo. A tap
 * opens the post: art type "1" an article, any other a collage post.
 */
public class AttentionAdapter extends RecyclerView.Adapter<AttentionAdapter.AttentionViewHolder> {

    private List<AttentionDongtaiReq.DatasBean.ContentBean> items;
    private Context context;

    public AttentionAdapter(Context context) {
        super();
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public static class AttentionViewHolder extends RecyclerView.ViewHolder {
        public AttentionViewHolder(View itemView) {
            super(itemView);
            timeText = itemView.findViewById(R.id.tv_msg_time);
            titleText = itemView.findViewById(R.id.text_title);
            contentText = itemView.findViewById(R.id.text_content);
            photoView = itemView.findViewById(R.id.img_photo);
        }

        TextView timeText, titleText, contentText;
        ImageView photoView;
    }

    public void setItems(List<AttentionDongtaiReq.DatasBean.ContentBean> items) {
        this.items = items;
    }

    @Override
    public AttentionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The same row as the new-arrival notices.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.shangxin_view, parent, false);
        return new AttentionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AttentionViewHolder holder, final int position) {
        AttentionDongtaiReq.DatasBean.ContentBean content = items.get(position);
        // Shows only the text before the first space of createTime; a value with no space is shown
        // whole.
        holder.timeText.setText(content.getCreateTime().split(" ")[0]);
        holder.titleText.setText(content.getTitle());
        holder.contentText.setText(content.getSummary());

        // photo is a comma-separated list, and only its first path is used, both for this 10x10
        // crop URL and for the sized URL below.
        String thumbUrl = "https://img.cdn.example" +
                content.getPhoto().split(",")[0] + "?imageMogr2/crop/10x10";
        String url = CommonUtils.buildImageUrlWithSize(content.getPhoto().split(",")[0], 750, 1024, 450);
        CommonUtils.loadImageRounded(context, url, thumbUrl, holder.photoView);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetail(position);
            }
        });
    }

    /**
     * Looks the row up again by position at click time, so it reads whatever the list holds at
     * that moment.
     */
    private void openDetail(int position) {
        AttentionDongtaiReq.DatasBean.ContentBean content = items.get(position);
        Intent intent;
        if ("1".equals(content.getArtType())) {
            intent = new Intent(context, InformationDetailsActivity.class);
        } else {
            intent = new Intent(context, PingtieDetailsActivity.class);
        }
        // The detail screens receive id as an int, so a non-numeric id throws
        // NumberFormatException here.
        intent.putExtra("id", Integer.parseInt(content.getId()));
        // Needed because context may be any Context, and starting an activity from a non-activity
        // context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
