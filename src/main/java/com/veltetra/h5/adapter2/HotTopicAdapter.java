/*
 * Binds hot-topic entries to RecyclerView rows, each showing a rounded image and a text line, and
 * opens a detail screen when a row is tapped. Callers supply data through setItems, and each bind
 * reads an entry's photo and artType. The image, the text and the tap target all come from those
 * fields. The same artType values "1" and "2" decide both the text shown and which detail activity
 * opens.
 */
package com.veltetra.h5.adapter2;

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

import com.bumptech.glide.Glide;
import com.veltetra.h5.R;
import com.veltetra.h5.main_attention.bean.MiquanHomeHotReq;
import com.veltetra.h5.main_find.InformationDetailsActivity;
import com.veltetra.h5.main_find.PingtieDetailsActivity;
import com.veltetra.h5.utils.CommonUtils;

import java.util.List;

public class HotTopicAdapter extends RecyclerView.Adapter<HotTopicAdapter.HotTopicViewHolder> {

    private final Context context;

    /**
     * Null until setItems is called, and getItemCount then reports 0 rows.
     */
    private List<MiquanHomeHotReq.DatasBean.ContentBean> items;

    public HotTopicAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Keeps the caller's list reference and does not notify the adapter, so the caller must
     * trigger a refresh (for example notifyDataSetChanged) for rows to redraw.
     */
    public void setItems(List<MiquanHomeHotReq.DatasBean.ContentBean> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public HotTopicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent supplies layout params, but attachToRoot is false because RecyclerView
        // attaches rows itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.miquan_home_hot_item_view, parent, false);
        return new HotTopicViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(@NonNull HotTopicViewHolder holder, int position) {
        if (items != null) {
            // The bean is final so the click listeners below can capture it. Listeners are reset
            // on every bind, so a recycled holder opens the entry it currently shows.
            final MiquanHomeHotReq.DatasBean.ContentBean bean = items.get(position);
            String artType = bean.getArtType();
            String photo = bean.getPhoto();
            if (!TextUtils.isEmpty(photo)) {
                String image;
                if (photo.contains("")) {
                    image = bean.getVideoImage();
                    CommonUtils.loadImageRounded(context, image, "", holder.image);
                } else {
                    String[] photos = photo.split(",");
                    String reqCode = photos[0];
                    // 小尺寸缩略图作为加载占位
                    String loadingUrl = "https://images.example" + reqCode + "?imageView2/1/w/20/h/20";
                    image = CommonUtils.buildImageUrlWithSize(reqCode, 750, 202, 202);
                    CommonUtils.loadImageRounded(context, image, loadingUrl, holder.image);
                }
            } else {
                // Clearing the Glide request cancels any pending load into this recycled view, so
                // an image from an earlier row cannot appear after the slot has been emptied.
                Glide.with(context).clear(holder.image);
                holder.image.setImageDrawable(null);
            }
            // artType "1" shows the title, any other non-empty type shows the content, and a
            // missing type hides the text.
            if (!TextUtils.isEmpty(artType)) {
                if (artType.equals("1")) {
                    setTextOrHide(holder, bean.getTitle());
                } else {
                    setTextOrHide(holder, bean.getContent());
                }
            } else {
                setTextOrHide(holder, null);
            }
            // Both the whole row and the image open the same detail screen.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openDetails(bean);
                }
            });
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openDetails(bean);
                }
            });
        }
    }

    /**
     * Null or empty text hides the view with GONE so it takes no space. Otherwise the text is set
     * and the view is made visible again, because a recycled holder may still be hidden from an
     * earlier row.
     */
    private void setTextOrHide(@NonNull HotTopicViewHolder holder, String content) {
        if (TextUtils.isEmpty(content)) {
            holder.content.setVisibility(View.GONE);
        } else {
            holder.content.setText(content);
            holder.content.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Type "1" opens InformationDetailsActivity and "2" opens PingtieDetailsActivity, both passing
     * the entry's id. Any other type, or a null bean, does nothing.
     */
    private void openDetails(MiquanHomeHotReq.DatasBean.ContentBean bean) {
        if (bean != null) {
            if ("1".equals(bean.getArtType())) {
                Intent intent = new Intent(context, InformationDetailsActivity.class);
                intent.putExtra("", bean.getId());
                // The stored context may not be an Activity, and starting an activity from a
                // non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else if ("2".equals(bean.getArtType())) {
                Intent intent = new Intent(context, PingtieDetailsActivity.class);
                intent.putExtra("", bean.getId());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Looks up the image and text views once per inflated row so binds do not repeat findViewById.
     */
    public static class HotTopicViewHolder extends RecyclerView.ViewHolder {

        private final ImageView image;

        private final TextView content;

        public HotTopicViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.topic_img);
            content = itemView.findViewById(R.id.topic_content);
        }
    }

}
