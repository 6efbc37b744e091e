/*
 * Binds an array of image path strings to a RecyclerView of rounded images, inflating each item
 * from item_collage_view and reporting taps through an OnItemClickListener. Clicks reach the
 * listener two ways: the item view uses the adapter itself as its click handler and reads the
 * position from the tag set in onBindViewHolder, while the image gets its own listener holding the
 * bound position. Both paths do nothing until setOnItemClickListener has been called.
 */
package com.veltetra.h5.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.h5.R;
import com.veltetra.h5.utils.CommonUtils;

public class CollageAdapter extends RecyclerView.Adapter<CollageAdapter.CollageViewHolder> implements View.OnClickListener {
    private Context context;
    private String[] data;

    public CollageAdapter(Context context, String[] data) {
        this.context = context;
        this.data = data;
    }

    public static class CollageViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public CollageViewHolder(View view) {
            super(view);
            this.image = view.findViewById(R.id.img_collage_select);
        }
    }

    @Override
    public int getItemCount() {
        // An empty array gives zero items.
        return data.length != 0 ? data.length : 0;
    }

    /***** 事件处理 *****/
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnItemClickListener listener = null;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    // 点击事件
    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onItemClick(v, (int) v.getTag());
        }
    }


    @Override
    public void onBindViewHolder(CollageViewHolder holder, int position) {
        // Stored on each bind so that a recycled item view reports its current position when
        // onClick reads the tag back.
        holder.itemView.setTag(position);
        if (data != null && data.length != 0) {
            // Builds one URL by prefixing a fixed host to the path and another through CommonUtils
            // from the same path; loadImageRounded gets both along with the target ImageView.
            String url = "https://image-bucket.example" + data[position] + "?imageMogr2/crop/10x10";
            String thumbUrl = CommonUtils.buildImageUrlWithSize(data[position], 750, 450, 350);
            CommonUtils.loadImageRounded(context, thumbUrl, url, holder.image);
        }
        // A new listener is set on every bind, replacing the one from the view's previous
        // position.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public CollageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collage_view, parent, false);
        CollageViewHolder holder = new CollageViewHolder(view);
        // The adapter's onClick relies on the position tag that onBindViewHolder sets before the
        // view can be clicked.
        view.setOnClickListener(this);
        return holder;
    }
}
