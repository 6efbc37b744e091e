/*
 * Binds a list of style entries into rows, each showing the entry's content, its works text after
 * the label "作品：", and a horizontal strip of photos built by the nested PhotoAdapter. Tapping a
 * photo opens one of two detail screens, chosen by the photo's art type, passing its id. Tapping a
 * row's load-more text is passed to the OnItemClickListener with that row's position. setStyles
 * must supply a non-null list before the RecyclerView asks for the item count, because
 * getItemCount reads the list directly.
 */
package com.veltetra.h5.main_find.style.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.h5.R;
import com.veltetra.h5.SmApplication;
import com.veltetra.h5.main_find.InformationDetailsActivity;
import com.veltetra.h5.main_find.PingtieDetailsActivity;
import com.veltetra.h5.main_find.bean.PublishStyleTagReq;
import com.veltetra.h5.utils.CommonUtils;

import java.util.List;

public class StyleAdapter extends RecyclerView.Adapter<StyleAdapter.StyleViewHolder> {
    /**
     * Stays null until setOnItemClickListener is called, and load-more taps are ignored while it
     * is null.
     */
    private OnItemClickListener itemClickListener = null;
    /**
     * Holds the caller's list reference, not a copy, so later changes to that list appear on the
     * next bind.
     */
    private List<PublishStyleTagReq.DatasBeanX> styles;
    private Context context;

    public StyleAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public StyleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing the parent
        // still gives the inflated view proper layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mring_main_style_view, parent, false);
        return new StyleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StyleViewHolder holder, int position) {
        if (styles == null || styles.size() == 0) {
            return;
        }
        PublishStyleTagReq.DatasBeanX style = styles.get(position);

        String content = style.getContent();
        String works = style.getWorks();
        List<PublishStyleTagReq.DatasBeanX.DatasBean> photos = style.getDatas();

        holder.nameText.setText(content);
        // Because of Java string concatenation, a null works value shows as the word "null" after
        // the label.
        holder.productionText.setText("作品：" + works);

        // GONE rather than INVISIBLE, so a row without photos takes no space for the strip.
        if (photos == null || photos.size() == 0) {
            holder.recyclerView.setVisibility(View.GONE);
        } else {
            holder.recyclerView.setVisibility(View.VISIBLE);
            // A new layout manager and PhotoAdapter are built on every bind, so a recycled row
            // never keeps the previous entry's photos.
            holder.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            PhotoAdapter adapter = new PhotoAdapter(context, photos);
            holder.recyclerView.setAdapter(adapter);
        }

        // The listener is replaced on every bind and captures the position it was bound with, not
        // the holder's current adapter position.
        holder.loadMoreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return styles.size();
    }

    /**
     * Nothing is notified here; the caller must refresh the adapter or set the list before the
     * adapter is attached.
     */
    public void setStyles(List<PublishStyleTagReq.DatasBeanX> styles) {
        this.styles = styles;
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }


    /**
     * A non-static inner class, so it holds a reference to the outer StyleAdapter; its own context
     * field hides the outer one.
     */
    private class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {
        private final List<PublishStyleTagReq.DatasBeanX.DatasBean> photos;
        private final Context context;

        public PhotoAdapter(Context context, List<PublishStyleTagReq.DatasBeanX.DatasBean> photos) {
            this.context = context;
            this.photos = photos;
        }

        @Override
        public void onBindViewHolder(@NonNull PhotoViewHolder holder, int position) {
            if (photos == null || photos.size() == 0) {
                return;
            }
            // The photo field may hold several comma-separated paths, and only the first is shown.
            // For example, "a.jpg,b.jpg" uses "a.jpg".
            String photo = photos.get(position).getPhoto();
            if (!TextUtils.isEmpty(photo)) {
                String[] photoList = photo.split(",");
                // Two URLs are built from the same first path: one with the host prefix and a crop
                // query, and a sized one from CommonUtils. Both are passed to loadImageRounded.
                String thumbnailPath = "https://img.example" + photoList[0] + "?imageMogr2/crop/10/x10";
                String url = CommonUtils.buildImageUrlWithSize(photoList[0], 750, 450, 350);
                CommonUtils.loadImageRounded(context, url, thumbnailPath, holder.photoImage);
            } else {
                // Clearing the drawable stops a recycled holder from still showing the previous
                // photo.
                holder.photoImage.setImageDrawable(null);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (photos == null || photos.size() == 0) {
                        return;
                    }
                    // Art type "1" opens InformationDetailsActivity and "2" opens
                    // PingtieDetailsActivity. Any other value does nothing on tap.
                    if (photos.get(position).getArtType().equals("1")) {
                        //资讯
                        Intent intent = new Intent(SmApplication.getAppContext(), InformationDetailsActivity.class);
                        intent.putExtra("id", photos.get(position).getId());
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed even when the stored
                        // context is not an Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } else if (photos.get(position).getArtType().equals("2")) {
                        //拼贴
                        Intent intent = new Intent(SmApplication.getAppContext(), PingtieDetailsActivity.class);
                        intent.putExtra("id", photos.get(position).getId());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return photos.size();
        }

        @NonNull
        @Override
        public PhotoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflates with the context given to the constructor rather than the parent's context.
            View view = LayoutInflater.from(context).inflate(R.layout.item_main_style_view, parent, false);
            return new PhotoViewHolder(view);
        }

        public class PhotoViewHolder extends RecyclerView.ViewHolder {
            private final ImageView photoImage;

            public PhotoViewHolder(@NonNull View itemView) {
                super(itemView);
                photoImage = itemView.findViewById(R.id.img_photo);
            }
        }
    }

    /**
     * Looks up the row's views once per holder so binds can reuse them.
     */
    public static class StyleViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private TextView productionText;
        private TextView loadMoreText;
        private RecyclerView recyclerView;

        public StyleViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.text_style_name);
            productionText = itemView.findViewById(R.id.text_style_production);
            loadMoreText = itemView.findViewById(R.id.selected_article_loadmore);
            recyclerView = itemView.findViewById(R.id.recyclerView);
        }
    }

}
