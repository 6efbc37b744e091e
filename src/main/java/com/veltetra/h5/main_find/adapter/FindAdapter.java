/*
 * Adapter that shows feed items in a RecyclerView, binding each item into one shared row layout.
 * setData only stores the list and a topic-mode flag, so new data appears only when the owner
 * triggers a rebind. Binding loads either a video cover or the first photo, fills title, date and
 * counts, and resolves the like state from the item and the stored like string. Taps on the image
 * or the row open a detail screen chosen by mode and article type. Taps on the like area go to the
 * registered listener with the bound position.
 */
package com.veltetra.h5.main_find.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.veltetra.h5.R;
import com.veltetra.h5.main_find.InformationDetailsActivity;
import com.veltetra.h5.main_find.PingtieDetailsActivity;
import com.veltetra.h5.main_find.TopicDiscussionActivity;
import com.veltetra.h5.main_find.bean.FindDataV4Req;
import com.veltetra.h5.config.PreferenceStore;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;

import java.util.List;

public class FindAdapter extends RecyclerView.Adapter<FindAdapter.FindViewHolder> {
    private OnLikeClickListener likeListener = null;
    private List<FindDataV4Req.DatasBean.ListBean> dataList;
/**
 * Used for Glide loads, reading stored preferences and starting the detail activities.
 */
private Context context;
/**
 * Switches both how rows are filled and which screen a tap opens.
 */
private boolean topicMode;
    public FindAdapter(Context context) {
this.context=context;
    }

    @Override
    public int getItemCount() {
        // A list that was never set counts as empty.
        return dataList == null ? 0 : dataList.size();
    }


