/*
 * Shows topics two to a row in a RecyclerView, each row having a left slot and a right slot.
 * setData supplies a list of rows, and each inner list holds one or two topics. onBindViewHolder
 * fills the left slot through bindTopicItem and the right slot inline, and it hides the right slot
 * when a row has one topic or a null second entry. Each slot shows the topic image or a default
 * drawable, the name wrapped in '#', and a badge picked by setTipIcon. A tap on a slot opens
 * HotTopicDetailActivity through startTopicDetail with that topic's artTopicId. getItemCount reads
 * datasList directly, so setData must come first.
 */
package com.veltetra.h5.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.h5.R;
import com.veltetra.h5.main_find.bean.FindMRingDataReq;
import com.veltetra.h5.main_find.topic.content.HotTopicDetailActivity;
import com.veltetra.h5.utils.CommonUtils;

import java.util.List;

public class TopicAdapter2 extends RecyclerView.Adapter<TopicAdapter2.TopicViewHolder> {

    private final Context context;
    /**
     * Each outer entry is one row; its inner list holds the left topic at index 0 and an optional
     * right topic at index 1.
     */
    private List<List<FindMRingDataReq.DatasBeanX.RowsBean.DatasBean>> datasList;

    public TopicAdapter2(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return datasList.size();
    }

    /**
     * Stores the reference without notifying the adapter, so the caller refreshes the view
     * afterwards.
     */
    public void setData(List<List<FindMRingDataReq.DatasBeanX.RowsBean.DatasBean>> list) {
        this.datasList = list;
    }

