/*
 * Binds message entries to rows showing a sender avatar, nickname, a response line, a text body
 * and a product picture, and opens a detail screen when a row or its picture is tapped. setItems
 * supplies the list, and it must be set before the RecyclerView asks for getItemCount, which reads
 * it directly. onCreateViewHolder inflates each row and registers the adapter as its click
 * handler, forwarding ACTION_CLICK and the row's position tag to a ProductClickListener.
 * onBindViewHolder fills the row, tags it with its position, then attaches its own handlers that
 * pick the target screen by the entry's art type.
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
import com.veltetra.h5.bean.MyMsgProductReq;
import com.veltetra.h5.main_find.InformationDetailsActivity;
import com.veltetra.h5.main_find.PingtieDetailsActivity;
import com.veltetra.h5.utils.CommonUtils;

import java.util.List;

public class ProductMsgAdapter extends RecyclerView.Adapter<ProductMsgAdapter.ProductViewHolder> implements
        View.OnClickListener {

    /**
     * Row-tap callback; in this class onClick always passes ACTION_CLICK as id and the row's
     * tagged position.
     */
    public interface ProductClickListener {
        void onItemClick(int id, View view, int position);
    }

    public static final int ACTION_CLICK = 998;

    /**
     * Stays null until setListener is called; onClick skips notification while it is null.
     */
    private ProductClickListener listener = null;

    /**
     * Assigned by reference in setItems and read again on every bind, so changes to the caller's
     * list show up on the next bind.
     */
    private List<MyMsgProductReq.DatasBean.ContentBean> items;
    private Context context;

    public ProductMsgAdapter(Context context) {
        super();
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the five child views once per inflated row, so binding does not search the view
     * tree again.
     */
    public static class ProductViewHolder extends RecyclerView.ViewHolder {
        public ProductViewHolder(View itemView) {
            super(itemView);
            headImage = itemView.findViewById(R.id.user_head_img);
            nameText = itemView.findViewById(R.id.user_name);
            contentText = itemView.findViewById(R.id.text_content);
            responseText = itemView.findViewById(R.id.text_response_content);
            productImage = itemView.findViewById(R.id.img_product);
        }

        ImageView headImage;
        TextView nameText;
        TextView contentText;
        TextView responseText;
        ImageView productImage;
    }

    /**
     * Reads the position stored as the tag by onBindViewHolder; the int cast needs that tag to be
     * an Integer, so it only works on views that have been bound.
     */
    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onItemClick(ACTION_CLICK, v, (int) v.getTag());
        }
    }

    public void setItems(List<MyMsgProductReq.DatasBean.ContentBean> items) {
        this.items = items;
    }

    @Override
    public ProductMsgAdapter.ProductViewHolder onCreateViewHolder(ViewGroup parent,
                                                                  int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.my_msg_product_view, parent, false);

        ProductMsgAdapter.ProductViewHolder holder = new ProductMsgAdapter.ProductViewHolder(view);
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(ProductMsgAdapter.ProductViewHolder holder,
                                 final int position) {

        // Stores the bound position so the adapter-wide onClick can report it.
        holder.itemView.setTag(position);

        // On an empty list the row's contents are not refreshed, and a recycled view keeps what it
        // showed before.
        if (items != null && items.size() != 0) {

            MyMsgProductReq.DatasBean.ContentBean content = items.get(position);

            String head = content.getHeadimg();
            // Head values containing "http" serve as both full image and thumbnail. Any other
            // value is treated as a path and appended to a host prefix, and only the thumbnail URL
            // gets the processing query.
            if (head.contains("http")) {
                String url = content.getHeadimg();

                // 头像
                CommonUtils.loadAvatarImage(context, url, url, holder.headImage);

            } else {
                String thumbnailUrl = "https://img.cdn.example" +
                        content.getHeadimg() + "?imageMogr2/iradius/5";

                String imageUrl = "https://files.cdn.example" +
                        content.getHeadimg();

                CommonUtils.loadAvatarImage(context, imageUrl, thumbnailUrl, holder.headImage);
            }
            holder.nameText.setText(content.getNickname());
            // Reset to VISIBLE on every bind because a recycled row may have been hidden by the
            // GONE branch below.
            holder.responseText.setVisibility(View.VISIBLE);
            // Operation "7" shows a fixed caption. Other operations show the comment, and the line
            // is hidden when the comment is null.
            if (content.getOperation().equals("7")) {
                holder.responseText.setText("赞了我的贴");
            } else {
                if (content.getComment() != null) {
                    holder.responseText.setText(content.getComment());
                } else {
                    holder.responseText.setVisibility(View.GONE);
                }
            }
            // Art type "1" shows the title; any other type shows the body content.
            if (content.getArtType().equals("1")) {
                holder.contentText.setText(content.getTitle());
            } else {
                holder.contentText.setText(content.getContent());
            }
            // Only the first item of the comma-separated photo list is used, so "a.jpg,b.jpg"
            // yields "a.jpg". A query-suffixed URL goes as the second URL, and a size-built URL
            // goes as the first.
            String photoUrl2 = "https://img.cdn.example" +
                    content.getPhoto().split(",")[0] + "?imageView2/1/w/20/h/20";

            String photoUrl = CommonUtils.buildImageUrlWithSize(content.getPhoto().split(",")[0], 330, 150, 150);

            CommonUtils.loadImageRounded(context, photoUrl, photoUrl2, holder.productImage);
        }

        // Replaces the adapter-wide listener set in onCreateViewHolder, so tapping the row opens a
        // detail screen instead of calling ProductClickListener.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (items == null || items.size() == 0)
                    return;
                // Art type "1" opens InformationDetailsActivity and other types open
                // PingtieDetailsActivity. The aid is parsed to int, so a non-numeric aid throws
                // NumberFormatException.
                if (items.get(position).getArtType().equals("1")) {
                    Intent intent = new Intent(context, InformationDetailsActivity.class);
                    intent.putExtra("id", Integer.parseInt(items.get(position).getAid()));

                    // NEW_TASK lets startActivity run from a non-Activity context, and
                    // EXCLUDE_FROM_RECENTS keeps the new task out of the recents list.
                    intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                            | Intent.FLAG_ACTIVITY_NEW_TASK);

                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, PingtieDetailsActivity.class);
                    intent.putExtra("id", Integer.parseInt(items.get(position).getAid()));

                    intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                            | Intent.FLAG_ACTIVITY_NEW_TASK);

                    context.startActivity(intent);
                }
            }
        });
        // The picture gets its own handler with the same routing, so tapping it opens the same
        // screen as tapping the row.
        holder.productImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (items.get(position).getArtType().equals("1")) {
                    Intent intent = new Intent(context, InformationDetailsActivity.class);
                    intent.putExtra("id", Integer.parseInt(items.get(position).getAid()));

                    intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                            | Intent.FLAG_ACTIVITY_NEW_TASK);

                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, PingtieDetailsActivity.class);
                    intent.putExtra("id", Integer.parseInt(items.get(position).getAid()));

                    intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                            | Intent.FLAG_ACTIVITY_NEW_TASK);

                    context.startActivity(intent);
                }
            }
        });
    }

    public void setListener(ProductClickListener listener) {
        this.listener = listener;
    }
}
