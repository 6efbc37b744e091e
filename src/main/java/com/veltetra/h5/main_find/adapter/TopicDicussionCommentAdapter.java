/*
 * Shows second-level replies under a comment and lets users like them. onBindViewHolder fills each
 * row from a ChildCommentBeanX (avatar, nickname, time, text) and nests an ItemCommentAdapter for
 * that reply's own children. It wires clicks to the CommentActionListener set by
 * setOnCommentActionListener. Tapping the like icon calls toggleLike, which posts to the server.
 * On success it flips a per-position like flag and count, held in two arrays that
 * ensureLikeCapacity creates and grows. ItemCommentAdapter is an inner class, so its rows reach
 * the same listener and context.
 */
package com.veltetra.h5.main_find.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.veltetra.h5.R;
import com.veltetra.h5.SmApplication;
import com.veltetra.h5.config.ApiUrls;
import com.veltetra.h5.config.PreferenceStore;
import com.veltetra.h5.main_find.bean.DianzanSuccessReq;
import com.veltetra.h5.main_find.bean.TopicDiscussionReq;
import com.veltetra.h5.recyclerview.GridItemDecoration;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 文章评论二级列表Adapter
 */
public class TopicDicussionCommentAdapter extends RecyclerView.Adapter<TopicDicussionCommentAdapter.CommentViewHolder> implements View.OnClickListener {
    private static final String TAG = "ArtcleCommentAdapter:";
    private Context context;
    private String commentId;
    /**
     * The comment, avatar and reply click handlers call this without a null check, so it has to be
     * set before any of those views is tapped.
     */
    private CommentActionListener listener = null;
    private List<TopicDiscussionReq.DatasBean.ContentBean.ChildCommentBeanX> comments;
    /**
     * Indexed by adapter position. It stays null until the first successful like response, then
     * ensureLikeCapacity grows it; false means not liked.
     */
    private boolean[] likedStates; // 保存选中状态
    /**
     * Parallel to likedStates, and every new slot starts at 0, so the count shown comes only from
     * local toggles.
     */
    private int[] likeCounts; // 保存点赞数量

    /**
     * commentList is kept by reference and must be non-null, because getItemCount calls size() on
     * it directly. commentId is the parent comment's id.
     */
    public TopicDicussionCommentAdapter(Context context, List<TopicDiscussionReq.DatasBean.ContentBean.ChildCommentBeanX> commentList, String commentId) {
        this.context = context;
        this.comments = commentList;
        this.commentId = commentId;
    }


