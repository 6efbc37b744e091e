/*
 * Feeds a RecyclerView with the same card layout as the hot-content adapter, but from FindCywxReq
 * rows whose sizes and like count arrive as strings. setItems stores the rows and extends a list
 * of random heights that grid mode reads by position, so a row keeps its height as more rows are
 * added. setStaggered instead sizes images from each row's own width and height. Binding draws the
 * like state from the row's isZan flag alone, and a like tap goes to onLikeClick or onUnlikeClick
 * depending on that flag. Name taps open PersonalDetailsActivity with the row's creator id.
 */
package com.veltetra.h5.main_find.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.veltetra.h5.R;
import com.veltetra.h5.main_find.bean.FindCywxReq;
import com.veltetra.h5.main_mn.community.PersonalDetailsActivity;
import com.veltetra.h5.utils.GlideHelper;
import com.veltetra.h5.utils.ScreenUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;

import java.util.ArrayList;
import java.util.List;

public class FindHotCywxAdapter extends RecyclerView.Adapter<FindHotCywxAdapter.ViewHolder> {
    private Context context;
    /**
     * Held by reference, and binding writes sizes back into these beans as strings.
     */
    private List<FindCywxReq.DatasBean.RowsBean> items;
    private boolean staggered; // 是否瀑布流布局
    /**
     * Indexed by position and only ever grows, so it is never shorter than the latest list given
     * to setItems.
     */
    private List<Integer> randomHeights; // 随机高度

    public FindHotCywxAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Adds one value, from 320 to 359, for each row that has none yet, so rows keep their height
     * when the list is set again. A null list throws NullPointerException.
     */
    private void generateRandomHeights(List<FindCywxReq.DatasBean.RowsBean> contents) {
        if (randomHeights == null) {
            randomHeights = new ArrayList<>();
        }
        for (int i = randomHeights.size(); i < contents.size(); i++) {
            int height = (int) (320 + Math.random() * 40);
            randomHeights.add(height);
        }
    }

