/*
 * Shows notification rows, each rendered in one of three layouts that share a single item view: a
 * main block with a title, summary, photo and HTML web view, an article card with an avatar and
 * coloured comment text, and an idle block with a title, message and comment line.
 * onBindViewHolder picks a layout from the row's operation and showFormat and sets visibility for
 * every container it uses, because recycled holders keep the state of their last bind. A tap on
 * the row, or a touch-up on the embedded web view, goes through openDetail, which routes on the
 * same fields to an activity or an article opener. A tap on the avatar opens the publisher's
 * profile.
 */
package com.veltetra.h5.message.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.h5.R;
import com.veltetra.h5.SmApplication;
import com.veltetra.h5.bean.NotificationDetailReq;
import com.veltetra.h5.config.ApiUrls;
import com.veltetra.h5.custom_view.CustomRoundView;
import com.veltetra.h5.main_find.topic.content.HotTopicDetailActivity;
import com.veltetra.h5.main_mn.banner.H5BannerActivity;
import com.veltetra.h5.main_mn.community.PersonalDetailsActivity;
import com.veltetra.h5.message.SmWebView;
import com.veltetra.h5.pintuan.PintuanMainActivity;
import com.veltetra.h5.textview.ShowTextView;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;

import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder> {
    /**
     * Set only through setItems. getItemCount dereferences it, so a list has to be supplied before
     * the RecyclerView lays out.
     */
    private List<NotificationDetailReq.DatasBean.RowsBean> mItems;
    private Context mContext;
    private NotificationActionListener mListener = null;

    public NotificationAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public NotificationAdapter.NotificationViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View v = inflater.inflate(R.layout.notification_detail_view, viewGroup, false);
        return new NotificationAdapter.NotificationViewHolder(v);
    }

    /**
     * Keeps the caller's list reference as is and raises no change notification itself.
     */
    public void setItems(List<NotificationDetailReq.DatasBean.RowsBean> items) {
        mItems = items;
    }

    @Override
    public void onBindViewHolder(final NotificationAdapter.NotificationViewHolder holder, int position) {
        if (mItems == null || mItems.size() == 0) {
            return;
        }

        final NotificationDetailReq.DatasBean.RowsBean notfiObj = mItems.get(position);
        final NotificationDetailReq.DatasBean.RowsBean.ContentBean content = notfiObj.getContent();
        final NotificationDetailReq.DatasBean.RowsBean.ProductDataBean product = notfiObj.getProductData();
        final NotificationDetailReq.DatasBean.RowsBean.ArticleDataBean article = notfiObj.getArticleData();
        final NotificationDetailReq.DatasBean.RowsBean.WenwenDataBean wenwenData = notfiObj.getWenwenData();
        final NotificationDetailReq.DatasBean.RowsBean.TopicDataBean topicData = notfiObj.getTopicData();

        String pushType = notfiObj.getType();
        String operation = notfiObj.getOperation();
        String showFormat = notfiObj.getShowFormat();

        // Any exception thrown while formatting the creation time hides both time views instead of
        // aborting the bind. The same formatted text feeds both the main and the idle time views.
        try {
            String finalString = null;

            finalString = CommonUtils.getShortDateTime(notfiObj.getCreateTime());

            holder.timeView.setText(finalString);
            holder.idleTimeView.setText(finalString);

            holder.timeView.setVisibility(View.VISIBLE);
            holder.idleTimeView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
            holder.timeView.setVisibility(View.GONE);
            holder.idleTimeView.setVisibility(View.GONE);
        }

        // With no content, all three containers are hidden and only the click handlers below are
        // set.
        if (content != null) {
            // This is a substring match, so any operation value containing "46" takes the idle
            // layout. A null operation would throw here.
            if (operation.contains("46")) {
                holder.mainContainer.setVisibility(View.GONE);
                holder.articleContainer.setVisibility(View.GONE);
                holder.idleContainer.setVisibility(View.VISIBLE);

                String contentText = content.getMsg();
                String title = content.getTitle();

                holder.idleTitleView.setText(title);
                holder.idleContentView.setText(contentText);
                // These three resets come first because a recycled holder may still show the call
                // view or the comment line from an earlier row.
                holder.idleCallView.setVisibility(View.GONE);
                holder.idleContentView.setVisibility(View.VISIBLE);
                holder.idleCommentView.setVisibility(View.GONE);

                if (!TextUtils.isEmpty(contentText)) {
                    // Takes the text before the first '@'. When there is no '@', that is the whole
                    // message. For "xyAlice@hello", atName is "xyAlice" (7 characters), so the
                    // blue span covers indices 2 to 6, "Alice", and the spanned call view replaces
                    // the plain content view.
                    String atName = contentText.split("@")[0];
                    if (!TextUtils.isEmpty(atName) && atName.length() >= 2 && !TextUtils.isEmpty(atName) && contentText.length() >= 2) {
                        SpannableStringBuilder spannable = new SpannableStringBuilder(contentText);
                        ForegroundColorSpan blueFlags = new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_blue));
                        spannable.setSpan(blueFlags, 2, atName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.idleCallView.setText(spannable);
                        holder.idleCallView.setVisibility(View.VISIBLE);
                        holder.idleContentView.setVisibility(View.GONE);
                    }
                }

                // When artType is "1", the comment line shows the article title. Any other
                // non-empty type shows the article content. An empty type leaves the comment line
                // hidden as set above.
                if (article != null) {
                    String artType = article.getArtType();
                    if (!TextUtils.isEmpty(artType)) {
                        if (artType.equals("1")) {
                            holder.idleCommentView.setText(article.getTitle());
                        } else {
                            holder.idleCommentView.setText(article.getContent());
                        }
                        holder.idleCommentView.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // This is the starting state for every showFormat branch. Each case below then
                // hides or shows the parts it needs.
                holder.mainContainer.setVisibility(View.VISIBLE);
                holder.articleContainer.setVisibility(View.VISIBLE);
                holder.idleContainer.setVisibility(View.GONE);

                // "1"/"2": web message, "3": product, "4": article interaction, "5": topic
                switch (showFormat) {
                    case "1":
                    case "2":
                        // An exact operation of "55" switches to the idle layout and uses the
                        // wenwen title as the comment line. Any other operation shows the content
                        // title above the HTML message in the web view, with the summary block
                        // hidden.
                        if (operation.equals("55")) {
                            bindIdleContent(holder, content, article);

                            if (wenwenData != null) {
                                String title = wenwenData.getTitle();
                                if (!TextUtils.isEmpty(title)) {
                                    holder.idleCommentView.setText(title);
                                    holder.idleCommentView.setVisibility(View.VISIBLE);
                                } else {
                                    holder.idleCommentView.setVisibility(View.GONE);
                                }
                            } else {
                                holder.idleCommentView.setVisibility(View.GONE);
                            }

                            break;
                        } else {
                            holder.mainContainer.setVisibility(View.VISIBLE);
                            holder.articleContainer.setVisibility(View.GONE);
                            holder.contentContainer.setVisibility(View.GONE);
                            holder.webContainer.setVisibility(View.VISIBLE);

                            holder.titleView.setText(content.getTitle());
                            holder.titleView.setVisibility(View.VISIBLE);
                            bindWebContent(notfiObj, holder);

                            break;
                        }
                    case "3":
                        holder.mainContainer.setVisibility(View.VISIBLE);
                        holder.articleContainer.setVisibility(View.GONE);
                        holder.contentContainer.setVisibility(View.VISIBLE);

                        // Title, summary and photo are each shown only when the product exists and
                        // that field is non-empty, so a product with no summary still shows its
                        // title and photo.
                        if (product != null && !TextUtils.isEmpty(product.getTitle())) {
                            holder.titleView.setText(product.getTitle());
                            holder.titleView.setVisibility(View.VISIBLE);
                        } else {
                            holder.titleView.setVisibility(View.GONE);
                        }

                        if (product != null && !TextUtils.isEmpty(product.getSummary())) {
                            holder.contentView.setText(product.getSummary());
                            holder.contentView.setVisibility(View.VISIBLE);
                        } else {
                            holder.contentView.setVisibility(View.GONE);
                        }

                        if (product != null && !TextUtils.isEmpty(product.getPhoto())) {
                            holder.photoView.setVisibility(View.VISIBLE);
                            // Only the first entry of the comma-separated photo list is used. Both
                            // URLs are built from it: one on the image host prefix and one from
                            // buildImageUrlWithSize, and both go to loadImageRounded.
                            String thumbPhotoUrl = "https://img-host.example" + product.getPhoto().split(",")[0] + "?imageView2/1/w/10/h/10";
                            String photoUrl = CommonUtils.buildImageUrlWithSize(product.getPhoto().split(",")[0], 750, 303, 303);

                            CommonUtils.loadImageRounded(mContext, photoUrl, thumbPhotoUrl, holder.photoView);
                        } else {
                            holder.photoView.setVisibility(View.GONE);
                        }

                        // The web view is filled only when there is a message to render. Otherwise
                        // its container is hidden so a recycled row shows no stale HTML.
                        if (content != null && !TextUtils.isEmpty(content.getMsg())) {
                            holder.webContainer.setVisibility(View.VISIBLE);
                            bindWebContent(notfiObj, holder);
                        } else {
                            holder.webContainer.setVisibility(View.GONE);
                        }

                        break;
                    case "4":
                        if (notfiObj == null || notfiObj.getOperation() == null) {
                            break;
                        }

                        // Operations "7" and "8" use the article card and differ only in the
                        // prefix text. When the article is missing, the text stays empty, and
                        // bindSpannedText sets it without spans.
                        if (notfiObj.getOperation().equals("7")) {
                            bindArticleCard(holder, notfiObj, content);
                            String commentContent = "";
                            if (article != null) {
                                if ("1".equals(article.getArtType())) {
                                    commentContent = "点赞了你的文章： " + article.getTitle();
                                } else {
                                    commentContent = "点赞了你的拼贴： " + article.getContent();
                                }
                            }
                            bindSpannedText(holder, commentContent);
                        } else if (notfiObj.getOperation().equals("8")) {
                            bindArticleCard(holder, notfiObj, content);
                            String commentContent = "";
                            if (article != null) {
                                if ("1".equals(article.getArtType())) {
                                    commentContent = "评论了你的文章： " + article.getTitle();
                                } else {
                                    commentContent = "评论了你的拼贴： " + article.getContent();
                                }
                            }
                            bindSpannedText(holder, commentContent);
                        } else if (article != null && article.getArtType() != null && article.getArtType().equals("15")) {
                            bindIdleContent(holder, content, article);

                            if (article != null) {
                                String commentText = article.getContent();
                                if (!TextUtils.isEmpty(commentText)) {
                                    holder.idleCommentView.setText(commentText);
                                    holder.idleCommentView.setVisibility(View.VISIBLE);
                                } else {
                                    holder.idleCommentView.setVisibility(View.GONE);
                                }
                            } else {
                                holder.idleCommentView.setVisibility(View.GONE);
                            }

                        } else {

                            // This is the fallback for the remaining operations: the main layout
                            // with the content title, the first article photo and the optional
                            // HTML message, with the summary text hidden.
                            holder.mainContainer.setVisibility(View.VISIBLE);
                            holder.articleContainer.setVisibility(View.GONE);
                            holder.contentContainer.setVisibility(View.VISIBLE);
                            holder.contentView.setVisibility(View.GONE);

                            if (!TextUtils.isEmpty(content.getTitle())) {
                                holder.titleView.setText(content.getTitle());
                                holder.titleView.setVisibility(View.VISIBLE);
                            } else {
                                holder.titleView.setVisibility(View.GONE);
                            }

                            // When there is no article at all, photoView keeps whatever visibility
                            // it had from an earlier bind.
                            if (article != null) {
                                String photosUrl = article.getPhoto();
                                if (!TextUtils.isEmpty(photosUrl)) {
                                    holder.photoView.setVisibility(View.VISIBLE);
                                    String photoThumnailUrl = "https://img-host.example" + photosUrl.split(",")[0] + "?imageView2/1/w/10/h/10";
                                    String finalUrl = CommonUtils.buildImageUrlWithSize(photosUrl.split(",")[0], 750, 303, 303);
                                    CommonUtils.loadImageRounded(mContext, finalUrl, photoThumnailUrl, holder.photoView);
                                } else {
                                    holder.photoView.setVisibility(View.GONE);
                                }
                            }

                            if (content != null && !TextUtils.isEmpty(content.getMsg())) {
                                holder.webContainer.setVisibility(View.VISIBLE);
                                bindWebContent(notfiObj, holder);
                            } else {
                                holder.webContainer.setVisibility(View.GONE);
                            }
                        }

                        break;
                    case "5":
                        // The topic format always uses the idle layout. A topic content of
                        // "Travel" is shown as "#Travel#", and a missing or empty topic hides the
                        // line.
                        bindIdleContent(holder, content, article);

                        if (topicData != null) {
                            String commentText = topicData.getContent();
                            if (!TextUtils.isEmpty(commentText)) {
                                holder.idleCommentView.setText("#" + commentText + "#");
                                holder.idleCommentView.setVisibility(View.VISIBLE);
                            } else {
                                holder.idleCommentView.setVisibility(View.GONE);
                            }
                        } else {
                            holder.idleCommentView.setVisibility(View.GONE);
                        }

                        break;
                    // An unknown showFormat hides the inner views. mainContainer and
                    // articleContainer stay visible as set above.
                    default:
                        holder.contentContainer.setVisibility(View.GONE);
                        holder.webContainer.setVisibility(View.GONE);
                        holder.timeView.setVisibility(View.GONE);
                        holder.titleView.setVisibility(View.GONE);
                        break;
                }
            }
        } else {
            holder.mainContainer.setVisibility(View.GONE);
            holder.articleContainer.setVisibility(View.GONE);
            holder.idleContainer.setVisibility(View.GONE);
        }

        // A row tap routes through openDetail even when content is null, because openDetail only
        // reads the operation, the showFormat and the nested data beans.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetail(notfiObj);
            }
        });

        // The avatar opens the profile only when content exists. It passes the publisher as userId
        // and a fixed selectPosition of 2. FLAG_ACTIVITY_NEW_TASK lets the start succeed when
        // mContext is not an Activity.
        holder.userHeadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (content != null) {
                    Intent intent = new Intent(mContext, PersonalDetailsActivity.class);
                    intent.putExtra("userId", content.getPublisher());
                    intent.putExtra("selectPosition", 2);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            }
        });
    }

    /**
     * Checks run in this order: an operation containing "46", then an operation equal to "55",
     * then showFormat "3", "4", "5" and "2". The operation checks win, so a row with operation
     * "55" and showFormat "3" opens the page built from qaDetailPrefixUrl. A showFormat of "1", or
     * any value not listed, does nothing. Each branch returns silently when its data bean is
     * missing.
     */
    private void openDetail(NotificationDetailReq.DatasBean.RowsBean rowsBean) {
        String operation = rowsBean.getOperation();
        String showFormat = rowsBean.getShowFormat();

        if (operation.contains("46")) {
            NotificationDetailReq.DatasBean.RowsBean.ArticleDataBean article = rowsBean.getArticleData();
            if (article != null) {
                String artType = article.getArtType();
                String artId = article.getId();
                CommonRedirectUtils.openArticle(mContext, artType, artId);
            }
        } else if (operation.equals("55")) {
            NotificationDetailReq.DatasBean.RowsBean.WenwenDataBean wenwenData = rowsBean.getWenwenData();

            if (wenwenData != null) {
                String articleId = wenwenData.getId();
                String link = ApiUrls.qaDetailPrefixUrl + articleId;
                Intent intent = new Intent(mContext, H5BannerActivity.class);
                intent.putExtra("link", link);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                mContext.startActivity(intent);
            }
        } else if (showFormat.equals("3")) {
            if (rowsBean != null && rowsBean.getProductData() != null) {
                String productType = rowsBean.getProductData().getProductType();
                // Product type "9" opens the rollMachine web page, with the product id and the
                // blinbox id as query parameters.
                if (!TextUtils.isEmpty(productType) && productType.equals("9")) {
                    int goodsId = rowsBean.getProductData().getBlinboxId();
                    String productId = rowsBean.getProductData().getId();

                    String url = ApiUrls.webBaseUrl + "/rollMachine?productId=" + productId + "&blinboxId=" + goodsId;

                    // The intent's component is resolved against the application context, but the
                    // start still goes through mContext, which is why the new-task flag is set.
                    Intent intent = new Intent(SmApplication.getAppContext(), H5BannerActivity.class);
                    intent.putExtra("link", url);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

                    mContext.startActivity(intent);
                } else {
                    String bannerGroupType = rowsBean.getProductData().getGroupType();
                    // A group type of "4" opens the smallproduct web page for this product. Any
                    // other group type opens PintuanMainActivity with the object id parsed to an
                    // int and channel "3", and only when that id is non-empty. A non-numeric id
                    // throws NumberFormatException.
                    if (bannerGroupType.equals("4")) {
                        String link = ApiUrls.webBaseUrl + "/smallproduct?id=" + rowsBean.getProductData().getId();
                        Intent intent = new Intent(mContext, H5BannerActivity.class);
                        intent.putExtra("link", link);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        mContext.startActivity(intent);
                    } else {
                        if (!TextUtils.isEmpty(rowsBean.getOdbjectId())) {
                            Intent intent = new Intent(mContext, PintuanMainActivity.class);
                            intent.putExtra("id", Integer.parseInt(rowsBean.getOdbjectId()));
                            intent.putExtra("channel", "3");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                    Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                            mContext.startActivity(intent);
                        }
                    }
                }
            }
        } else if (showFormat.equals("4")) {
            NotificationDetailReq.DatasBean.RowsBean.ArticleDataBean article = rowsBean.getArticleData();
            if (article != null) {
                String artType = article.getArtType();
                String artId = article.getId();
                CommonRedirectUtils.openArticle(mContext, artType, artId);
            }
        } else if (showFormat.equals("5")) {
            NotificationDetailReq.DatasBean.RowsBean.TopicDataBean topicData = rowsBean.getTopicData();
            if (topicData != null) {
                String topicId = topicData.getId();
                Intent intent = new Intent(SmApplication.getAppContext(), HotTopicDetailActivity.class);
                // The topic id is passed as an int, so it has to be a numeric string.
                intent.putExtra("artTopicId", Integer.parseInt(topicId));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                mContext.startActivity(intent);
            }
        } else if (showFormat.equals("2")) {
            NotificationDetailReq.DatasBean.RowsBean.ContentBean contentBean = rowsBean.getContent();
            openLink(contentBean);
        }
    }

    /**
     * Wraps the notification message in a viewport meta tag and a style block that sets the body
     * to 15px and stretches images to full width. It loads that HTML with no base URL. Its
     * touch-up listener calls openDetail for the same item, so tapping the rendered HTML leads
     * where a row tap would.
     */
    private void bindWebContent(final NotificationDetailReq.DatasBean.RowsBean item, NotificationViewHolder holder) {
        CommonRedirectUtils.setupWebView(mContext, holder.webView);

        final NotificationDetailReq.DatasBean.RowsBean.ContentBean content = item.getContent();

        String webContent = "<header><meta name='viewport' content='width=device-width, initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, user-scalable=no'></header><style type=\"text/css\">body{font-size:15px;}img{width:100% !important;height:auto;} </style>" + content.getMsg();
        holder.webView.loadDataWithBaseURL(null, webContent, "text/html", "utf-8", null);
        holder.webView.setOnTouchScreenListener(new SmWebView.TouchScreenListener() {
            @Override
            public void onTouchUp() {
                openDetail(item);
            }
        });
    }

    /**
     * Does nothing when the content has no link. Otherwise the link is opened unchanged in
     * H5BannerActivity.
     */
    private void openLink(NotificationDetailReq.DatasBean.RowsBean.ContentBean content) {
        if (!TextUtils.isEmpty(content.getLink())) {
            Intent intent = new Intent(SmApplication.getAppContext(), H5BannerActivity.class);
            intent.putExtra("link", content.getLink());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            mContext.startActivity(intent);
        }
    }

    /**
     * Switches the holder to the idle layout and fills its title and message from content. It
     * resets the call view to hidden and the content view to visible, because a recycled holder
     * may have shown the spanned call text. It does not touch idleCommentView, so every caller
     * sets or hides that line itself.
     */
    private void bindIdleContent(NotificationAdapter.NotificationViewHolder holder, NotificationDetailReq.DatasBean.RowsBean.ContentBean content, NotificationDetailReq.DatasBean.RowsBean.ArticleDataBean article) {
        holder.mainContainer.setVisibility(View.GONE);
        holder.articleContainer.setVisibility(View.GONE);
        holder.idleContainer.setVisibility(View.VISIBLE);

        holder.idleTitleView.setText(content.getTitle());
        holder.idleContentView.setText(content.getMsg());
        holder.idleCallView.setVisibility(View.GONE);
        holder.idleContentView.setVisibility(View.VISIBLE);
    }

    /**
     * Expects an 8-character prefix, one separator at index 8, then the quoted text. For example,
     * "点赞了你的文章： Title" colours indices 0-8, the prefix through the full-width colon, in text_333.
     * The space is left as is, and index 9 onward ("Title") is coloured in text_999. Text shorter
     * than that, such as the empty text used when there is no article, is set without spans.
     */
    private void bindSpannedText(NotificationViewHolder holder, String commentContent) {
        if (commentContent.length() < 9) {
            holder.commentContentView.setText(commentContent);
            return;
        }
        SpannableStringBuilder spannable = new SpannableStringBuilder(commentContent);
        ForegroundColorSpan commentSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_333));
        ForegroundColorSpan contentSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_999));
        spannable.setSpan(commentSpan, 0, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(contentSpan, 9, commentContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.commentContentView.setText(spannable);
    }

    /**
     * Shows the article card with the publisher avatar (a full URL when the head image contains
     * "http", otherwise a path joined to the host prefixes), the content title as the user name,
     * and the message as the response. The creation time is shown unformatted here, unlike the
     * main and idle time views. idleContainer is not hidden here and relies on the earlier reset
     * in onBindViewHolder.
     */
    private void bindArticleCard(NotificationViewHolder holder, NotificationDetailReq.DatasBean.RowsBean notificationItem, NotificationDetailReq.DatasBean.RowsBean.ContentBean content) {
        holder.mainContainer.setVisibility(View.GONE);
        holder.articleContainer.setVisibility(View.VISIBLE);

        if (content.getHeadimg().contains("http")) {
            String headImgUrl = content.getHeadimg();
            CommonUtils.loadAvatarImage(mContext, headImgUrl, headImgUrl, holder.userHeadView);
        } else {
            String avatarUrl = "https://img-host.example" + content.getHeadimg() + "?imageMogr2/iradius/5";
            String directUrl = "https://raw-host.example" + content.getHeadimg();
            CommonUtils.loadAvatarImage(mContext, directUrl, avatarUrl, holder.userHeadView);
        }
        holder.userNameView.setText(content.getTitle());
        holder.commentTimeView.setText(notificationItem.getCreateTime());
        holder.responseView.setText(content.getMsg());
    }

    public void setOnItemClickListener(NotificationActionListener listener) {
        mListener = listener;
    }

    /**
     * Holds the views of all three layouts in one holder. The fields are grouped as main block,
     * article card and idle block, and are looked up once per inflated row.
     */
    public static class NotificationViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView contentView;
        public SmWebView webView;
        public RelativeLayout webContainer;
        public RelativeLayout contentContainer;
        public ImageView photoView;
        public TextView timeView;
        public RelativeLayout mainContainer;
        public LinearLayout articleContainer;
        public CustomRoundView userHeadView;
        public TextView userNameView;
        public TextView commentTimeView;
        public TextView responseView;
        public TextView commentContentView;

        public LinearLayout idleContainer;
        public TextView idleTitleView;
        public TextView idleTimeView;
        public ShowTextView idleContentView;
        public TextView idleCommentView;
        public TextView idleCallView;

        public NotificationViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.text_title);
            timeView = itemView.findViewById(R.id.text_time);
            contentView = itemView.findViewById(R.id.text_content);
            webView = itemView.findViewById(R.id.webView);
            webContainer = itemView.findViewById(R.id.rl_webview);
            contentContainer = itemView.findViewById(R.id.rl_content);
            photoView = itemView.findViewById(R.id.img_photo);
            mainContainer = itemView.findViewById(R.id.rl_main_notification);

            articleContainer = itemView.findViewById(R.id.ll_main_article_ntf);
            userHeadView = itemView.findViewById(R.id.user_head_img);
            userNameView = itemView.findViewById(R.id.user_name);
            commentTimeView = itemView.findViewById(R.id.text_comment_time);
            responseView = itemView.findViewById(R.id.text_response_content);
            commentContentView = itemView.findViewById(R.id.text_comment_content);

            idleContainer = itemView.findViewById(R.id.ll_main_idle);
            idleTitleView = itemView.findViewById(R.id.text_idle_title);
            idleTimeView = itemView.findViewById(R.id.text_idle_time);
            idleContentView = itemView.findViewById(R.id.text_idle_content);
            idleCommentView = itemView.findViewById(R.id.text_comment_content_idle);
            idleCallView = itemView.findViewById(R.id.text_idle_content_call);
        }
    }

    /**
     * Callback carrying the view, the row position and an int action code.
     */
    public interface NotificationActionListener {
        void onItemAction(View view, int position, int action);
    }
}
