/*
 * Binds the user's article comments into rows of my_response_item_view for a RecyclerView, using a
 * list handed over through setData. Each bind fills the avatar, nickname, time, comment, source
 * article title and a comment count from one ContentBean, and shows the delete icon. A tap on the
 * delete icon passes the item's comment id and position to the listener registered with
 * setOnDeleteClickListener, so the host screen carries out the deletion. A tap on the row opens a
 * detail screen chosen by the item's article type.
 */
package com.veltetra.h5.main_my.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.h5.R;
import com.veltetra.h5.main_find.InformationDetailsActivity;
import com.veltetra.h5.main_find.PingtieDetailsActivity;
import com.veltetra.h5.main_find.TopicDiscussionActivity;
import com.veltetra.h5.main_my.bean.MyResponseReq;
import com.veltetra.h5.utils.CommonUtils;

import java.util.List;

public class MyResponseAdapter extends RecyclerView.Adapter<MyResponseAdapter.MyResponseViewHolder> {

    private Context context;
    private List<MyResponseReq.DatasBean.ContentBean> responses;
    /**
     * Comment id of the most recent delete tap, written just before the delete listener is called.
     */
    private String selectedCommentId;

    /**
     * Implemented by the host screen to act on a delete tap; it receives the tapped icon, the
     * comment id and the bound position.
     */
    public interface OnDeleteClickListener {
        void onDeleteClick(View view, String commentId, int position);
    }

    private OnDeleteClickListener deleteListener = null;

    public MyResponseAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return responses.size();
    }

    @Override
    public MyResponseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.my_response_item_view, parent, false);
        return new MyResponseViewHolder(inflate);


    }

    /**
     * Keeps the caller's list by reference without notifying the RecyclerView; getItemCount reads
     * this list, so it must be set before the adapter is used.
     */
    public void setData(List<MyResponseReq.DatasBean.ContentBean> responseList) {
        responses = responseList;
    }

    @Override
    public void onBindViewHolder(MyResponseViewHolder holder, int position) {
        holder.itemView.setId(position);
        // With an empty list the views are not filled, yet both click listeners below are still
        // attached; each listener repeats the size check before reading the list.
        if (responses.size() != 0) {
            //头像;
            if (responses.get(position).getHeadimg().contains("http")) {
                String thumbPath = responses.get(position).getHeadimg();
                String originPath = thumbPath;
                CommonUtils.loadAvatarImage(context, originPath, thumbPath, holder.headImage);
            } else {
                String thumbPath = "https://avatar-thumbs.example" + responses.get(position).getHeadimg() + "?imageMogr2/iradius/5";
                String originPath = "https://avatar-files.example" + responses.get(position).getHeadimg();
                CommonUtils.loadAvatarImage(context, originPath, thumbPath, holder.headImage);
            }
            //用户昵称
            holder.nameText.setText(responses.get(position).getNickname());

            holder.timeText.setText(responses.get(position).getCreateTime());

            holder.contentText.setText("评论:" + responses.get(position).getComment());

            holder.articleText.setText("原文章：" + responses.get(position).getTitle());

            holder.commentNumText.setText(responses.get(position).getCommentsNum());

            holder.deleteImage.setVisibility(View.VISIBLE);
        }

        // The adapter removes nothing itself; it only reports the id and the position captured at
        // bind time to the host.
        holder.deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (responses != null && responses.size() != 0) {
                    selectedCommentId = responses.get(position).getCommentId();
                    deleteListener.onDeleteClick(v, selectedCommentId, position);
                }

            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (responses != null && responses.size() != 0) {
                    MyResponseReq.DatasBean.ContentBean bean = responses.get(position);
                    String artType = bean.getArtType();
                    String articleId = bean.getArticleId();
                    // Routing by article type: "1", "2" and "10" each open their own detail screen
                    // with the article id as int extra "id"; an empty type or any other value
                    // opens nothing.
                    if (TextUtils.isEmpty(artType)) {
                        return;
                    }
                    if (artType.equals("1")) {//资讯
                        Intent intent = new Intent(context, InformationDetailsActivity.class);
                        // articleId must be a decimal integer string for Integer.parseInt, and the
                        // same holds in every branch.
                        intent.putExtra("id", Integer.parseInt(articleId));
                        context.startActivity(intent);
                    } else if (artType.equals("2")) {//拼贴
                        Intent intent = new Intent(context, PingtieDetailsActivity.class);
                        intent.putExtra("id", Integer.parseInt(articleId));
                        // NEW_TASK allows the start from a context that is not an Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } else if (artType.equals("10")) {//话题讨论
                        Intent intent = new Intent(context, TopicDiscussionActivity.class);
                        intent.putExtra("id", Integer.parseInt(articleId));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }

                }
            }
        });
    }

    /**
     * Holds the row's child views, looked up once per inflated layout; articleText is the layout's
     * text_content view and commentNumText receives the count.
     */
    public static class MyResponseViewHolder extends RecyclerView.ViewHolder {
        public ImageView headImage;
        public TextView nameText;
        public TextView articleText;
        public TextView contentText;
        public TextView commentNumText;
        public TextView timeText;
        public ImageView deleteImage;

        public MyResponseViewHolder(View itemView) {
            super(itemView);
            headImage = itemView.findViewById(R.id.user_head_img);
            nameText = itemView.findViewById(R.id.user_name);
            timeText = itemView.findViewById(R.id.text_time);
            deleteImage = itemView.findViewById(R.id.img_delete);
            contentText = itemView.findViewById(R.id.text_response_content);
            articleText = itemView.findViewById(R.id.text_content);
            commentNumText = itemView.findViewById(R.id.text_comment_num);
        }
    }

    /**
     * Stores a single delete callback and replaces any earlier one; it must be set before a delete
     * icon can be tapped, since the click handler calls it directly.
     */
    public void setOnDeleteClickListener(OnDeleteClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }
}