    /**
     * Has to run before binding, since grid mode reads randomHeights.get(position). No notify call
     * is made here.
     */
    public void setItems(List<FindCywxReq.DatasBean.RowsBean> items) {
        this.items = items;
        generateRandomHeights(items);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.find_hot_content_item_view, parent, false);
        return new ViewHolder(view);
    }

    public void setStaggered(boolean staggered) {
        this.staggered = staggered;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Nothing is bound while the list is missing or empty.
        if (items == null || items.size() == 0) {
            return;
        }
        FindCywxReq.DatasBean.RowsBean bean = items.get(position);
        String articleType = "";
        String mixPhoto = ""; // 图片
        if (TextUtils.isEmpty("")) {
            holder.img_handpick.setVisibility(View.GONE);
        } else {
            holder.img_handpick.setVisibility(View.VISIBLE);
        }
        holder.tv_name.setText(bean.getNickname());
        // Unlike the hot-content adapter, no locally stored like ids are consulted here.
        bindLikeState(holder, bean);

        int imageDefaultHeight = 400;

        if (TextUtils.isEmpty(bean.getTitle())) {
            holder.itemTitle.setVisibility(View.GONE);
        } else {
            holder.itemTitle.setVisibility(View.VISIBLE);
            holder.itemTitle.setText(bean.getTitle());

        }
        articleType = bean.getType();
        String urls = bean.getPhoto(); // 图片
        mixPhoto = bean.getMixPhoto();
        // mixPhoto must be non-null. Only its first comma-separated entry is shown, and an empty
        // first entry hides the image.
        String mixPhotoUrl= mixPhoto.split(",")[0];


        if (!TextUtils.isEmpty(mixPhotoUrl)) {
            holder.mImage.setVisibility(View.VISIBLE);
            String widthStr = bean.getWidth();
            String heightStr = bean.getHeight();
            int width;
            int height;
            // Sizes arrive as decimal strings and are truncated, e.g. "540.5" becomes 540. A null
            // or non-numeric string throws.
            if (staggered) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.mImage.getLayoutParams();
                width = (int) Double.parseDouble(widthStr);
                height = (int) Double.parseDouble(heightStr);
                layoutParams.weight = width;
                layoutParams.height = height;
                holder.mImage.setLayoutParams(layoutParams);
            } else {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.mImage.getLayoutParams();
                // Half the screen width less 24 px, e.g. 1080 gives 528. The height is the row's
                // stored random height.
                width = (ScreenUtils.getScreenWidth(holder.mImage.getContext()) - 24) / 2;
                layoutParams.weight = width;
                // The index is in range because setItems grew randomHeights to at least
                // items.size().
                int mheight = randomHeights.get(position);
                // Width is stored as a float string, e.g. 528 becomes "528.0", which
                // Double.parseDouble in the staggered branch reads back.
                bean.setWidth((float) width + "");
                if (mheight == 0) {
                    mheight = imageDefaultHeight;
                    layoutParams.height = mheight;
                } else {
                    layoutParams.height = mheight;
                }
                bean.setHeight(mheight+"");
                holder.mImage.setLayoutParams(layoutParams);
            }
            // Builds the request URL from the first mixPhoto entry.
            String picUrl = CommonRedirectUtils.buildImageUrl(mixPhotoUrl);

            GlideHelper.loadImage(context, picUrl, holder.mImage, 5);
        } else {
            holder.mImage.setVisibility(View.GONE);
        }
        // The listener receives the position captured at this bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, position);
                }
            }
        });
        holder.tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (items == null || items.size() == 0) {
                    return;
                }
                FindCywxReq.DatasBean.RowsBean rowsBean = items.get(position);
                Intent intent = new Intent(context, PersonalDetailsActivity.class);
                // creator must be an integer string, or Integer.parseInt throws
                // NumberFormatException. The activity is started with FLAG_ACTIVITY_NEW_TASK,
                // which a context that is not an Activity requires.
                intent.putExtra("userId", Integer.parseInt(rowsBean.getCreator()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });

        holder.ll_dianzan_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is read at tap time from the bean captured at bind. A change the
                // listener makes to isZan therefore decides the next tap even before the card is
                // bound again.
                int currentState = bean.getIsZan();
                if (currentState == 0) {// 未点过赞
                    if (listener != null) {
                        listener.onLikeClick(v, position, items);
                    }
                } else {// 取消点赞
                    if (listener != null) {
                        listener.onUnlikeClick(v, position, items);
                    }
                }
            }
        });
    }

    /**
     * zanNum goes through Integer.parseInt, so a null, empty or decimal string throws
     * NumberFormatException. isZan 0 draws the not-liked icon and grey text, and any other value
     * draws the liked look.
     */
    private void bindLikeState(ViewHolder holder, FindCywxReq.DatasBean.RowsBean contentBean) {
        if (contentBean.getIsZan() == 0) {
            holder.img_dianzan.setImageResource(R.drawable.zuoping_dianzan);
            holder.text_dianzan_num.setTextColor(Color.parseColor("#999999"));
        } else {
            holder.img_dianzan.setImageResource(R.drawable.zuoping_yidianzan);
            holder.text_dianzan_num.setTextColor(Color.parseColor("#dab89c"));
        }
        String likeCount = GlideHelper.formatCount(Integer.parseInt(contentBean.getZanNum()));
        holder.text_dianzan_num.setText(likeCount);
    }


    /**
     * The layout has to contain all seven ids, or ButterKnife.inject in the constructor fails.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.iv_img_view)
        ImageView mImage;

        @InjectView(R.id.tv_title)
        TextView itemTitle;

        @InjectView(R.id.tv_name)
        TextView tv_name;

        @InjectView(R.id.text_dianzan_num)
        TextView text_dianzan_num; // 点赞数

        @InjectView(R.id.img_dianzan)
        ImageView img_dianzan;

        @InjectView(R.id.ll_dianzan_view)
        LinearLayout ll_dianzan_view;

        @InjectView(R.id.img_handpick)
        ImageView img_handpick;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }


    private OnCywxItemActionListener listener;// 条目点击与点赞回调

    /**
     * Only one listener is held, and null makes item and like taps do nothing.
     */
    public void setOnItemActionListener(OnCywxItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Liking and unliking are separate callbacks here, and both receive the adapter's own row
     * list.
     */
    public interface OnCywxItemActionListener {
        void onLikeClick(View v, int position, List<FindCywxReq.DatasBean.RowsBean> lists);

        void onItemClick(View v, int position);

        void onUnlikeClick(View v, int position, List<FindCywxReq.DatasBean.RowsBean> lists);
    }

}
