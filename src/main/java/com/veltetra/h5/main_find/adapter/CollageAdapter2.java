/*
 * Shows a list of image paths as rounded pictures in a RecyclerView and reports taps to a single
 * registered OnCollageClickListener. Each path is turned into two URLs, one on a fixed host with a
 * crop suffix and one sized by CommonUtils.buildImageUrlWithSize, and both go to
 * CommonUtils.loadImageRounded. A tap can reach the listener by two routes: the image's own click
 * handler, or the row root, whose tag carries the bound position.
 */
package com.veltetra.h5.main_find.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.h5.R;
import com.veltetra.h5.utils.CommonUtils;

import java.util.ArrayList;

public class CollageAdapter2 extends RecyclerView.Adapter<CollageAdapter2.CollageViewHolder> implements View.OnClickListener {

    private Context context;
    private ArrayList<String> imageUrls;

    private OnCollageClickListener clickListener = null;

    public CollageAdapter2(Context context, ArrayList<String> imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    @Override
    public int getItemCount() {
        // Both branches yield imageUrls.size(), so an empty list gives 0 rows.
        return imageUrls.size() != 0 ? imageUrls.size() : 0;
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            // The tag is the Integer stored in onBindViewHolder, so this unboxing cast depends on
            // the row having been bound first.
            clickListener.onItemClick(v, (int)v.getTag());
        }
    }

    @Override
    public void onBindViewHolder(final CollageViewHolder holder, final int position) {
        // The position is stored on the row root so that the adapter-wide onClick can tell rows
        // apart.
        holder.itemView.setTag(position);
        if (imageUrls != null && imageUrls.size() != 0) {
            String url = "https://images.example" + imageUrls.get(position) + "?imageMogr2/crop/10x10";
            String thumbUrl = CommonUtils.buildImageUrlWithSize(imageUrls.get(position), 750, 450, 350);
            CommonUtils.loadImageRounded(context, thumbUrl, url, holder.imageView);
        }
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickListener != null){
                    clickListener.onItemClick(v,position);
                }
            }
        });
    }

    @Override
    public CollageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collage_view, parent, false);
        CollageViewHolder viewHolder = new CollageViewHolder(view);
        // One listener instance, the adapter, serves every row root and tells rows apart only by
        // the tag set at bind time.
        view.setOnClickListener(this);
        return viewHolder;
    }

    public static class CollageViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public CollageViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.img_collage_select);
        }
    }

    public interface OnCollageClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Passing null silences both click routes, since each checks clickListener before calling it.
     */
    public void setOnCollageClickListener(OnCollageClickListener listener) {
        this.clickListener = listener;
    }
}
