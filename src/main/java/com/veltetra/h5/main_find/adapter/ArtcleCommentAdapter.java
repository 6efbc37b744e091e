/*
 * Shows a list of article comments, each with an author avatar, a level badge, the author's name,
 * the time, the comment text, a like toggle and a nested list of replies. The outer adapter keeps
 * the like state for each position in three parallel arrays sized at construction. The first bind
 * of a position copies the bean's like flag and count into those arrays, and after that binds and
 * like requests read and change only the arrays. Tapping the like icon posts the comment id to the
 * like endpoint; when the reply has a ret of 0, the stored state and count are flipped. Taps on
 * the comment text, the avatar and any reply row go to the CommentClickListener given through
 * setListener.
 */
package com.veltetra.h5.main_find.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import com.veltetra.h5.custom_view.CustomRoundView;
import com.veltetra.h5.main_find.bean.ArticleCommentReq;
import com.veltetra.h5.main_find.bean.DianzanSuccessReq;
import com.veltetra.h5.recyclerview.GridItemDecoration;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.utils.LogUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ArtcleCommentAdapter extends RecyclerView.Adapter<ArtcleCommentAdapter.CommentViewHolder> implements View.OnClickListener {
    /**
     * Top-level comments in display order; a position here also indexes the three like arrays.
     */
    private List<ArticleCommentReq.DatasBean.ContentBean> items;
    private CommentClickListener listener = null;
    private Context context;
    /**
     * Whether the current user has liked the comment at each position, as last known locally.
     */
    private boolean[] likedStates;
    /**
     * Like count per position, moved by one on each successful toggle.
     */
    private int[] likeCounts;
    /**
     * Marks positions whose like state was already copied from the bean, so later binds don't
     * overwrite changes made by toggleLike.
     */
    private boolean[] likeLoaded;
    private static final String TAG = "ArtcleCommentAdapter:";

    public ArtcleCommentAdapter(Context context,List<ArticleCommentReq.DatasBean.ContentBean> list){
        this.context = context;
        this.items = list;
        // The arrays are sized once from the list passed in. Every bound position must stay below
        // that size, and the list must be non-null here.
        likeCounts = new int[list.size()];
        likedStates = new boolean[list.size()];
        likeLoaded = new boolean[list.size()];
    }
    @Override
    public int getItemCount() {
        // Counts top-level comments only; replies are counted by each row's nested adapter.
        return items.size();
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.articel_comment_view,viewGroup,false);
        return new CommentViewHolder(view);
    }

    public void setListener(CommentClickListener listener){
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(CommentViewHolder holder, int position) {
        // The tag is set before the empty-list check, so even an early return leaves the row
        // tagged with its position.
        holder.itemView.setTag(position);
        if(items == null || items.size()==0){
            return;
        }
        final ArticleCommentReq.DatasBean.ContentBean bean = items.get(position);
        final ArticleCommentReq.DatasBean.ContentBean.FormUserInfoBean formUserInfo = bean.getFormUserInfo();
        if (formUserInfo != null) {
            final ArticleCommentReq.DatasBean.ContentBean.FormUserInfoBean.CurrentLevelBean currentLevel = formUserInfo.getCurrentLevel();
            if (currentLevel != null) {
                String icon = currentLevel.getIcon();
                // An empty icon path hides the badge; otherwise the path is appended to the fixed
                // file host and loaded through Glide with the application context.
                if (!TextUtils.isEmpty(icon)) {
                    String s = "https://files.example" + icon;
                    holder.levelIcon.setVisibility(View.VISIBLE);
                    com.bumptech.glide.Glide.with(SmApplication.getAppContext()).load(s).into(holder.levelIcon);
                } else {
                    holder.levelIcon.setVisibility(View.GONE);
                }
            }

            // A head image value containing "http" is used as a full URL; any other value is
            // treated as a relative path and prefixed with the file host.
            if (formUserInfo.getHeadimg().contains("http")) {
                String headImgUrl = formUserInfo.getHeadimg();
                com.bumptech.glide.Glide.with(context).load(headImgUrl).into(holder.headImg);
            }else {
                String headImgUrl = "https://files.example" + formUserInfo.getHeadimg();
                com.bumptech.glide.Glide.with(context).load(headImgUrl).into(holder.headImg);
            }
            holder.userName.setText(formUserInfo.getNickname());
        }
        holder.time.setText(bean.getCreateTime());
        holder.content.setText(bean.getComment());

        // isLike 0 means not liked and any other value means liked. likedStates[position] is
        // read from the bean on the first bind of a position and kept afterwards.
        if(!likeLoaded[position]){
            likedStates[position] = bean.getIsLike() != 0;
            likeCounts[position] = Integer.parseInt(bean.getLike()); // 初始点赞数量
            likeLoaded[position] = true;
        }
        // The icon comes from the stored state, not the bean, so a toggle made earlier is still
        // shown after the row scrolls away and back.
        if(!likedStates[position]){
            holder.likeIcon.setImageResource(R.drawable.zuoping_dianzan);
        }else{
            holder.likeIcon.setImageResource(R.drawable.zuoping_yidianzan);
        }
        holder.likeCount.setText(likeCounts[position]+""); // 显示点赞数量

        // Each bind installs a fresh vertical layout manager on the nested list.
        holder.commentList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL,false));
        // Holders are reused across positions, so the spacing decoration is added only while none
        // is present; without this check every rebind would stack another decoration.
        if (holder.commentList.getItemDecorationCount() == 0) {
            holder.commentList.addItemDecoration(new GridItemDecoration(context, 5, 4));
        }

        // A new reply adapter is built on every bind from this comment's child list, replacing
        // whatever the recycled row showed before.
        ItemCommentAdapter chileCommentAdapter = new ItemCommentAdapter(context,bean.getChildComment());
        holder.commentList.setAdapter(chileCommentAdapter);

        // Held in a final local so the click listeners below can read the author's nickname and
        // user type.
        final ArticleCommentReq.DatasBean.ContentBean.FormUserInfoBean finalFormUserInfo1 = formUserInfo;
        holder.likeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is started from a new thread; holder, bean and position are the
                // values captured at bind time.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        toggleLike(holder,bean,position);
                    }
                }).start();
            }
        });

        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A reply to a top-level comment passes an empty reply-to user id with
                // isChildReply true, while reply rows pass the replied author's id.
                if(items != null && items.size()!=0){
                    listener.onReplyClick(v,bean.getAid(),bean.getId(),finalFormUserInfo1.getNickname(),"",true);
                }
            }
        });
        holder.headImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(items != null && items.size()!=0){
                    // Passes the comment's creator id and the author's user type.
                    listener.onAvatarClick(v,bean.getCreator(),finalFormUserInfo1.getUserType());
                }
            }
        });
    }

    /**
     * Posts the comment id to the comment-like endpoint, with the access token appended to the URL
     * and the shared headers attached. The request carries no direction: a ret of 0 is taken as a
     * toggle, and the local state decides which way it goes. For example, a stored liked state
     * with count 12 becomes not liked with 11 and the plain icon, and a stored not-liked state
     * with 12 becomes liked with 13. Any other ret shows the server's msg and leaves the state
     * unchanged.
     */
    void toggleLike(final CommentViewHolder holder, final ArticleCommentReq.DatasBean.ContentBean bean, final int position) {
        String commentId = bean.getId();
        String comment = bean.getComment();
        Map<String, String> map = new HashMap<>();
        map.put("commentId", commentId);
        OkHttpUtils
                .post()
                .url(ApiUrls.articleCommentLikeUrl + PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .params(map)
                .headers(CommonUtils.getCommonHeaders())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // Errors go to the shared unauthorized handler, and the local like state
                        // is not changed.
                        CommonRedirectUtils.handleUnauthorized(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        LogUtils.log(TAG,"-succ--" + response);
                        Gson gson = new Gson();
                        DianzanSuccessReq dianzanSuccessReq = gson.fromJson(response, DianzanSuccessReq.class);
                        if (dianzanSuccessReq.getRet() == 0) {
                            if (likedStates[position]) {
                                likedStates[position] = false;
                                likeCounts[position]-- ;
                                holder.likeIcon.setImageResource(R.drawable.zuoping_dianzan);
                                holder.likeCount.setText(likeCounts[position]+"");
                                CommonUtils.showToast(context,"取消点赞");
                            } else {
                                likedStates[position] = true;
                                likeCounts[position]++ ;
                                holder.likeIcon.setImageResource(R.drawable.zuoping_yidianzan);
                                holder.likeCount.setText(likeCounts[position]+"");
                                CommonUtils.showToast(context,"点赞成功");
                            }
                        } else {
                            CommonUtils.showToast(context,dianzanSuccessReq.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Finds its views by id in the constructor instead of through annotation injection.
     */
    public static class CommentViewHolder extends RecyclerView.ViewHolder{
        public CustomRoundView headImg;
        public TextView userName;
        public TextView time;

        public ImageView likeIcon;
        public TextView likeCount;
        public TextView content;
        public RecyclerView commentList;
        public ImageView levelIcon;

        public CommentViewHolder(View itemView) {
            super(itemView);
            headImg = itemView.findViewById(R.id.user_head_img);
            userName = itemView.findViewById(R.id.user_name);
            time = itemView.findViewById(R.id.text_time);
            likeIcon = itemView.findViewById(R.id.img_dianzan);
            likeCount = itemView.findViewById(R.id.text_dianzan_num);
            content = itemView.findViewById(R.id.text_comment_content);
            commentList = itemView.findViewById(R.id.item_comment_recyclerview);
            levelIcon = itemView.findViewById(R.id.user_level);
        }
    }

    /**
     * Receives avatar taps and reply taps from both top-level comment rows and reply rows.
     */
    public interface CommentClickListener{
        void onAvatarClick(View view, String userId, String userType);
        void onReplyClick(View view,String aId,String replytoId,String replyName,String replyToUserId,boolean isChildReply);
    }

    /**
     * A non-static inner adapter, so it reads the outer context for its colors and the outer
     * listener for clicks.
     */
    public class ItemCommentAdapter extends RecyclerView.Adapter<ItemCommentAdapter.ItemViewHolder> {
        private Context context;
        private List<ArticleCommentReq.DatasBean.ContentBean.ChildCommentBean> childComments;

        public ItemCommentAdapter(Context context, List<ArticleCommentReq.DatasBean.ContentBean.ChildCommentBean> childComments){
            this.context = context;
            this.childComments = childComments;
        }

        @Override
        public int getItemCount() {
            return childComments.size();
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, final int position) {
            if(childComments.size() !=0){
                ArticleCommentReq.DatasBean.ContentBean.ChildCommentBean childComment = childComments.get(position);
                String nickname = childComment.getFormUserInfo().getNickname();
                String nickname1 = childComment.getToUserInfo().getNickname();
                ForegroundColorSpan span1 = new ForegroundColorSpan(ArtcleCommentAdapter.this.context.getResources().getColor(R.color.text_blue));
                ForegroundColorSpan span2 = new ForegroundColorSpan(ArtcleCommentAdapter.this.context.getResources().getColor(R.color.text_gray));

                // Builds "name 回复 target: comment" and colors the two names. Example with nickname
                // "Ann" and target "Bo": the text is "Ann 回复 Bo: hi". The blue span runs from 0 to
                // 3 and covers "Ann". The gray span runs from 7 to 10 and covers "Bo:", because
                // the separator " 回复 " is four characters long and the end index adds one more for
                // the colon.
                String user_login_time = nickname+" 回复 "+nickname1+": "+childComment.getComment();
                SpannableStringBuilder builder = new SpannableStringBuilder(user_login_time);
                builder.setSpan(span1, 0, nickname.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(span2, nickname.length()+4, nickname.length()+5 +nickname1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                holder.text_content.setText(builder);
            }

            // The click reads childComments at the bind-time position, using the list as it is at
            // the moment of the tap.
            holder.ll_item_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the reply's article id, its own id, its author's nickname and its
                    // author's id as the reply target.
                    listener.onReplyClick(v, childComments.get(position).getAid(),childComments.get(position).getId(), childComments.get(position).getFormUserInfo().getNickname(),childComments.get(position).getFormUserInfo().getId(),true);
                }
            });
        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.comment_item_child , viewGroup, false);
            return new ItemViewHolder(view);
        }


        /**
         * The two annotated fields are filled by ButterKnife.inject in the constructor.
         */
        public class ItemViewHolder extends RecyclerView.ViewHolder {
            @InjectView(R.id.text_content)
            TextView text_content;
            @InjectView(R.id.ll_item_click)
            LinearLayout ll_item_click;
            public ItemViewHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.inject(this,itemView);
            }
        }
    }
}
