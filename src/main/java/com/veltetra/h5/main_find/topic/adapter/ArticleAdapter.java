/*
 * Binds a list of article and post items to RecyclerView cards. Each card shows the author's
 * avatar, name and date, a follow button, the like state, a headline or body text with an optional
 * topic tag and label image, and one to three photos or a video cover. The caller supplies the
 * list with setData and a mode with setType; onBindViewHolder reads each bean and, where text may
 * run past two lines, uses a one-shot layout listener that rewrites the text after it has been
 * measured. Taps on the card, its images and the like area go to the ItemClickListener, avatar
 * taps open a profile screen, and follow taps post a request whose answer updates both the bean
 * and the button. Like state comes from a stored list matched against each item's id, and the
 * bean's like fields are changed in place so later binds agree.
 */
package com.veltetra.h5.main_find.topic.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.veltetra.h5.R;
import com.veltetra.h5.SmApplication;
import com.veltetra.h5.bean.SearchArticleReq;
import com.veltetra.h5.config.ApiUrls;
import com.veltetra.h5.config.PreferenceStore;
import com.veltetra.h5.main_attention.bean.IsFollowSuccessReq;
import com.veltetra.h5.main_mn.community.PersonalDetailsActivity;
import com.veltetra.h5.utils.CenteredImageSpan;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the caller's list by reference, and binds read and write the beans in it, so fields such
 * as followId and islikes that are changed here persist across rebinds.
 */
public class ArticleAdapter extends RecyclerView.Adapter<ArticleAdapter.ViewHolder> {

    private final Context context;
    /**
     * Null until setData is called; onBindViewHolder and the click handlers check for null or
     * empty before reading it.
     */
    private List<SearchArticleReq.DatasBean.ContentBean> data;

    /**
     * Receives card, image and like taps; while it is null those taps do nothing.
     */
    private ItemClickListener listener = null;
    /**
     * Display mode set by setType: 15 switches cards to the price layout with plain content, and
     * any other value, including the default 0, uses the headline layout.
     */
    private int type;

    /**
     * Callback for taps the adapter does not handle itself; both methods get the tapped view and
     * the position the holder had at bind time.
     */
    public interface ItemClickListener {
        void onItemClick(View view, int postion);

        void onLikeClick(View view, int postion);
    }

    public ArticleAdapter(Context context) {
        this.context = context;
    }

