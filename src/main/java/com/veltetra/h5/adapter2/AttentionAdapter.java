/*
 * Turns a list of followed-feed content beans into RecyclerView rows and routes taps on them.
 * setData stores the list, and onBindViewHolder fills each row with its date, image or image grid,
 * counts, title, avatar and like state, then attaches click listeners. Taps go to openArticle,
 * which chooses a native or web screen by artType, or to openProfile. A tap on the like area calls
 * toggleLike, which posts to the server and, on a success reply, updates both the row's views and
 * the bean's like fields. The beans are shared state: binding and like replies write islikes and
 * likesNum into them, so a later rebind shows the changed values.
 */
package com.veltetra.h5.adapter2;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.veltetra.h5.R;
import com.veltetra.h5.config.ApiUrls;
import com.veltetra.h5.config.PreferenceStore;
import com.veltetra.h5.main_attention.bean.ItemAttentionReq;
import com.veltetra.h5.main_find.InformationDetailsActivity;
import com.veltetra.h5.main_find.PingtieDetailsActivity;
import com.veltetra.h5.main_find.bean.DianzanSuccessReq;
import com.veltetra.h5.main_mn.banner.H5BannerActivity;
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

public class AttentionAdapter extends RecyclerView.Adapter<AttentionAdapter.AttentionViewHolder> {
    /**
     * Used to inflate rows, load images, read preferences and start activities; every start adds
     * FLAG_ACTIVITY_NEW_TASK.
     */
    private Context context;
    /**
     * Null until setData runs; the list is held by reference and its beans are changed in place by
     * binding and by like replies.
     */
    private List<ItemAttentionReq.DatasBean.ContentBean> items;


    public AttentionAdapter(Context context) {
        this.context = context;
    }


    @Override
    public int getItemCount() {
        // Reads items directly, so setData must be called before the RecyclerView asks for a
        // count.
        return items.size();
    }

