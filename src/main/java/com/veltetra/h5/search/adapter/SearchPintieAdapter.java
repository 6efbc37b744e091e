/*
 * Shows search result articles as two-column image cards in a RecyclerView, using the
 * pintie_item_view row layout. setData stores the list and a display mode and draws one random
 * width per item; it must come before binding. Each bind reads the bean at its position, sets
 * texts, and takes the like state from the PreferenceStore like list or from the bean. It then
 * sizes the cover image from the bean's dimensions or the random width and starts the image loads.
 * Clicks are passed to an OnItemClickListener that is read when the click happens.
 */
package com.veltetra.h5.search.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.veltetra.h5.R;
import com.veltetra.h5.bean.SearchArticleReq;
import com.veltetra.h5.config.PreferenceStore;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.utils.ScreenUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchPintieAdapter extends RecyclerView.Adapter<SearchPintieAdapter.ViewHolder> {

    /**
     * Needed for row inflation, the stored like list and image loading.
     */
    private Context context;
    /**
     * Kept by reference from setData and null before it, which makes getItemCount return 0.
     */
    private List<SearchArticleReq.DatasBean.ContentBean> beans;
    private OnItemClickListener listener;
    /**
     * Display mode chosen in setData that switches the card's bottom bar. It is separate from
     * RecyclerView's row view type.
     */
    private int viewType;
    /**
     * Holds one value from 320 to 359 per bean, read by position when a bean has no width or
     * height.
     */
    private List<Integer> randomWidths;

    public SearchPintieAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return beans != null ? beans.size() : 0;
    }

    /**
     * The list must be non-null for generateRandomWidths. Widths are redrawn on each call. No
     * notify call happens here, so the caller refreshes the view.
     */
    public void setData(List<SearchArticleReq.DatasBean.ContentBean> beans, int viewType) {
        this.beans = beans;
        this.viewType = viewType;
        generateRandomWidths(beans);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.pintie_item_view, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final SearchArticleReq.DatasBean.ContentBean articleDetailReq = beans.get(position);
        // The title is set directly, with no visibility change for an empty one.
        holder.itemTitle.setText(articleDetailReq.getTitle());
        holder.user_name.setText(articleDetailReq.getNickname());
        // The count is shown in two views. Making a String stops setText from treating a number as
        // a resource id.
        holder.text_dianzan_num.setText(""+articleDetailReq.getLikesNum());
        holder.trevi_dianzan.setText(""+articleDetailReq.getLikesNum());
        holder.text_message.setText(""+articleDetailReq.getShareNm());
        holder.text_look.setText(""+articleDetailReq.getVisitNum());

        // Mode 2 shows the like bar and hides ll_linerlayout; any other mode reverses this. Both
        // views are set on each bind for recycled holders.
        if (viewType == 2){
            holder.ll_linerlayout.setVisibility(View.GONE);
            holder.ll_dianzan_view.setVisibility(View.VISIBLE);
        } else {
            holder.ll_linerlayout.setVisibility(View.VISIBLE);
            holder.ll_dianzan_view.setVisibility(View.GONE);
        }

        //检测点赞列表看看是否有我------------------------------------
        String likeType = PreferenceStore.getLikeType(context);
        // The liked case writes islikes 1 and the incremented count back into the bean once, the
        // first time the bean is marked, so later reads of the bean see the bumped count.
        // trevi_dianzan keeps the count from before the increment.
        if (!TextUtils.isEmpty(likeType) && CommonRedirectUtils.isLiked(likeType, ""+articleDetailReq.getId())){
            // Being in the stored like list gives the filled icon no matter what islikes holds.
            holder.img_dianzan.setImageResource(R.drawable.zuoping_yidianzan);
            if (articleDetailReq.getIslikes() == 0) {
                articleDetailReq.setIslikes(1);
                articleDetailReq.setLikesNum(articleDetailReq.getLikesNum()+1);
            }
            // For example, likesNum 10 with islikes 0 becomes 11, and 11 is shown here.
            holder.text_dianzan_num.setText(""+articleDetailReq.getLikesNum());
        } else {
            // Without a stored match, the icon follows the bean's islikes.
            updateLikeState(holder, articleDetailReq);
        }

        // getArtType must be non-null. Only "1" shows the article badge.
        if (articleDetailReq.getArtType().equals("1")){
            holder.img_article_logo.setVisibility(View.VISIBLE);
        } else {
            holder.img_article_logo.setVisibility(View.GONE);
        }

        //计算宽高
        LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) holder.mImage.getLayoutParams();
        // Column width is (screen width - 24) / 2. A 1080 wide screen gives 528.
        float screenWith = (((ScreenUtils.getScreenWidth(holder.mImage.getContext()) - 24) / 2));
        int finalWith = (int) screenWith;
        // The weight is set to that pixel width.
        imageParams.weight = finalWith;

        float widthPixel;
        int imageHeight;
        // Scale is column width over source width: "800" gives 0.66. A non-empty width has to
        // parse as an int.
        if (articleDetailReq.getWidth().equals("")){
            widthPixel = (screenWith + 0) / randomWidths.get(position);
        }else{
            widthPixel = (screenWith + 0) / Integer.parseInt(articleDetailReq.getWidth());
        }

        // "1200" scales to 792 and is capped at 400. An empty height uses the random width times
        // the scale, which is about 528 when width is empty too, and that case is not capped.
        if (articleDetailReq.getHeight().equals("")) {
            imageHeight = (int) ((randomWidths.get(position)) * widthPixel);
        } else {
            imageHeight = (int) ((Integer.parseInt(articleDetailReq.getHeight())) * widthPixel);
            if (imageHeight >= 400) {
                imageHeight = 400;
            }
        }

        // A zero height, from "0" or from a tiny scale truncated by the cast, becomes 400.
        if (imageHeight == 0) {
            imageHeight = 400;
            imageParams.height = imageHeight;
        } else {
            imageParams.height = imageHeight;
        }
        holder.mImage.setLayoutParams(imageParams);

        // Takes the first path of the comma-separated photo list, joined to a fixed host with a
        // query, as the placeholder.
        String placeholderUrl = "https://pictures.example" + articleDetailReq.getPhoto().split(",")[0] + "?imageView2/1/w/10/h/10";
        // Builds the main image URL from that path with 480, the column width and the final
        // height.
        String thumbnailUrl = CommonUtils.buildThumbnailUrl(
                articleDetailReq.getPhoto().split(",")[0], 480, finalWith, imageHeight);
        CommonUtils.loadImageRounded(context, thumbnailUrl, placeholderUrl, holder.mImage);

        // CENTER is applied on each bind, after the load is started.
        holder.mImage.setScaleType(ImageView.ScaleType.CENTER);

        // position is fixed at bind time. The image and the row both send onItemClick.
        holder.mImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener!=null){
                    listener.onItemClick(view, position);
                }
            }
        });


        // An "http" head image is passed as it stands twice. Otherwise the path is joined to two
        // hosts, and the one with a query suffix goes second.
        if (articleDetailReq.getHeadimg().contains("http")) {
            String userHeadImg = articleDetailReq.getHeadimg();
            CommonUtils.loadAvatarImage(context, userHeadImg, userHeadImg, holder.user_head_img);
        } else {
            String smallUserHeadImg = "https://pictures.example" + articleDetailReq.getHeadimg() + "?imageMogr2/iradius/5";
            String bigUserHeadImg = "https://files.example" + articleDetailReq.getHeadimg();
            CommonUtils.loadAvatarImage(context, bigUserHeadImg, smallUserHeadImg, holder.user_head_img);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null){
                    listener.onItemClick(view, position);
                }
            }
        });

        // Sends onLikeClick. The bar shows only in mode 2.
        holder.ll_dianzan_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null){
                    listener.onLikeClick(view, position);
                }
            }
        });
    }

    /**
     * Sets the icon from islikes, where 0 means empty, and shows the count. Writing back the same
     * count leaves the bean as it was.
     */
    private void updateLikeState(ViewHolder holder, SearchArticleReq.DatasBean.ContentBean articleDetailReq) {
        if (articleDetailReq.getIslikes()==0){
            holder.img_dianzan.setImageResource(R.drawable.zuoping_dianzan);
        } else {
            holder.img_dianzan.setImageResource(R.drawable.zuoping_yidianzan);
        }
        holder.text_dianzan_num.setText(""+articleDetailReq.getLikesNum());
        articleDetailReq.setLikesNum(articleDetailReq.getLikesNum());
    }

    /**
     * The field is read on each click, so the listener can change at any time. A null listener
     * ignores clicks.
     */
    public void setOnItemClickListener( OnItemClickListener listener )
    {
        this.listener = listener;
    }
    
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.item_image)
        ImageView mImage;
        @InjectView(R.id.item_title)
        TextView itemTitle;
        @InjectView(R.id.user_name)
        TextView user_name;
        @InjectView(R.id.user_head_img)
        ImageView user_head_img;
        @InjectView(R.id.img_dianzan)
        ImageView img_dianzan;
        @InjectView(R.id.text_dianzan_num)
        TextView text_dianzan_num;
        @InjectView(R.id.ll_view)
        LinearLayout ll_view;

        @InjectView(R.id.ll_linerlayout)
        LinearLayout ll_linerlayout;

        @InjectView(R.id.ll_dianzan_view)
        LinearLayout ll_dianzan_view;

        @InjectView(R.id.trevi_dianzan)
        TextView trevi_dianzan;

        @InjectView(R.id.text_message)
        TextView text_message;

        @InjectView(R.id.text_look)
        TextView text_look;

        @InjectView(R.id.img_article_logo)
        ImageView img_article_logo;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }

    public interface OnItemClickListener{
        void onItemClick(View view, int position);
        void onLikeClick(View view, int position);
    }


    /**
     * 随机生成宽度
     */
    private void generateRandomWidths(List<SearchArticleReq.DatasBean.ContentBean> beans) {
        // Values are 320 plus a truncated value from [0, 40), so 320 to 359, one per bean,
        // matching the positions.
        randomWidths = new ArrayList<>();
        for (int i = 0; i < beans.size(); i++) {
            int randomWidth = (int) (320 + Math.random() * 40);
            randomWidths.add(randomWidth);
        }
    }

}
