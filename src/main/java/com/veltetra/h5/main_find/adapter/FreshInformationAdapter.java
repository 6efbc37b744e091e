/*
 * Shows content items as cards with a title and a rounded cover taken from the first listed photo,
 * and opens a detail screen on tap. setContents hands in the list, and taps on the card or the
 * cover go through openDetail, which picks the activity from the item's artType.
 */
package com.veltetra.h5.main_find.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.h5.R;
import com.veltetra.h5.main_find.InformationDetailsActivity;
import com.veltetra.h5.main_find.PingtieDetailsActivity;
import com.veltetra.h5.main_find.bean.FindV4DetailPagerReq;
import com.veltetra.h5.utils.CommonUtils;

import java.util.List;

public class FreshInformationAdapter extends RecyclerView.Adapter<FreshInformationAdapter.FreshInformationViewHolder> {

    private final Context context;
    private List<FindV4DetailPagerReq.DatasBean.ContentBean> contents;

    public FreshInformationAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // Needs setContents to have been called before the RecyclerView asks for the count.
        return contents.size();
    }


    @NonNull
    @Override
    public FreshInformationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fresh_information_item_view, parent, false);
        return new FreshInformationViewHolder(itemView);
    }

    /**
     * Stores the list without notifying the adapter, so the caller must refresh the rows
     * afterwards.
     */
    public void setContents(List<FindV4DetailPagerReq.DatasBean.ContentBean> contents) {
        this.contents = contents;
    }

    @Override
    public void onBindViewHolder(@NonNull final FreshInformationViewHolder holder, final int position) {
        // Only a null list skips this part. The first entry of the comma separated photo field is
        // the cover, loaded with a placeholder URL built from the same path.
        if (contents != null) {
            FindV4DetailPagerReq.DatasBean.ContentBean bean = contents.get(position);

            String placeURL = "https://pic.cdn.example" + bean.getPhoto().split(",")[0] + "?imageMogr2/crop/10x10";

            String imgUrl = CommonUtils.buildImageUrlWithSize(bean.getPhoto().split(",")[0], 750, 1024, 400);

            CommonUtils.loadImageRounded(context, imgUrl, placeURL, holder.coverImage);

            holder.titleText.setText(bean.getTitle());
        }
        // Both taps look up the item by the bound position when tapped, and do nothing if the list
        // is null or empty by then.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (contents == null || contents.size() == 0) {
                    return;
                }
                openDetail(contents.get(position));
            }
        });

        holder.coverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (contents == null || contents.size() == 0) {
                    return;
                }
                openDetail(contents.get(position));
            }
        });
    }

    private void openDetail(FindV4DetailPagerReq.DatasBean.ContentBean bean) {
        // An artType of "1" opens InformationDetailsActivity and "2" opens PingtieDetailsActivity,
        // each given the item id; any other value opens nothing.
        if (bean.getArtType().equals("1")) {
            Intent intent = new Intent(context, InformationDetailsActivity.class);
            intent.putExtra("id", bean.getId());
            context.startActivity(intent);
        } else if (bean.getArtType().equals("2")) {
            Intent intent = new Intent(context, PingtieDetailsActivity.class);
            intent.putExtra("id", bean.getId());
            context.startActivity(intent);
        }
    }

    /**
     * Holds the cover and title views, looked up once per inflated row.
     */
    public static class FreshInformationViewHolder extends RecyclerView.ViewHolder {

        private final ImageView coverImage;
        private final TextView titleText;

        public FreshInformationViewHolder(@NonNull View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.topic_img);
            titleText = itemView.findViewById(R.id.topic_content);
        }

    }
}
