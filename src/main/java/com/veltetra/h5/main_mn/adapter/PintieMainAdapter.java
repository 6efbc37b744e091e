/*
 * Binds a list of posts to cards showing the author, title, like, comment and visit counts, a
 * cover image and the author's avatar. setItems stores the list and a layout type, and draws one
 * random fallback size per item. Type 2 sizes each cover from the post's own width and height in
 * two columns, and other types use a fixed cover height. Types 2 and 3 show ll_dianzan_view in
 * place of ll_linerlayout. The like icon and count merge the server's flag with likes saved on the
 * device. Taps on the card or cover go to onItemClick, and taps on either like area go to
 * onLikeClick.
 */
package com.veltetra.h5.main_mn.adapter;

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
import com.veltetra.h5.main_mn.bean.PintieContentReq;
import com.veltetra.h5.config.PreferenceStore;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.utils.ScreenUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;

import java.util.ArrayList;
import java.util.List;

public class PintieMainAdapter extends RecyclerView.Adapter<PintieMainAdapter.ViewHolder> {
    private Context context;
    /**
     * Holds one value from 320 to 359 per item, indexed by position. A value is used in place of a
     * missing photo width or height in the two-column layout, and the values stay fixed until
     * setItems runs again.
     */
    private List<Integer> randomWidths;
    private List<PintieContentReq.DatasBean.ContentBean> contentList;
    /**
     * A value of 2 selects the two-column, size-aware cover; 2 and 3 both show the like bar; any
     * other value gets the fixed-height cover.
     */
    private int layoutType;
    private PintieItemClickListener onItemClickListener;
    private boolean hideLogo;

