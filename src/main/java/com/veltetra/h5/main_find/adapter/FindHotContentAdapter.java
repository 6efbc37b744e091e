/*
 * Feeds a RecyclerView with content cards, each showing an image, a title or body text, an author
 * name, a like count and a badge shown when the item has a recommend sort value. setContents
 * stores the list and has to come before binding. setStaggered chooses how the image is sized:
 * from the item's own width and height, or from half the screen width. onBindViewHolder fills the
 * holder and writes like fields back into the bean, and in grid mode its width and height too.
 * Item and like taps go to the OnHotItemActionListener, name taps open PersonalDetailsActivity,
 * and liked ids kept in preferences override the bean's own like flag.
 */
package com.veltetra.h5.main_find.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.veltetra.h5.R;
import com.veltetra.h5.main_find.bean.FindHotContentReq;
import com.veltetra.h5.main_mn.community.PersonalDetailsActivity;
import com.veltetra.h5.config.PreferenceStore;
import com.veltetra.h5.utils.GlideHelper;
import com.veltetra.h5.utils.LabelImageSpan;
import com.veltetra.h5.utils.ScreenUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;

import java.util.ArrayList;
import java.util.List;

public class FindHotContentAdapter extends RecyclerView.Adapter<FindHotContentAdapter.ViewHolder> {
    private Context context;
    /**
     * Held by reference, not copied, so the like counts and sizes written during binding land in
     * the caller's beans.
     */
    private List<FindHotContentReq.DatasBean.ContentBean> contents;
    private boolean staggered; // 是否瀑布流布局
    private List<Integer> randomHeights; // 随机高度