    /**
     * 设置Item子View的监听器
     */
    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * 加载布局
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.m_ring_article_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // All view filling sits inside this check, while the click listeners below are still set
        // when the list is empty.
        if(data != null && data.size() != 0){
            SearchArticleReq.DatasBean.ContentBean contentBean = data.get(position);
            final String videoUrl = contentBean.getVideoUrl();
            String videoImg = contentBean.getVideoImage();
            String createTime = contentBean.getCreateTime();
            double price = contentBean.getPrice();
            String artType = contentBean.getArtType();
            String content = contentBean.getContent();
            String artTitle = contentBean.getTitle();
            String nowContet = contentBean.getContent();  //文章内容
            String topic = contentBean.getTopic();
            // Wraps the topic in hash marks, so topic "ab" gives "#ab#"; it stays empty without a
            // topic, so later concatenations add nothing.
            String topicTag = "";
            if(!TextUtils.isEmpty(topic)){
                topicTag = "#" + topic + "#";
            }
            // headTitle leads the text: the title for artType "1" (empty if the title is empty),
            // the content for "2", and empty for a missing or any other type.
            String headTitle = "";
            if(!TextUtils.isEmpty(artType)){
                if(artType.equals("1")){
                    if(!TextUtils.isEmpty(artTitle)){
                        headTitle = artTitle;
                    }
                }else if(artType.equals("2")){
                    headTitle = nowContet;
                }
            }
            // A head image path containing "http" is used as-is for both sizes; otherwise the path
            // is appended to two fixed hosts, with a rounding query on the thumbnail, before both
            // go to loadAvatarImage.
            if(contentBean.getHeadimg().contains("http")){
                String originalImageUrl  = contentBean.getHeadimg();
                String thumbnailImageUrl = originalImageUrl;
                CommonUtils.loadAvatarImage(context, thumbnailImageUrl, originalImageUrl, holder.ivHead);
            }else{
                String thumbnailImageUrl = "https://img.cdn.example" + contentBean.getHeadimg() + "?imageMogr2/iradius/5";
                String originalImageUrl  = "https://files.cdn.example" + contentBean.getHeadimg();
                CommonUtils.loadAvatarImage(context, originalImageUrl, thumbnailImageUrl, holder.ivHead);
            }

            //昵称
            holder.tvNickname.setText(contentBean.getNickname());

            //时间
            if(!TextUtils.isEmpty(createTime)){
                // Keeps only the text before the first space, so a value like "day time" shows as
                // "day"; a value without a space is shown whole.
                String[] times = createTime.split(" ");
                holder.tvTime.setText(times[0]);
            }else{
                holder.tvTime.setText("");
            }
            // A non-empty followId marks the author as followed; followUser sets or clears this
            // field so the next bind matches the button.
            if(!TextUtils.isEmpty(contentBean.getFollowId())){
                holder.tvAttention.setBackgroundResource(R.drawable.bg_btn_followed);
                holder.tvAttention.setText("已关注");
                holder.tvAttention.setTextColor(Color.parseColor("#d4ab7f"));
            }else{
                holder.tvAttention.setBackgroundResource(R.drawable.m_ring_attention_bg);
                holder.tvAttention.setText("关注");
                holder.tvAttention.setTextColor(Color.parseColor("#d4ab7f"));
            }
            //动态、头条点赞状态
            String artList = PreferenceStore.getLikeType(context);
            // The stored like list is matched id by id against the id text. On a match
            // the card shows as liked. The bean's count is raised by one only while its islikes is
            // still 0, and islikes is then set to 1, so a rebind does not raise it again.
            if(TextUtils.isEmpty(artList) || !CommonRedirectUtils.isLiked(artList, contentBean.getId()+"")){
                //重置赞的状态
                updateLikeState(holder, contentBean);
            }else{
                holder.ivLike.setImageResource(R.drawable.zuoping_yidianzan);
                if(contentBean.getIslikes() == 0){
                    contentBean.setIslikes(1);
                    contentBean.setLikesNum(contentBean.getLikesNum()+1);
                }
                // A bean first seen with islikes 0 and 7 likes shows 8 here, and keeps showing 8
                // on later binds because islikes is now 1.
                holder.tvLikeCount.setText(contentBean.getLikesNum()+"");
            }
            // Mode 15 hides llLook and shows the price, formatted to two decimals after a currency
            // sign with sizes 12 and 16. It also shows the raw content instead of headTitle or the
            // topic.
            if(type == 15){
                holder.llLook.setVisibility(View.GONE);
                holder.tvPrice.setVisibility(View.VISIBLE);
                CommonUtils.setSizedDecimalText(context, "￥" + CommonUtils.formatTwoDecimals(price), holder.tvPrice, 12, 16);
                if(!TextUtils.isEmpty(content)){
                    holder.tvContent.setText(content);
                    holder.tvContent.setVisibility(View.VISIBLE);
                }else{
                    holder.tvContent.setVisibility(View.GONE);
                }
            }else{
                holder.llLook.setVisibility(View.VISIBLE);
                holder.tvPrice.setVisibility(View.GONE);
                // The label image is loaded only for artType "1"; whether it exists chooses
                // between the spanned branches below.
                Drawable drawableTouTiao = null;
                if(!TextUtils.isEmpty(contentBean.getArtType())){
                    if(contentBean.getArtType().equals("1")){
                        drawableTouTiao = ContextCompat.getDrawable(context, R.drawable.img_article_label);
                    }
                }
                // With no headTitle, the text is just the label and/or the topic tag, so no
                // measuring is needed.
                if(TextUtils.isEmpty(headTitle)){
                    if(drawableTouTiao != null){
                        holder.tvContent.setVisibility(View.VISIBLE);
                        if(!TextUtils.isEmpty(topic)){
                            // Four spaces lead the tag and the image span replaces the first,
                            // leaving a gap before the tag; the color span covers the whole
                            // string, e.g. all 8 characters of "    #ab#".
                            String welfareText = "    " + topicTag;
                            final SpannableStringBuilder welfareBuilder = new SpannableStringBuilder(welfareText);
                            // The span draws the drawable within these bounds, so they set its
                            // on-screen size in pixels.
                            drawableTouTiao.setBounds(0, 0, 88, 42);//指定图片在屏幕上显示的矩形大小
                            welfareBuilder.setSpan(new CenteredImageSpan(drawableTouTiao), 0, 1, 1);
                            welfareBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.tab_color_yellow)), 0, welfareText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            holder.tvContent.setText(welfareBuilder);
                        }else{
                            // 图片需要占位的一个字符
                            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(" ");
                            // Here the label sits alone on a single space and is drawn taller, 88
                            // by 55, than the 88 by 42 used next to text.
                            drawableTouTiao.setBounds(0, 0, 88, 55);//指定图片在屏幕上显示的矩形大小
                            stringBuilder.setSpan(new CenteredImageSpan(drawableTouTiao), 0, 1, 1);
                            holder.tvContent.setText(stringBuilder);
                        }
                    }else{
                        // Without a label, the topic tag alone is shown in color; with neither a
                        // label nor a topic, the text view is hidden.
                        if(!TextUtils.isEmpty(topic)){
                            holder.tvContent.setVisibility(View.VISIBLE);
                            final SpannableStringBuilder welfareBuilder = new SpannableStringBuilder(topicTag);
                            welfareBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.tab_color_yellow)), 0, topicTag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            holder.tvContent.setText(welfareBuilder);
                        }else{
                            holder.tvContent.setVisibility(View.GONE);
                        }
                    }
                }else{
                    // From here the text starts with headTitle and may run past two lines, so
                    // three of the four branches set plain text first and fix it up after layout.
                    holder.tvContent.setVisibility(View.VISIBLE);
                    if(drawableTouTiao != null){  //最多两行
                        if(!TextUtils.isEmpty(topic)){
                            // Plain text is set first so the TextView lays it out; the listener
                            // then reads the line count of exactly this text.
                            holder.tvContent.setText(headTitle + topicTag);
                            final Drawable finalDrawableTouTiao1 = drawableTouTiao;
                            final String finalHeadTitle = headTitle;
                            final String finalTopicTag = topicTag;
                            // Fires after the next layout pass, when getLineCount and getLayout
                            // reflect the text just set.
                            holder.tvContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    // Removing itself first makes the listener run once: the
                                    // setText calls below trigger another layout pass that would
                                    // call it again. Because every bind adds a fresh listener,
                                    // removing it after it fires also keeps listeners from piling
                                    // up on a recycled view.
                                    holder.tvContent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                    // 在这里获取行数等布局相关的信息
                                    int lineCount = holder.tvContent.getLineCount();
                                    // Two lines or fewer means the text fits as built; more means
                                    // it is cut so it ends inside the second line.
                                    if (lineCount > 2) {
                                        // 超过头条行数时某行的末尾文字索引，注意换行情况
                                        int lastLine = holder.tvContent.getLayout().getLineEnd(1);
                                        // With lastLine 40 and tag "#ab#" (length 4), this keeps
                                        // characters 0 to 32 (33 characters) and adds "...". Once
                                        // the tag is appended below, that is 40 characters, the
                                        // same count the first two lines held.
                                        String welfareText = holder.tvContent.getText().subSequence(0, lastLine - 3 - finalTopicTag.length()) + "...";
                                        String detailContent;
                                        if(!TextUtils.isEmpty(finalTopicTag)){
                                            // The three leading spaces give the label image a
                                            // character to sit on at index 0 and leave a gap
                                            // before the text.
                                            detailContent = "   " + welfareText + finalTopicTag;
                                        }else{
                                            detailContent = "   " + welfareText;
                                        }

                                        if(!TextUtils.isEmpty(detailContent)){
                                            final SpannableStringBuilder welfareBuilder = new SpannableStringBuilder(detailContent);
                                            if(finalDrawableTouTiao1 != null){
                                                finalDrawableTouTiao1.setBounds(0, 0, 88, 42);//指定图片在屏幕上显示的矩形大小
                                                welfareBuilder.setSpan(new CenteredImageSpan(finalDrawableTouTiao1), 0, 1, 1);
                                            }
                                            // Colors exactly the last tag-length characters, which
                                            // is the topic tag; for the 43-character result of the
                                            // example above and a 4-character tag, that is 39 to
                                            // 43.
                                            welfareBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.tab_color_yellow)), detailContent.length() - finalTopicTag.length(), detailContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                            holder.tvContent.setText(welfareBuilder);
                                        }
                                    }else{
                                        // When the text fits, the same layout is built from the
                                        // saved title and tag without any cut.
                                        String detailContent = "   " + finalHeadTitle + finalTopicTag;
                                        if(!TextUtils.isEmpty(detailContent)){
                                            final SpannableStringBuilder welfareBuilder = new SpannableStringBuilder(detailContent);
                                            if(finalDrawableTouTiao1 != null){
                                                finalDrawableTouTiao1.setBounds(0, 0, 88, 42);//指定图片在屏幕上显示的矩形大小
                                                welfareBuilder.setSpan(new CenteredImageSpan(finalDrawableTouTiao1), 0, 1, 1);
                                            }
                                            welfareBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.tab_color_yellow)), detailContent.length() - finalTopicTag.length(), detailContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                            holder.tvContent.setText(welfareBuilder);
                                        }
                                    }
                                }
                            });
                        }else{
                            // Same flow without a topic: set the title, measure it, cut to two
                            // lines if needed, then prefix the label.
                            holder.tvContent.setText(headTitle);
                            final String finalHeadTitle1 = headTitle;
                            final Drawable drawableTouTiao1 = drawableTouTiao;
                            holder.tvContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    holder.tvContent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                    // 在这里获取行数等布局相关的信息
                                    int lineCount = holder.tvContent.getLineCount();
                                    if (lineCount > 2) {
                                        // 超过头条行数时某行的末尾文字索引
                                        int lastLine = holder.tvContent.getLayout().getLineEnd(1);
                                        // With no tag, only three characters are given up for the
                                        // dots, so lastLine 40 keeps 37 characters and adds "...".
                                        String welfareText = holder.tvContent.getText().subSequence(0, lastLine - 3) + "...";
                                        if(!TextUtils.isEmpty(welfareText)){
                                            final SpannableStringBuilder welfareBuilder = new SpannableStringBuilder("   " + welfareText);
                                            if(drawableTouTiao1 != null){
                                                drawableTouTiao1.setBounds(0, 0, 88, 42);//指定图片在屏幕上显示的矩形大小
                                                welfareBuilder.setSpan(new CenteredImageSpan(drawableTouTiao1), 0, 1, 1);
                                            }
                                            holder.tvContent.setText(welfareBuilder);
                                        }
                                    }else{
                                        if(!TextUtils.isEmpty(finalHeadTitle1)){
                                            final SpannableStringBuilder welfareBuilder = new SpannableStringBuilder("   " + finalHeadTitle1);
                                            if(drawableTouTiao1 != null){
                                                drawableTouTiao1.setBounds(0, 0, 88, 42);//指定图片在屏幕上显示的矩形大小
                                                welfareBuilder.setSpan(new CenteredImageSpan(drawableTouTiao1), 0, 1, 1);
                                            }
                                            holder.tvContent.setText(welfareBuilder);
                                        }
                                    }
                                }
                            });
                        }
                    }else{
                        // No label but a topic: the same measuring is done, but the result gets
                        // neither leading spaces nor an image span.
                        if(!TextUtils.isEmpty(topic)){
                            holder.tvContent.setText(headTitle + topicTag);
                            final String finalTopicTag1 = topicTag;
                            final String finalHeadTitle2 = headTitle;
                            holder.tvContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    holder.tvContent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                    // 在这里获取行数等布局相关的信息
                                    int lineCount = holder.tvContent.getLineCount();
                                    if (lineCount > 2) {
                                        // 超过头条行数时某行的末尾文字索引，注意换行情况
                                        int lastLine = holder.tvContent.getLayout().getLineEnd(1);
                                        String welfareText = holder.tvContent.getText().subSequence(0, lastLine - 3 - finalTopicTag1.length()) + "...";
                                        // With lastLine 40 and tag "#ab#", this gives 33 kept
                                        // characters, "..." and the tag, 40 characters in all,
                                        // with the tag colored.
                                        String detailContent = welfareText + finalTopicTag1;
                                        if(!TextUtils.isEmpty(detailContent)){
                                            final SpannableStringBuilder welfareBuilder = new SpannableStringBuilder(detailContent);
                                            welfareBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.tab_color_yellow)), detailContent.length()-finalTopicTag1.length(), detailContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                            holder.tvContent.setText(welfareBuilder);
                                        }
                                    }else{
                                        String detailContent = finalHeadTitle2 + finalTopicTag1;
                                        if(!TextUtils.isEmpty(detailContent)){
                                            final SpannableStringBuilder welfareBuilder = new SpannableStringBuilder(detailContent);
                                            welfareBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.tab_color_yellow)), detailContent.length()-finalTopicTag1.length(), detailContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                            holder.tvContent.setText(welfareBuilder);
                                        }
                                    }
                                }
                            });
                        }else{
                            // No label and no topic: the title is set as plain text and is not
                            // measured here.
                            holder.tvContent.setText(headTitle);
                        }
                    }
                }
            }

            //是否显示
            if(!TextUtils.isEmpty(contentBean.getPhoto())){
                // photo holds comma-separated paths; two or more switch to the multi-image row,
                // while one shows the single image or video cover.
                String[] photos = contentBean.getPhoto().split(",");
                if(photos.length > 1){  //三图
                    holder.rlLogo.setVisibility(View.GONE);
                    holder.llTrevi.setVisibility(View.VISIBLE);
                    // With exactly two photos, the third slot's background and image are cleared,
                    // since a recycled holder may still hold an earlier item's third photo.
                    if(photos.length == 2){
                        // The first photo's cropped URL is passed as the second argument to every
                        // loadImageRounded call in this row.
                        String urlOne = "https://img.cdn.example" + photos[0]+"?imageMogr2/crop/10x10";
                        // Each shown photo path gets its URL from buildImageUrlWithSize with 750,
                        // 250, 250.
                        String photUrlOne = CommonUtils.buildImageUrlWithSize(photos[0], 750, 250, 250);
                        String photUrlTwo = CommonUtils.buildImageUrlWithSize(photos[1], 750, 250, 250);
                        CommonUtils.loadImageRounded(context, photUrlOne, urlOne, holder.ivTreviOne);                     CommonUtils.loadImageRounded(context, photUrlTwo, urlOne, holder.ivTreviTwo);
                        holder.ivTreviThree.setBackgroundResource(0);
                        holder.ivTreviThree.setImageDrawable(null);
                    }else if(photos.length > 2){
                        String urlOne = "https://img.cdn.example" + photos[0]+"?imageMogr2/crop/10x10";
                        String photUrlOne = CommonUtils.buildImageUrlWithSize(photos[0], 750, 250, 250);
                        String photUrlTwo = CommonUtils.buildImageUrlWithSize(photos[1], 750, 250, 250);
                        String photUrlThree = CommonUtils.buildImageUrlWithSize(photos[2], 750, 250, 250);
                        CommonUtils.loadImageRounded(context, photUrlOne, urlOne, holder.ivTreviOne);
                        CommonUtils.loadImageRounded(context, photUrlTwo, urlOne, holder.ivTreviTwo);
                        CommonUtils.loadImageRounded(context, photUrlThree, urlOne, holder.ivTreviThree);
                    }
                }else{
                    holder.rlLogo.setVisibility(View.VISIBLE);
                    holder.llTrevi.setVisibility(View.GONE);
                    // A video URL containing ".mp4" puts the video cover in the single slot,
                    // loaded through Glide with the application context, and shows the play icon.
                    if(videoUrl != null && videoUrl.contains(".mp4")){
                        Glide.with(SmApplication.getAppContext()).load(videoImg).into(holder.ivItem);
                        holder.ivPlay.setVisibility(View.VISIBLE);
                    }else{
                        // Otherwise the first photo fills the single slot, built with 750, 1024,
                        // 400, and the play icon is hidden.
                        String url = "https://img.cdn.example" + contentBean.getPhoto().split(",")[0]+"?imageMogr2/crop/10x10";
                        String photUrl = CommonUtils.buildImageUrlWithSize(contentBean.getPhoto().split(",")[0], 750, 1024, 400);
                        CommonUtils.loadImageRounded(context, photUrl, url, holder.ivItem);
                        holder.ivPlay.setVisibility(View.GONE);
                    }
                }
            }else{
                // No photos hides both image layouts.
                holder.rlLogo.setVisibility(View.GONE);
                holder.llTrevi.setVisibility(View.GONE);
            }

            holder.tvVisit.setText(contentBean.getVisitNum()+"");
            holder.tvComment.setText(contentBean.getCommentsNum()+"");
        }

        //设置Item子View监听事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, position);
                }
            }
        });
        // Image taps call the same onItemClick as the card, with the image as the view argument,
        // so the receiver can tell them apart by view.
        holder.ivItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, position);
                }
            }
        });
        holder.ivTreviOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, position);
                }
            }
        });
        holder.ivTreviTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, position);
                }
            }
        });
        holder.ivTreviThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, position);
                }
            }
        });
        // Opens the author's profile with userId and a selectPosition of 0 when userType contains
        // "30", and 2 otherwise.
        holder.ivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(data != null && data.size() != 0){
                    Intent intentRing = new Intent(context, PersonalDetailsActivity.class);
                    intentRing.putExtra("userId", data.get(position).getUserId());
                    if(data.get(position).getUserType().contains("30")){
                        intentRing.putExtra("selectPosition", 0);
                    }else{
                        intentRing.putExtra("selectPosition", 2);
                    }
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an
                    // Activity.
                    intentRing.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intentRing);
                }
            }
        });

        // Following oneself is blocked locally by comparing the stored user id with the item's
        // userId as text; any other tap goes to followUser.
        holder.tvAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(data != null && data.size() != 0){
                    if(PreferenceStore.getUserId(context).equals(data.get(position).getUserId()+"")){
                        CommonUtils.showToast(context, "无法关注自己！");
                    }else{
                        followUser(holder, position);
                    }
                }
            }
        });
        // Likes are not toggled here; the listener handles them, and the stored like list read at
        // bind time drives the icon.
        holder.llLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLikeClick(v, position);
                }
            }
        });
    }

    /**
     * 测量一行能承载的字数
     *
     * @param string    字符串
     * @param paint     画笔
     * @param showWidth 宽度
     * @return int 承载的字数
     */
    private int measureCharsPerLine(String string, TextPaint paint, float showWidth) {
        // Null or empty text returns 0 before any division, so the per-character width is never
        // computed from a zero length.
        if (string == null || "".equals(string))
            return 0;
        int textCount = string.length();
        float textWidth = paint.measureText(string);
        // Average width per character: a 4-character string measuring 40 px gives 10, and a
        // showWidth of 95 then yields 9 once the cast drops the fraction.
        float pchar = textWidth / textCount;
        return (int) (showWidth / pchar);//除法也向下取整
    }

    /**
     * Shows the icon and count straight from the bean: islikes 0 gives zuoping_dianzan, and any
     * other value gives zuoping_yidianzan.
     */
    private void updateLikeState(@NonNull final ViewHolder holder, SearchArticleReq.DatasBean.ContentBean contentBean) {
        if(contentBean.getIslikes() == 0){
            holder.ivLike.setImageResource(R.drawable.zuoping_dianzan);
        }else{
            holder.ivLike.setImageResource(R.drawable.zuoping_yidianzan);
        }
        holder.tvLikeCount.setText(contentBean.getLikesNum()+"");
        contentBean.setLikesNum(contentBean.getLikesNum());
    }

    @Override
    public int getItemCount() {
        // Reads data directly, so setData must be called before the RecyclerView asks for the
        // count.
        return data.size();
    }

    /**
     * Replaces the list reference without notifying, so the caller must notify the adapter for the
     * views to refresh.
     */
    public void setData(List<SearchArticleReq.DatasBean.ContentBean> data) {
        this.data = data;
    }

    /**
     * 适配器内部类
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView ivHead;   //头像
        private final TextView tvNickname;  //昵称
        private final TextView tvTime;  //时间
        private final TextView tvAttention;  //关注按钮
        private final TextView tvTopicTitle;
        private final TextView tvContent;  //内容
        private final ImageView ivItem;   //单图
        private final TextView tvVisit;  //阅读数
        private final TextView tvComment;  //评论数
        private final TextView tvLikeCount;  //点赞数
        private final ImageView ivLike;   //赞的状态
        private final ImageView ivPlay;   //播放的状态


        /**
         * The three slots of the multi-image row, used when an item has two or more photos.
         */
        public ImageView ivTreviOne;  //三图一
        public ImageView ivTreviTwo;  //三图二
        public ImageView ivTreviThree;  //三图三
        public LinearLayout llTrevi;  //三图父布局
        /**
         * Shown when an item has exactly one photo, and hidden otherwise.
         */
        public RelativeLayout rlLogo;  //是否显示单图父布局
        public LinearLayout llLike;   //赞的状态
        public TextView tvPrice;  //价格
        public LinearLayout llLook;    //阅读

        /**
         * Finds every child view once per inflated layout, so binds reuse these references instead
         * of searching again.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivHead = itemView.findViewById(R.id.iv_img_view);
            tvNickname = itemView.findViewById(R.id.text_recommend_nickname);
            tvTime = itemView.findViewById(R.id.text_recommend_word);
            tvAttention = itemView.findViewById(R.id.text_item_attention);
            tvTopicTitle = itemView.findViewById(R.id.text_topic_title);
            tvContent = itemView.findViewById(R.id.text_topic_content);
            ivItem = itemView.findViewById(R.id.item_image);
            tvVisit = itemView.findViewById(R.id.text_look);
            tvComment = itemView.findViewById(R.id.text_message);
            tvLikeCount = itemView.findViewById(R.id.trevi_dianzan);
            ivTreviOne = itemView.findViewById(R.id.img_trevi_one);
            ivTreviTwo = itemView.findViewById(R.id.img_trevi_two);
            ivTreviThree = itemView.findViewById(R.id.img_trevi_three);
            llTrevi = itemView.findViewById(R.id.ll_trevi_view);
            rlLogo = itemView.findViewById(R.id.rl_logo);
            llLike = itemView.findViewById(R.id.ll_dianzan);
            ivLike = itemView.findViewById(R.id.img_dianzan);
            ivPlay = itemView.findViewById(R.id.img_play_btn);
            tvPrice = itemView.findViewById(R.id.text_quiz);
            llLook = itemView.findViewById(R.id.ll_look);
        }
    }

    /**
     * Binds read this each time, so a change only affects cards bound afterwards.
     */
    public void setType(int type){
        this.type = type;
    }

    //关注
    private void followUser(final ViewHolder holder, final int position){
        // The bean is read now and captured by the callback, so the response updates this item
        // even if its holder has since been rebound.
        final SearchArticleReq.DatasBean.ContentBean contentBean = data.get(position);
        Map<String, String> params = new HashMap<>();
        // Sends the item's creator id as userId; the request is the same whether or not the author
        // is already followed, and the response message tells which state resulted.
        params.put("userId", contentBean.getCreator()+"");  //动态的发布者id

        //提交关注请求
        OkHttpUtils.post().url(ApiUrls.userFollowUrl+PreferenceStore.getAccessToken(SmApplication.getAppContext())).params(params).headers(CommonUtils.getCommonHeaders()).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                // On failure the exception goes to handleUnauthorized, and neither the bean nor
                // the button changes.
                CommonRedirectUtils.handleUnauthorized(e);
            }

            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                // A ret of 0 with msg "followSuccess" means now followed and with "success" means
                // now unfollowed; any other ret shows msg as a toast.
                IsFollowSuccessReq followSuccessReq = gson.fromJson(response, IsFollowSuccessReq.class);
                if (followSuccessReq.getRet() == 0) {
                    if(followSuccessReq.getMsg().equals("followSuccess")){
                        CommonUtils.showToast(context, "关注成功");
                        if(contentBean != null){
                            // Updating the bean means the next bind shows the new state through
                            // followId.
                            contentBean.setFollowId("1");
                        }
                        // The button is changed only while this holder still sits at the tapped
                        // position, so a holder rebound to another item keeps that item's state.
                        if(holder.getAdapterPosition() == position){
                            holder.tvAttention.setBackgroundResource(R.drawable.bg_btn_followed);
                            holder.tvAttention.setText("已关注");
                            holder.tvAttention.setTextColor(Color.parseColor("#d4ab7f"));
                        }
                    }else if(followSuccessReq.getMsg().equals("success")){
                        CommonUtils.showToast(context, "取消关注");
                        if(contentBean != null){
                            contentBean.setFollowId("");
                        }
                        if(holder.getAdapterPosition() == position){
                            holder.tvAttention.setBackgroundResource(R.drawable.m_ring_attention_bg);
                            holder.tvAttention.setText("关注");
                            holder.tvAttention.setTextColor(Color.parseColor("#d4ab7f"));
                        }
                    }
                } else {
                    CommonUtils.showToast(context, followSuccessReq.getMsg());
                }
            }
        });
    }
}
