/*
 * Shows entries as rows with a date, title, summary and picture, and opens PintuanMainActivity for
 * the tapped entry. setItems supplies the list, which getItemCount reads directly, so it must be
 * set before the view asks for a count. Binding fills the row and sends taps on both the row and
 * the picture through openDetail.
 */
package com.veltetra.h5.message.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.h5.R;
import com.veltetra.h5.bean.ShangxinReq;
import com.veltetra.h5.pintuan.PintuanMainActivity;
import com.veltetra.h5.utils.CommonUtils;

import java.util.List;

public class ShangxinAdapter extends RecyclerView.Adapter<ShangxinAdapter.ShangxinViewHolder> implements View.OnClickListener {

    public interface ShangxinClickListener {
        void onItemClick(int id, View view, int position);
    }

    /**
     * Action code that onClick passes to ShangxinClickListener.
     */
    public static final int ACTION_CLICK = 998;

    private ShangxinClickListener listener = null;

    private List<ShangxinReq.DatasBean.ContentBean> items;
    private Context context;

    public ShangxinAdapter(Context context) {
        super();
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ShangxinViewHolder extends RecyclerView.ViewHolder {
        public ShangxinViewHolder(View itemView) {
            super(itemView);
            timeText = itemView.findViewById(R.id.tv_msg_time);
            titleText = itemView.findViewById(R.id.text_title);
            contentText = itemView.findViewById(R.id.text_content);
            photoView = itemView.findViewById(R.id.img_photo);
        }

        TextView timeText, titleText, contentText;
        ImageView photoView;
    }

    /**
     * Reports the position that onBindViewHolder stored as the view's tag.
     */
    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onItemClick(ACTION_CLICK, v, (int) v.getTag());
        }
    }

    public void setItems(List<ShangxinReq.DatasBean.ContentBean> items) {
        this.items = items;
    }

    @Override
    public ShangxinAdapter.ShangxinViewHolder onCreateViewHolder(ViewGroup parent,
                                                                 int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.shangxin_view, parent, false);

        ShangxinAdapter.ShangxinViewHolder holder = new ShangxinAdapter.ShangxinViewHolder(view);
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(ShangxinAdapter.ShangxinViewHolder holder,
                                 final int position) {

        holder.itemView.setTag(position);

        // For a null or empty list the row text and image are left as they were.
        if (items != null && items.size() != 0) {

            ShangxinReq.DatasBean.ContentBean content = items.get(position);
            // Keeps the part before the first space, so "day time" becomes "day".
            holder.timeText.setText(content.getCreateTime().split(" ")[0]);
            holder.titleText.setText(content.getTitle());
            holder.contentText.setText(content.getSummary());

            // Uses only the first comma-separated photo. The crop-query URL goes as the second
            // argument, and the size-built URL goes as the first.
            String thumbUrl = "https://img.cdn.example" +
                    content.getPhoto().split(",")[0] + "?imageMogr2/crop/10x10";

            String url = CommonUtils.buildImageUrlWithSize(content.getPhoto().split(",")[0], 750,1024, 450);
            CommonUtils.loadImageRounded(context,url,thumbUrl,holder.photoView);
        }

        // Replaces the adapter-wide listener set in onCreateViewHolder, so row taps open the
        // detail screen instead of notifying ShangxinClickListener.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetail(position);
            }
        });
        holder.photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetail(position);
            }
        });
    }

    /**
     * Does nothing on a null or empty list. Otherwise it parses the entry id into an int extra,
     * where a non-numeric id throws NumberFormatException, and adds NEW_TASK so a non-Activity
     * context can start the screen. It also passes channel "3".
     */
    private void openDetail(int position) {
        if (items == null || items.size() == 0)
            return;
        Intent intent = new Intent(context, PintuanMainActivity.class);
        intent.putExtra("id", Integer.parseInt(items.get(position).getId()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        intent.putExtra("channel", "3");
        context.startActivity(intent);
    }

    public void setListener(ShangxinClickListener listener) {
        this.listener = listener;
    }
}
