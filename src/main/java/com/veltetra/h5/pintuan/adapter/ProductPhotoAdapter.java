/*
 * Shows a product's photos, loading each image with Glide. The constructor splits the
 * comma-separated photo string from the product bean once and adds the file host prefix to each
 * path. Binding loads the URL at the row's position. No method here changes the list after
 * construction.
 */
package com.veltetra.h5.pintuan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.veltetra.h5.R;
import com.veltetra.h5.pintuan.bean.PintuanProductReq;

import java.util.ArrayList;
import java.util.List;

public class ProductPhotoAdapter extends RecyclerView.Adapter<ProductPhotoAdapter.ProductPhotoViewHolder> {

    List<String> imageUrls = new ArrayList<>();
    private Context context;

    public ProductPhotoAdapter(Context context, PintuanProductReq.DatasBean.ProductBean productBean) {
        this.context = context;
        String photo = productBean.getPhoto();
        // getPhoto must not be null. For example, "a,b" gives two URLs, and an empty segment such
        // as the middle one in "a,,b" becomes the bare prefix.
        String[] photos = photo.split(",");
        for (int i = 0; i < photos.length; i++) {
            imageUrls.add("https://files.example"+photos[i]);
        }
    }

    @Override
    public void onBindViewHolder(ProductPhotoViewHolder holder, int position) {

        // Each item view's id becomes its position, so row 0 gets id 0 and row 2 gets id 2.
        holder.itemView.setId(position);
        // The list is never empty for a bound row, because getItemCount returns the same size. The
        // check only guards the get call.
        if (imageUrls.size() != 0) {
            Glide.with(context)
                    .load(imageUrls.get(position))
                    .into(holder.imageView);
        }
    }

    @Override
    public int getItemCount() {
        return imageUrls.size();
    }

    @Override
    public ProductPhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_pt_xiangqing_view, parent, false);
        return new ProductPhotoViewHolder(view);
    }

    public static class ProductPhotoViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ProductPhotoViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.iv_img_view);
        }
    }
}
