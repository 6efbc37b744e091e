/*
 * Shows a grid of collage photos from a list of PtjxBean items, loading each image with Glide and
 * reporting taps through an optional listener. onCreateViewHolder makes the adapter itself the
 * click handler of every row. onBindViewHolder stores the row position in the view's tag, and
 * onClick reads that tag back to tell the listener which row was tapped.
 */
package com.veltetra.h5.main_find.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.veltetra.h5.R;
import com.veltetra.h5.main_find.bean.FindDataReq;

import java.util.List;

public class CollageAdapter extends RecyclerView.Adapter<CollageAdapter.CollageViewHolder> implements View.OnClickListener {
    private OnCollageClickListener clickListener = null;
    private List<FindDataReq.DatasBean.PtjxBean> photoItems;
    private Context context;

    public CollageAdapter(Context context, List<FindDataReq.DatasBean.PtjxBean> photoItems) {
        this.context = context;
        this.photoItems = photoItems;
    }

    @Override
    public int getItemCount() {
        // The count does not follow the list: four rows are always laid out, and rows past the end
        // of the list are bound without loading an image.
        return 4;
    }

    public interface OnCollageClickListener {
        void onItemClick(View v, int position);
    }

    public void setOnCollageClickListener(OnCollageClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public CollageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collage_view, parent, false);
        CollageViewHolder viewHolder = new CollageViewHolder(view);
        view.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CollageViewHolder holder, final int position) {
        // onClick casts this tag back to int, so it has to be set on every bind, even for rows
        // that get no image.
        holder.itemView.setTag(position);

        // Guards against lists shorter than four. Only the first comma-separated entry of the
        // photo string is used, appended to a fixed host prefix.
        if (position < photoItems.size() && position < 4){
            String bannerImage = "https://file.cdn.example" + photoItems.get(position).getPhoto().split(",")[0];
            Glide.with(context)
                    .load(bannerImage)
                    .into(holder.imageView);
        }

    }

    @Override
    public void onClick(View v) {
        if (null != clickListener) {
            // The position comes from the tag written at bind time, not from the holder.
            clickListener.onItemClick(v, (int) (v.getTag()));
        }
    }

    public static class CollageViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public CollageViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img_collage_select);
        }
    }

}
