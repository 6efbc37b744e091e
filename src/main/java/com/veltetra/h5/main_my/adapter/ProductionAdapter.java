/*
 * Binds the user's own posts into timeline rows, choosing for each row how to lay out photos,
 * which counters and text to show, and where a tap leads, all driven by the mode passed to
 * setData. onBindViewHolder first fills the shared image area from the comma-separated photo list.
 * It then hands the row to the bind helper for the current mode, writes the date, and decides
 * whether the year label is repeated. The year, month and day fields are shared across binds: each
 * bind writes them, then compares the stored year with the previous row's year. Taps on the row or
 * any image go through openDetail, while the delete icon reports the item's id and position to the
 * registered ProductionClickListener.
 */
package com.veltetra.h5.main_my.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.veltetra.h5.R;
import com.veltetra.h5.SmApplication;
import com.veltetra.h5.config.ApiUrls;
import com.veltetra.h5.main_find.InformationDetailsActivity;
import com.veltetra.h5.main_find.PingtieDetailsActivity;
import com.veltetra.h5.main_find.topic.content.HotTopicDetailActivity;
import com.veltetra.h5.main_mn.banner.H5BannerActivity;
import com.veltetra.h5.main_my.bean.MyProductionReq;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;

import java.util.List;

/**
 * 我的作品adapter
 */
public class ProductionAdapter extends RecyclerView.Adapter<ProductionAdapter.ProductionViewHolder> {

    private ProductionClickListener listener = null;

    private Context context;

    private String month;
    private String day;
    private String year;

    /**
     * 0--动态
     * 1--话题
     * 2--拼贴
     * 3--文章
     * 4--日常
     */
    private int mode;


    /**
     * Only read when mode is 1, where a value of 3 hides the delete icon on the row.
     */
    private int displayStatus;

    private List<MyProductionReq.DatasBean.ContentBean> contents;

    /**
     * Holds the id of the last item whose delete icon was tapped; it is written only in that click
     * handler.
     */
    private String selectedId;

    public ProductionAdapter(Context context) {
        this.context = context;
    }

    /**
     * Reads contents directly, so setData must have been called before the list is laid out.
     */
    @Override
    public int getItemCount() {
        return contents.size();
    }

