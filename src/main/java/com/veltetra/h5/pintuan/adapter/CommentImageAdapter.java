/*
 * Shows the photos of one review in a grid and opens BigImgActivity when a photo is tapped. The
 * constructor turns the path array into two parallel lists. The raw paths are used to build
 * thumbnail URLs while binding. The full URLs, on the file host prefix, are passed as a whole with
 * the tapped index. ProductCommentAdapter creates one of these per review row.
 */
package com.veltetra.h5.pintuan.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.h5.R;
import com.veltetra.h5.pintuan.big_img.BigImgActivity;
import com.veltetra.h5.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class CommentImageAdapter extends RecyclerView.Adapter<CommentImageAdapter.CommentImageViewHolder> {

    /**
     * Parallel to fullUrls: index i in both lists refers to the same photo, which is why a
     * position from this list can be sent as the index into fullUrls.
     */
    List<String> photoUrls = new ArrayList<>();

    ArrayList<String> fullUrls = new ArrayList<>();

    private Context context;

    public CommentImageAdapter(Context context, String[] photos) {

        this.context = context;
        // An empty array gives zero items, and each path is added to both lists in the same order.
        for (int i = 0; i < photos.length; i++) {
            photoUrls.add(photos[i]);
            fullUrls.add("https://files.example"+photos[i]);
        }

    }


    @Override
    public int getItemCount() {
        return photoUrls.size();
    }

    @Override
    public void onBindViewHolder(CommentImageViewHolder holder, final int position) {

        if (photoUrls==null||photoUrls.size()==0){
            return;
        }

        // Two URLs are built from the same path: a small one with a resize query, and a sized one
        // from CommonUtils. Both go to loadImageRounded.
        final String smallUrl = "https://images.example" + photoUrls.get(position)+ "?imageView2/1/w/10/h/10";

        final String bigUrl = CommonUtils.buildImageUrlWithSize(photoUrls.get(position), 750, 303, 303);

        CommonUtils.loadImageRounded(context, bigUrl, smallUrl, holder.photoView);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the whole list of full URLs rather than only the tapped one, together with
                // the tapped index.
                openBigImage(fullUrls, position);
            }
        });
    }


    /**
     * No FLAG_ACTIVITY_NEW_TASK is set here, so the adapter's context must be an Activity for
     * startActivity to succeed.
     */
    private void openBigImage(ArrayList<String> data, int clickPosition) {
        Intent intent = new Intent(context, BigImgActivity.class);
        intent.putStringArrayListExtra("imgData", data);
        intent.putExtra("clickPosition", clickPosition);
        context.startActivity(intent);
    }

    @Override
    public CommentImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(context).inflate(R.layout.item_product_coment_view, parent, false);

        return new CommentImageViewHolder(v);
    }

    public static class CommentImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView photoView;

        public CommentImageViewHolder(View view) {
            super(view);
            photoView = view.findViewById(R.id.iv_img_view);
        }
    }
}
