/*
 * Lists recommended products with an image, an optional summary and a starting price, and passes
 * taps to a listener. setItems stores the caller's list without a refresh. Each row uses only the
 * first path of the comma-separated photo field, both for a small URL and for a sized one, and
 * passes the two together to loadImageRounded. The click listener is attached on every bind, even
 * when the data check leaves the row unfilled.
 */
package com.veltetra.h5.pintuan.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.h5.R;
import com.veltetra.h5.pintuan.bean.ShoppingRecommendReq;
import com.veltetra.h5.utils.CommonUtils;

import java.util.List;

public class RecommendBuyAdapter extends RecyclerView.Adapter<RecommendBuyAdapter.RecommendBuyViewHolder> {

    private Context context;
    /**
     * Must be set before getItemCount runs.
     */
    private List<ShoppingRecommendReq.DatasBean.ContentBean> items;

    public RecommendBuyAdapter(Context context) {
        this.context = context;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<ShoppingRecommendReq.DatasBean.ContentBean> items) {
        this.items = items;
    }

    @Override
    public RecommendBuyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.recommend_user_buy_view, parent, false);

        return new RecommendBuyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecommendBuyViewHolder holder, final int position) {

        if (items != null && items.size() != 0) {

            ShoppingRecommendReq.DatasBean.ContentBean bean = items.get(position);
            String photo = bean.getPhoto();
            String summary = bean.getSummary();
            double price = bean.getPrice();

            // Only the first segment is used: "p1,p2" gives "p1". The photo field must not be
            // null.
            String url = "https://images.example" + photo.split(",")[0];

            url = url + "?imageView2/1/w/10/h/10";

            final String imageUrl = CommonUtils.buildImageUrlWithSize(photo.split(",")[0], 750, 303, 303);

            CommonUtils.loadImageRounded(context, imageUrl, url, holder.photoView);

            // Visibility is set in both branches, so a recycled row with no summary does not keep
            // earlier text.
            if (!TextUtils.isEmpty(summary)) {
                holder.summaryText.setVisibility(View.VISIBLE);
                holder.summaryText.setText(summary);
            } else {
                holder.summaryText.setVisibility(View.GONE);
            }

            // The double is joined through its own string form, so 19.9 shows as "￥19.9起" and 20
            // shows as "￥20.0起".
            holder.priceText.setText("￥" + price + "起");
        }


        // Set outside the data check, so a row is clickable even when the check returned early.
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

    public static class RecommendBuyViewHolder extends RecyclerView.ViewHolder {
        public ImageView photoView;
        public TextView summaryText, priceText;


        public RecommendBuyViewHolder(View view) {
            super(view);
            photoView = view.findViewById(R.id.img_recommend);
            summaryText = view.findViewById(R.id.text_content);
            priceText = view.findViewById(R.id.text_price);
        }
    }


    public interface RecommendBuyListener {
        void onItemClick(View v, int position);

    }

    private RecommendBuyListener listener;

    public void setOnItemClickListener(RecommendBuyListener listener) {
        this.listener = listener;
    }


}