    @Override
    public ProductionViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View v = LayoutInflater.from(context).inflate(R.layout.fragment_dongtai_view, parent, false);
        return new ProductionViewHolder(v);
    }

    /**
     * Stores the list and its settings without refreshing; the caller notifies the adapter
     * afterwards. mode picks both the bind helper and the detail target, so it applies to every
     * row at once.
     */
    public void setData(List<MyProductionReq.DatasBean.ContentBean> contents, int mode, int displayStatus) {
        this.contents = contents;
        this.mode = mode;
        this.displayStatus = displayStatus;
    }

    @Override
    public void onBindViewHolder(ProductionViewHolder holder, final int i) {
        holder.itemView.setId(i);

        if (contents != null && contents.size() != 0) {
            MyProductionReq.DatasBean.ContentBean bean = contents.get(i);
            String artType = bean.getArtType();
            String photo = bean.getPhoto();
            String price = bean.getPrice();

            // photo is a comma-separated list. One entry uses the large single image or a video
            // cover; two or more switch to the three-tile strip. The count badge is hidden first
            // so that only the more-than-three case turns it back on.
            if (!TextUtils.isEmpty(photo)) {
                holder.imageLayout.setVisibility(View.VISIBLE);
                holder.imageNumLayout.setVisibility(View.GONE);
                String[] photos = photo.split(",");
                if (photos.length > 1) {
                    holder.imgView.setVisibility(View.GONE);
                    holder.multiImageLayout.setVisibility(View.VISIBLE);
                    // Each tile gets a rounded image built with the same size arguments, and a
                    // placeholder derived from the first photo's path is shown on both tiles while
                    // they load.
                    if (photos.length == 2) {
                        String placeholder = "https://img.example" + photos[0] + "?imageMogr2/crop/10x10";
                        String trimOne = CommonUtils.buildImageUrlWithSize(photos[0], 750, 250, 250);
                        String trimTwo = CommonUtils.buildImageUrlWithSize(photos[1], 750, 250, 250);
                        CommonUtils.loadImageRounded(context, trimOne, placeholder, holder.imgOne);
                        CommonUtils.loadImageRounded(context, trimTwo, placeholder, holder.imgTwo);
                        // With exactly two photos, only the first two tiles are loaded and the
                        // third tile is cleared.
                        holder.imgThree.setBackgroundResource(0);
                        holder.imgThree.setImageDrawable(null);
                    } else if (photos.length > 2) {
                        String placeholder = "https://img.example" + photos[0] + "?imageMogr2/crop/10x10";
                        String trimOne = CommonUtils.buildImageUrlWithSize(photos[0], 750, 250, 250);
                        String trimTwo = CommonUtils.buildImageUrlWithSize(photos[1], 750, 250, 250);
                        String trimThree = CommonUtils.buildImageUrlWithSize(photos[2], 750, 250, 250);
                        CommonUtils.loadImageRounded(context, trimOne, placeholder, holder.imgOne);
                        CommonUtils.loadImageRounded(context, trimTwo, placeholder, holder.imgTwo);
                        CommonUtils.loadImageRounded(context, trimThree, placeholder, holder.imgThree);
                        // For example "a,b,c,d,e" loads a, b and c into the tiles and the badge
                        // reads 5: the badge shows the total count, not the number of hidden
                        // photos.
                        if (photos.length > 3) {
                            holder.imageNumLayout.setVisibility(View.VISIBLE);
                            holder.imageNumText.setText(photos.length + "");
                        } else {
                            holder.imageNumLayout.setVisibility(View.GONE);
                        }
                    }
                } else {
                    holder.imgView.setVisibility(View.VISIBLE);
                    holder.multiImageLayout.setVisibility(View.GONE);
                    String videoUrl = bean.getVideoUrl();
                    String mVideoImage = bean.getVideoImage();
                    // A video is recognised only by ".mp4" appearing in videoUrl. In that case the
                    // video cover is loaded as-is and the play button shows; otherwise the single
                    // photo is loaded with the larger size arguments and the play button is
                    // hidden.
                    if (!TextUtils.isEmpty(videoUrl) && videoUrl.contains(".mp4")) {
                        Glide.with(context).load(mVideoImage).into(holder.imgView);
                        holder.playButton.setVisibility(View.VISIBLE);
                    } else {
                        String placeholder = "https://img.example" + photos[0] + "?imageMogr2/crop/10x10";
                        String trim = CommonUtils.buildImageUrlWithSize(photos[0], 750, 900, 450);
                        CommonUtils.loadImageRounded(context, trim, placeholder, holder.imgView);
                        holder.playButton.setVisibility(View.GONE);
                    }
                }
            } else {
                // With no photo the whole image area is hidden, so none of the tile or
                // single-image views are shown for this row.
                holder.imageLayout.setVisibility(View.GONE);
            }

            // Mode 0, and any value outside 0 to 4, falls through without a type-specific bind.
            switch (mode) {
                case 0://动态
                    break;
                case 1://话题
                    bindTopicItem(holder, bean);
                    break;
                case 2://拼贴
                    bindPriceItem(holder, bean, price);
                    break;
                case 3://文章
                    bindArticleItem(holder, bean, artType);
                    break;
                case 4://日常
                    bindNormalItem(holder, bean);
                    break;
            }

            // The view count is written in every mode, even where a helper hides lookLayout.
            holder.lookText.setText(bean.getVisitNum() + "");

            // The date source depends on state. "1" takes customerTime; any other non-empty state
            // takes publishTime, falling back to updateTime when publishTime is empty or the
            // all-zero timestamp. A parsing failure is caught and printed, and an empty state
            // skips the lookup; in both cases year, month and day keep the values from the last
            // successful bind.
            String state = bean.getState();
            try {
                if (!TextUtils.isEmpty(state)) {
                    if (state.equals("1")) {
                        year = CommonUtils.getYearFromDate(bean.getCustomerTime());
                        month = CommonUtils.getMonthOfDate(bean.getCustomerTime());
                        day = CommonUtils.getDayOfMonth(bean.getCustomerTime());
                    } else {
                        String publishTime = bean.getPublishTime();
                        if (!TextUtils.isEmpty(publishTime) && !publishTime.equals("0000-00-00 00:00:00")) {
                            year = CommonUtils.getYearFromDate(publishTime);
                            month = CommonUtils.getMonthOfDate(publishTime);
                            day = CommonUtils.getDayOfMonth(publishTime);
                        } else {
                            String updateTime = bean.getUpdateTime();
                            year = CommonUtils.getYearFromDate(updateTime);
                            month = CommonUtils.getMonthOfDate(updateTime);
                            day = CommonUtils.getDayOfMonth(updateTime);
                        }

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            {
                // The year and month labels get their unit characters appended, while the day is
                // shown as returned.
                holder.yearText.setText(year + "年");
                holder.dayText.setText(day);
                holder.monthText.setText(month + "月");
            }

            // The delete icon is made visible on every bind and then hidden only for topic rows
            // whose displayStatus is 3. This way a recycled holder never carries over a hidden
            // icon from another row.
            holder.deleteImage.setVisibility(View.VISIBLE);
            if (mode == 1) {
                if (displayStatus == 3) {
                    holder.deleteImage.setVisibility(View.GONE);
                }
            }
            // 与上一条年份相同时隐藏年份
            if (i == 0) {
                // The first row always shows its year, so the list opens with a year heading.
                holder.yearText.setVisibility(View.VISIBLE);
            } else {
                int positon = i;
                positon -= 1;
                if (positon <= 0) {
                    positon = 0;
                }
                // The previous row's year is derived with the same source rules as above, chosen
                // by this row's state. A match with the year just stored hides the label, so rows
                // with years A, A, B show A, nothing, then B.
                MyProductionReq.DatasBean.ContentBean itemPre = contents.get(positon);
                String mYear = "";
                try {
                    if (!TextUtils.isEmpty(state)) {
                        if (state.equals("1")) {
                            mYear = CommonUtils.getYearFromDate(itemPre.getCustomerTime());
                        } else {
                            String publishTime = itemPre.getPublishTime();
                            if (!TextUtils.isEmpty(publishTime) && !publishTime.equals("0000-00-00 00:00:00")) {
                                mYear = CommonUtils.getYearFromDate(publishTime);
                            } else {
                                mYear = CommonUtils.getYearFromDate(itemPre.getUpdateTime());
                            }
                        }
                    }
                    if (mYear.equals(year)) {
                        holder.yearText.setVisibility(View.GONE);
                    } else {
                        holder.yearText.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // These handlers capture the position from bind time and act on whatever item sits at that
        // index when tapped. The delete handler records the item's id in selectedId and passes the
        // id and position on, so a listener must be set before any tap.
        holder.deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (contents == null || contents.size() == 0) {
                    return;
                }
                selectedId = contents.get(i).getId();
                listener.onItemClick(v, selectedId, i);
            }
        });

        // The row and each of the image views open the same detail target, so tapping a tile
        // behaves like tapping the row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetail(i);
            }
        });
        holder.imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetail(i);
            }
        });
        holder.imgOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetail(i);
            }
        });
        holder.imgTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetail(i);
            }
        });
        holder.imgThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetail(i);
            }
        });
    }


    //文章
    private void bindArticleItem(ProductionViewHolder holder, MyProductionReq.DatasBean.ContentBean bean, String
            artType) {
        // Nothing is updated when artType is empty. Type "1" shows the article badge with the
        // title in the title slot; any other type hides the badge and puts the content text there
        // instead. The title is reset to normal weight because the holder may last have been bound
        // as a bold daily item.
        if (!TextUtils.isEmpty(artType)) {
            holder.titleText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            holder.likeText.setText("" + bean.getLikesNum());
            holder.messageText.setText("" + bean.getCommentsNum());
            holder.likeIcon.setImageResource(R.drawable.img_attention_comment);
            holder.messageIcon.setImageResource(R.drawable.img_attention_like);
            holder.contentText.setVisibility(View.GONE);
            holder.lookLayout.setVisibility(View.VISIBLE);
            holder.priceText.setVisibility(View.GONE);
            if (artType.equals("1")) {
                holder.articleLogo.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(bean.getTitle())) {
                    holder.titleText.setVisibility(View.GONE);
                } else {
                    holder.titleText.setText(bean.getTitle());
                    holder.titleText.setVisibility(View.VISIBLE);
                }
            } else {
                holder.articleLogo.setVisibility(View.GONE);
                if (TextUtils.isEmpty(bean.getContent())) {
                    holder.titleText.setVisibility(View.GONE);
                } else {
                    holder.titleText.setText(bean.getContent());
                    holder.titleText.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    //话题
    private void bindTopicItem(ProductionViewHolder holder, MyProductionReq.DatasBean.ContentBean bean) {
        // Topic rows show the content wrapped in "#" marks as the title and hide the content line,
        // view-count area and price. The two counters are reused for works and subscribes instead
        // of likes and comments, with matching icons.
        holder.contentText.setVisibility(View.GONE);
        holder.lookLayout.setVisibility(View.GONE);
        holder.priceText.setVisibility(View.GONE);
        if (TextUtils.isEmpty(bean.getContent())) {
            holder.titleText.setVisibility(View.GONE);
        } else {
            holder.titleText.setText("#" + bean.getContent() + "#");
            holder.titleText.setVisibility(View.VISIBLE);
        }
        holder.likeIcon.setImageResource(R.drawable.img_topic_like);
        holder.messageIcon.setImageResource(R.drawable.img_topic_product_num);
        holder.likeText.setText(bean.getWorks() + "");
        holder.messageText.setText(bean.getSubscribes() + "");
    }

    //日常
    private void bindNormalItem(ProductionViewHolder holder, MyProductionReq.DatasBean.ContentBean bean) {
        holder.lookLayout.setVisibility(View.VISIBLE);
        holder.priceText.setVisibility(View.GONE);
        holder.articleLogo.setVisibility(View.GONE);
        holder.likeText.setText(bean.getLikeNum() + "");
        holder.messageText.setText(bean.getCommentNum() + "");
        holder.likeIcon.setImageResource(R.drawable.img_attention_comment);
        holder.messageIcon.setImageResource(R.drawable.img_attention_like);

        // An empty title hides the label. With a title, integral decides the style: "0" shows the
        // plain title, and any other value lets CommonRedirectUtils build the title text with it;
        // both are bold. With a title but an empty integral, the label is left as it was.
        String integral = bean.getIntegral();
        if (TextUtils.isEmpty(bean.getTitle())) {
            holder.titleText.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(integral)) {
                holder.titleText.setVisibility(View.VISIBLE);
                if (integral.equals("0")) {
                    holder.titleText.setText(bean.getTitle());
                    holder.titleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    String descText = bean.getTitle();
                    CommonRedirectUtils.setIntegralTitle(context, integral + "", descText, holder.titleText);
                    holder.titleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
            }
        }
        // Only daily rows show content on its own line below the title; the other helpers hide
        // that line.
        if (TextUtils.isEmpty(bean.getContent())) {
            holder.contentText.setVisibility(View.GONE);
        } else {
            holder.contentText.setText(bean.getContent());
            holder.contentText.setVisibility(View.VISIBLE);
        }

    }

    //拼贴
    private void bindPriceItem(ProductionViewHolder holder, MyProductionReq.DatasBean.ContentBean bean, String price) {
        // The title is reset to normal weight because a daily binding on the same recycled holder
        // sets it to bold.
        holder.titleText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        holder.likeText.setText("" + bean.getLikesNum());
        holder.messageText.setText("" + bean.getCommentsNum());
        holder.likeIcon.setImageResource(R.drawable.img_attention_comment);
        holder.messageIcon.setImageResource(R.drawable.img_attention_like);
        holder.contentText.setVisibility(View.GONE);
        holder.lookLayout.setVisibility(View.GONE);
        holder.priceText.setVisibility(View.VISIBLE);
        holder.articleLogo.setVisibility(View.GONE);
        // price must be a numeric string: Double.parseDouble throws on null or non-numeric text,
        // and nothing here catches it, so the bind stops. The formatted value is shown with a "￥"
        // prefix through setSizedDecimalText using the two size arguments.
        String formatCentPrice = CommonUtils.formatTwoDecimals(Double.parseDouble(price));
        CommonUtils.setSizedDecimalText(context, "￥" + formatCentPrice, holder.priceText, 12, 16);
        if (TextUtils.isEmpty(bean.getContent())) {
            holder.titleText.setVisibility(View.GONE);
        } else {
            holder.titleText.setText(bean.getContent());
            holder.titleText.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Uses the same mode as binding to choose a target. Every branch except mode 0 parses the id
     * with Integer.parseInt, so a non-numeric id throws NumberFormatException; leading zeros are
     * dropped, so "007" becomes 7 in the extra or link.
     */
    private void openDetail(final int i) {
        if (contents == null || contents.size() == 0)
            return;

        MyProductionReq.DatasBean.ContentBean bean = contents.get(i);
        if (bean != null) {
            switch (mode) {
                case 0://动态
                    break;
                case 1://话题
                    // The intent is built with the application context but started from the
                    // adapter's context. FLAG_ACTIVITY_NEW_TASK lets startActivity work when that
                    // context is not an Activity.
                    Intent topicIntent = new Intent(SmApplication.getContext(), HotTopicDetailActivity.class);
                    topicIntent.putExtra("artTopicId", Integer.parseInt(bean.getId()));
                    topicIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(topicIntent);
                    break;
                case 2://拼贴
                    // Collage and daily items open as web pages: the numeric id is appended to a
                    // prefix from ApiUrls and loaded through openLink.
                    String contentLink = ApiUrls.pintieDetailPrefixUrl + Integer.parseInt(bean.getId());
                    openLink(contentLink);
                    break;
                case 3://文章
                    String artType = bean.getArtType();
                    // Only article types "1" and "2" open a screen; any other or empty value does
                    // nothing.
                    if (!TextUtils.isEmpty(artType)) {
                        if (artType.equals("1")) {
                            Intent intent = new Intent(context, InformationDetailsActivity.class);
                            intent.putExtra("id", Integer.parseInt(bean.getId()));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        } else if (artType.equals("2")) {
                            Intent intent = new Intent(context, PingtieDetailsActivity.class);
                            intent.putExtra("id", Integer.parseInt(bean.getId()));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    }
                    break;
                case 4://日常
                    String qaLink = ApiUrls.qaDetailPrefixUrl + Integer.parseInt(bean.getId());
                    openLink(qaLink);
                    break;
            }
        }
    }

    /**
     * Passes the link under the "link" extra to H5BannerActivity, setting the new-task flag for
     * the same reason as in openDetail.
     */
    private void openLink(String link) {
        Intent intent = new Intent(context, H5BannerActivity.class);
        intent.putExtra("link", link);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void setOnItemClickListener(ProductionClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the tapped delete view, the item's id string and the adapter position captured when
     * the row was bound.
     */
    public interface ProductionClickListener {
        void onItemClick(View itemView, String id, int position);
    }

    /**
     * Looks up every view once per inflated row, so a bind only sets values and never searches the
     * view tree again.
     */
    public static class ProductionViewHolder extends RecyclerView.ViewHolder {

        public ImageView imgOne;
        public ImageView imgTwo;
        public ImageView imgThree;
        public ImageView imgView;
        public LinearLayout multiImageLayout;
        public TextView titleText;
        public TextView likeText;
        public TextView messageText;
        public TextView lookText;
        public ImageView deleteImage;
        public ImageView articleLogo;
        public ImageView playButton;
        public LinearLayout likeLayout;
        public RelativeLayout mainLayout;
        public ImageView likeImage;
        public TextView priceText;
        public LinearLayout lookLayout;
        public RelativeLayout imageLayout;
        public TextView contentText;
        public ImageView likeIcon;
        public ImageView messageIcon;
        public RelativeLayout imageNumLayout;
        public TextView imageNumText;

        public TextView yearText;
        public TextView monthText;
        public TextView dayText;

        public ProductionViewHolder(View itemView) {
            super(itemView);
            imgOne = itemView.findViewById(R.id.img_trevi_one);
            imgTwo = itemView.findViewById(R.id.img_trevi_two);
            imgThree = itemView.findViewById(R.id.img_trevi_three);
            imgView = itemView.findViewById(R.id.iv_img_view);
            multiImageLayout = itemView.findViewById(R.id.ll_trevi_view);
            titleText = itemView.findViewById(R.id.text_title_trevi);
            likeText = itemView.findViewById(R.id.trevi_dianzan);
            messageText = itemView.findViewById(R.id.text_message);
            lookText = itemView.findViewById(R.id.text_look);
            dayText = itemView.findViewById(R.id.text_reqi);
            monthText = itemView.findViewById(R.id.text_yuefen);
            deleteImage = itemView.findViewById(R.id.img_delete);
            articleLogo = itemView.findViewById(R.id.img_article_logo);
            playButton = itemView.findViewById(R.id.img_play_btn);
            likeLayout = itemView.findViewById(R.id.ll_dianzan);
            mainLayout = itemView.findViewById(R.id.ll_main);
            likeImage = itemView.findViewById(R.id.img_dianzan);
            priceText = itemView.findViewById(R.id.text_quiz);
            lookLayout = itemView.findViewById(R.id.ll_look);
            imageLayout = itemView.findViewById(R.id.rl_img);
            contentText = itemView.findViewById(R.id.text_title_content);
            likeIcon = itemView.findViewById(R.id.img_topic_like);
            messageIcon = itemView.findViewById(R.id.img_message);
            imageNumLayout = itemView.findViewById(R.id.rl_img_num);
            imageNumText = itemView.findViewById(R.id.text_num);
            yearText = itemView.findViewById(R.id.text_year);
        }
    }
}
