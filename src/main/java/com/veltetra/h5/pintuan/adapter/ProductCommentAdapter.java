/*
 * Binds product review rows: avatar, nickname, text, optional quality and originality lines, sku
 * name, date and a nested photo grid. setComments stores the caller's list without notifying. Each
 * bind reads one ContentBean, shows each optional field only when it is non-empty, and hides it
 * otherwise, so a recycled row does not show values from an earlier review. The comma-separated
 * photos string is split and given to a new CommentImageAdapter in a three-column grid.
 */
package com.veltetra.h5.pintuan.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.h5.R;
import com.veltetra.h5.custom_view.CustomRoundView;
import com.veltetra.h5.pintuan.bean.ProductCommentReq;
import com.veltetra.h5.utils.CommonUtils;

import java.util.List;

public class ProductCommentAdapter extends RecyclerView.Adapter<ProductCommentAdapter.CommentViewHolder> {

    /**
     * Set only through setComments, and it must be set before getItemCount runs.
     */
    List<ProductCommentReq.DatasBean.ContentBean> comments;
    private Context context;

    public ProductCommentAdapter(Context context) {
        this.context = context;
    }

    public void setComments(List<ProductCommentReq.DatasBean.ContentBean> comments) {
        this.comments = comments;
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    @Override
    public void onBindViewHolder(CommentViewHolder holder, int position) {

        if (comments==null||comments.size()==0){
            return;
        }
        ProductCommentReq.DatasBean.ContentBean bean = comments.get(position);
        ProductCommentReq.DatasBean.ContentBean.SkuInfoBean skuInfo = bean.getSkuInfo();
        String quality = bean.getQuality();
        String originality = bean.getOriginality();
        String headimg = bean.getHeadimg();
        String photos = bean.getPhotos();
        String createTime = bean.getCreateTime();

        // A value containing "http" is taken as a full URL and used for both the large and the
        // small argument. Otherwise it is a path, and two URLs are built from the file host and
        // the image host prefixes.
        if (!TextUtils.isEmpty(headimg)) {
            if (headimg.contains("http")) {
                CommonUtils.loadAvatarImage(context, headimg, headimg, holder.headImage);
            } else {
                String smallUrl = "https://images.example" + headimg + "?imageMogr2/iradius/5";
                String bigUrl = "https://files.example" + headimg;
                CommonUtils.loadAvatarImage(context, bigUrl, smallUrl, holder.headImage);
            }

        } else {
            // Resetting to the default image keeps a recycled row from showing the previous
            // reviewer's avatar.
            holder.headImage.setImageResource(R.drawable.img_default_head);
        }

        holder.nicknameText.setText(bean.getNickname());

        holder.remarkText.setText(bean.getRemark());

        if (!TextUtils.isEmpty(quality)) {
            holder.qualityText.setVisibility(View.VISIBLE);
            holder.qualityText.setText("宝贝质量： " + quality);
        }else {
            holder.qualityText.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(originality)) {
            holder.originalityText.setVisibility(View.VISIBLE);
            holder.originalityText.setText("图案创意： " + originality);
        }else {
            holder.originalityText.setVisibility(View.GONE);
        }

        // The sku line is hidden when the sku object is missing and also when its item name is
        // empty.
        if (skuInfo!=null){
            String itemName = skuInfo.getItemName();
            if (!TextUtils.isEmpty(itemName)) {
                holder.skuNameText.setText(itemName);
                holder.skuNameText.setVisibility(View.VISIBLE);
            }else {
                holder.skuNameText.setVisibility(View.GONE);
            }
        }else {
            holder.skuNameText.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(createTime)) {
            holder.timeText.setVisibility(View.VISIBLE);
            // Keeps only the text before the first space. For example, "A B" shows as "A", and a
            // value with no space shows in full.
            holder.timeText.setText(createTime.split(" ")[0]);
        }else {
            holder.timeText.setVisibility(View.GONE);
        }



        String[] photoUrls = null;
        if (!TextUtils.isEmpty(photos)) {
            // For example, "a,b,c" gives three paths and three cells. A value of only "," gives an
            // empty array, because split drops trailing empty strings, and the length check below
            // then hides the grid.
            photoUrls = photos.split(",");
        }

        if (photoUrls == null || photoUrls.length == 0) {
            // The previous adapter stays attached while hidden, and the next bind that has photos
            // replaces it.
            holder.photoList.setVisibility(View.GONE);
        } else {
            holder.photoList.setVisibility(View.VISIBLE);
            // A new layout manager and a new adapter are set on every bind, so the grid always
            // shows this row's photos and never those of a recycled row.
            holder.photoList.setLayoutManager(new GridLayoutManager(context, 3));
            CommentImageAdapter imageAdapter = new CommentImageAdapter(context, photoUrls);
            holder.photoList.setAdapter(imageAdapter);
        }


    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(context).inflate(R.layout.item_product_comment_view, parent, false);

        return new CommentViewHolder(v);

    }

    /**
     * Looks up each child view once, so binding does not repeat findViewById for every row.
     */
    public static class CommentViewHolder extends RecyclerView.ViewHolder {

        public CustomRoundView headImage;

        public ImageView starOne, starTwo, starThree, starFour, starFive;

        public TextView nicknameText, remarkText, skuNameText,
                originalityText, qualityText, timeText;

        public RecyclerView photoList;


        public CommentViewHolder(View v) {
            super(v);

            headImage = v.findViewById(R.id.user_head_img);
            starOne = v.findViewById(R.id.img_xin_one);
            starTwo = v.findViewById(R.id.img_xin_two);
            starThree = v.findViewById(R.id.img_xin_three);
            starFour = v.findViewById(R.id.img_xin_four);
            starFive = v.findViewById(R.id.img_xin_five);
            nicknameText = v.findViewById(R.id.user_name);
            remarkText = v.findViewById(R.id.comment_content);
            photoList = v.findViewById(R.id.item_img_recyclerview);
            skuNameText = v.findViewById(R.id.text_sku_name);
            qualityText = v.findViewById(R.id.text_quality);
            originalityText = v.findViewById(R.id.text_originality);
            timeText = v.findViewById(R.id.text_time);

        }
    }
}