    @Override
    public int getItemCount() {
        return comments.size();
    }


    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context, while image loading uses the constructor's context.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.topic_dicussion_comment_view, parent, false);
        return new CommentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CommentViewHolder holder, final int position) {
        holder.itemView.setTag(position);
        if (comments != null && comments.size() != 0) {
            final TopicDiscussionReq.DatasBean.ContentBean.ChildCommentBeanX comment = comments.get(position);
            final TopicDiscussionReq.DatasBean.ContentBean.ChildCommentBeanX.FormUserInfoBeanX userInfo = comment.getFormUserInfo();
            // 头像
            if (userInfo.getHeadimg().contains("http")) {
                // A head image containing "http" is loaded as a full URL for both the main and the
                // placeholder image. Otherwise the path is appended to two hosts, and the one with
                // the query string serves as the placeholder.
                CommonUtils.loadHeadImage(context, userInfo.getHeadimg(), userInfo.getHeadimg(), holder.userHeadImg);
            } else {
                String head0 = "https://pic.cdn.example" + userInfo.getHeadimg() + "?imageMogr2/iradius/5";
                String head1 = "https://file.cdn.example" + userInfo.getHeadimg();
                CommonUtils.loadHeadImage(context, head1, head0, holder.userHeadImg);
            }
            // 用户名
            holder.userName.setText(userInfo.getNickname());
            // 时间
            holder.commentTime.setText(comment.getCreateTime());
            // 评论内容
            holder.commentContent.setText(comment.getComment());
            final List<TopicDiscussionReq.DatasBean.ContentBean.ChildCommentBeanX.ChildCommentBean> childCommentBean = comment.getChildComment();
            // With no third-level replies the container is hidden; a recycled holder's nested list
            // keeps its last adapter but stays out of sight.
            if (childCommentBean == null || childCommentBean.size() == 0) {
                holder.commentContainer.setVisibility(View.GONE);
            } else {
                holder.commentContainer.setVisibility(View.VISIBLE);
                //二级评论内部嵌入回复一级评论
                LinearLayoutManager harLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                // Each bind with replies gives the nested list a new vertical LinearLayoutManager
                // and a new ItemCommentAdapter over this comment's replies, so a recycled row
                // shows the current comment's replies.
                holder.commentRecyclerView.setLayoutManager(harLayoutManager);
                holder.commentRecyclerView.addItemDecoration(new GridItemDecoration(context, 5, 4));
                ItemCommentAdapter itemCommentAdapter = new ItemCommentAdapter(context, childCommentBean);
                //为RecyclerView设置适配器
                holder.commentRecyclerView.setAdapter(itemCommentAdapter);
            }

            // 评论点击事件
            holder.commentContent.setOnClickListener(new View.OnClickListener() {
                // Passes the comment's aid and id with the author's nickname and user id, and true
                // for isHideBottomView.
                @Override
                public void onClick(View v) {
                    //评论
                    listener.onCommentClick(v, comment.getAid(),comment.getId(), userInfo.getNickname(), userInfo.getId(),true);
                }
            });

            // 用户点击事件
            holder.userHeadImg.setOnClickListener(new View.OnClickListener() {
                // Reports the comment's creator id and the author's user type.
                @Override
                public void onClick(View v) {
                    //用户
                    listener.onUserClick(v, comment.getCreator(), userInfo.getUserType());
                }
            });
        }

        // Attached on every bind. The position is captured at bind time, and the comment id is
        // read from the list when the icon is tapped.
        holder.likeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleLike(holder, comments.get(position).getId(), position);
            }
        });


    }


    /************************点赞***************************************************/

    private void toggleLike(final CommentViewHolder holder, String id, final int position) {
        // Posts the comment id as commentId to the comment-like URL with the token appended. Any
        // ret of 0 flips the local flag, whatever the message.
        Map<String, String> params = new HashMap<>();
        params.put("commentId", id);

        String URL = ApiUrls.articleCommentLikeUrl + PreferenceStore.getToken(SmApplication.getAppContext());
        com.zhy.http.okhttp.OkHttpUtils
                .post()//
                .url(URL)
                .params(params)
                .headers(CommonUtils.getRequestHeaders())
                .build()
                .execute(new com.zhy.http.okhttp.callback.StringCallback() {
                    @Override
                    public void onError(com.squareup.okhttp.Request request, Exception e) {
                        // Request failures go to CommonRedirectUtils.handleError without touching
                        // the like state.
                        CommonRedirectUtils.handleError(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        DianzanSuccessReq userLoginResp = new Gson().fromJson(response, DianzanSuccessReq.class);
                        if (userLoginResp.getRet() == 0) {
                            // Grows the arrays to cover this position before indexing them. On a
                            // first like at position 2, both become length 3, with the flag false
                            // and the count 0.
                            ensureLikeCapacity(position + 1);
                            // Continuing that example, the flag turns true, the count becomes 1,
                            // and "1" is shown with the liked icon. The next successful response
                            // flips it back to false and 0.
                            if (likedStates[position]) {
                                // 取消点赞
                                likedStates[position] = false;
                                likeCounts[position]--;
                                holder.likeIcon.setImageResource(R.drawable.zuoping_dianzan);
                                holder.likeCount.setText(String.valueOf(likeCounts[position]));
                                CommonUtils.showToast(context, "取消点赞");
                            } else {
                                // 点赞
                                likedStates[position] = true;
                                likeCounts[position]++;
                                holder.likeIcon.setImageResource(R.drawable.zuoping_yidianzan);
                                holder.likeCount.setText(String.valueOf(likeCounts[position]));
                                CommonUtils.showToast(context, "点赞成功");
                            }
                        } else {
                            // A non-zero ret leaves the arrays and the row unchanged and shows the
                            // server's message.
                            CommonUtils.showToast(context, userLoginResp.getMsg());
                        }

                    }
                });
    }

    /**
     * Only grows. Arrays.copyOf keeps existing entries and pads new slots with false and 0, so
     * going from length 3 to size 5 keeps indexes 0 to 2 and adds two fresh ones; a smaller size
     * leaves the arrays as they are.
     */
    private void ensureLikeCapacity(int size) {
        if (likedStates == null || likedStates.length < size) {
            likedStates = likedStates == null ? new boolean[size] : Arrays.copyOf(likedStates, size);
        }
        if (likeCounts == null || likeCounts.length < size) {
            likeCounts = likeCounts == null ? new int[size] : Arrays.copyOf(likeCounts, size);
        }
    }


    /**
     * Finds its views with findViewById rather than ButterKnife, so a field is null if the row
     * layout lacks that id.
     */
    public static class CommentViewHolder extends RecyclerView.ViewHolder {
        public ImageView userHeadImg;
        public TextView userName;
        public TextView commentTime;
        public TextView commentContent;
        public RecyclerView commentRecyclerView;
        public LinearLayout commentContainer;
        public ImageView likeIcon;
        public TextView likeCount;


        public CommentViewHolder(View itemView) {
            super(itemView);
            userHeadImg = itemView.findViewById(R.id.user_head_img);
            userName = itemView.findViewById(R.id.user_name);
            commentTime = itemView.findViewById(R.id.text_time);
            commentContent = itemView.findViewById(R.id.text_comment_content);
            commentRecyclerView = itemView.findViewById(R.id.item_comment_recyclerview);
            commentContainer = itemView.findViewById(R.id.ll_item_comment);
            likeIcon = itemView.findViewById(R.id.img_dianzan);
            likeCount = itemView.findViewById(R.id.text_dianzan_num);


        }
    }

    //二级评论里面的复选评论
    public class ItemCommentAdapter extends RecyclerView.Adapter<ItemCommentAdapter.ItemViewHolder> {

        /**
         * Kept by reference; null or empty makes getItemCount return 0.
         */
        private List<TopicDiscussionReq.DatasBean.ContentBean.ChildCommentBeanX.ChildCommentBean> childComments;
        private Context context;

        public ItemCommentAdapter(Context context, List<TopicDiscussionReq.DatasBean.ContentBean.ChildCommentBeanX.ChildCommentBean> parentChildComment) {
            this.context = context;
            this.childComments = parentChildComment;
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
            if (this.childComments == null || this.childComments.size() == 0) {
                return;
            }
            final TopicDiscussionReq.DatasBean.ContentBean.ChildCommentBeanX.ChildCommentBean childComment = childComments.get(position);
            String FormUserName = childComment.getFormUserInfo().getNickname();
            String ToUserName = childComment.getToUserInfo().getNickname();
            //用户名称超过12个用省略符号代替
            if (!TextUtils.isEmpty(FormUserName) && FormUserName.length() > 12) {
                // A name longer than 12 characters keeps its first 12 plus "...", so a
                // 16-character name becomes 15 characters; the trimmed names are used only for
                // display.
                FormUserName = FormUserName.substring(0, 12) + "...";
            }
            if (!TextUtils.isEmpty(ToUserName) && ToUserName.length() > 12) {
                ToUserName = ToUserName.substring(0, 12) + "...";
            }
            //变成不同 不同的颜色 content
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(TopicDicussionCommentAdapter.this.context.getResources().getColor(R.color.text_blue));
            // Blue marks the reply's author and gray the addressee; both colors are read through
            // the outer adapter's context.
            ForegroundColorSpan finalToUserName = new ForegroundColorSpan(TopicDicussionCommentAdapter.this.context.getResources().getColor(R.color.text_gray));
            String string = "";
            SpannableStringBuilder builder = null;
            // This is true when the names match and when ToUserName is empty. These cases show
            // "From: text" with no reply part.
            if (FormUserName.equals(ToUserName) || TextUtils.isEmpty(ToUserName)) {
                // The blue span ends at FormUserName.length()+1, so for "Ann" the text "Ann: hi"
                // is colored from 0 to 4, covering the name and its colon.
                string = FormUserName + ": " + childComment.getComment();
                builder = new SpannableStringBuilder(string);
                builder.setSpan(colorSpan, 0, FormUserName.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.text_content.setText(builder);
            } else {
                string = FormUserName + " 回复 " + ToUserName + ": " + childComment.getComment();
                builder = new SpannableStringBuilder(string);
                // For "Ann" replying to "Bob", the text is "Ann 回复 Bob: hi" and blue covers 0 to
                // 3. The gray span starts past the name, a space, the two-character 回复 and a space
                // (3+4=7) and ends at 3+5+3=11, covering "Bob:".
                builder.setSpan(colorSpan, 0, FormUserName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                //填充颜色
                //开始位置，结束位置
                builder.setSpan(finalToUserName, FormUserName.length() + 4, FormUserName.length() + 5 + ToUserName.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.text_content.setText(builder);
            }
            // A tap reports the reply's aid and id with its author's full, untruncated nickname
            // and user id, through the outer adapter's listener.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onCommentClick(v, childComment.getAid(), childComment.getId(), childComment.getFormUserInfo().getNickname(), childComment.getFormUserInfo().getId(), true);
                }
            });

        }

        @Override
        public int getItemCount() {
            return (childComments != null && childComments.size() > 0) ? childComments.size() : 0;

        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_item_child, parent, false);
            return new ItemViewHolder(itemView);
        }

        /**
         * ButterKnife.inject fills the fields; the click handler is set on the whole row, not on
         * ll_item_click.
         */
        public class ItemViewHolder extends RecyclerView.ViewHolder {
            @InjectView(R.id.text_content)
            TextView text_content;
            @InjectView(R.id.ll_item_click)
            LinearLayout ll_item_click;

            public ItemViewHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.inject(this, itemView);
            }
        }

    }

    /**
     * Also takes effect for every nested ItemCommentAdapter, since their rows read this same field
     * when tapped.
     */
    public void setOnCommentActionListener(CommentActionListener listener) {
        this.listener = listener;
    }

    /**
     * onCommentClick gets the aid, the comment id, and the nickname and id of the user being
     * replied to, plus a flag this adapter always passes as true. onUserClick gets the creator id
     * and user type.
     */
    public interface CommentActionListener {
        //点击事件
        void onCommentClick(View v, String AId, String id, String toNickname, String toUserId, boolean isHideBottomView);

        //点击用户头像
        void onUserClick(View v, String id, String userType);
    }


    @Override
    public void onClick(View v) {

    }
}
