/*
 * RecyclerView adapter for picking a topic: each row shows a cover, a hashtag title, a
 * description, and a button whose look and label follow the entry's selected flag. Tapping the
 * button reports the position to the SelectTopicListener. Tapping the cover or the title opens
 * HotTopicDetailActivity for that entry's topic id through openTopicDetail. The adapter only reads
 * the selected flag; changing it and refreshing the rows is left to the listener's owner, which
 * holds the same list passed to setItems. setItems must be called before the RecyclerView asks for
 * the item count, because getItemCount reads the list directly.
 */
package com.veltetra.h5.main_find.topic.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.h5.R;
import com.veltetra.h5.main_find.bean.RevisionArticleTopicReq;
import com.veltetra.h5.main_find.topic.content.HotTopicDetailActivity;
import com.veltetra.h5.utils.CommonUtils;

import java.util.List;

/*
 热点话题选择 适配器
 */
public class SelectTopicAdapter extends RecyclerView.Adapter<SelectTopicAdapter.SelectTopicViewHolder> {

    /**
     * Used both to load images and to start the detail activity; FLAG_ACTIVITY_NEW_TASK in
     * openTopicDetail lets a non-activity context start it too.
     */
    private Context context;
    private List<RevisionArticleTopicReq.DatasBean.ContentBean> items;

    private SelectTopicListener listener = null;

    public SelectTopicAdapter(Context context){
        this.context = context;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public SelectTopicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.publish_select_topic_view,parent,false);
        return new SelectTopicViewHolder(view);
    }
    /**
     * Keeps the caller's list by reference, so selection changes made on those entries show up on
     * the next bind.
     */
    public void setItems(List<RevisionArticleTopicReq.DatasBean.ContentBean> items){
        this.items = items;
    }
    public void setOnSelectListener(SelectTopicListener listener){
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull SelectTopicViewHolder holder, final int position) {
        if(items != null && items.size() != 0){
            final RevisionArticleTopicReq.DatasBean.ContentBean bean  = items.get(position);
            String pictureUrl = bean.getPhoto();
            String content = bean.getContent();
            String describe = bean.getDescribe();
            // The flag is read on every bind, so setting it on the entry and notifying that item
            // is enough to switch the button between its two states.
            boolean isSelect = bean.getIsSelect();

            if(isSelect){
                holder.selectButton.setBackgroundResource(R.drawable.bg_select_topic);
                holder.selectButton.setText("已选择");
            }else{
                holder.selectButton.setBackgroundResource(R.drawable.bg_unselect_topic);
                holder.selectButton.setText("选择");
            }

            // Only the first comma-separated path is used. Unlike the hot-topic list, an empty
            // photo clears the image instead of showing a default picture.
            if(!TextUtils.isEmpty(pictureUrl)){
                String imgThumbnailUrl = "https://images.example"+pictureUrl.split(",")[0]+"?imageView2/1/w/10/h/10";
                String imgUrl = CommonUtils.buildImageUrlWithSize(pictureUrl.split(",")[0], 750, 303, 303);
                CommonUtils.loadImageRounded(context, imgUrl, imgThumbnailUrl, holder.coverImage);
            }else{
                holder.coverImage.setImageDrawable(null);
            }

            // No spaces are added around the title here: "travel" becomes "#travel#".
            if(!TextUtils.isEmpty(content)){
                holder.contentText.setText("#"+content+"#");
                holder.contentText.setVisibility(View.VISIBLE);
            }else{
                holder.contentText.setVisibility(View.GONE);
            }

            if(!TextUtils.isEmpty(describe)){
                holder.wordText.setText(describe);
                holder.wordText.setVisibility(View.VISIBLE);
            }else{
                holder.wordText.setVisibility(View.GONE);
            }

            // Only the button reports selection, while the cover and title open the detail screen;
            // the description and the rest of the row have no click handler.
            holder.selectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        listener.onItemClick(v,position);
                    }
                }
            });
            // The bean is captured at bind time, so the detail screen opens for the entry that was
            // shown, even if the list changes later.
            holder.coverImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openTopicDetail(bean);

                }
            });

            holder.contentText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openTopicDetail(bean);
                }
            });

        }
    }

    /**
     * Passes the entry's topic id under the "artTopicId" extra; a null entry opens nothing.
     */
    private void openTopicDetail(RevisionArticleTopicReq.DatasBean.ContentBean bean){
        if (bean != null){
            int topicId = bean.getArtTopicId();
            Intent intent = new Intent(context, HotTopicDetailActivity.class);
            intent.putExtra("artTopicId", topicId);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Caches the four row views; selectButton is a TextView whose state is shown through
     * background drawables and text.
     */
    public static class SelectTopicViewHolder extends RecyclerView.ViewHolder{
        private ImageView coverImage;
        private TextView contentText;
        private TextView wordText;
        private TextView selectButton;
        public SelectTopicViewHolder(@NonNull View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.iv_img_view);
            contentText = itemView.findViewById(R.id.text_content);
            wordText = itemView.findViewById(R.id.text_word);
            selectButton = itemView.findViewById(R.id.text_item_select);

        }
    }
    /**
     * position indexes the list given to setItems; the implementer decides what a selection does.
     */
    public interface SelectTopicListener {
        void onItemClick(View v ,int position);
    }
}
