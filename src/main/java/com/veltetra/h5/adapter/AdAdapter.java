/*
 * Shows a list of ad entries as rounded images in a RecyclerView and opens each entry's link when
 * it is tapped. The constructor takes the list, onCreateViewHolder inflates one row layout whose
 * image view AdViewHolder looks up once, and onBindViewHolder loads the entry's photo from a fixed
 * host and attaches a click handler that hands the entry's url and type to CommonRedirectUtils.
 */
package com.veltetra.h5.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.h5.R;
import com.veltetra.h5.bean.MainNewDataReq;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;

import java.util.List;

public class AdAdapter extends RecyclerView.Adapter<AdAdapter.AdViewHolder> {
    private final Context context;
    /**
     * Kept as the caller's own list reference, so later changes the caller makes to it are read on
     * the next bind.
     */
    private List<MainNewDataReq.DatasBean.PortraitBean.AdListBean> adList;

    public AdAdapter(Context context, List<MainNewDataReq.DatasBean.PortraitBean.AdListBean> adList) {
        this.context = context;
        this.adList = adList;
    }

    @Override
    public int getItemCount() {
        return adList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull AdViewHolder holder, int position) {
        // A null or empty list returns without touching the holder, which keeps whatever it showed
        // before.
        if (adList == null || adList.size() == 0) {
            return;
        }
        MainNewDataReq.DatasBean.PortraitBean.AdListBean adListBean = adList.get(position);
        final String link = adListBean.getUrl();
        final String type = adListBean.getType();
        String photo = adListBean.getPhoto();
        String url = "https://files.cdn.example" + photo;
        CommonUtils.loadCircleImage(context, url, holder.adImage, 10);
        // A new listener is set on every bind because holders are recycled; link and type are
        // captured as finals so a tap uses this row's values.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonRedirectUtils.redirectByUrl(context, link, type, 0);
            }
        });
    }

    @NonNull
    @Override
    public AdViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_main_smb3, parent, false);
        return new AdViewHolder(view);
    }

    public class AdViewHolder extends RecyclerView.ViewHolder {
        private final ImageView adImage;

        public AdViewHolder(@NonNull View itemView) {
            super(itemView);
            adImage = itemView.findViewById(R.id.img_item_small);
        }
    }
}
