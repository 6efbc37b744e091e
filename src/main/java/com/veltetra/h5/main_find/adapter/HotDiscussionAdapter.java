/*
 * Lists discussion or article entries, each with a cover or video image, a title, a date and a
 * stats line, and opens the matching detail screen on tap. setData sets both the list and
 * isTopicMode, and that flag decides both what is shown and where a tap leads. In topic mode the
 * stats line holds the comment count and taps open TopicDiscussionActivity. Otherwise visits and
 * likes are shown and artType picks the article activity.
 */
package com.veltetra.h5.main_find.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.veltetra.h5.R;
import com.veltetra.h5.main_find.InformationDetailsActivity;
import com.veltetra.h5.main_find.PingtieDetailsActivity;
import com.veltetra.h5.main_find.TopicDiscussionActivity;
import com.veltetra.h5.main_find.bean.FindDataV4Req;
import com.veltetra.h5.utils.CommonUtils;

import java.util.List;

public class HotDiscussionAdapter extends RecyclerView.Adapter<HotDiscussionAdapter.HotDiscussionViewHolder> {

    private HotDiscussionClickListener clickListener = null;


    private Context context;
    private List<FindDataV4Req.DatasBean.ListBean> beans;
    /**
     * Set together with the list in setData, and read on every bind and every tap.
     */
    private boolean isTopicMode;

    public HotDiscussionAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // Needs setData to have been called before the RecyclerView asks for the count.
        return beans.size();
    }

    @Override
    public HotDiscussionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.hot_discussion_module_view, parent, false);
        return new HotDiscussionViewHolder(itemView);
    }

    /**
     * No notify call is made here, so the caller must refresh afterwards. Changing isTopicMode
     * changes both the labels and the tap targets of every row.
     */
    public void setData(List<FindDataV4Req.DatasBean.ListBean> beans, boolean isTopicMode) {
        this.beans = beans;
        this.isTopicMode = isTopicMode;
    }


    @Override
    public void onBindViewHolder(HotDiscussionViewHolder holder, int position) {
        // The tag is set before the empty check, so every bound row carries its position even when
        // nothing else is filled in.
        holder.itemView.setTag(position);
        if (beans == null || beans.size() == 0) {
            return;
        }

        FindDataV4Req.DatasBean.ListBean data = beans.get(position);
        String videoUrl = data.getVideoUrl();
        String videoImage = data.getVideoImage();

        // A videoUrl containing .mp4 shows its cover image and the play button. Otherwise the
        // first photo is loaded and the button is hidden, which also resets it on a recycled
        // holder.
        if (videoUrl!=null && videoUrl.contains(".mp4")) {
            Glide.with(context).load(videoImage).into(holder.coverImage);
            holder.playButton.setVisibility(View.VISIBLE);
        } else {
            String placeURL = "https://pic.cdn.example" + data.getPhoto().split(",")[0] + "?imageMogr2/crop/10x10";
            // The placeholder and the sized image are both built from the first entry of the comma
            // separated photo field.
            String imgUrl = CommonUtils.buildImageUrlWithSize(data.getPhoto().split(",")[0], 750, 350, 200);


            CommonUtils.loadImageRounded(context, imgUrl, placeURL, holder.coverImage);
            holder.playButton.setVisibility(View.GONE);
        }


        holder.titleText.setText(data.getTitle());
        holder.statsText.setText(data.getVisitNum() + " 阅读 " + data.getLikesNum() + " 赞");
        // Only the part of createTime before the first space is shown; a value without a space is
        // shown whole.
        holder.timeText.setText(data.getCreateTime().split(" ")[0]);

        // Topic mode hides the article mark and replaces the stats line with the bare comment
        // count. Otherwise the mark is shown only for artType "1".
        if (isTopicMode) {
            holder.articleLogo.setVisibility(View.GONE);
            holder.statsText.setText(data.getCommentsNum() + "");
        } else {
            holder.statsText.setText(data.getVisitNum() + " 阅读 " + data.getLikesNum() + " 赞");
            if (data.getArtType().equals("1")) {
                holder.articleLogo.setVisibility(View.VISIBLE);
            } else {
                holder.articleLogo.setVisibility(View.GONE);
            }
        }

        // The cover and the whole row open the same detail screen, looked up by the bound position
        // at tap time.
        holder.coverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (beans == null || beans.size() == 0) {
                    return;
                }
                openDetail(beans.get(position));
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (beans == null || beans.size() == 0) {
                    return;
                }
                openDetail(beans.get(position));
            }
        });
    }

    public void setClickListener(HotDiscussionClickListener clickListener) {
        this.clickListener = clickListener;
    }


    private void openDetail(FindDataV4Req.DatasBean.ListBean bean) {
        // Topic mode always opens TopicDiscussionActivity with the item id. Otherwise artType "1"
        // opens InformationDetailsActivity, "2" opens PingtieDetailsActivity, and any other value
        // opens nothing.
        if (isTopicMode) {
            Intent intent = new Intent(context, TopicDiscussionActivity.class);
            intent.putExtra("id", bean.getId());
            context.startActivity(intent);
        } else {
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

    /**
     * Holds the row's views, looked up once per inflated row so binds can reuse them.
     */
    public static class HotDiscussionViewHolder extends RecyclerView.ViewHolder {

        public ImageView coverImage;
        public ImageView articleLogo;
        public TextView titleText;
        public TextView timeText;
        public TextView statsText;
        public ImageView playButton;

        public HotDiscussionViewHolder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.iv_img_view);
            articleLogo = itemView.findViewById(R.id.img_article_logo);
            titleText = itemView.findViewById(R.id.text_title_welfare);
            timeText = itemView.findViewById(R.id.text_time_welfare);
            statsText = itemView.findViewById(R.id.text_commit_like);
            playButton = itemView.findViewById(R.id.img_play_btn);
        }
    }

    public interface HotDiscussionClickListener {
        void onItemClick(View view, int headOrListPosition, int position);
    }


}