    @NonNull
    @Override
    public AttentionViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(context).inflate(R.layout.attention_state_adapter_view, viewGroup, false);
        return new AttentionViewHolder(view);
    }

    /**
     * 更新点赞状态显示
     * @param holder ViewHolder
     * @param item 数据Bean
     */
    private void updateLikeState(AttentionViewHolder holder, ItemAttentionReq.DatasBean.ContentBean item) {
        // Any nonzero islikes counts as liked; only 0 shows the not-liked icon.
        if (item.getIslikes() == 0) {
            holder.imgDianzan.setImageResource(R.drawable.img_attention_like);
        } else {
            holder.imgDianzan.setImageResource(R.drawable.zuoping_yidianzan);
        }
        holder.textAttenDianzan.setText(item.getLikesNum() + "");
        item.setLikesNum(item.getLikesNum());
    }

    public void setData(List<ItemAttentionReq.DatasBean.ContentBean> items) {
        // Only replaces the reference and does not notify the RecyclerView, so the caller must
        // trigger a refresh.
        this.items = items;
    }

    @Override
    public void onBindViewHolder(@NonNull AttentionViewHolder holder, int position) {
        final int currentPosition = position;
        // The row's view id is set to its adapter position.
        holder.itemView.setId(currentPosition);

        // With no data the method returns before any view is touched, so a recycled row keeps
        // whatever it showed before.
        if (items == null || items.size() == 0) {
            return;
        }

        final ItemAttentionReq.DatasBean.ContentBean itemBean = items.get(position);

        final String photo = itemBean.getPhoto();
        final String createTime = itemBean.getCreateTime();
        final String artType = itemBean.getArtType();
        final String title = itemBean.getTitle();
        final String content = itemBean.getContent();
        final double price = itemBean.getPrice();
        final String topic = itemBean.getTopic();
        // Wraps the topic in hash marks, so topic "art" becomes "#art#". An empty topic leaves an
        // empty string, which showTitle's length arithmetic depends on.
        String topicStr = "";
        if (!TextUtils.isEmpty(topic)) {
            topicStr = "#" + topic + "#";
        }

        if (!TextUtils.isEmpty(createTime)) {
            // Only the part before the first space is shown, so "a b" shows "a". An empty
            // createTime leaves the recycled text as it was.
            holder.textAttenTime.setText(createTime.split(" ")[0]);
        }

        // 图片为空检测
        if (!TextUtils.isEmpty(photo)) {
            // photo is a comma-separated list of image paths. Java's split drops trailing empty
            // pieces, so "a," gives length 1 and takes the single-image branch, while "a,b" gives
            // 2 and takes the grid branch. A string of only commas gives length 0, and neither
            // branch runs.
            String[] split = photo.split(",");
            holder.rlImg.setVisibility(View.VISIBLE);
            if (split.length == 1) {
                holder.rlLogo.setVisibility(View.VISIBLE);
                holder.llTreviView.setVisibility(View.GONE);
                holder.recyclerviewImg.setVisibility(View.GONE);
                // The single path is joined to a fixed host with a fixed query, and the result is
                // passed as the second URL to loadImageRounded.
                String imgUrl = "https://images.cdn.example" + split[0] + "?imageMogr2/crop/10x10";
                String imgMin = split[0];
                // The first URL comes from buildImageUrlWithSize applied to the raw path with the
                // three given numbers.
                String width750ImgMin = CommonUtils.buildImageUrlWithSize(imgMin, 750, 450, 450);
                CommonUtils.loadImageRounded(this.context, width750ImgMin, imgUrl, holder.ivImgView);
            } else if (split.length >= 2) {
                holder.rlLogo.setVisibility(View.GONE);
                holder.llTreviView.setVisibility(View.GONE);
                holder.recyclerviewImg.setVisibility(View.VISIBLE);
                // A new three-column layout manager and CollageAdapter are set on every bind, so a
                // recycled row never keeps the previous row's grid.
                holder.recyclerviewImg.setLayoutManager(new GridLayoutManager(this.context, 3));
                CollageAdapter collageAdapter = new CollageAdapter(this.context, split);
                holder.recyclerviewImg.setAdapter(collageAdapter);
                // The tapped image index is ignored; every grid image opens the same article as
                // the row.
                collageAdapter.setOnItemClickListener(new CollageAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View v, int index) {
                        final int currentPosition = position;
                        openArticle(currentPosition);
                    }
                });
            }
        } else {
            holder.rlImg.setVisibility(View.GONE);
        }

        holder.textAttenName.setText(itemBean.getNickname());
        holder.textAttenDianzan.setText(itemBean.getLikesNum() + "");
        // The share count goes in the message slot by default; type "99" overwrites it with the
        // comment count below.
        holder.textAttenMessage.setText(itemBean.getShareNm() + "");

        // Type "1" takes its title from title and type "2" from content; any other type leaves it
        // empty.
        String attentionTitle = "";
        if (!TextUtils.isEmpty(artType)) {
            if (artType.equals("1")) {
                attentionTitle = title;
            } else if (artType.equals("2")) {
                attentionTitle = content;
            }

            // Only types "1" and "2" get the label and topic styling in showTitle. Types "15" and
            // "99" show plain text, and any other type leaves the title view as recycled.
            if (artType.equals("1") || artType.equals("2")) {
                showTitle(holder, itemBean, topic, topicStr, attentionTitle);
            } else if (artType.equals("15")) {
                if (TextUtils.isEmpty(content)) {
                    holder.textAttentionTitle.setVisibility(View.GONE);
                } else {
                    holder.textAttentionTitle.setText(content);
                    holder.textAttentionTitle.setVisibility(View.VISIBLE);
                }
            } else if (artType.equals("99")) {
                holder.textAttenMessage.setText(itemBean.getCommentsNum() + "");
                if (TextUtils.isEmpty(title)) {
                    holder.textAttentionTitle.setVisibility(View.GONE);
                } else {
                    holder.textAttentionTitle.setText(title);
                    holder.textAttentionTitle.setVisibility(View.VISIBLE);
                }
            }

            // Type "15" shows a price in place of the visit counter; every other non-empty type
            // shows visitNum. With an empty artType this whole block is skipped.
            if (artType.equals("15")) {
                holder.textQuiz.setVisibility(View.VISIBLE);
                holder.llLook.setVisibility(View.GONE);
                // The price is formatted to two decimals with a currency sign, and the two sizes
                // are passed through to setSizedDecimalText.
                CommonUtils.setSizedDecimalText(context, "￥" + CommonUtils.formatTwoDecimals(price), holder.textQuiz, 12, 16);
            } else {
                holder.textQuiz.setVisibility(View.GONE);
                holder.llLook.setVisibility(View.VISIBLE);
                holder.textAttenLook.setText(itemBean.getVisitNum() + "");
            }
        }

        String headimg = itemBean.getHeadimg();
        if (!TextUtils.isEmpty(headimg)) {
            // A value containing "http" is treated as a full URL and used for both arguments. Any
            // other value is treated as a path and prefixed with one of two fixed hosts.
            if (headimg.contains("http")) {
                 String headImgUrl = itemBean.getHeadimg();
                String headImgMinUrl = itemBean.getHeadimg();
                CommonUtils.loadAvatarImage(this.context, headImgMinUrl, headImgUrl, holder.userHeadImg);
            } else {
                String imageUrlMedium = "https://images.cdn.example" + itemBean.getHeadimg() + "?imageMogr2/iradius/5";
                String imageUrlThumbnail = "https://files.cdn.example" + itemBean.getHeadimg();
                CommonUtils.loadAvatarImage(this.context, imageUrlThumbnail, imageUrlMedium, holder.userHeadImg);
            }
        } else {
            // Clearing Glide's request cancels any pending load into this recycled view, so it
            // cannot later receive the previous user's avatar.
            Glide.with(this.context).clear(holder.userHeadImg);
            holder.userHeadImg.setImageDrawable(null);
        }

        //是否喜欢
        String like_type = PreferenceStore.getLikeType(context);
        // If the stored like string lists this item's id, the item is shown as liked. If the
        // bean is not yet marked as liked, its count is raised by one once and written back.
        if (like_type != null && !like_type.equals("") && CommonRedirectUtils.isLiked(like_type, itemBean.getId() + "")) {
            holder.imgDianzan.setImageResource(R.drawable.zuoping_yidianzan);
            if (itemBean.getIslikes() == 0) {
                itemBean.setIslikes(1);
                itemBean.setLikesNum(itemBean.getLikesNum() + 1);
            }
            holder.textAttenDianzan.setText(itemBean.getLikesNum() + "");
        } else {
            // Without a saved like, the icon and count come from the bean's own islikes and
            // likesNum.
            updateLikeState(holder, itemBean);
        }


        // Each listener captures the position given to this bind and looks the bean up again at
        // tap time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int currentPosition = position;
                openArticle(currentPosition);
            }
        });

        // The large single image, the three small images and the row itself all open the same
        // article.
        holder.ivImgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int currentPosition = position;
                openArticle(currentPosition);
            }
        });

        holder.imgTreviOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int currentPosition = position;
                openArticle(currentPosition);
            }
        });

        holder.imgTreviTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int currentPosition = position;
                openArticle(currentPosition);
            }
        });

        holder.imgTreviThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int currentPosition = position;
                openArticle(currentPosition);
            }
        });


        // textAttenNameLink is the same view as textAttenName, so tapping the nickname opens the
        // profile.
        holder.textAttenNameLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int currentPosition = position;
                openProfile(currentPosition);
            }
        });

        holder.userHeadImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int currentPosition = position;
                openProfile(currentPosition);
            }
        });


        // The bean is read from items at tap time, at the position captured during binding, and
        // passed with this holder to toggleLike.
        holder.llDianzan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (items != null && items.size() != 0) {
                    final int currentPosition = position;
                    toggleLike(holder, items.get(currentPosition));
                }
            }
        });

    }


    /**
     * 统一文章点击跳转
     * @param position 列表项位置
     */
    private void openArticle(final int position) {
        if (items != null && items.size() != 0) {
            final ItemAttentionReq.DatasBean.ContentBean itemBean = items.get(position);
            final String artType = itemBean.getArtType();
            final int id = itemBean.getId();
            if (!TextUtils.isEmpty(artType)) {
                if (artType.equals("1")) {
                    Intent intent = new Intent(context, InformationDetailsActivity.class);
                    intent.putExtra("id", id);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else if (artType.equals("2")) {
                    Intent intent = new Intent(context, PingtieDetailsActivity.class);
                    intent.putExtra("id", id);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else if (artType.equals("15")) {
                    String link = ApiUrls.pintieDetailPrefixUrl + id;
                    Intent intent = new Intent(context, H5BannerActivity.class);
                    intent.putExtra("link", link);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else if (artType.equals("99")) {
                    String link = ApiUrls.qaDetailPrefixUrl + id;
                    Intent intent = new Intent(context, H5BannerActivity.class);
                    intent.putExtra("link", link);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        }
    }

    /**
     * Builds the title text for types "1" and "2". Only type "1" gets the article label image,
     * which is drawn over the first padding character. The topic, when present, is appended and
     * colored yellow. A non-empty title is first set as plain text so it can be laid out. A
     * one-shot layout listener then counts its lines and rebuilds it, cutting it to two lines plus
     * "..." when it is longer.
     */
    private void showTitle(final AttentionViewHolder holder, final ItemAttentionReq.DatasBean.ContentBean itemBean, String topic, final String topicStr, String attentionTitle) {
        Drawable drawable = null;
        if (!TextUtils.isEmpty(itemBean.getArtType()) && itemBean.getArtType().equals("1")) {
            drawable = ContextCompat.getDrawable(this.context, R.drawable.img_article_label);
        }

        // The title is empty, so the row can show only the label, the topic, both, or nothing;
        // with neither it is hidden.
        if (TextUtils.isEmpty(attentionTitle)) {
            if (drawable != null) {
                holder.textAttentionTitle.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(topic)) {
                    // Four leading spaces: the label span covers the first one, and the rest
                    // separate the label from the topic.
                    final String paddedTopic = "    " + topicStr;
                    SpannableStringBuilder ssb = new SpannableStringBuilder(paddedTopic);
                    // ContextCompat returns the drawable without bounds, so its pixel size is set
                    // here before it goes into a span.
                    drawable.setBounds(0, 0, 88, 42);
                    ssb.setSpan(new CenteredImageSpan(drawable), 0, 1, 1);
                    // The whole string, padding included, is colored yellow, because the visible
                    // text here is only the topic.
                    ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.tab_color_yellow)), 0, paddedTopic.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.textAttentionTitle.setText(ssb);
                } else {
                    // 一个占位字符承载图片
                    SpannableStringBuilder ssb = new SpannableStringBuilder(" ");
                    // With no topic the label sits alone on a single space and gets a taller size
                    // than in the other cases.
                    drawable.setBounds(0, 0, 88, 55);
                    ssb.setSpan(new CenteredImageSpan(drawable), 0, 1, 1);
                    holder.textAttentionTitle.setText(ssb);
                }
            } else {
                if (!TextUtils.isEmpty(topic)) {
                    holder.textAttentionTitle.setVisibility(View.VISIBLE);
                    SpannableStringBuilder ssb = new SpannableStringBuilder(topicStr);
                    ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.tab_color_yellow)), 0, topicStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.textAttentionTitle.setText(ssb);
                } else {
                    holder.textAttentionTitle.setVisibility(View.GONE);
                }
            }
        } else {
            // A non-empty title is always shown; the branches below differ only in label and topic
            // handling.
            holder.textAttentionTitle.setVisibility(View.VISIBLE);
            if (drawable != null) {
                // 建立 final 局部变量用于匿名内部类引用
                final Drawable finalDrawable = drawable;
                // The plain title is set first so the layout pass gives a real line count to the
                // listener below.
                holder.textAttentionTitle.setText(attentionTitle);
                if (!TextUtils.isEmpty(topic)) {
                    // The line count is known only after layout, so the rebuild waits for the next
                    // global layout.
                    ViewTreeObserver vto = holder.textAttentionTitle.getViewTreeObserver();
                    vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // The listener removes itself first so it runs once. Otherwise its own
                            // setText would trigger another layout and another rebuild.
                            holder.textAttentionTitle.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            //判断布局 lines
                            int lineCount = holder.textAttentionTitle.getLineCount();
                            if (lineCount > 2) {
                                // Cuts at the end of the second line, leaving room for "..." and
                                // the topic. For example, if line two ends at offset 40 and
                                // topicStr is "#art#", end is 40-3-5 = 32.
                                int end = holder.textAttentionTitle.getLayout().getLineEnd(2 - 1) - 3 - topicStr.length();
                                // A negative end is clamped to 0. If line two ended at 6 with a
                                // five-character topic, end is -2 and sub is just "...".
                                String sub = holder.textAttentionTitle.getText().subSequence(0, end <= 0 ? 0 : end) + "...";
                                // Adds three spaces for the label, then the cut text and the
                                // topic. With the example above, 3 + 35 + 5 gives 43 characters.
                                final String attentionTitle = !TextUtils.isEmpty(topicStr) ? "   " + sub + topicStr : "   " + sub;
                                if (!TextUtils.isEmpty(attentionTitle)) {
                                    SpannableStringBuilder ssb = new SpannableStringBuilder(attentionTitle);
                                    if (finalDrawable != null) {
                                        finalDrawable.setBounds(0, 0, 88, 42);
                                        ssb.setSpan(new CenteredImageSpan(finalDrawable), 0, 1, 1);
                                    }
                                    // Yellow starts where the topic begins, so only the trailing
                                    // topic is colored; in the example that is characters 38 to
                                    // 43.
                                    int start = attentionTitle.length() - topicStr.length();
                                    ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.tab_color_yellow)), start > 0 ? start : 0, attentionTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    holder.textAttentionTitle.setText(ssb);
                                }
                                //如果行数大于2执行的语句
                            } else {
                                //如果<=2执⾏的语句
                                final String fullTitle = "   " + attentionTitle + topicStr;
                                if (!TextUtils.isEmpty(fullTitle)) {
                                    SpannableStringBuilder ssb = new SpannableStringBuilder(fullTitle);
                                    if (finalDrawable != null) {
                                        finalDrawable.setBounds(0, 0, 88, 42);
                                        ssb.setSpan(new CenteredImageSpan(finalDrawable), 0, 1, 1);
                                    }
                                    int start = fullTitle.length() - topicStr.length();
                                    ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.tab_color_yellow)), start > 0 ? start : 0, fullTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    holder.textAttentionTitle.setText(ssb);
                                }
                            }
                        }
                    });
                } else {
                    holder.textAttentionTitle.setText(attentionTitle);
                    ViewTreeObserver vto = holder.textAttentionTitle.getViewTreeObserver();
                    vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            holder.textAttentionTitle.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            //判断布局 lines
                            if (holder.textAttentionTitle.getLineCount() > 2) {
                                // With no topic, only "..." needs room: a second line ending at 40
                                // keeps 37 characters plus "...".
                                int end = holder.textAttentionTitle.getLayout().getLineEnd(2 - 1) - 3;
                                String attentionTitle = holder.textAttentionTitle.getText().subSequence(0, end <= 0 ? 0 : end) + "...";
                                if (!TextUtils.isEmpty(attentionTitle)) {
                                    // Three spaces go in front so the label span replaces the
                                    // first one.
                                    SpannableStringBuilder ssb = new SpannableStringBuilder("   " + attentionTitle);
                                    if (finalDrawable != null) {
                                        finalDrawable.setBounds(0, 0, 88, 42);
                                        ssb.setSpan(new CenteredImageSpan(finalDrawable), 0, 1, 1);
                                    }
                                    holder.textAttentionTitle.setText(ssb);
                                }
                            } else {
                                //如果<=2执⾏的语句
                                if (!TextUtils.isEmpty(attentionTitle)) {
                                    // attentionTitle here is the method parameter, so the full
                                    // uncut title is shown with the label.
                                    SpannableStringBuilder ssb = new SpannableStringBuilder("   " + attentionTitle);
                                    if (finalDrawable != null) {
                                        finalDrawable.setBounds(0, 0, 88, 42);
                                        ssb.setSpan(new CenteredImageSpan(finalDrawable), 0, 1, 1);
                                    }
                                    holder.textAttentionTitle.setText(ssb);
                                }
                            }
                        }
                    });
                }
            } else {
                // Without a label (type "2") the same cutting rules apply, but there is no space
                // padding and no image span.
                if (!TextUtils.isEmpty(topic)) {
                    holder.textAttentionTitle.setText(attentionTitle);
                    ViewTreeObserver vto = holder.textAttentionTitle.getViewTreeObserver();
                    vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            holder.textAttentionTitle.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            //判断布局 lines
                            int lineCount = holder.textAttentionTitle.getLineCount();
                            if (lineCount > 2) {
                                int end = holder.textAttentionTitle.getLayout().getLineEnd(2 - 1) - 3 - topicStr.length();
                                String sub = holder.textAttentionTitle.getText().subSequence(0, end <= 0 ? 0 : end) + "...";
                                // Cut text plus topic, with no leading spaces; only the trailing
                                // topic is colored below.
                                final String attentionTitle = sub + topicStr;
                                if (!TextUtils.isEmpty(attentionTitle)) {
                                    SpannableStringBuilder ssb = new SpannableStringBuilder(attentionTitle);
                                    int start = attentionTitle.length() - topicStr.length();
                                    ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.tab_color_yellow)), start > 0 ? start : 0, attentionTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    holder.textAttentionTitle.setText(ssb);
                                }
                                //如果行数大于2执行的语句
                            } else {
                                //如果<=2执⾏的语句
                                final String fullTitle = attentionTitle + topicStr;
                                if (!TextUtils.isEmpty(fullTitle)) {
                                    SpannableStringBuilder ssb = new SpannableStringBuilder(fullTitle);
                                    int start = fullTitle.length() - topicStr.length();
                                    ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.tab_color_yellow)), start > 0 ? start : 0, fullTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    holder.textAttentionTitle.setText(ssb);
                                }
                            }
                        }
                    });
                } else {
                    // No label and no topic: the title is shown as plain text without waiting for
                    // layout.
                    holder.textAttentionTitle.setText(attentionTitle);
                }
            }
        }
    }


    /**
     * 用户主页点击跳转
     * @param position 列表项位置
     */
    private void openProfile(final int position) {
        // An empty or missing list makes the tap do nothing.
        if (items == null || items.size() == 0) {
            return;
        }
        Intent intent = new Intent(context, PersonalDetailsActivity.class);
        intent.putExtra("userId", items.get(position).getUserId());
        // contains is a substring test, so userType "30" and "130" both pick tab 0; any other
        // value picks tab 2.
        if (items.get(position).getUserType().contains("30")) {
            intent.putExtra("selectPosition", 0);
        } else {
            intent.putExtra("selectPosition", 2);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 点赞/取消点赞
     * @param holder ViewHolder
     * @param itemBean 数据Bean
     */
    private void toggleLike(final AttentionViewHolder holder, final ItemAttentionReq.DatasBean.ContentBean itemBean) {
        // Sends only the article id; whether the request likes or unlikes is decided by the
        // server's reply message, not by the local islikes.
        final int artId = itemBean.getId();
        final String aType = itemBean.getTitle();

        if (itemBean.getArtType().contains("1")) {
            // 文章
        } else {
            // 非文章
        }

        Map<String, String> params = new HashMap<>();
        String accessToken = PreferenceStore.getAccessToken(context);
        params.put("aid", artId + "");
        // The access token is appended to the URL, and the id is sent as form parameter "aid" with
        // the common headers.
        OkHttpUtils.post().url(ApiUrls.articleLikeUrl + accessToken).params(params).headers(CommonUtils.getCommonHeaders()).build().execute(new StringCallback() {
            @Override
            public void onError(Request call, Exception e) {
                // 通用异常处理
                CommonRedirectUtils.handleUnauthorized(e);
            }

            @Override
            public void onResponse(String response) {
                try {
                    DianzanSuccessReq baseData = new Gson().fromJson(response, DianzanSuccessReq.class);
                    // Only ret 0 changes the view. Any other ret hands the server message to
                    // showToast. If the body is empty, Gson returns null, and the resulting
                    // exception is caught below, leaving the view unchanged.
                    if (baseData.getRet() == 0) {
                        String like_type = PreferenceStore.getLikeType(context);
                        // A reply with ret 0 but any other message changes nothing.
                        if (baseData.getMsg().equals("like success")) {
                            // 点赞成功
                            holder.imgDianzan.setImageResource(R.drawable.zuoping_yidianzan);
                            // The shown count is computed before the bean is updated, so both end
                            // up equal: a count of 7 shows 8 and the bean holds 8.
                            holder.textAttenDianzan.setText((itemBean.getLikesNum() + 1) + "");
                            itemBean.setIslikes(1);
                            itemBean.setLikesNum(itemBean.getLikesNum() + 1);
                            // Passes the stored like string, the id and true, matching the like
                            // check that binding does with the same stored string.
                            CommonRedirectUtils.updateSavedTags(like_type, itemBean.getId() + "", true);
                        } else if (baseData.getMsg().equals("cancel like success")) {
                            // 取消点赞
                            holder.imgDianzan.setImageResource(R.drawable.img_attention_like);
                            itemBean.setIslikes(0);
                            // The count is floored at zero: 3 becomes 2, and 0 stays 0.
                            if (itemBean != null && itemBean.getLikesNum() > 0) {
                                holder.textAttenDianzan.setText((itemBean.getLikesNum() - 1) + "");
                                itemBean.setLikesNum(itemBean.getLikesNum() - 1);
                            } else {
                                holder.textAttenDianzan.setText("0");
                                itemBean.setLikesNum(0);
                            }
                            CommonRedirectUtils.updateSavedTags(like_type, itemBean.getId() + "", false);
                        }
                    } else {
                        CommonUtils.showToast(context, baseData.getMsg());
                    }
                } catch (Exception e) {
                    // Parse errors and null replies end here; they are printed, and the row and
                    // bean stay as they were.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Looks each child view up once at creation, so binding only sets values and listeners.
     */
    public static class AttentionViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivImgView;
        private TextView textQuiz;
        public LinearLayout llTreviView;
        public ImageView imgTreviOne,imgTreviTwo,imgTreviThree;
        private LinearLayout llLook;
        private RecyclerView recyclerviewImg;
        private ImageView imgArticleLogo;
        private ImageView userHeadImg;
        private TextView textAttentionTitle;
        private TextView textAttenName;
        private TextView textAttenDianzan;
        private TextView textAttenMessage;
        private TextView textAttenLook;
        private RelativeLayout rlLogo;
        private TextView textAttenNameLink;
        private LinearLayout llDianzan;
        private ImageView imgDianzan;
        private RelativeLayout rlImgNum;
        private TextView textNum;//图片数量
        private TextView textAttenTime;
        private RelativeLayout rlImg;


        public AttentionViewHolder(View itemView) {
            super(itemView);
            imgTreviOne = itemView.findViewById(R.id.img_trevi_one);
            imgTreviTwo = itemView.findViewById(R.id.img_trevi_two);
            imgTreviThree = itemView.findViewById(R.id.img_trevi_three);
            llTreviView = itemView.findViewById(R.id.ll_trevi_view);
            ivImgView = itemView.findViewById(R.id.iv_img_view);
            imgArticleLogo = itemView.findViewById(R.id.img_article_logo);
            userHeadImg = itemView.findViewById(R.id.user_head_img);
            textAttentionTitle = itemView.findViewById(R.id.text_attention_title);
            textAttenName = itemView.findViewById(R.id.text_atten_name);
            textAttenDianzan = itemView.findViewById(R.id.text_atten_dianzan);
            textAttenMessage = itemView.findViewById(R.id.text_atten_message);
            textAttenLook = itemView.findViewById(R.id.text_atten_look);
            rlLogo = itemView.findViewById(R.id.rl_logo);
            // Uses the same id as textAttenName, so both fields point to the same TextView.
            textAttenNameLink = itemView.findViewById(R.id.text_atten_name);
            llDianzan = itemView.findViewById(R.id.ll_dianzan);
            imgDianzan = itemView.findViewById(R.id.img_dianzan);
            rlImgNum = itemView.findViewById(R.id.rl_img_num);
            textNum = itemView.findViewById(R.id.text_num);
            textAttenTime = itemView.findViewById(R.id.text_atten_time);
            rlImg = itemView.findViewById(R.id.rl_img);
            recyclerviewImg = itemView.findViewById(R.id.recyclerview_img);
            textQuiz = itemView.findViewById(R.id.text_quiz);
            llLook = itemView.findViewById(R.id.ll_look);
        }
    }
}
