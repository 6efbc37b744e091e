/*
 * RecyclerView adapter that shows a list of topic entries, each with a cover image, a
 * hashtag-style title, a description, works and subscriber counts, and an optional badge. The
 * caller supplies the list through setItems and a click callback through setOnItemClickListener.
 * onCreateViewHolder inflates one row layout, HotTopicViewHolder caches its six views, and
 * onBindViewHolder then fills them from the entry at the given position. The adapter keeps the
 * list reference it is given rather than building its own, so after changing or replacing the list
 * the caller must notify the adapter itself.
 */
package com.veltetra.h5.main_find.topic.adapter;

import android.content.Context;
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
import com.veltetra.h5.utils.CommonUtils;

import java.util.List;

/*
 修订文章 热点话题 适配器
 */
public class HotTopicAdapter extends RecyclerView.Adapter<HotTopicAdapter.HotTopicViewHolder> {
    /**
     * Used only to load cover images; row views are inflated from the parent's context instead.
     */
    private Context context;
    private List<RevisionArticleTopicReq.DatasBean.ContentBean> items;

    /**
     * Null until setOnItemClickListener is called; clicks are ignored while it is null.
     */
    private HotTopicClickListener listener = null;

    public HotTopicAdapter(Context context){
        this.context = context;
    }


    @Override
    public int getItemCount() {
        // Returns 0 if setItems was never called or was given null.
        return items == null ? 0 : items.size();
    }

    /**
     * Stores the given list by reference and calls no notify method, so the caller has to trigger
     * the refresh after setting it.
     */
    public void setItems(List<RevisionArticleTopicReq.DatasBean.ContentBean> items){
        this.items = items;
    }

    @NonNull
    @Override
    public HotTopicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.more_hot_topic_view,parent,false);
        return new HotTopicViewHolder(view);
    }
    /**
     * Can be called before or after rows are bound, because each click handler reads this field
     * when the click happens, not when the row is bound.
     */
    public void setOnItemClickListener(HotTopicClickListener listener){
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull HotTopicViewHolder holder, final int position) {
        // With a null or empty list getItemCount returns 0, so binding is not expected here; if it
        // does happen, the guard leaves the row untouched.
        if(items != null && items.size() != 0){
            RevisionArticleTopicReq.DatasBean.ContentBean content = items.get(position);
            String pTopicPhoto = content.getPhoto();
            String pTopicContent = content.getContent();
            String pTopicDescribe = content.getDescribe();
            int pTopicProduction = content.getWorks();
            int pTopicAttention = content.getSubscribes();
            int pTopicTip = content.getTips();
            // The counts are written on every bind, so a recycled row never shows the previous
            // entry's numbers; a count of 0 is shown as zero, not hidden.
            holder.productionText.setText("作品："+pTopicProduction);
            holder.attentionText.setText("关注："+pTopicAttention);

            // The photo field may hold several comma-separated paths, and only the first is used:
            // for "a.jpg,b.jpg" both URLs are built from "a.jpg". The else branch sets a default
            // image so that a recycled row does not keep the previous cover.
            if(!TextUtils.isEmpty(pTopicPhoto)){
                String imgThumbnailUrl = "https://images.example"+pTopicPhoto.split(",")[0]+"?imageView2/1/w/10/h/10";
                String imgUrl = CommonUtils.buildImageUrlWithSize(pTopicPhoto.split(",")[0], 750, 303, 303);
                CommonUtils.loadImageRounded(context, imgUrl, imgThumbnailUrl, holder.coverImage);
            }else{
                holder.coverImage.setImageResource(R.drawable.img_default_topic);
            }

            // Hiding the view in the else branch stops a recycled row from showing the old title.
            // A title "travel" is shown as "# travel #".
            if(!TextUtils.isEmpty(pTopicContent)){
                holder.contentText.setText("# "+pTopicContent+" #");
                holder.contentText.setVisibility(View.VISIBLE);
            }else{
                holder.contentText.setVisibility(View.GONE);
            }

            if(!TextUtils.isEmpty(pTopicDescribe)){
                holder.wordText.setText(pTopicDescribe);
                holder.wordText.setVisibility(View.VISIBLE);
            }else{
                holder.wordText.setVisibility(View.GONE);
            }

            // Tip values 1, 2 and 3 each select a badge drawable; any other value, including 0,
            // hides the badge.
            switch (pTopicTip) {
                case 1:
                    holder.tipImage.setImageResource(R.drawable.img_topic_official);
                    holder.tipImage.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    holder.tipImage.setImageResource(R.drawable.img_topic_hot);
                    holder.tipImage.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    holder.tipImage.setImageResource(R.drawable.img_topic_new);
                    holder.tipImage.setVisibility(View.VISIBLE);
                    break;
                default:
                    holder.tipImage.setVisibility(View.GONE);
                    break;
            }

            // The listener receives the position captured at bind time, which the caller maps back
            // into the same list it passed to setItems.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        listener.onItemClick(v,position);
                    }
                }
            });
        }
    }

    /**
     * Looks up the six row views once per inflated layout, so binding does not search the view
     * hierarchy again.
     */
    public static class HotTopicViewHolder extends RecyclerView.ViewHolder{
        private ImageView coverImage;
        private TextView contentText;
        private TextView wordText;
        private TextView productionText;
        private TextView attentionText;
        private ImageView tipImage;
        public HotTopicViewHolder(@NonNull View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.iv_img_view);
            contentText = itemView.findViewById(R.id.text_content);
            wordText = itemView.findViewById(R.id.text_word);
            productionText = itemView.findViewById(R.id.text_production);
            attentionText = itemView.findViewById(R.id.text_attention);
            tipImage = itemView.findViewById(R.id.img_topic_tip);

        }
    }
    /**
     * Implemented by the screen that hosts the list; position indexes the list passed to setItems.
     */
    public interface HotTopicClickListener {
        void onItemClick(View v ,int position);
    }
}
