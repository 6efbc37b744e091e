/*
 * Binds topic discussion entries to RecyclerView rows. Each row shows the comment text, author
 * name and avatar, a like count, up to three photo thumbnails and a nested list of child comments.
 * The list is set through setContentList before binding. Taps flow outward: photo taps open
 * BigImgActivity with all photo URLs, name and avatar taps open PersonalDetailsActivity, and like
 * taps post to the like endpoint through sendLike. Comment taps, including those from the nested
 * TopicDicussionCommentAdapter, go to the OnCommentClickListener. The like state is written back
 * onto each bean, so it survives rebinding.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.veltetra.h5.R;
import com.veltetra.h5.SmApplication;
import com.veltetra.h5.config.ApiUrls;
import com.veltetra.h5.config.PreferenceStore;
import com.veltetra.h5.main_find.bean.DianzanSuccessReq;
import com.veltetra.h5.main_find.bean.TopicDiscussionReq;
import com.veltetra.h5.main_mn.community.PersonalDetailsActivity;
import com.veltetra.h5.pintuan.big_img.BigImgActivity;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopicDiscussionAdapter extends RecyclerView.Adapter<TopicDiscussionAdapter.TopicViewHolder> {

    private Context context;
    /**
     * Held by reference as passed to setContentList; setting it does not call
     * notifyDataSetChanged, so a refresh is left to the caller.
     */
    private List<TopicDiscussionReq.DatasBean.ContentBean> contentList;
    /**
     * Stays null until setOnCommentClickListener is called; every forwarding site checks for null,
     * so comment taps do nothing before then.
     */
    private OnCommentClickListener listener = null;

    public TopicDiscussionAdapter(Context ctx) {
        context = ctx;
    }

    @Override
    public int getItemCount() {
        // contentList is expected to be set through setContentList before the list asks for the
        // count.
        return contentList.size();
    }

    @Override
    public TopicDiscussionAdapter.TopicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.topic_discussion_adapter_view, parent, false);
        return new TopicViewHolder(view);
    }

    public void setContentList(List<TopicDiscussionReq.DatasBean.ContentBean> contentList) {
        this.contentList = contentList;
    }

    @Override
    public void onBindViewHolder(TopicDiscussionAdapter.TopicViewHolder holder, final int position) {
        holder.itemView.setId(position);
        // An empty list leaves the row as inflated and attaches no listeners.
        if (contentList == null || contentList.size() == 0) {
            return;
        }
        final TopicDiscussionReq.DatasBean.ContentBean bean = contentList.get(position);
        // Holds full-size URLs for every photo, including any beyond the third, so the preview can
        // page through all of them; it stays empty when the entry has no photo.
        final ArrayList<String> imageUrls = new ArrayList<String>();
        String imgUrl = bean.getPhoto();
        if (!TextUtils.isEmpty(imgUrl)) {
            holder.imageLayout.setVisibility(View.VISIBLE);
            // The photo field is a comma-separated list of paths. For example,
            // "/a.jpg,/b.jpg,/c.jpg,/d.jpg" gives four preview URLs on the file host but only
            // three thumbnails in the row.
            String[] imgs = imgUrl.split(",");
            //添加到图片预览Url集合里
            for (int i = 0; i < imgs.length; i++) {
                imageUrls.add("https://sami-1256315447.file.myqcloud.com" + imgs[i]);
            }
            // Two or more photos use the three-slot row and hide the single image; one photo uses
            // the single image view instead.
            if (imgs.length > 1) {
                holder.singleImage.setVisibility(View.GONE);
                holder.treviLayout.setVisibility(View.VISIBLE);
                //多张图但显示3张
                if (imgs.length == 2) {
                    // A cropped copy of the first photo on the thumbnail host is passed to every
                    // slot as the second URL of loadImageRounded, while each slot's own URL comes
                    // from buildImageUrlWithSize.
                    String bottomImgUrl = "https://sami-1256315447.picgz.myqcloud.com" + imgs[0] + "?imageMogr2/crop/10x10";
                    String firstImgUrl = CommonUtils.buildImageUrlWithSize(imgs[0], 750, 450, 450);
                    String secondImgUrl = CommonUtils.buildImageUrlWithSize(imgs[1], 750, 450, 450);
                    CommonUtils.loadImageRounded(context, firstImgUrl, bottomImgUrl, holder.imageOne);
                    CommonUtils.loadImageRounded(context, secondImgUrl, bottomImgUrl, holder.imageTwo);
                    // With exactly two photos the third slot is cleared, since a recycled holder
                    // may still show a photo from an earlier bind.
                    holder.imageThree.setBackgroundResource(0);
                    holder.imageThree.setImageDrawable(null);
                } else if (imgs.length > 2) {
                    String bottomImgUrl = "https://sami-1256315447.picgz.myqcloud.com" + imgs[0] + "?imageMogr2/crop/10x10";
                    String firstImgUrl = CommonUtils.buildImageUrlWithSize(imgs[0], 750, 450, 450);
                    String secondImgUrl = CommonUtils.buildImageUrlWithSize(imgs[1], 750, 450, 450);
                    String threeImgUrl = CommonUtils.buildImageUrlWithSize(imgs[2], 750, 450, 450);
                    CommonUtils.loadImageRounded(context, firstImgUrl, bottomImgUrl, holder.imageOne);
                    CommonUtils.loadImageRounded(context, secondImgUrl, bottomImgUrl, holder.imageTwo);
                    CommonUtils.loadImageRounded(context, threeImgUrl, bottomImgUrl, holder.imageThree);
                }
            } else {
                holder.singleImage.setVisibility(View.VISIBLE);
                holder.treviLayout.setVisibility(View.GONE);
                // The single image is built with the arguments 750, 1024 and 560, rather than the
                // 750, 450 and 450 used for the three slots.
                String bottomImgUrl = "https://sami-1256315447.picgz.myqcloud.com" + imgs[0] + "?imageMogr2/crop/10x10";
                String singleImgUrl = CommonUtils.buildImageUrlWithSize(imgs[0], 750, 1024, 560);
                CommonUtils.loadImageRounded(context, singleImgUrl, bottomImgUrl, holder.singleImage);
            }
        } else {
            // With no photo the whole image area is hidden and imageUrls stays empty.
            holder.imageLayout.setVisibility(View.GONE);
        }
        holder.titleText.setText(bean.getComment());
        holder.nameText.setText(bean.getFormUserInfo().getNickname());
        // The like count is shown as held in bean; sendLike later parses this same value as an
        // integer to add one.
        holder.likeCountText.setText("" + bean.getLike());
        // Without child comments both counters read zero and the comment area is hidden. The
        // nested list keeps whatever adapter a recycled holder had, but that list is not visible.
        if (bean.getChildComment() == null || bean.getChildComment().size() == 0) {
            holder.messageCountText.setText("0");
            holder.commentCountText.setText("共0条评论");
            holder.commentNumLayout.setVisibility(View.GONE);
            holder.commentLayout.setVisibility(View.GONE);
        } else {
            holder.messageCountText.setText("" + bean.getChildComment().size());
            holder.commentCountText.setText("共" + bean.getChildComment().size() + "条评论");
            holder.commentNumLayout.setVisibility(View.VISIBLE);
            holder.commentLayout.setVisibility(View.VISIBLE);
            // nested list: scrolling is left to the outer list
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            // A new layout manager and a new child adapter are created on each bind of a row that
            // has child comments.
            holder.commentRecycler.setLayoutManager(layoutManager);
            final List<TopicDiscussionReq.DatasBean.ContentBean.ChildCommentBeanX> childComment = bean.getChildComment();
            // The entry's own id is handed to the child adapter as aid; the callbacks below
            // receive their values back from that adapter.
            String aid = bean.getId();
            if (childComment != null && childComment.size() != 0) {
                final TopicDicussionCommentAdapter adapter = new TopicDicussionCommentAdapter(context, childComment, aid);
                holder.commentRecycler.setAdapter(adapter);
                // Child-comment taps are forwarded as they arrive: onCommentClick goes to
                // listener.onComment with the same arguments, and onUserClick goes to
                // listener.onReply.
                adapter.setOnCommentActionListener(new TopicDicussionCommentAdapter.CommentActionListener() {

                    @Override
                    public void onCommentClick(View view, String aid, String commentId, String yname,
                                               String userId, boolean isShowtTitle) {
                        if (listener != null) {
                            listener.onComment(view, aid, commentId, yname, userId, isShowtTitle);
                        }
                    }

                    @Override
                    public void onUserClick(View view, String commentId, String pid) {
                        if (listener != null) {
                            listener.onReply(view, commentId, pid);
                        }
                    }
                });
            }
        }
        // A head image value containing "http" is used as is for both the small and the large
        // avatar. Any other value is treated as a relative path: the small image gets the
        // thumbnail host plus a query, and the large one gets the file host.
        if (bean.getFormUserInfo().getHeadimg().contains("http")) {
            String smallUrl = bean.getFormUserInfo().getHeadimg();
            String bigUrl = bean.getFormUserInfo().getHeadimg();
            CommonUtils.loadAvatarImage(context, bigUrl, smallUrl, holder.headImage);
        } else {
            String smallUrl = "https://sami-1256315447.picgz.myqcloud.com" + bean.getFormUserInfo().getHeadimg()
                    + "?imageMogr2/iradius/5";
            String bigUrl = "https://sami-1256315447.file.myqcloud.com" + bean.getFormUserInfo().getHeadimg();
            CommonUtils.loadAvatarImage(context, bigUrl, smallUrl, holder.headImage);
        }
        // Only isLike equal to 1 counts as liked; any other value shows the unliked icon and the
        // grey count.
        if (bean.getIsLike() == 1) {
            holder.likeIcon.setImageResource(R.drawable.zuoping_yidianzan);
            holder.likeCountText.setTextColor(Color.parseColor("#d6974c"));
        } else {
            holder.likeIcon.setImageResource(R.drawable.zuoping_dianzan);
            holder.likeCountText.setTextColor(Color.parseColor("#999999"));
        }
        // Photo taps open the preview at the index of the tapped slot; the single image and the
        // first slot both start at 0.
        holder.singleImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBigImage(imageUrls, 0);
            }
        });
        holder.imageOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBigImage(imageUrls, 0);
            }
        });
        holder.imageTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBigImage(imageUrls, 1);
            }
        });
        holder.imageThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The third slot opens the preview only when a third URL exists, since with two
                // photos the slot is blank but still clickable.
                if (imageUrls.size() > 2) {
                    openBigImage(imageUrls, 2);
                }
            }
        });
        holder.likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an entry whose isLike is not 1 posts a like; sendLike sets it to 1 on
                // success, and after that taps do nothing.
                if (bean.getIsLike() != 1) {
                    sendLike(holder, bean);
                }
            }
        });
        holder.nameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads contentList at the bound position when the click fires, rather than the
                // captured bean, so it follows whatever list the adapter holds at that time.
                if (contentList != null && contentList.size() != 0) {
                    Intent intent = new Intent(context, PersonalDetailsActivity.class);
                    // The name tap passes userId as the bean's string, whereas the avatar tap
                    // below parses it into an int. selectPosition is 0 when userType contains "30"
                    // and 2 otherwise.
                    intent.putExtra("userId", contentList.get(position).getFormUserInfo().getUserId());
                    if (contentList.get(position).getFormUserInfo().getUserType().contains("30")) {
                        intent.putExtra("selectPosition", 0);
                    } else {
                        intent.putExtra("selectPosition", 2);
                    }
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        });
        holder.headImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (contentList != null && contentList.size() != 0) {
                    String userId = contentList.get(position).getFormUserInfo().getUserId();
                    // An empty userId skips the navigation, which also avoids parsing an empty
                    // string.
                    if (!TextUtils.isEmpty(userId)) {
                        Intent intent = new Intent(context, PersonalDetailsActivity.class);
                        intent.putExtra("userId", Integer.parseInt(userId));
                        if (contentList.get(position).getFormUserInfo().getUserType().contains("30")) {
                            intent.putExtra("selectPosition", 0);
                        } else {
                            intent.putExtra("selectPosition", 2);
                        }
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }
            }
        });
        holder.commentButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    if (contentList != null && contentList.size() != 0) {
                        // A top-level comment tap passes the entry's aid and id, the author's
                        // nickname, an empty user id and true for isShowtTitle.
                        listener.onComment(v, contentList.get(position).getAid(), contentList.get(position).getId(),
                                contentList.get(position).getFormUserInfo().getNickname(), "", true);
                    }
                }
            }
        });
    }

    /**
     * Passes the full list of photo URLs as imgData and the starting index as clickPosition.
     */
    private void openBigImage(ArrayList<String> imageUrls, int selectPositio) {
        Intent intent = new Intent(context, BigImgActivity.class);
        intent.putStringArrayListExtra("imgData", imageUrls);
        intent.putExtra("clickPosition", selectPositio);
        context.startActivity(intent);
    }

    /**
     * Sends a like for this entry's id, with the access token appended to the URL. On success the
     * row and bean are updated locally, so a rebind keeps the like and a further tap sends nothing.
     */
    private void sendLike(final TopicDiscussionAdapter.TopicViewHolder holder, final TopicDiscussionReq.DatasBean.ContentBean bean) {
        String content = bean.getComment();
        Map<String, String> params = new HashMap<String, String>();
        // Only the entry id is sent as a form parameter; the access token is appended to the URL
        // itself.
        params.put("commentId", bean.getId());
        com.zhy.http.okhttp.OkHttpUtils.post().url(ApiUrls.articleCommentLikeUrl
                + PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .params(params).headers(CommonUtils.getRequestHeaders()).build().execute(new com.zhy.http.okhttp.callback.StringCallback() {
            @Override
            public void onError(com.squareup.okhttp.Request request, Exception e) {
                // Failures go only to handleUnauthorized, and the row and bean stay unchanged.
                CommonRedirectUtils.handleUnauthorized(e);
            }

            @Override
            public void onResponse(String response) {
                DianzanSuccessReq req = new Gson().fromJson(response, DianzanSuccessReq.class);
                // ret 0 with a msg other than "success" changes nothing. Any non-zero ret shows
                // msg through showToast.
                if (req.getRet() == 0) {
                    if (req.getMsg().equals("success")) {
                        holder.likeIcon.setImageResource(R.drawable.zuoping_yidianzan);
                        bean.setIsLike(1);
                        // The count is held as a string, so it is parsed, incremented and written
                        // back. For example, "12" becomes "13", and that same string is shown.
                        bean.setLike("" + (Integer.parseInt(bean.getLike()) + 1));
                        holder.likeCountText.setText(bean.getLike());
                        holder.likeCountText.setTextColor(Color.parseColor("#d6974c"));
                    }
                } else {
                    CommonUtils.showToast(context, req.getMsg());
                }
            }
        });
    }

    public void setOnCommentClickListener(OnCommentClickListener listener) {
        this.listener = listener;
    }

    /**
     * Looks up the row's views once per holder so that each bind reuses them.
     */
    public static class TopicViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageOne, imageTwo, imageThree;
        public LinearLayout likeLayout, treviLayout;
        private ImageView singleImage, logoImage, headImage, likeIcon;
        private TextView titleText, nameText, likeCountText, messageCountText, commentCountText;
        private RelativeLayout logoLayout, imageLayout, commentNumLayout;//文章Logo, 图片内容, 评论数
        private LinearLayout commentLayout, commentButtonLayout;
        private RecyclerView commentRecycler;

        public TopicViewHolder(View v) {
            super(v);
            imageOne = v.findViewById(R.id.img_trevi_one);
            imageTwo = v.findViewById(R.id.img_trevi_two);
            imageThree = v.findViewById(R.id.img_trevi_three);
            treviLayout = v.findViewById(R.id.ll_trevi_view);
            singleImage = v.findViewById(R.id.iv_img_view);
            logoImage = v.findViewById(R.id.img_article_logo);
            headImage = v.findViewById(R.id.user_head_img);
            titleText = v.findViewById(R.id.text_attention_title);
            likeCountText = v.findViewById(R.id.text_atten_dianzan);
            messageCountText = v.findViewById(R.id.text_atten_message);
            logoLayout = v.findViewById(R.id.rl_logo);
            imageLayout = v.findViewById(R.id.rl_img);
            nameText = v.findViewById(R.id.text_atten_name);
            likeLayout = v.findViewById(R.id.ll_dianzan);
            likeIcon = v.findViewById(R.id.img_like);
            commentCountText = v.findViewById(R.id.text_comment_num);
            commentRecycler = v.findViewById(R.id.pinlun_recycler_view);
            commentNumLayout = v.findViewById(R.id.rl_comment_num);
            commentLayout = v.findViewById(R.id.ll_comment);
            commentButtonLayout = v.findViewById(R.id.ll_pinglun);
        }
    }

    /**
     * Implemented by the host screen. onReply receives the values from a child comment's user tap,
     * and onComment receives the ids and nickname for a new comment or reply.
     */
    public interface OnCommentClickListener {
        void onReply(View v, String yname, String pid);

        void onComment(View v, String aid, String commentId, String yname, String pid, boolean isShowtTitle);
    }
}
