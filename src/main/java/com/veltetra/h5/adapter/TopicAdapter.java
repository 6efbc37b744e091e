/*
 * Binds topic cards, each showing a cover image, the remaining time, the first tag, the title, the
 * work and visit counts, the originator's nickname, and up to three visitor avatars in a
 * CoverView. Data arrives through setData rather than the constructor. getItemCount reads that
 * list, so setData must run before the RecyclerView first counts items. setData does not notify
 * the adapter, so the caller has to do that afterwards. Each tap opens the topic's theme-detail
 * web page through CommonRedirectUtils with open type "2".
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
import com.veltetra.h5.config.ApiUrls;
import com.veltetra.h5.custom_view.CoverView;
import com.veltetra.h5.main_find.bean.FindMRingDataReq;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class TopicAdapter extends RecyclerView.Adapter<TopicAdapter.TopicViewHolder> {
    private final Context context;
    /**
     * Set only through setData; it is read by getItemCount and onBindViewHolder.
     */
    private List<FindMRingDataReq.DatasBeanX.RowsBean.DatasBean> topics;

    public TopicAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return topics.size();
    }

    /**
     * 设置数据
     */
    public void setData(List<FindMRingDataReq.DatasBeanX.RowsBean.DatasBean> topics) {
        // Only stores the list reference; the caller must call a notify method for the
        // RecyclerView to redraw.
        this.topics = topics;
    }

    @NonNull
    @Override
    public TopicAdapter.TopicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent's context rather than the stored one.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.topic_activity_item_view, parent, false);
        return new TopicAdapter.TopicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TopicAdapter.TopicViewHolder holder, final int position) {
        if (topics != null && topics.size() != 0) {
            FindMRingDataReq.DatasBeanX.RowsBean.DatasBean topicsBean = topics.get(position);
            String imagePath = topicsBean.getCoverPhoto();
            String endTime = topicsBean.getEndTime();
            String tag = topicsBean.getDesignTags();
            String themeTitle = topicsBean.getTitle();
            String productNum = topicsBean.getWorkNum();
            String visionNum = topicsBean.getVisitNum();
            String nickname = topicsBean.getNickname();
            String id = topicsBean.getId();
            List<FindMRingDataReq.DatasBeanX.RowsBean.DatasBean.VisitListBean> visitList = topicsBean.getVisitList();
            // Only the first comma-separated cover path is used, and imagePath must be non-null
            // because split is called on it.
            String[] split = imagePath.split(",");
            String imagePathUrl = "https://files.media.example" + split[0];
            // 封面
            CommonUtils.loadImage(context, imagePathUrl, holder.coverImage, 5);

            //过期时间
            String nowTime = CommonUtils.formatTime(System.currentTimeMillis());
            String overDateCount = "";
            try {
                // endTime is compared with the current time formatted by CommonUtils.formatTime.
                // On ParseException the text is cleared, so a recycled holder does not keep the
                // previous topic's time.
                overDateCount = CommonUtils.getTimeDiff(endTime, nowTime);
                holder.endTimeText.setText(overDateCount);
            } catch (ParseException e) {
                e.printStackTrace();
                holder.endTimeText.setText("");
            }


            //话题标签
            if (!TextUtils.isEmpty(tag)) {
                // Only the first comma-separated tag is shown, e.g. "art,photo" shows "art"; an
                // empty or null tag hides the view.
                String subTag = tag.split(",")[0];
                holder.tagText.setText(subTag);
                holder.tagText.setVisibility(View.VISIBLE);
            } else {
                holder.tagText.setVisibility(View.GONE);
            }
            // 活动主题
            holder.titleText.setText(themeTitle);
            // 作品数量
            holder.workCountText.setText(productNum + "个作品");
            //浏览数量
            holder.visitCountText.setText(visionNum + "人围观");
            // 活动发起人
            holder.nicknameText.setText("发起人：" + nickname);


            // Collects the full avatar URLs of the visitors, in visitList order.
            List<String> images = new ArrayList<>();
            if (visitList != null && visitList.size() != 0) {
                for (int i = 0; i < visitList.size(); i++) {
                    FindMRingDataReq.DatasBeanX.RowsBean.DatasBean.VisitListBean visitArr = visitList.get(i);
                    String headimg = visitArr.getHeadimg();
                    // Heads that already contain "http" are used as they are; all others are
                    // treated as relative paths and get the file-host prefix.
                    if (headimg != null && headimg.contains("http")) {
                        images.add(visitArr.getHeadimg());
                    } else {
                        String urlHead = "https://files.media.example" + headimg;
                        images.add(urlHead);
                    }
                }
            }

            // A new binder is made on every bind; it loads through TopicAdapter's stored context
            // rather than the one passed in, and uses the default head image as both placeholder
            // and error image.
            CircleImageBinder imageBinder = new CircleImageBinder<String>() {
                @Override
                public void loadImage(Context context, ImageView imageView, String data) {
                    Glide.with(TopicAdapter.this.context).load(data)
                            .error(R.drawable.default_headimg)
                            .placeholder(R.drawable.default_headimg)
                            .into(imageView);
                }
            };
            // With no avatars, coverView and dotText are hidden, so a recycled holder does not
            // keep its earlier state.
            if (images.size() != 0) {
                holder.coverView.setVisibility(View.VISIBLE);
                // 最多显示三张围观头像
                holder.coverView.setAdapter(imageBinder);
                List<String> shownImages = images;
                // The dot shows at three or more avatars, and subList gives the first three, e.g.
                // 5 avatars show 3 plus the dot, 3 avatars show 3 plus the dot, and 2 avatars show
                // 2 with no dot.
                if (images.size() >= 3) {
                    shownImages = images.subList(0, 3);
                    holder.dotText.setVisibility(View.VISIBLE);
                } else {
                    holder.dotText.setVisibility(View.INVISIBLE);
                }
                holder.coverView.setData(shownImages);
            } else {
                holder.coverView.setVisibility(View.INVISIBLE);
                holder.dotText.setVisibility(View.INVISIBLE);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id is captured at bind time, e.g. id "7" opens webBaseUrl +
                    // "/mihouse/themeDetail/7".
                    String link = ApiUrls.webBaseUrl + "/mihouse/themeDetail/" + id;
                    String openType = "2";
                    CommonRedirectUtils.redirectByUrl(context, link, openType, 0);
                }
            });

        }
    }

    /**
     * Static, so it holds no reference to the adapter; each field caches one view that is found
     * once per inflated card.
     */
    public static class TopicViewHolder extends RecyclerView.ViewHolder {
        // 封面
        private final ImageView coverImage;
        // 围观头像达到三个时显示
        private final TextView dotText;
        // 活动剩余时间
        private final TextView endTimeText;
        // 活动主题
        private final TextView titleText;
        // 话题标签
        private final TextView tagText;
        // 作品数量
        private final TextView workCountText;
        // 围观人数
        private final TextView visitCountText;
        // 活动发起人
        private final TextView nicknameText;
        // 围观图片
        private final CoverView coverView;


        public TopicViewHolder(@NonNull View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.img_view);
            endTimeText = itemView.findViewById(R.id.text_end_time);
            tagText = itemView.findViewById(R.id.text_tag);
            titleText = itemView.findViewById(R.id.text_tiele);
            workCountText = itemView.findViewById(R.id.text_priduct);
            visitCountText = itemView.findViewById(R.id.text_vision);
            nicknameText = itemView.findViewById(R.id.text_name);
            coverView = itemView.findViewById(R.id.cover_view);
            dotText = itemView.findViewById(R.id.text_dot);
        }
    }


}