    @NonNull
    @Override
    public TopicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View topicView = LayoutInflater.from(parent.getContext()).inflate(R.layout.topic_issue_item_view, parent, false);
        return new TopicViewHolder(topicView);
    }

    @Override
    public void onBindViewHolder(@NonNull TopicViewHolder holder, int position) {
        // A null datasList skips binding entirely, and a null or empty inner list returns early,
        // leaving the holder's old views in place.
        if (datasList != null) {
            List<FindMRingDataReq.DatasBeanX.RowsBean.DatasBean> topicList = datasList.get(position);
            if (topicList == null || topicList.size() == 0) {
                return;
            }
            // Only sizes 1 and 2 are handled; a row of any other size leaves the holder unchanged.
            if (topicList.size() == 1) {//如果只有左边的
                bindTopicItem(holder, topicList);
                // The right slot is hidden explicitly because a recycled holder may still show the
                // previous row's right topic.
                holder.itemLayoutOther.setVisibility(View.GONE);
            } else if (topicList.size() == 2) {//如果有左右的
                bindTopicItem(holder, topicList);
                //右边的
                FindMRingDataReq.DatasBeanX.RowsBean.DatasBean datasBeanOther = topicList.get(1);
                if (datasBeanOther != null) {
                    holder.itemLayoutOther.setVisibility(View.VISIBLE);
                    //话题图片
                    String photo = datasBeanOther.getPhoto();
                    //跳转
                    final int artTopicId = datasBeanOther.getArtTopicId();
                    //提示类型
                    int tip = datasBeanOther.getTips();
                    if (!TextUtils.isEmpty(photo)) {
                        String imgUrl = "https://images.cdn.example" + photo.split(",")[0] + "?imageView2/1/w/10/h/10";
                        String url = "https://files.cdn.example" + photo.split(",")[0];
                        CommonUtils.loadCircleImage(context, url, holder.topicImageOther, 5);
                    } else {
                        // A null or empty photo sets the default drawable, which replaces any
                        // image the recycled holder carried.
                        holder.topicImageOther.setImageResource(R.drawable.img_default_topic);
                    }
                    //话题名称
                    String name = datasBeanOther.getContent();
                    // A null content shows as "#null#", because string concatenation renders null
                    // as text.
                    holder.topicTextOther.setText("#" + name + "#");
                    //设置提示
                    setTipIcon(holder.tipImageOther, tip);
                    //跳转
                    holder.itemLayoutOther.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // artTopicId is captured per slot, so each half of the row opens its
                            // own topic.
                            startTopicDetail(artTopicId);
                        }
                    });
                } else {
                    holder.itemLayoutOther.setVisibility(View.GONE);
                }
            }

        }
    }



    /**
     * Binds index 0 into the left slot and hides that slot when the entry is null. The caller
     * guarantees the list is non-empty before calling this.
     */
    private void bindTopicItem(@NonNull TopicViewHolder holder, List<FindMRingDataReq.DatasBeanX.RowsBean.DatasBean> topicList) {
        //左边的
        FindMRingDataReq.DatasBeanX.RowsBean.DatasBean datasBean = topicList.get(0);
        if (datasBean != null) {
            holder.itemLayout.setVisibility(View.VISIBLE);
            //话题图片
            String photo = datasBean.getPhoto();
            //跳转
            final int artTopicId = datasBean.getArtTopicId();
            //提示类型
            int tip = datasBean.getTips();
            if (!TextUtils.isEmpty(photo)) {
                String imgUrl = "https://images.cdn.example" + datasBean.getPhoto().split(",")[0] + "?imageView2/1/w/10/h/10";
                String url = "https://files.cdn.example" + datasBean.getPhoto().split(",")[0];
                CommonUtils.loadCircleImage(context, url, holder.topicImage, 5);
            } else {
                holder.topicImage.setImageResource(R.drawable.img_default_topic);
            }
            //话题名称
            String name = datasBean.getContent();
            holder.topicText.setText("#" + name + "#");
            //跳转
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startTopicDetail(artTopicId);
                }
            });
            //设置提示
            setTipIcon(holder.tipImage, tip);
        } else {
            holder.itemLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Maps tip 1, 2 and 3 to the official, hot and new badges, and any other value, 0 included,
     * hides the badge. Visibility is set in every case so a recycled holder never keeps a stale
     * badge.
     */
    private void setTipIcon(ImageView tipImage, int tip) {
        switch (tip) {
            case 1:
                //官方
                tipImage.setImageResource(R.drawable.img_topic_official);
                tipImage.setVisibility(View.VISIBLE);
                break;
            case 2:
                //热门
                tipImage.setImageResource(R.drawable.img_topic_hot);
                tipImage.setVisibility(View.VISIBLE);
                break;
            case 3:
                //新
                tipImage.setImageResource(R.drawable.img_topic_new);
                tipImage.setVisibility(View.VISIBLE);
                break;
            default:
                tipImage.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Holds both slots' views, each looked up once when the holder is created.
     */
    public static class TopicViewHolder extends RecyclerView.ViewHolder {
        //左边
        private final ImageView topicImage;
        private final TextView topicText;
        private final LinearLayout itemLayout;
        private final ImageView tipImage;

        //右边
        private final ImageView topicImageOther;
        private final TextView topicTextOther;
        private final LinearLayout itemLayoutOther;
        private final ImageView tipImageOther;

        public TopicViewHolder(@NonNull View itemView) {
            super(itemView);
            topicImage = itemView.findViewById(R.id.topic_img);
            topicImageOther = itemView.findViewById(R.id.topic_img_other);
            topicText = itemView.findViewById(R.id.topic_content);
            topicTextOther = itemView.findViewById(R.id.topic_content_other);
            itemLayout = itemView.findViewById(R.id.ll_item);
            itemLayoutOther = itemView.findViewById(R.id.ll_item_other);
            tipImage = itemView.findViewById(R.id.img_topic_tip);
            tipImageOther = itemView.findViewById(R.id.img_topic_tip_other);
        }
    }

    private void startTopicDetail(int artTopicId) {
        // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context; the id goes as an
        // int extra under "artTopicId".
        Intent intent = new Intent(context, HotTopicDetailActivity.class);
        intent.putExtra("artTopicId", artTopicId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