    public FindHotContentAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return contents != null ? contents.size() : 0;
    }

    /**
     * Builds a new list with one value per item, from 320 to 359, since Math.random() stays below
     * 1 and the cast truncates. A null list throws NullPointerException.
     */
    private void generateRandomHeights(List<FindHotContentReq.DatasBean.ContentBean> contents) {
        randomHeights = new ArrayList<>();
        for (int i = 0; i < contents.size(); i++) {
            int height = (int) (320 + Math.random() * 40);
            randomHeights.add(height);
        }
    }

    /**
     * No notify call is made here, so the RecyclerView shows the new list only after the caller
     * notifies it.
     */
    public void setContents(List<FindHotContentReq.DatasBean.ContentBean> contents) {
        this.contents = contents;
        generateRandomHeights(contents);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself, while parent
        // still supplies the layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.find_hot_content_item_view, parent, false);
        return new ViewHolder(view);
    }

    /**
     * The flag is read on each bind, so cards already on screen keep their old sizing until they
     * are bound again.
     */
    public void setStaggered(boolean staggered) {
        this.staggered = staggered;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (contents == null || contents.size() == 0) {
            return;
        }
        FindHotContentReq.DatasBean.ContentBean contentBean = contents.get(position);
        String articleType = contentBean.getArtType(); // 文章类型
        String urls = contentBean.getPhoto(); // 图片
        // Any non-empty recommend sort value shows the badge, "0" included, because only null and
        // "" count as empty.
        if (TextUtils.isEmpty(contentBean.getRecommendSort69_i())) {
            holder.img_handpick.setVisibility(View.GONE);
        } else {
            holder.img_handpick.setVisibility(View.VISIBLE);
        }
        holder.tv_name.setText(contentBean.getNickname());

        //重新根据点赞状态字符串设置点赞
        String likeTypeStr = PreferenceStore.getLikeType(context);
        // If this id is among the liked ids kept in preferences, the card is drawn as liked
        // whatever the server sent. Otherwise bindLikeState uses the bean's own flag. The numeric
        // id is turned into a string for the lookup.
        if (!TextUtils.isEmpty(likeTypeStr) && CommonRedirectUtils.isLiked(likeTypeStr, contentBean.getId() + "")) {
            //已赞过
            holder.img_dianzan.setImageResource(R.drawable.zuoping_yidianzan);
            // The bean's likesNum is raised by one only the first time it is marked liked here.
            if (contentBean.getIslikes() == ISLIKE_NOT) {
                contentBean.setLikesNum(contentBean.getLikesNum() + 1);
            }
            contentBean.setIslikes(1);
            String target = GlideHelper.formatCount(contentBean.getLikesNum());
            holder.text_dianzan_num.setText(target);
            holder.text_dianzan_num.setTextColor(Color.parseColor("#dab89c"));
        } else {
            //没赞过,从网络bean中取
            bindLikeState(holder, contentBean);
        }

        // Fallback height, used only when the computed grid height comes out as zero.
        int imageDefaultHeight = 400;

        // A type containing "2" shows the body text in the title slot, and "12" matches as well.
        // Any other type, null included, shows the title.
        if (articleType != null && articleType.contains("2")) {
            if (TextUtils.isEmpty(contentBean.getContent())) {
                holder.itemTitle.setVisibility(View.GONE);
            } else {
                holder.itemTitle.setVisibility(View.VISIBLE);
                holder.itemTitle.setText(contentBean.getContent());
            }
        } else {
            if (TextUtils.isEmpty(contentBean.getTitle())) {
                holder.itemTitle.setVisibility(View.GONE);
            } else {
                holder.itemTitle.setVisibility(View.VISIBLE);
                Drawable drawable = null;
                // Only type "1" gets a label image in front of the title.
                if (contentBean.getArtType()!=null && contentBean.getArtType().equals("1")) {
                    drawable = ContextCompat.getDrawable(context, R.drawable.img_article_label);
                }
                if (drawable != null) {
                    // Two spaces are prepended: the label image replaces the first and the second
                    // leaves a gap before the title. The 70 by 35 px bounds set the label's drawn
                    // size.
                    SpannableString spanString = new SpannableString("  " + contentBean.getTitle());
                    drawable.setBounds(0, 0, 70, 35);
                    spanString.setSpan(new LabelImageSpan(drawable), 0, 1, 1);
                    holder.itemTitle.setText(spanString);
                } else {
                    holder.itemTitle.setText(contentBean.getTitle());
                }
            }
        }

        // A null or empty photo hides the image, so the card shows only text.
        if (!TextUtils.isEmpty(urls)) {
            holder.mImage.setVisibility(View.VISIBLE);
            int width = contentBean.getWidth();
            int height = contentBean.getHeight();
            int mwidth;
            if (staggered) {
                // The cast requires the image's parent to be a LinearLayout. In staggered mode the
                // bean's size is used as is, e.g. 600 by 800 gives weight 600 and height 800 px.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.mImage.getLayoutParams();
                mwidth = width;
                layoutParams.weight = width;
                layoutParams.height = height;
                holder.mImage.setLayoutParams(layoutParams);
            } else {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.mImage.getLayoutParams();
                // In grid mode the width is half the screen less 24 px, e.g. (1080 - 24) / 2 =
                // 528. The height is that width plus a random 0 to 99, so 528 to 627, and both are
                // written back into the bean and kept on later binds.
                mwidth = (ScreenUtils.getScreenWidth(holder.mImage.getContext()) - 24) / 2;
                layoutParams.weight = mwidth;
                // The stored height is kept only when the stored width equals this screen's grid
                // width. On another screen width a new random height is drawn.
                int mheight = (width == mwidth && height > 0) ? height : (int) ((float) mwidth + Math.random() * 100);
                contentBean.setWidth(mwidth);
                if (mheight == 0) {
                    mheight = imageDefaultHeight;
                    layoutParams.height = mheight;
                } else {
                    layoutParams.height = mheight;
                }
                // height is reused below, so the image request matches the laid-out size.
                height = mheight;
                contentBean.setHeight(mheight);
                holder.mImage.setLayoutParams(layoutParams);
            }

            String smallPicUrl = "https://cdn.example" + contentBean.getPhoto().split(",")[0] + "?imageView2/1/w/10/h/10";
            // Only the first entry of the comma-separated photo field is requested, sized from
            // mwidth and height.
            String bigPicUrl = GlideHelper.buildImageUrl(contentBean.getPhoto().split(",")[0], 750, mwidth, height);
            GlideHelper.loadImage(context, bigPicUrl, holder.mImage, 5);
        } else {
            holder.mImage.setVisibility(View.GONE);
        }
        // Listeners are set again on every bind and capture this bind's position.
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
                // Guards against the list having been cleared between bind and tap.
                if (contents == null || contents.size() == 0) {
                    return;
                }
                Intent intent = new Intent(context, PersonalDetailsActivity.class);
                intent.putExtra("userId", contents.get(position).getUserId());
                intent.putExtra("userType", contents.get(position).getUserType());
                // A user type containing "30" sends selectPosition 0, and any other sends 2.
                if (contents.get(position).getUserType().contains("30")) {
                    intent.putExtra("selectPosition", 0);
                } else {
                    intent.putExtra("selectPosition", 2);
                }
                // Starting an activity from a context that is not an Activity requires
                // FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });

        // The tap only reports to the listener, passing the whole list. The icon and count change
        // here only when the item is bound again.
        holder.ll_dianzan_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLikeClick(v, position, contents);
                }
            }
        });
    }

    //0 没有点赞  默认
    private static final int ISLIKE_NOT = 0;

    /**
     * Draws the icon and text colour from the bean's islikes flag: 0 means not liked and any other
     * value means liked. The count text is likesNum run through GlideHelper.formatCount.
     */
    private void bindLikeState(ViewHolder holder, FindHotContentReq.DatasBean.ContentBean contentBean) {
        if (contentBean.getIslikes() == ISLIKE_NOT) {
            holder.img_dianzan.setImageResource(R.drawable.zuoping_dianzan);
            holder.text_dianzan_num.setTextColor(Color.parseColor("#999999"));
        } else {
            holder.img_dianzan.setImageResource(R.drawable.zuoping_yidianzan);
            holder.text_dianzan_num.setTextColor(Color.parseColor("#dab89c"));
        }
        String likeCount = GlideHelper.formatCount(contentBean.getLikesNum());
        holder.text_dianzan_num.setText(likeCount);
        contentBean.setLikesNum(contentBean.getLikesNum());
    }


    /**
     * The constructor fills these fields through ButterKnife, which requires the inflated layout
     * to contain all seven ids.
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


    private OnHotItemActionListener listener;// 条目点击与点赞回调

    /**
     * Only one listener is held, so setting another replaces it. With null, every tap does nothing
     * except the name tap, which does not use the listener.
     */
    public void setOnItemActionListener(OnHotItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * onLikeClick receives the adapter's own list, so the receiver can change the bean at
     * position. onItemClick receives only the position.
     */
    public interface OnHotItemActionListener {
        void onLikeClick(View v, int position, List<FindHotContentReq.DatasBean.ContentBean> lists);

        void onItemClick(View v, int position);
    }

}