    @NonNull
    @Override
    public FindViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type inflates the same row layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.welface_push_view, parent, false);
        return new FindViewHolder(view);
    }

    public static int PRIME_SEED = 997; // ✅ 固定质数


    /**
     * Keeps the caller's list reference, so later changes to that list show on the next bind.
     */
    public void setData(List<FindDataV4Req.DatasBean.ListBean> list,boolean topicMode) {
        this.dataList = list;
        this.topicMode=topicMode;
    }

    @Override
    public void onBindViewHolder(@NonNull FindViewHolder holder, int position) {
        // Tags the row view with its adapter position.
        holder.itemView.setTag(position);
        if (dataList==null||dataList.size()==0){
            return;
        }
        FindDataV4Req.DatasBean.ListBean bean = dataList.get(position);
        String videoUrl = bean.getVideoUrl();
        String videoImage = bean.getVideoImage();
        // Any URL containing ".mp4" counts as a video, which shows its cover image and the play
        // button.
        if (videoUrl != null && videoUrl.contains(".mp4")) {
            Glide.with(context).load(videoImage).into(holder.imgView);
            holder.playButton.setVisibility(View.VISIBLE);
        } else {
            // The photo field is comma-separated and only its first entry is used; for
            // "a.jpg,b.jpg" both URLs are built from "a.jpg", one as a 10x10 crop and one through
            // the sizing helper.
            String loadUrl = "https://images.example" + bean.getPhoto().split(",")[0] + "?imageMogr2/crop/10x10";
            String thurl = CommonUtils.buildImageUrlWithSize(bean.getPhoto().split(",")[0], 750, 350, 200);
            CommonUtils.loadImageRounded(context,thurl,loadUrl,holder.imgView);
            holder.playButton.setVisibility(View.GONE);
        }
        holder.titleText.setText(bean.getTitle());
        holder.commitLikeText.setText(bean.getVisitNum()+" 阅读 "+bean.getLikesNum()+" 赞");
        // Keeps only the text before the first space of the creation time.
        holder.timeText.setText(bean.getCreateTime().split(" ")[0]);


        // Topic rows hide the article logo and replace the count with the number of participants.
        if (topicMode){
            holder.articleLogo.setVisibility(View.GONE);
            holder.commitLikeText.setText(bean.getCommentsNum()+"人参与");
        }else {
            holder.commitLikeText.setText(bean.getLikesNum() + "");
            holder.lookText.setText(bean.getVisitNum() + "");
            // Type "1" shows the logo; the same type opens the information detail screen on tap.
            if (bean.getArtType().equals("1")) {
                holder.articleLogo.setVisibility(View.VISIBLE);

            } else {
                holder.articleLogo.setVisibility(View.GONE);
            }

            String likeTypes = PreferenceStore.getLikeType(context);
            // An item counts as liked when its id is one of the comma-separated ids in the stored
            // like string.
            if (!TextUtils.isEmpty(likeTypes) && CommonRedirectUtils.isLiked(likeTypes, bean.getId()+"")) {
                holder.likeImage.setImageResource(R.drawable.zuoping_yidianzan); // 已点赞图标
                // A locally recorded like on a bean not yet marked liked marks it liked and adds one
                // to its stored count, which is then shown.
                if (bean.getIslikes() == 0) {
                    bean.setIslikes(1);
                    // Because the flag is set first, binding the same bean again does not add
                    // another like.
                    bean.setLikesNum(bean.getLikesNum()+1);
                }
                holder.likeNumText.setText(""+bean.getLikesNum());
                holder.likeNumText.setTextColor(Color.parseColor("#dab89c"));
            }else {
                // With no stored match, the bean's own like flag decides the display.
                updateLikeState(holder, bean);
            }

        }

        // The image and the whole row open the same detail, using the position captured at bind
        // time.
        holder.imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dataList==null||dataList.size()==0){
                    return;
                }
                openDetail(dataList.get(position));
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dataList==null||dataList.size()==0){
                    return;
                }
                openDetail(dataList.get(position));
            }
        });
        holder.likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (likeListener != null) {
                    // The adapter does not change any like state here; the listener must update
                    // the data and refresh the row.
                    likeListener.onLikeClick(v,position);
                }
            }
        });
    }

    /**
     * Picks icon and color from islikes: 0 means not liked, and any other value shows as liked.
     */
    private void updateLikeState(FindViewHolder holder,FindDataV4Req.DatasBean.ListBean bean) {
        if (bean.getIslikes()==0) {
            holder.likeImage.setImageResource(R.drawable.zuoping_dianzan);
            holder.likeNumText.setTextColor(Color.parseColor("#999999"));
        } else {
            holder.likeImage.setImageResource(R.drawable.zuoping_yidianzan);
            holder.likeNumText.setTextColor(Color.parseColor("#dab89c"));
        }
        holder.likeNumText.setText(bean.getLikesNum() + "");
        bean.setLikesNum(bean.getLikesNum());

    }


    // 暴露点赞监听接口
    public interface OnLikeClickListener {
        /**
         * Receives the tapped like view and the position the row had when it was bound.
         */
        void onLikeClick(View view, int position);
    }

    public void setOnLikeClickListener(OnLikeClickListener listener) {
        this.likeListener = listener;
    }
    /**
     * Looks up the row's child views once, when the row is inflated, so binding can reuse them.
     */
    public static class FindViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgView, articleLogo, playButton;
        public TextView titleText, timeText, commitLikeText, lookText, likeNumText;
        public LinearLayout likeLayout;
        public ImageView likeImage;

        public FindViewHolder(View view) {
            super(view);

            imgView = view.findViewById(com.veltetra.h5.R.id.iv_img_view);
            articleLogo = view.findViewById(com.veltetra.h5.R.id.img_article_logo);
            titleText = view.findViewById(com.veltetra.h5.R.id.text_title_welfare);
            timeText = view.findViewById(com.veltetra.h5.R.id.text_time_welfare);
            commitLikeText = view.findViewById(com.veltetra.h5.R.id.text_commit_like);
            playButton = view.findViewById(com.veltetra.h5.R.id.img_play_btn);
            lookText = view.findViewById(com.veltetra.h5.R.id.text_look);
            likeLayout = view.findViewById(com.veltetra.h5.R.id.ll_dianzan_view);
            likeImage = view.findViewById(com.veltetra.h5.R.id.img_dianzan);
            likeNumText = view.findViewById(com.veltetra.h5.R.id.text_dianzan_num);        }
    }
    /**
     * In topic mode every item opens the topic discussion screen; otherwise type "1" opens
     * information details and "2" opens post details, each with the item id as the "id" extra, and
     * any other type does nothing.
     */
    private void openDetail(FindDataV4Req.DatasBean.ListBean bean) {
        if (topicMode){
            Intent intent = new Intent(context, TopicDiscussionActivity.class);
            intent.putExtra("id", bean.getId());
            context.startActivity(intent);
        }else {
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
    }

}
