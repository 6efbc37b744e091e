/*
 * Binds feed items to cards, each showing the author's avatar, nickname and time, a follow button,
 * an optional topic tag, a title, photos or a video cover, and visit, comment and like counts. The
 * owner passes the list with setContents and a FindDetailClickListener with setClickListener. Taps
 * on the card, any photo, share and like go to that listener with the bound position. Avatar and
 * follow taps are handled here. Following goes through followUser, which posts to the follow
 * endpoint and writes the reply back into the shared content bean so later binds show it. Like
 * state comes from the bean, unless a like record in PreferenceStore overrides it.
 */
package com.veltetra.h5.main_find.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.veltetra.h5.R;
import com.veltetra.h5.SmApplication;
import com.veltetra.h5.config.ApiUrls;
import com.veltetra.h5.config.PreferenceStore;
import com.veltetra.h5.main_attention.bean.IsFollowSuccessReq;
import com.veltetra.h5.main_find.bean.FindV4DetailPagerReq;
import com.veltetra.h5.main_mn.community.PersonalDetailsActivity;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发现列表详情
 */
public class FindDetailAdapter extends RecyclerView.Adapter<FindDetailAdapter.FindDetailViewHolder> {

    /**
     * Used for toasts, preference reads, image loads and starting the profile activity.
     */
    private final Context context;
    /**
     * Stays null until setClickListener is called; every forwarding tap checks it, so those taps
     * do nothing before a listener is set.
     */
    private FindDetailClickListener clickListener = null;
    /**
     * Held by reference exactly as passed to setContents, so the follow and like handling below
     * change the caller's beans in place.
     */
    private List<FindV4DetailPagerReq.DatasBean.ContentBean> contents;
    public FindDetailAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // Needs setContents to have been called before the RecyclerView asks for the count.
        return contents.size();
    }

    /**
     * Sends a follow request for the item's creator and updates this holder's button from the
     * reply. The holder and position are taken when the click happens, and the reply updates
     * the button only if that holder still shows the same position.
     */
    private void followUser(FindDetailViewHolder viewHolder, int position) {
        // The bean is fetched once here, so the reply updates this object even if the holder is
        // later rebound to another row.
        FindV4DetailPagerReq.DatasBean.ContentBean bean = contents.get(position);


        // The creator id is the only form field; concatenating it with an empty string turns the
        // value from getCreator into text.
        Map<String, String> params = new HashMap<>();
        params.put("userId", "" + bean.getCreator());

        // The access token is appended directly to the follow URL and common headers are added;
        // the request runs asynchronously and reports back through the StringCallback.
        OkHttpUtils
                .post()
                .url(ApiUrls.userFollowUrl + PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .params(params)
                .headers(CommonUtils.getCommonHeaders())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(com.squareup.okhttp.Request request, Exception e) {
                        // Failures are handed to CommonRedirectUtils.handleUnauthorized; no toast
                        // is shown and neither the bean nor the button changes.
                        CommonRedirectUtils.handleUnauthorized(e);
                    }

                    @Override
                    public void onResponse(String s) {
                        IsFollowSuccessReq data = new Gson().fromJson(s, IsFollowSuccessReq.class);
                        // Only ret 0 counts as a handled reply, and the message then picks the new
                        // state: followSuccess sets followId to 1, success sets it back to 0, and
                        // any other message changes nothing.
                        if (data.getRet() == 0) {
                            if (data.getMsg().equals("followSuccess")) {
                                CommonUtils.showToast(context, "关注成功");
                                if (bean != null) {
                                    bean.setFollowId(1);
                                }
                                // The holder may have been recycled for another row while the
                                // request was pending. Comparing its current adapter position with
                                // the tapped one keeps an unrelated row's button from being
                                // restyled, while the bean update above still lets a later bind
                                // show the right state.
                                if (viewHolder.getAdapterPosition() == position) {
                                    viewHolder.attentionText.setBackgroundResource(R.drawable.recommend_yi_attention_bg);
                                    viewHolder.attentionText.setText("已关注");
                                    viewHolder.attentionText.setTextColor(Color.parseColor("#999999"));
                                }
                            } else if (data.getMsg().equals("success")) {
                                CommonUtils.showToast(context, "取消关注");
                                if (bean != null) {
                                    bean.setFollowId(0);
                                }
                                if (viewHolder.getAdapterPosition() == position) {
                                    viewHolder.attentionText.setBackgroundResource(R.drawable.recommend_attention_bg);
                                    viewHolder.attentionText.setText("关注");
                                    viewHolder.attentionText.setTextColor(Color.parseColor("#d8b691"));
                                }
                            }
                        } else {
                            // A non-zero ret shows the server message as a toast and leaves
                            // followId as it was.
                            CommonUtils.showToast(context, data.getMsg());
                        }
                    }
                });

    }

    @NonNull
    @Override
    public FindDetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.find_v4_detail_pager_view, parent, false);
        return new FindDetailViewHolder(itemView);
    }

    /**
     * Replaces the list without notifying the adapter, so callers must call a notify method
     * afterwards for rows to refresh.
     */
    public void setContents(List<FindV4DetailPagerReq.DatasBean.ContentBean> contents) {
        this.contents = contents;
    }

    @Override
    public void onBindViewHolder(@NonNull final FindDetailViewHolder holder, final int position) {
        // With a null or empty list the data part is skipped, but the tap listeners below are
        // still attached.
        if (contents != null && contents.size() != 0) {
            FindV4DetailPagerReq.DatasBean.ContentBean bean = contents.get(position);
            String videoUrl = bean.getVideoUrl();
            String videoImage = bean.getVideoImage();
            // A headimg containing http is taken as a full URL and passed as both image arguments.
            // Otherwise it is treated as a path, and both URLs are built by prefixing a host, the
            // placeURL one also with a query suffix.
            if (bean.getHeadimg().contains("http")) {
                String headImageUrl = bean.getHeadimg();

                CommonUtils.loadAvatarImage(context, headImageUrl, headImageUrl, holder.headImage);

            } else {
                String placeURL = "https://pic.cdn.example" + bean.getHeadimg() + "?imageMogr2/iradius/5";
                String headImageUrl = "https://file.cdn.example" + bean.getHeadimg();

                CommonUtils.loadAvatarImage(context, headImageUrl, placeURL, holder.headImage);

            }
            holder.nicknameText.setText(bean.getNickname());

            holder.timeText.setText(bean.getCreateTime());

            // Any non-zero followId shows the followed style; these two styles match the ones
            // followUser applies after a reply.
            if (bean.getFollowId() != 0) {
                holder.attentionText.setBackgroundResource(R.drawable.recommend_yi_attention_bg);
                holder.attentionText.setText("已关注");
                holder.attentionText.setTextColor(Color.parseColor("#999999"));
            } else {
                holder.attentionText.setBackgroundResource(R.drawable.recommend_attention_bg);
                holder.attentionText.setText("关注");
                holder.attentionText.setTextColor(Color.parseColor("#d8b691"));

            }
            // A null or empty topic hides the tag; otherwise the topic is wrapped in # signs, so a
            // topic X shows as #X#.
            if (bean.getTopic() != null && !bean.getTopic().equals("")) {
                holder.topicTitleText.setVisibility(View.VISIBLE);
                holder.topicTitleText.setText("#" + bean.getTopic() + "#");
            } else {
                holder.topicTitleText.setVisibility(View.GONE);
            }

            // A stored like record for this item's id overrides the bean. The icon shows liked,
            // likesNum is bumped only if the bean was not yet marked liked, and then islikes is
            // set to 1. For example, likesNum 5 with islikes 0 shows 6, and a rebind, now with
            // islikes 1, still shows 6 rather than 7.
            String likeType = PreferenceStore.getLikeType(context);
            if (!TextUtils.isEmpty(likeType) && CommonRedirectUtils.isLiked(likeType, bean.getId() + "")) {
                holder.likeIcon.setImageResource(R.drawable.zuoping_yidianzan);
                if (bean.getIslikes() == 0) {
                    bean.setLikesNum(bean.getLikesNum() + 1);
                }
                bean.setIslikes(1);
                holder.likeCountText.setText(bean.getLikesNum() + "");
            } else {
                updateLikeState(holder, bean);
            }

            holder.topicText.setText(bean.getTitle());

            // The photo field is a comma separated list. String.split drops trailing empty parts,
            // so "a,b" gives two entries and "a," gives one.
            String[] split = bean.getPhoto().split(",");
            // Two or more photos use the grid and hide the single-image layout; one photo, or a
            // video, uses the single layout instead.
            if (split.length > 1) {
                holder.logoLayout.setVisibility(View.GONE);
                holder.photoLayout.setVisibility(View.VISIBLE);
                if (split.length == 2) {
                    // Both grid cells share a placeholder built from the first photo only.
                    String placeURL = "https://pic.cdn.example" + split[0] + "?imageMogr2/crop/10x10";

                    String imgOUrl = CommonUtils.buildImageUrlWithSize(split[0], 750, 250, 250);
                    String imgTUrl = CommonUtils.buildImageUrlWithSize(split[1], 750, 250, 250);

                    CommonUtils.loadImageRounded(context, imgOUrl, placeURL, holder.photoOneImage);

                    CommonUtils.loadImageRounded(context, imgTUrl, placeURL, holder.photoTwoImage);

                    // With two photos the third cell is cleared, because a recycled holder may
                    // still show a third image from an earlier row.
                    holder.photoThreeImage.setBackgroundResource(0);
                    holder.photoThreeImage.setImageDrawable(null);

                } else if (split.length > 2) {
                    // Three or more photos fill all three cells, and entries after the third are
                    // not shown.
                    String placeURL = "https://pic.cdn.example" + split[0] + "?imageMogr2/crop/10x10";

                    String imgOUrl = CommonUtils.buildImageUrlWithSize(split[0], 750, 250, 250);
                    String imgTUrl = CommonUtils.buildImageUrlWithSize(split[1], 750, 250, 250);
                    String imgThUrl = CommonUtils.buildImageUrlWithSize(split[2], 750, 250, 250);

                    CommonUtils.loadImageRounded(context, imgOUrl, placeURL, holder.photoOneImage);

                    CommonUtils.loadImageRounded(context, imgTUrl, placeURL, holder.photoTwoImage);

                    CommonUtils.loadImageRounded(context, imgThUrl, placeURL, holder.photoThreeImage);
                }
            } else {
                holder.logoLayout.setVisibility(View.VISIBLE);
                holder.photoLayout.setVisibility(View.GONE);
                // A videoUrl containing .mp4 loads the cover through Glide with the application
                // context and shows the play button. Otherwise the first photo is loaded and the
                // button is hidden, which also resets it on a recycled holder.
                if (videoUrl != null && videoUrl.contains(".mp4")) {
                    Glide.with(SmApplication.getAppContext()).load(videoImage).into(holder.photoImage);
                    holder.playButton.setVisibility(View.VISIBLE);
                } else {
                    String placeURL = "https://pic.cdn.example" + bean.getPhoto().split(",")[0] + "?imageMogr2/crop/10x10";

                    String imgUrl = CommonUtils.buildImageUrlWithSize(bean.getPhoto().split(",")[0], 750, 1024, 400);

                    CommonUtils.loadImageRounded(context, imgUrl, placeURL, holder.photoImage);
                    holder.playButton.setVisibility(View.GONE);
                }
            }

            // Counts are turned into text by concatenation, because TextView.setText with an int
            // would treat the number as a resource id.
            holder.visitText.setText(bean.getVisitNum() + "");
            holder.commentText.setText(bean.getCommentsNum() + "");
        }


        // Each listener captures the position given to this bind, so the list must be rebound
        // after it changes for taps to reach the right item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick(v, position);
                }
            }
        });

        // Photo taps are reported as item clicks, with the tapped view passed along.
        holder.photoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick(v, position);
                }
            }
        });

        holder.photoOneImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick(v, position);
                }
            }
        });

        holder.photoTwoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick(v, position);
                }
            }
        });

        holder.photoThreeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick(v, position);
                }
            }
        });
        holder.headImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list is re-checked at tap time because it can be replaced or emptied after
                // binding.
                if (contents == null || contents.size() == 0) {
                    return;
                }
                Intent intent = new Intent(context, PersonalDetailsActivity.class);
                intent.putExtra("userId", contents.get(position).getUserId());
                // A userType containing "30" sends selectPosition 0 to PersonalDetailsActivity;
                // any other value sends 2.
                if (contents.get(position).getUserType().contains("30")) {
                    intent.putExtra("selectPosition", 0);
                } else {
                    intent.putExtra("selectPosition", 2);
                }
                // startActivity needs Intent.FLAG_ACTIVITY_NEW_TASK when context is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
        holder.attentionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (contents == null || contents.size() == 0) {
                    return;
                }
                // The stored user id is compared as text with the creator id, and a match stops
                // with a toast, so this tap sends no follow request for the user's own item.
                String uid = PreferenceStore.getUserId(context);

                if (uid.equals(contents.get(position).getCreator() + "")) {
                    CommonUtils.showToast(context, "无法关注自己！");
                    return;
                }

                // The holder is passed along so the reply can restyle this button, subject to the
                // position check in followUser.
                followUser(holder, position);
            }
        });
        holder.shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onShareClick(v, position);
                }
            }
        });
        // Like taps are only forwarded. The adapter changes the like display only on a later bind,
        // from the bean or the stored like record.
        holder.likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onLikeClick(v, position);
                }
            }
        });
    }

    /**
     * Chooses the liked or unliked icon from islikes and shows the bean's likesNum; it is used
     * when no stored like record matches the item.
     */
    private void updateLikeState(@NonNull FindDetailViewHolder holder, FindV4DetailPagerReq.DatasBean.ContentBean bean) {
        if (bean.getIslikes() == 0) {
            holder.likeIcon.setImageResource(R.drawable.zuoping_dianzan);
        } else {
            holder.likeIcon.setImageResource(R.drawable.zuoping_yidianzan);
        }
        holder.likeCountText.setText(bean.getLikesNum() + "");
        bean.setLikesNum(bean.getLikesNum());
    }

    /**
     * Looks up each child view once per inflated row, so later binds reuse the same references.
     */
    public static class FindDetailViewHolder extends RecyclerView.ViewHolder {

        private final ImageView playButton;
        private final ImageView headImage;
        private final TextView nicknameText;
        private final TextView timeText;
        private final TextView attentionText;
        private final TextView topicTitleText;
        private final TextView topicText;
        private final ImageView photoImage;
        private final TextView visitText;
        private final TextView commentText;
        private final TextView likeCountText;
        private final ImageView likeIcon;
        public ImageView photoOneImage;
        public ImageView photoTwoImage;
        public ImageView photoThreeImage;
        public LinearLayout photoLayout;
        public RelativeLayout logoLayout;
        public LinearLayout shareLayout;
        public LinearLayout likeLayout;

        public FindDetailViewHolder(@NonNull View itemView) {
            super(itemView);
            headImage = itemView.findViewById(R.id.iv_img_view);
            nicknameText = itemView.findViewById(R.id.text_recommend_nickname);
            timeText = itemView.findViewById(R.id.text_recommend_word);
            attentionText = itemView.findViewById(R.id.text_item_attention);
            topicTitleText = itemView.findViewById(R.id.text_topic_title);
            topicText = itemView.findViewById(R.id.text_topic_content);
            photoImage = itemView.findViewById(R.id.item_image);
            visitText = itemView.findViewById(R.id.text_look);
            commentText = itemView.findViewById(R.id.text_message);
            likeCountText = itemView.findViewById(R.id.trevi_dianzan);
            photoOneImage = itemView.findViewById(R.id.img_trevi_one);
            photoTwoImage = itemView.findViewById(R.id.img_trevi_two);
            photoThreeImage = itemView.findViewById(R.id.img_trevi_three);
            photoLayout = itemView.findViewById(R.id.ll_trevi_view);
            logoLayout = itemView.findViewById(R.id.rl_logo);
            shareLayout = itemView.findViewById(R.id.ll_share);
            likeLayout = itemView.findViewById(R.id.ll_dianzan);
            likeIcon = itemView.findViewById(R.id.img_dianzan);
            playButton = itemView.findViewById(R.id.img_play_btn);
        }
    }

    /**
     * Callbacks get the tapped view and the bound position; onItemClick is raised both for the
     * card and for each photo view.
     */
    public interface FindDetailClickListener {
        void onShareClick(View view, int position);

        void onItemClick(View view, int position);

        void onLikeClick(View view, int position);
    }

    /**
     * Can be called before or after binding, because the listeners read the field when a tap
     * happens.
     */
    public void setClickListener(FindDetailClickListener clickListener) {
        this.clickListener = clickListener;
    }


}
