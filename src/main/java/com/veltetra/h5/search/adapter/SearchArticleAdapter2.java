/*
 * Binds search-result articles to RecyclerView rows. Each row gets the author, date, follow state
 * and like count, a body text with an optional topic tag, and either images or a video cover. The
 * list, mode and hide-topic flag come in through setters and are read on every bind, so
 * setArticles must run before the list asks for its count. Clicks on the row, its images and the
 * like area go to one ItemActionListener with the bound position; avatar and follow clicks are
 * handled here. Long titles are shortened after layout by TitleLayoutListener, TopicLayoutListener
 * or an inline listener, and their tag clicks come back to jumpToTopic.
 */
package com.veltetra.h5.search.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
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
import com.veltetra.h5.SmApplication;
import com.veltetra.h5.bean.SearchArticleReq;
import com.veltetra.h5.config.ApiUrls;
import com.veltetra.h5.config.PreferenceStore;
import com.veltetra.h5.adapter2.CollageAdapter;
import com.veltetra.h5.main_attention.bean.IsFollowSuccessReq;
import com.veltetra.h5.main_find.topic.content.HotTopicDetailActivity;
import com.veltetra.h5.main_mn.community.PersonalDetailsActivity;
import com.veltetra.h5.textview.LinkClickSpan;
import com.veltetra.h5.utils.CenteredImageSpan;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.utils.LogUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchArticleAdapter2 extends RecyclerView.Adapter<SearchArticleAdapter2.ArticleViewHolder> {
    /**
     * Backing list shared with the click handlers, which read it again at click time using the
     * position captured during bind.
     */
    private List<SearchArticleReq.DatasBean.ContentBean> articles;
    final Context context;
    /**
     * Display mode; the value 15 switches rows to price display, and any other value shows the
     * view-count row and the formatted body text.
     */
    private int mode;
    private String keyword;
    /**
     * Receiver of row, image and like clicks; it may stay null, and every handler that forwards to
     * it checks for that.
     */
    private ItemActionListener listener = null;
    /**
     * When true the tag text is blanked, but the topic name itself still decides which branch
     * builds the body.
     */
    private boolean hideTopic;

    public SearchArticleAdapter2(Context context, String keyword) {
        this.context = context;
        this.keyword = keyword;
    }

    @Override
    public int getItemCount() {
        // Requires setArticles to have run first; an empty list gives zero rows.
        return articles.size();
    }

    /**
     * Opens the topic detail page for a tag click; id 0 means no topic and does nothing. The
     * new-task flag lets the stored context start the activity even when it is not an Activity.
     * Called by the inline spans here and by the three click-listener classes.
     */
    final void jumpToTopic(int id) {
        LogUtils.log("setJumpToTopic====", "==11111==");
        if (id != 0) {
            Intent intent = new Intent(SmApplication.getAppContext(), HotTopicDetailActivity.class);
            intent.putExtra("artTopicId", id);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @NonNull
    @Override
    public ArticleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent but not attached, because RecyclerView attaches rows itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.m_ring_article_view, parent, false);
        return new ArticleViewHolder(itemView);
    }

    /**
     * Replaces the list reference read by getItemCount, onBindViewHolder and the click handlers.
     */
    public void setArticles(List<SearchArticleReq.DatasBean.ContentBean> articles) {
        this.articles = articles;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setHideTopic(boolean mode) {
        this.hideTopic = mode;
    }

    /**
     * Posts a follow request for the author of the row at position, and the reply message tells
     * which way the state went. On "followSuccess" the bean is marked followed; on "success" the
     * mark is cleared. The bean is updated in either case, so a later bind shows the right state.
     * The button is restyled only if the holder still shows that position, because the holder may
     * have been recycled to another row while the request was in flight.
     */
    private void followAuthor(ArticleViewHolder holder, int position) {
        SearchArticleReq.DatasBean.ContentBean clickBean = articles.get(position);
        Map<String, String> param = new HashMap<>();
        // Creator id is sent as a string param, while the access token goes in the URL.
        param.put("userId", clickBean.getCreator() + "");

        OkHttpUtils.post()
                .url(ApiUrls.FOLLOW_USER + PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .params(param)
                .headers(CommonUtils.getHeaders())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // Failures only go to the shared unauthorized handler; no toast is shown
                        // and no state changes here.
                        CommonRedirectUtils.handleUnauthorized(e);
                    }

                    @Override
                    public void onResponse(String res) {
                        Gson gson = new Gson();
                        IsFollowSuccessReq followRes = gson.fromJson(res, IsFollowSuccessReq.class);
                        // A ret of 0 means success; any other ret shows the server message as a
                        // toast. A ret-0 reply with some other message changes nothing.
                        if (followRes.getRet() == 0) {
                            if (followRes.getMsg().equals("followSuccess")) {
                                CommonUtils.showToast(context, "关注成功");
                                if (clickBean != null) {
                                    clickBean.setFollowId("1");
                                }

                                if (holder.getAdapterPosition() == position) {
                                    holder.followButton.setBackgroundResource(R.drawable.bg_btn_followed);
                                    holder.followButton.setText("已关注");
                                    holder.followButton.setTextColor(Color.parseColor("#d4ab7f"));
                                }
                            } else if (followRes.getMsg().equals("success")) {
                                CommonUtils.showToast(context, "取消关注");
                                if (clickBean != null) {
                                    clickBean.setFollowId("");
                                }
                                if (holder.getAdapterPosition() == position) {
                                    holder.followButton.setBackgroundResource(R.drawable.m_ring_attention_bg);
                                    holder.followButton.setText("关注");
                                    holder.followButton.setTextColor(Color.parseColor("#d4ab7f"));
                                }
                            }
                        } else {
                            CommonUtils.showToast(context, followRes.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onBindViewHolder(@NonNull final ArticleViewHolder holder, final int position) {
        String topicName;
        String topicNamed;
        String artType;
        int topicId;
        double price;
        String title;
        // Content binding is skipped on a null or empty list, but the click listeners below are
        // still set.
        if (articles != null && articles.size() != 0) {
            final SearchArticleReq.DatasBean.ContentBean article = articles.get(position);
            String articleUrx = article.getVideoUrl();
            String articleUrl = article.getVideoImage();
            String createTime = article.getCreateTime();
            price = article.getPrice();
            artType = article.getArtType();
            String content = article.getContent();
            String title2 = article.getTitle();
            String content2 = article.getContent();
            topicId = article.getTopicId();
            topicName = article.getTopic();
            // Tag text is the topic wrapped in '#', so "cats" becomes "#cats#"; it is blank when
            // hidden or missing.
            if (!hideTopic && !TextUtils.isEmpty(topicName)) {
                topicNamed = "#" + topicName + "#";
            } else {
                topicNamed = "";
            }
            title = title2;
            // The title is chosen by artType. "1" keeps the article title, "2" uses the content,
            // and anything else, or an empty type, gives no title. So a type-2 row with content
            // "hi" shows "hi" as its title.
            if (!TextUtils.isEmpty(artType)) {
                if (!artType.equals("1")) {
                    if (artType.equals("2")) {
                        title = content2;
                    } else {
                        title = "";
                    }
                }
            } else {
                title = "";
            }
            // An avatar path that already contains "http" is used as is. Otherwise it is a
            // relative path: one URL prefixes it with the file host, the other prefixes it with
            // the image host and appends a processing query, and both go to loadAvatarImage.
            if (article.getHeadimg().contains("http")) {
                String headUrl = article.getHeadimg();
                CommonUtils.loadAvatarImage(context, headUrl, headUrl, holder.avatar);
            } else {
                String headimg = "https://cdn-pic.example" + article.getHeadimg() + "?imageMogr2/iradius/5";
                StringBuilder sb = new StringBuilder();
                sb.append("https://cdn-file.example");
                sb.append(article.getHeadimg());
                CommonUtils.loadAvatarImage(context, sb.toString(), headimg, holder.avatar);
            }
            holder.nicknameText.setText(article.getNickname());
            if (!TextUtils.isEmpty(createTime)) {
                // Keeps only the text before the first space, e.g. "day time" shows "day".
                holder.dateText.setText(createTime.split(" ")[0]);
            }
            // Any non-empty follow id counts as followed; followAuthor writes "1" or "" into it,
            // so a rebind matches the state after a follow click.
            if (!TextUtils.isEmpty(article.getFollowId())) {
                holder.followButton.setBackgroundResource(R.drawable.bg_btn_followed);
                holder.followButton.setText("已关注");
                holder.followButton.setTextColor(Color.parseColor("#d4ab7f"));
            } else {
                holder.followButton.setBackgroundResource(R.drawable.m_ring_attention_bg);
                holder.followButton.setText("关注");
                holder.followButton.setTextColor(Color.parseColor("#d4ab7f"));
            }
            // The liked ids come from preferences as one comma-separated string, and the test
            // matches whole ids in it. A matching row is marked liked, its count is raised by one the first
            // time the bean is marked, and the count is shown.
            String likedIds = PreferenceStore.getLikeType(context);
            if (!TextUtils.isEmpty(likedIds) && CommonRedirectUtils.isLiked(likedIds, "" + article.getId())) {
                holder.likeIcon.setImageResource(R.drawable.zuoping_yidianzan);
                // Worked case: a bean with 4 likes and islikes 0 becomes 5 with islikes 1; a
                // rebind finds islikes 1 and still shows 5.
                if (article.getIslikes() == 0) {
                    article.setIslikes(1);
                    article.setLikesNum(article.getLikesNum() + 1);
                }
                holder.likeCountText.setText(CommonUtils.formatCount(article.getLikesNum()));
            } else {
                // The id is not in the stored liked list, so the icon and count come from the
                // bean's own islikes and likesNum.
                updateLikeState(holder, article);
            }
            // Mode 15 hides the view-count row and shows the price; the body is the raw content,
            // with no topic tag and no trimming.
            if (mode == 15) {
                holder.lookLayout.setVisibility(View.GONE);
                holder.quizText.setVisibility(View.VISIBLE);
                // The price is formatted and prefixed with a currency sign before setPriceText
                // styles it.
                String userId2 = "￥" + CommonUtils.formatPrice(price);
                CommonUtils.setPriceText(context, userId2, holder.quizText, 12, 16);
                if (!TextUtils.isEmpty(content)) {
                    holder.contentText.setText(content);
                    holder.contentText.setVisibility(View.VISIBLE);
                } else {
                    holder.contentText.setVisibility(View.GONE);
                }
            } else {
                holder.lookLayout.setVisibility(View.VISIBLE);
                holder.quizText.setVisibility(View.GONE);
                // Only artType "1" rows get the label image; other rows start with plain text.
                Drawable drawableLeft = !TextUtils.isEmpty(article.getArtType()) && article.getArtType().equals("1")
                        ? ContextCompat.getDrawable(context, R.drawable.img_article_label) : null;
                // Four cases follow: no title with or without the label, and a title with or
                // without the label; in each, a topic name adds a yellow tag that can be tapped.
                if (TextUtils.isEmpty(title)) {
                    if (drawableLeft != null) {
                        holder.contentText.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(topicName)) {
                            // Four spaces: the first is replaced by the label image span and the
                            // rest separate the label from the tag. The click and color spans
                            // cover the whole string, label included.
                            String contents = "    " + topicNamed;
                            SpannableStringBuilder styleSpan = new SpannableStringBuilder(contents);
                            drawableLeft.setBounds(0, 0, 88, 42);
                            styleSpan.setSpan(new CenteredImageSpan(drawableLeft), 0, 1, 1);
                            final int finalId1 = topicId;
                            styleSpan.setSpan(new LinkClickSpan(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    jumpToTopic(finalId1);
                                }
                            }), 0, contents.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            styleSpan.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.tab_color_yellow)),
                                    0, contents.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            holder.contentText.setText(styleSpan);
                            // LinkMovementMethod is what makes the click span respond to taps
                            // inside the TextView.
                            holder.contentText.setMovementMethod(LinkMovementMethod.getInstance());
                        } else {
                            // the image span needs one character to sit on
                            SpannableStringBuilder styleSpan1 = new SpannableStringBuilder(" ");
                            drawableLeft.setBounds(0, 0, 88, 55);
                            styleSpan1.setSpan(new CenteredImageSpan(drawableLeft), 0, 1, 1);
                            holder.contentText.setText(styleSpan1);
                        }
                    } else {
                        if (!TextUtils.isEmpty(topicName)) {
                            holder.contentText.setVisibility(View.VISIBLE);
                            // With no label and no title, the body is only the tag, and all of it
                            // is clickable.
                            String contents11 = topicNamed;
                            SpannableStringBuilder styleSpan1 = new SpannableStringBuilder(contents11);
                            final int finalTopicId = topicId;
                            styleSpan1.setSpan(new LinkClickSpan(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    jumpToTopic(finalTopicId);
                                }
                            }), 0, contents11.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            styleSpan1.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.tab_color_yellow)), 0, contents11.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            holder.contentText.setText(styleSpan1);
                            holder.contentText.setMovementMethod(LinkMovementMethod.getInstance());
                        } else {
                            holder.contentText.setVisibility(View.GONE);
                        }
                    }
                } else {
                    holder.contentText.setVisibility(View.VISIBLE);
                    if (drawableLeft != null) {
                        if (!TextUtils.isEmpty(topicName)) {
                            // The full title and tag are set first so the TextView can lay them
                            // out; TopicLayoutListener then measures the lines and replaces the
                            // text with the labelled, possibly trimmed version.
                            holder.contentText.setText(title + topicNamed);
                            holder.contentText.getViewTreeObserver().addOnGlobalLayoutListener(new TopicLayoutListener(this, holder, topicNamed, drawableLeft, topicId, title));
                        } else {
                            holder.contentText.setText(title);
                            String titles = title;
                            // Inline one-shot version of the label-with-title case for rows
                            // without a topic. It trims text past two lines with an ellipsis and
                            // puts the label in front. Example: if the second line ends at index
                            // 50, the first 47 characters are kept plus "...", with three leading
                            // spaces for the label.
                            final ViewTreeObserver.OnGlobalLayoutListener examineView = new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    // Removed before setText so the relayout caused by the new
                                    // text does not run this callback again.
                                    holder.contentText.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                    if (holder.contentText.getLineCount() > 2) {
                                        int lineEndIndex = holder.contentText.getLayout().getLineEnd(1);
                                        // If the second line ends within 3 characters, nothing of
                                        // the title is kept, only the ellipsis.
                                        if (lineEndIndex - 3 <= 0) {
                                            lineEndIndex = 0;
                                        } else {
                                            lineEndIndex = lineEndIndex - 3;
                                        }

                                        String subString = holder.contentText.getText().subSequence(0, lineEndIndex) + "...";
                                        if (!TextUtils.isEmpty(subString)) {
                                            String content = "   " + subString;
                                            SpannableStringBuilder styleSpan = new SpannableStringBuilder(content);
                                            if (drawableAll != null) {
                                                drawableAll.setBounds(0, 0, 88, 42);
                                                styleSpan.setSpan(new CenteredImageSpan(drawableAll), 0, 1, 1);
                                            }
                                            holder.contentText.setText(styleSpan);
                                        }
                                    } else {
                                        if (!TextUtils.isEmpty(titles)) {
                                            String content = "   " + titles;
                                            SpannableStringBuilder styleSpan = new SpannableStringBuilder(content);
                                            if (drawableAll != null) {
                                                drawableAll.setBounds(0, 0, 88, 42);
                                                styleSpan.setSpan(new CenteredImageSpan(drawableAll), 0, 1, 1);
                                            }
                                            holder.contentText.setText(styleSpan);
                                        }
                                    }
                                }

                                // Filled from drawableLeft by the instance initializer below, so
                                // the callback reads its own field.
                                Drawable drawableAll;
                                {
                                    drawableAll = drawableLeft;
                                }
                            };
                            holder.contentText.getViewTreeObserver().addOnGlobalLayoutListener(examineView);
                        }
                    } else if (!TextUtils.isEmpty(topicName)) {
                        holder.contentText.setText(title + topicNamed);
                        // No label: TitleLayoutListener trims text past two lines and makes the
                        // trailing tag clickable.
                        holder.contentText.getViewTreeObserver().addOnGlobalLayoutListener(new TitleLayoutListener(this, holder, topicNamed, topicId, title));
                    } else {
                        // A plain title with no label and no tag is left untrimmed.
                        holder.contentText.setText(title);
                    }
                }

            }
            // Photo holds a comma-separated list, and the number of entries picks the layout.
            if (!TextUtils.isEmpty(article.getPhoto())) {
                final String[] logos = article.getPhoto().split(",");
                // Two or more photos go in a three-column grid. A tile click reports the row
                // position, not tileIndex, so the listener sees the same event as a row click.
                if (logos.length > 1) {
                    holder.logoLayout.setVisibility(View.GONE);
                    holder.imageRecycler.setVisibility(View.VISIBLE);
                    holder.imageRecycler.setLayoutManager(new GridLayoutManager(context, 3));
                    final CollageAdapter collageAdapter = new CollageAdapter(context, logos);
                    holder.imageRecycler.setAdapter(collageAdapter);
                    collageAdapter.setOnItemClickListener(new CollageAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int tileIndex) {
                            if (listener != null) {
                                listener.onItemClick(view, position);
                            }
                        }
                    });
                } else {
                    holder.logoLayout.setVisibility(View.VISIBLE);
                    holder.imageRecycler.setVisibility(View.GONE);
                    // A single-photo row with an .mp4 video shows the video's cover image and the
                    // play button. Other rows load the first photo, passing a cropped thumbnail
                    // URL alongside the sized image URL.
                    if (articleUrx != null && articleUrx.contains(".mp4")) {
                        Glide.with(SmApplication.getAppContext()).load(articleUrl).into(holder.itemImage);
                        holder.playButton.setVisibility(View.VISIBLE);
                    } else {
                        String thumbUrl = "https://cdn-pic.example" + article.getPhoto().split(",")[0] + "?imageMogr2/crop/10x10";
                        String imageUrl = CommonUtils.buildImageUrl(article.getPhoto().split(",")[0], 750, 1024, 400);
                        CommonUtils.loadImage(context, imageUrl, thumbUrl, holder.itemImage);
                        holder.playButton.setVisibility(View.GONE);
                    }
                }
            } else {
                // With no photos, both image areas are hidden.
                holder.logoLayout.setVisibility(View.GONE);
                holder.imageRecycler.setVisibility(View.GONE);
            }
            // These counts are shown raw, unlike the like count, which goes through formatCount.
            holder.viewCountText.setText("" + article.getVisitNum());
            holder.commentCountText.setText("" + article.getCommentsNum());
        }
        // Each handler captures this bind's position but reads the listener field at click time,
        // so a listener set after binding still gets the clicks.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(view, position);
                }
            }
        });
        holder.itemImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(view, position);
                }
            }
        });
        holder.treviImageOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(view, position);
                }
            }
        });
        holder.treviImageTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(view, position);
                }
            }
        });
        holder.treviImageThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(view, position);
                }
            }
        });
        // The avatar opens the author's profile; a user type containing "30" opens it with
        // selectPosition 0, and any other type with 2.
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Repeats the bind-time check because the list can be replaced before the click
                // happens.
                if (articles == null || articles.size() == 0) {
                    return;
                }
                Intent intent = new Intent(context, PersonalDetailsActivity.class);
                intent.putExtra("userId", articles.get(position).getUserId());
                if (articles.get(position).getUserType().contains("30")) {
                    intent.putExtra("selectPosition", 0);
                } else {
                    intent.putExtra("selectPosition", 2);
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
        holder.followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (articles != null && articles.size() != 0) {
                    // Matching the stored user id against the author id, both as strings, blocks
                    // following oneself and shows a toast instead.
                    if (PreferenceStore.getUserId(context).equals("" + articles.get(position).getUserId())) {
                        CommonUtils.showToast(context, "无法关注自己！");
                    } else {
                        followAuthor(holder, position);
                    }
                }
            }
        });
        holder.likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onLikeClick(view, position);
                }
            }
        });

    }

    /**
     * Example: "abcd" measuring 40 px gives 10 px per character, so a 300 px width fits 30. Null
     * or empty input returns 0 instead of dividing by a zero length.
     */
    private int measureCharCount(String str, TextPaint paint, float itemWidth) {
        // 可用宽度除以平均字符宽度 = 可容纳的字符数
        if (str != null && !"".equals(str)) {
            return (int) (itemWidth / (paint.measureText(str) / str.length()));
        }
        return 0;
    }

    /**
     * Sets the like icon and the formatted count from the bean alone; used when the id is not in
     * the stored liked list.
     */
    private void updateLikeState(@NonNull ArticleViewHolder holder, SearchArticleReq.DatasBean.ContentBean article) {
        if (article.getIslikes() == 0) {
            holder.likeIcon.setImageResource(R.drawable.zuoping_dianzan);
        } else {
            holder.likeIcon.setImageResource(R.drawable.zuoping_yidianzan);
        }
        String likeNum = CommonUtils.formatCount(article.getLikesNum());
        holder.likeCountText.setText(likeNum);
        article.setLikesNum(article.getLikesNum());
    }

    /**
     * Passing null is allowed; each forwarding handler then ignores the click.
     */
    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Holds the row's views, looked up once by id when the holder is created; contentText is
     * package-visible because the layout listener classes rewrite it.
     */
    public static class ArticleViewHolder extends RecyclerView.ViewHolder {
        private final ImageView avatar;
        private final TextView nicknameText;
        private final TextView dateText;
        private final TextView followButton;
        private final TextView topicTitle;
        final TextView contentText;
        private final ImageView itemImage;
        private final TextView viewCountText;
        private final TextView commentCountText;
        private final TextView likeCountText;
        private final ImageView likeIcon;
        private final ImageView playButton;
        public RecyclerView imageRecycler;
        public LinearLayout treviLayout;
        public RelativeLayout logoLayout;
        public LinearLayout likeLayout;
        public ImageView treviImageOne;
        public ImageView treviImageTwo;
        public ImageView treviImageThree;
        public TextView quizText;
        public LinearLayout lookLayout;

        public ArticleViewHolder(@NonNull View v) {
            super(v);
            avatar = v.findViewById(R.id.iv_img_view);
            nicknameText = v.findViewById(R.id.text_recommend_nickname);
            dateText = v.findViewById(R.id.text_recommend_word);
            followButton = v.findViewById(R.id.text_item_attention);
            topicTitle = v.findViewById(R.id.text_topic_title);
            contentText = v.findViewById(R.id.text_topic_content);
            itemImage = v.findViewById(R.id.item_image);
            viewCountText = v.findViewById(R.id.text_look);
            commentCountText = v.findViewById(R.id.text_message);
            likeCountText = v.findViewById(R.id.trevi_dianzan);
            treviImageOne = v.findViewById(R.id.img_trevi_one);
            treviImageTwo = v.findViewById(R.id.img_trevi_two);
            treviImageThree = v.findViewById(R.id.img_trevi_three);
            treviLayout = v.findViewById(R.id.ll_trevi_view);
            logoLayout = v.findViewById(R.id.rl_logo);
            likeLayout = v.findViewById(R.id.ll_dianzan);
            likeIcon = v.findViewById(R.id.img_dianzan);
            playButton = v.findViewById(R.id.img_play_btn);
            quizText = v.findViewById(R.id.text_quiz);
            lookLayout = v.findViewById(R.id.ll_look);
            imageRecycler = v.findViewById(R.id.recyclerview_img);
        }
    }

    /**
     * onItemClick is sent for the row, its single image, the three small images and collage tiles;
     * onLikeClick is sent for the like area. Both receive the position from bind time.
     */
    public interface ItemActionListener {
        void onItemClick(View v, int position);

        void onLikeClick(View v, int position);
    }
}
