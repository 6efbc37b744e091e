/*
 * Shows a list of AdListBean ads in a RecyclerView, one image per item. onCreateViewHolder makes
 * the adapter itself the click listener of each item view. onBindViewHolder stores the item's
 * position as the view tag, and onClick reads that tag back and forwards it to the
 * HotRecommendClickListener set through setListener. The ad list is given later through setAds
 * rather than at construction.
 */
package com.veltetra.h5.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.h5.R;
import com.veltetra.h5.bean.MainNewDataReq.DatasBean.PortraitBean.AdListBean;
import com.veltetra.h5.utils.CommonUtils;

import java.util.List;

public class HotRecommendAdapter extends RecyclerView.Adapter<HotRecommendAdapter.HotRecommendViewHolder> implements View.OnClickListener {
    private HotRecommendClickListener listener = null;
    /**
     * Assigned by setAds only; getItemCount reads its size, so it has to be set before the
     * RecyclerView asks for a count.
     */
    private List<AdListBean> ads;
    private Context context;

    public HotRecommendAdapter(Context context) {
        this.context = context;
    }
    /**
     * Only replaces the reference and does not notify the adapter, so the caller must trigger a
     * refresh after changing the list.
     */
    public void setAds(List<AdListBean> ads) {
        this.ads = ads;
    }

    @Override
    public int getItemCount() {
        return ads.size();
    }

    public interface HotRecommendClickListener {
        void onItemClick(View v, int position);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // The cast relies on onBindViewHolder having stored an Integer position as the tag of
            // this same item view.
            listener.onItemClick(v, (int) v.getTag());
        }
    }

    @Override
    public void onBindViewHolder(HotRecommendViewHolder holder, int position) {
        // The tag is set before the empty-list check, so even an unfilled item carries its
        // position for onClick.
        holder.itemView.setTag(position);
        if (ads == null||ads.size()==0){return;}
        AdListBean adListBean = ads.get(position);
        String photo = adListBean.getPhoto();
        adListBean.getAlt();
        if (!TextUtils.isEmpty(photo)){
            // Only the first comma-separated photo is used, and it is sized with the arguments
            // 750, 330, 330. With an empty photo, the image is cleared.
            String picture = photo.split(",")[0];
            String offline = "https://images.cdn.example" + picture + "?imageMogr2/crop/10x10";
            String img = CommonUtils.buildImageUrlWithSize(picture, 750, 330, 330);
            CommonUtils.loadCircleImage(context,img,holder.image,5);

        } else {
            holder.image.setImageDrawable(null);
        }


    }

    @Override
    public HotRecommendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_revision_hot_recommend, parent, false);
        HotRecommendViewHolder holder = new HotRecommendViewHolder(view);
        // One adapter instance listens to every item view; the tag set during binding tells the
        // clicks apart.
        view.setOnClickListener(this);
        return holder;
    }

    public void setListener(HotRecommendClickListener listener) {
        this.listener = listener;
    }

    public static class HotRecommendViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView title;

        public HotRecommendViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.img_zhuantijingxuan);
            title = itemView.findViewById(R.id.text_column_view);

        }
    }
}
