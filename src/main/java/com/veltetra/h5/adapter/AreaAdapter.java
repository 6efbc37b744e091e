/*
 * Binds a list of area entries into a RecyclerView, each row showing a remote icon and a name, and
 * redirecting when tapped. The icon URL is a fixed file-host prefix followed by the entry's photo
 * path, loaded with Glide. On a tap, the entry's params take precedence over its link when they
 * contain "appid". Either target is handed to CommonRedirectUtils together with the entry's open
 * type.
 */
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

import com.bumptech.glide.Glide;
import com.veltetra.h5.R;
import com.veltetra.h5.main_find.bean.FindMRingDataReq;
import com.veltetra.h5.widget.CommonRedirectUtils;

import java.util.List;

public class AreaAdapter extends RecyclerView.Adapter<AreaAdapter.AreaViewHolder> {
    private final Context context;
    /**
     * Backing list supplied by the caller and used as given; getItemCount reads its size, so it
     * must be set before the RecyclerView asks for a count.
     */
    private List<FindMRingDataReq.DatasBeanX.RowsBean.ChildrenBean> items;

    public AreaAdapter(Context context, List<FindMRingDataReq.DatasBeanX.RowsBean.ChildrenBean> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public AreaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_main_miquan_area, parent, false);
        return new AreaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AreaViewHolder holder, final int position) {
        // The empty check guards the get below; RecyclerView binds only positions under
        // getItemCount, so position is in range here.
        if (items != null && items.size() != 0) {
            FindMRingDataReq.DatasBeanX.RowsBean.ChildrenBean item = items.get(position);

            String link = item.getLink();
            String openType = item.getOpenType();
            String params = item.getParams();
            String initPhoto = item.getPhoto();
            String title = item.getName();

            // The photo is a relative path appended directly to the fixed file-host prefix.
            String imgUrl = "https://files.media.example" + initPhoto;

            Glide.with(context).load(imgUrl).into(holder.image);
            holder.nameText.setText(title);

            // The listener captures this entry's params, link and open type at bind time, so
            // rebinding a recycled holder replaces them with the new entry's values.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(params) && params.contains("appid")) {
                        CommonRedirectUtils.redirectByUrl(context, "wxapp://wxapp?" + params, openType, 0);
                    } else {
                        CommonRedirectUtils.redirectByUrl(context, link, openType, 0);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Caches the icon and name views, found once per inflated row and reused on every rebind.
     */
    public class AreaViewHolder extends RecyclerView.ViewHolder {
        // 图标
        private final ImageView image;
        // 文本
        private final TextView nameText;

        public AreaViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.first_item_img);
            nameText = itemView.findViewById(R.id.first_item_text);
        }
    }
}
