/*
 * Binds a list of the user's product comments into rows of the shared my_response_item_view layout
 * for a RecyclerView. The caller hands over the list through setData, and each bind fills the
 * avatar, nickname, time, comment text and an optional product line from one ContentBean. Tapping
 * a row opens PintuanMainActivity when the bound item's product type and product id both pass the
 * checks in the click handler. The delete icon in the shared layout is hidden for every row.
 */
package com.veltetra.h5.main_my.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.h5.R;
import com.veltetra.h5.main_my.bean.MyProductCommentReq;
import com.veltetra.h5.pintuan.PintuanMainActivity;
import com.veltetra.h5.utils.CommonUtils;

import java.util.List;

public class MyProductCommentAdapter extends RecyclerView.Adapter<MyProductCommentAdapter.ProductCommentViewHolder>{
    private Context context;
    /**
     * Backing list, replaced by reference in setData; getItemCount reads its size, so it must be
     * set before the adapter is attached.
     */
    private List<MyProductCommentReq.DatasBean.ContentBean> responses;
    private String selectedCommentId;

    /**
     * Keeps the caller's list itself rather than a copy and does not notify the RecyclerView, so
     * the caller must trigger a refresh after calling it.
     */
    public void setData(List<MyProductCommentReq.DatasBean.ContentBean> responseList) {
        responses = responseList;
    }

    /**
     * Callback shape for a row action, carrying the clicked view, the comment id and the adapter
     * position.
     */
    public interface OnItemActionListener {
        void onItemAction(View view, String commentId, int position);
    }

    private OnItemActionListener itemActionListener = null;

    // 提供一个实现了 OnItemActionListener 接口的对象作为参数
    public void setOnItemActionListener(OnItemActionListener listener) {
        this.itemActionListener = listener;
    }

    public MyProductCommentAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return responses.size();
    }

    @Override
    public MyProductCommentAdapter.ProductCommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.my_response_item_view, parent, false);
        return new MyProductCommentAdapter.ProductCommentViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ProductCommentViewHolder holder, int position) {
        // Uses the adapter position as the row view's id, so the id changes whenever the holder is
        // rebound to another position.
        holder.itemView.setId(position);
        // With no data the holder is left untouched, so a recycled row keeps whatever it showed
        // last.
        if (responses == null || responses.size() == 0){
            return;
        }
        final MyProductCommentReq.DatasBean.ContentBean bean = responses.get(position);
        // Stays empty when the comment has no SKU info, and an empty type later makes the click
        // handler do nothing.
        String productType = "";
        if (bean.getSkuInfo() != null) {
            MyProductCommentReq.DatasBean.ContentBean.SkuInfoBean skuInfo = bean.getSkuInfo();
            productType = skuInfo.getProductType();
            holder.productText.setText("商品："+skuInfo.getItemName());
            holder.productText.setVisibility(View.VISIBLE);
        } else {
            holder.productText.setVisibility(View.GONE);
        }
        //头像;
        if (bean.getHeadimg().contains("http")) {
            String thumbPath = bean.getHeadimg();
            String originPath = thumbPath;
            CommonUtils.loadAvatarImage(context, originPath, thumbPath, holder.headImage);
        } else {
            String thumbPath = "https://avatar-thumbs.example" + responses.get(position).getHeadimg() + "?imageMogr2/iradius/5";
            String originPath = "https://avatar-files.example" + responses.get(position).getHeadimg();
            CommonUtils.loadAvatarImage(context, originPath, thumbPath, holder.headImage);
        }
        //用户昵称
        holder.nameText.setText(bean.getNickname());
        holder.timeText.setText(bean.getCreateTime());
        holder.contentText.setText("评论:" + bean.getRemark());

        // The shared row layout includes a delete icon, which product comments never show.
        holder.deleteImage.setVisibility(View.GONE);

        // Effectively final copy so the anonymous click listener can capture the product type from
        // this bind.
        String finalProductType = productType;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    MyProductCommentReq.DatasBean.ContentBean clickedBean = responses.get(position);

                    // Navigation needs a non-empty product type other than "9" and a non-empty
                    // product id other than "0"; e.g. type "1" with id "42" opens
                    // PintuanMainActivity with extra id 42 and channel "2", while type "9" or id
                    // "0" opens nothing.
                    if (!TextUtils.isEmpty(finalProductType) && !finalProductType.equals("9")) {
                        if (!TextUtils.isEmpty(clickedBean.getProductId()) && !clickedBean.getProductId().equals("0")) {
                            Intent intent = new Intent(context, PintuanMainActivity.class);
                            // The product id must be a plain decimal integer string, since
                            // Integer.parseInt turns it into the int extra.
                            intent.putExtra("id", Integer.parseInt(clickedBean.getProductId()));
                            // NEW_TASK lets startActivity work even when the stored context is not
                            // an Activity.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("channel", "2");
                            context.startActivity(intent);
                        }
                    }

        }
        });

    }

    /**
     * Looks up the row's child views once per inflated layout so binding avoids repeated
     * findViewById calls; productText is the layout's text_content view.
     */
    public static class ProductCommentViewHolder extends RecyclerView.ViewHolder {
        public ImageView headImage;
        public TextView nameText;
        public TextView productText;
        public TextView contentText;
        public TextView commentNumText;
        public TextView timeText;
        public ImageView deleteImage;

        public ProductCommentViewHolder(View itemView) {
            super(itemView);
            headImage = itemView.findViewById(R.id.user_head_img);
            nameText = itemView.findViewById(R.id.user_name);
            timeText = itemView.findViewById(R.id.text_time);
            deleteImage = itemView.findViewById(R.id.img_delete);
            contentText = itemView.findViewById(R.id.text_response_content);
            productText = itemView.findViewById(R.id.text_content);
            commentNumText = itemView.findViewById(R.id.text_comment_num);
        }
    }


}
