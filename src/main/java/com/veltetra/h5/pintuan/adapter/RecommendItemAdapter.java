/*
 * Shows up to three recommended sku icons. Each is loaded with Glide using rounded corners and a
 * placeholder, and taps go to a listener. setItems stores the caller's list. getItemCount caps the
 * count, so only positions 0 to 2 are ever bound. Each bind builds a sized URL through CommonUtils
 * and a cropped small URL from the same icon path.
 */
package com.veltetra.h5.pintuan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.veltetra.h5.R;
import com.veltetra.h5.pintuan.bean.PintuanAddSuccReq;
import com.veltetra.h5.utils.CommonUtils;

import java.util.List;

public class RecommendItemAdapter extends RecyclerView.Adapter<RecommendItemAdapter.RecommendItemViewHolder> {

    private Context context;
    private List<PintuanAddSuccReq.DatasBean.SkuRecommendListBean> items;

    public RecommendItemAdapter(Context context) {

        this.context = context;
    }


    @Override
    public int getItemCount() {
        // at most three recommendations are shown
        return items.size() <= 3 ? items.size() : 3;
    }

    public void setItems(List<PintuanAddSuccReq.DatasBean.SkuRecommendListBean> items) {
        this.items = items;
    }


    @Override
    public RecommendItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.recommend_more_view, parent, false);

        return new RecommendItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecommendItemViewHolder holder, final int position) {

        if (items == null || items.size() == 0) {
            return;
        }

        // Only the icon is read from each bean. Other fields are not used for display.
        String icon = items.get(position).getIcon();

        String url = "https://images.example" + icon;
        url = url + "?imageMogr2/crop/10x10";

        // Glide's RoundedCorners takes its radius in pixels, so this is 15 pixels whatever the
        // screen density.
        RoundedCorners multi = new RoundedCorners(15);

        final String imageUrl = CommonUtils.buildImageUrlWithSize(icon, 330, 202, 202);

        // The same options go to both the thumbnail request and the main request, so the preview
        // is also rounded and shares the placeholder.
        RequestOptions options = new RequestOptions()
                .transform(multi)
                .placeholder(R.drawable.default_img);

        // the small cropped image is loaded first as a preview
        Glide.with(context)
                .load(imageUrl)
                .apply(options)
                .thumbnail(Glide.with(context)
                        .load(url)
                        .apply(options))
                .into(holder.imageView);


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Passes the position captured at bind time. With no listener set, taps do
                    // nothing.
                    listener.onItemClick(v, position);
                }
            }
        });


    }

    public static class RecommendItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;


        public RecommendItemViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.img_more);
        }
    }

    public interface RecommendItemListener {
        void onItemClick(View v, int position);
    }

    private RecommendItemListener listener;

    public void setOnItemClickListener(RecommendItemListener listener) {
        this.listener = listener;
    }

}
