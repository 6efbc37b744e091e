package com.veltetra.h5.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.h5.R;
import com.veltetra.h5.bean.MainNewDataReq;
import com.veltetra.h5.widget.CommonRedirectUtils;

import java.util.List;

public class TransverseAdapter extends RecyclerView.Adapter<TransverseAdapter.TransverseViewHolder> {
    private List<MainNewDataReq.DatasBean.TransverseBean> transverseBeans;
    /**
     * Used both to inflate item views and as the Glide context for the icons.
     */
    private final Context context;

    public TransverseAdapter(Context context, List<MainNewDataReq.DatasBean.TransverseBean> transverseBeans) {
        this.context = context;
        this.transverseBeans = transverseBeans;
    }

    @Override
    public int getItemCount() {
        return transverseBeans.size();
    }

    public class TransverseViewHolder extends RecyclerView.ViewHolder {
        private final ImageView icon;
        private final TextView title;
        public TransverseViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.first_item_img);
            title = itemView.findViewById(R.id.first_item_text);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull TransverseViewHolder holder, int position) {
        // An empty or null list leaves the holder unbound rather than failing on get.
        if (this.transverseBeans == null || this.transverseBeans.size() == 0) {
            return;
        }
        final MainNewDataReq.DatasBean.TransverseBean transverseBean = transverseBeans.get(position);
        final String link = transverseBean.getLink();
        final String openType = transverseBean.getOpenType();
        String params = transverseBean.getParams();
        String photo = transverseBean.getPhoto();
        String name = transverseBean.getName();
        transverseBean.getId();
        // The photo is treated as a path relative to the file host.
        String userImg = "https://files.cdn.example" + photo;
        com.bumptech.glide.Glide.with(context).load(userImg).into(holder.icon);
        holder.title.setText(name);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (link.startsWith("/pages")){
                    CommonRedirectUtils.redirectToPage(context,link);
                }else {
                    if (!TextUtils.isEmpty(params)&&params.contains("appid")){
                        CommonRedirectUtils.redirect(context, "wxapp://wxapp?"+params, openType,0);
                    }else {
                        CommonRedirectUtils.redirect(context, link, openType,0);
                    }
                }

            }
        });
    }

    @NonNull
    @Override
    public TransverseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the adapter's context rather than the parent's, passing parent for layout
        // parameters without attaching.
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_main_king_area,parent,false);
        return new TransverseViewHolder(view);
    }
}