    public PintieMainAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return contentList != null ? contentList.size() : 0;
    }

    /**
     * 設置數據及布局類型
     */
    public void setItems(List<PintieContentReq.DatasBean.ContentBean> contentList, int itemType) {
        this.contentList = contentList;
        this.layoutType = itemType;
        // Needs a non-null list. The fallback sizes are rebuilt here so their count matches the
        // new list, which onBindViewHolder relies on when it indexes by position.
        initRandomWidths(contentList);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.pintie_item_view, parent, false);

        return new ViewHolder(view);
    }

    public void setLogoHidden(boolean hidden) {
        this.hideLogo = hidden;
    }

    public void setOnItemClickListener(PintieItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Expects contentList to have been set through setItems. Counts are shown as decimal text
     * through string concatenation. The stored like state may raise the bean's likes count in
     * place, so the change carries over to later binds.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final PintieContentReq.DatasBean.ContentBean contentBean = contentList.get(position);
        holder.user_name.setText(contentBean.getNickname());
        holder.text_dianzan_num.setText(contentBean.getLikesNum() + "");
        holder.trevi_dianzan.setText(contentBean.getLikesNum() + "");
        holder.text_message.setText(contentBean.getCommentsNum() + "");
        holder.text_look.setText(contentBean.getVisitNum() + "");

        if (TextUtils.isEmpty(contentBean.getTitle())) {
            holder.itemTitle.setVisibility(View.GONE);
        } else {
            holder.itemTitle.setText(contentBean.getTitle());
            holder.itemTitle.setVisibility(View.VISIBLE);
        }

        if (layoutType == 2 || layoutType == 3) {
            holder.ll_linerlayout.setVisibility(View.GONE);
            holder.ll_dianzan_view.setVisibility(View.VISIBLE);
        } else {
            holder.ll_linerlayout.setVisibility(View.VISIBLE);
            holder.ll_dianzan_view.setVisibility(View.GONE);
        }

        //初始化點贊状态
        String likeType = PreferenceStore.getLikeType(context);
        // A locally stored like outranks the server flag. A matching id marks the card liked,
        // adds one like to the bean's count the first time the bean is marked liked, and shows it.
        if (!TextUtils.isEmpty(likeType) && CommonRedirectUtils.isLiked(likeType, contentBean.getId() + "")) {
            holder.img_dianzan.setImageResource(R.drawable.zuoping_yidianzan);
            holder.img_dianzan_article.setImageResource(R.drawable.zuoping_yidianzan);
            if (contentBean.getIslikes() != 1) {
                contentBean.setIslikes(1);
                contentBean.setLikesNum(contentBean.getLikesNum() + 1);
            }
            holder.trevi_dianzan.setText(contentBean.getLikesNum() + "");
            holder.text_dianzan_num.setText(contentBean.getLikesNum() + "");
        } else {
            // Without a stored like, the server flag decides the icon: 0 means not liked and any
            // other value means liked.
            updateLikeState(holder, contentBean);
        }

        // Only art type "1" can show the logo, and setLogoHidden(true) hides it even then. A null
        // type hides it.
        if ((contentBean.getArtType() != null && contentBean.getArtType().equals("1"))) {
            if (hideLogo) {
                holder.img_article_logo.setVisibility(View.GONE);
            } else {
                holder.img_article_logo.setVisibility(View.VISIBLE);
            }
        } else {
            holder.img_article_logo.setVisibility(View.GONE);
        }

        if (layoutType == 2) {
            //兩列布局
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.mImage.getLayoutParams();
            // Half the screen width less 24. For example, a screen 1080 wide gives (1080 - 24) / 2
            // = 528. This value serves as both the layout weight and the target width of the
            // thumbnail.
            float afterWidth = (ScreenUtils.getScreenWidth(holder.mImage.getContext()) - 24) / 2;
            layoutParams.weight = (int) afterWidth;
            float beforeWidth;
            // beforeWidth becomes the scale from the post's width to the column width. An empty
            // width uses the item's random fallback instead, and any other non-numeric text makes
            // parseInt throw.
            if (contentBean.getWidth().equals("")) {
                beforeWidth = 0 + afterWidth;
                beforeWidth = beforeWidth / randomWidths.get(position);
            } else {
                beforeWidth = 0 + afterWidth;
                beforeWidth = beforeWidth / Integer.parseInt(contentBean.getWidth());
            }

            int newHeight;

            // A post of 1056 by 600 gives a scale of 528 / 1056 = 0.5 and a height of 300; a post
            // 2000 high gives 1000, which is capped at 400. The cap applies only when a height is
            // given. When the height is empty, the result is the random fallback times the scale,
            // which comes to about the column width if the width was empty too.
            if (contentBean.getHeight().equals("")) {
                newHeight = (int) (randomWidths.get(position) * beforeWidth);
            } else {
                newHeight = (int) (Integer.parseInt(contentBean.getHeight()) * beforeWidth);
                if (newHeight >= 400) {
                    newHeight = 400;//防止高佔屏幕
                }
            }

            // A zero result, for example from a height of "0", falls back to 400 both in the
            // layout and in the size passed to the thumbnail.
            if (newHeight == 0) {
                layoutParams.height = 400;
                newHeight = 400;
            } else {
                layoutParams.height = newHeight;
            }
            holder.mImage.setLayoutParams(layoutParams);

            String url = "https://images.example" + contentBean.getPhoto().split(",")[0] + "?imageView2/1/w/10/h/10";
            // Only the first entry of the comma-separated photo list is used. The requested size
            // is the column width and the final height.
            String picurl = CommonUtils.buildThumbnailUrl(contentBean.getPhoto().split(",")[0], 480, (int) (afterWidth), newHeight);
            CommonUtils.loadCircleImage(context, picurl, holder.mImage, 5);
            holder.mImage.setScaleType(ImageView.ScaleType.CENTER);

            holder.mImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, position);
                    }
                }
            });
        } else {
            // Other layout types use a fixed cover height of 190 dp, converted to pixels for the
            // current screen, and request the first photo at fixed sizes.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.mImage.getLayoutParams();
            layoutParams.height = CommonUtils.dpiToPx(context, 190);
            holder.mImage.setLayoutParams(layoutParams);
            String imgBg = "https://images.example" + contentBean.getPhoto().split(",")[0] + "?imageMogr2/crop/10x10";
            String picurl = CommonUtils.buildImageUrlWithSize(contentBean.getPhoto().split(",")[0], 750, 1024, 560);
            CommonUtils.loadCircleImage(context, picurl, holder.mImage, 5);

            holder.mImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, position);
                    }
                }
            });
        }

        // An avatar value containing "http" is passed unchanged as both addresses. Otherwise the
        // relative path is joined to the file host for the first address, and to the image host
        // with a processing suffix for the second.
        if (contentBean.getHeadimg().contains("http")) {
            String userUrl = contentBean.getHeadimg();
            CommonUtils.loadAvatarImage(context, userUrl, userUrl, holder.user_head_img);
        } else {
            String head = "https://images.example" + contentBean.getHeadimg() + "?imageMogr2/iradius/5";
            String userUrl = "https://files.example" + contentBean.getHeadimg();
            CommonUtils.loadAvatarImage(context, userUrl, head, holder.user_head_img);
        }

        // Each listener captures the position from this bind, and taps do nothing when no listener
        // is registered.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
        // Both like areas, ll_dianzan_view and ll_dianzan, report onLikeClick with the same
        // position.
        holder.ll_dianzan_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onLikeClick(v, position);
                }
            }
        });
        holder.ll_dianzan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onLikeClick(v, position);
                }
            }
        });
    }

    /**
     * Picks the icon from the server flag and shows the bean's current count in both count views.
     */
    private void updateLikeState(ViewHolder holder, PintieContentReq.DatasBean.ContentBean contentBean) {
        if (contentBean.getIslikes() == 0) {
            holder.img_dianzan.setImageResource(R.drawable.zuoping_dianzan);
            holder.img_dianzan_article.setImageResource(R.drawable.zuoping_dianzan);
        } else {
            holder.img_dianzan.setImageResource(R.drawable.zuoping_yidianzan);
            holder.img_dianzan_article.setImageResource(R.drawable.zuoping_yidianzan);
        }
        holder.trevi_dianzan.setText(contentBean.getLikesNum() + "");
        holder.text_dianzan_num.setText(contentBean.getLikesNum() + "");
        contentBean.setLikesNum(contentBean.getLikesNum());
    }

    private void initRandomWidths(List<PintieContentReq.DatasBean.ContentBean> list) {
        randomWidths = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // Math.random() lies in [0, 1), so 320 + r * 40, truncated to int, spans 320 to 359.
            randomWidths.add((int) (320 + Math.random() * (40)));
        }
    }

    /**
     * The fields are package-private so the ButterKnife injector in this package can assign them
     * during ButterKnife.inject.
     */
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

        @InjectView(R.id.img_dianzan_article)
        ImageView img_dianzan_article;

        @InjectView(R.id.ll_dianzan)
        LinearLayout ll_dianzan;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * onItemClick serves the card and cover, and onLikeClick the like areas. Both receive the
     * clicked view and the bind-time position.
     */
    public interface PintieItemClickListener {
        void onItemClick(View view, int position);

        void onLikeClick(View view, int position);
    }
}
