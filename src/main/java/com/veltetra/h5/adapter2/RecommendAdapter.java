/*
 * Lists recommended users with avatar, nickname, signature, fan count, a follow button and an
 * optional user-type label. Tapping follow posts the user's id to the follow endpoint. The
 * response's msg then decides whether the item is now followed or unfollowed, which updates the
 * bean and, if still on screen, the button. Tapping the avatar or the row opens that user's
 * profile. showUserType and filterText are fixed at construction.
 */
package com.veltetra.h5.adapter2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.veltetra.h5.R;
import com.veltetra.h5.SmApplication;
import com.veltetra.h5.config.ApiUrls;
import com.veltetra.h5.config.PreferenceStore;
import com.veltetra.h5.main_attention.bean.IsFollowSuccessReq;
import com.veltetra.h5.main_attention.bean.ItemRecommendReq;
import com.veltetra.h5.main_mn.community.PersonalDetailsActivity;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecommendAdapter extends RecyclerView.Adapter<RecommendAdapter.RecommendViewHolder> implements View.OnClickListener {

    private static final String TAG = "RecommendAttentionAdapter:";
    private Context context;
    private List<ItemRecommendReq.DatasBean.ContentBean> items;
    private OnAttentionClickListener attentionListener = null;
    /**
     * When false, the type label stays hidden whatever the user's data says.
     */
    private boolean showUserType;
    private String filterText;

    public RecommendAdapter(Context context, boolean showUserType, String filterText) {
        this.context = context;
        this.showUserType = showUserType;
        this.filterText = filterText;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onClick(View v) {
        if (attentionListener != null) {
            // Sends an empty string and the position read from the tag stored in onBindViewHolder.
            attentionListener.onAttentionClick("", (Integer) v.getTag());
        }
    }

    //关注好友
    private void followUser(final RecommendViewHolder holder, final int position) {
        // The bean is captured when the request starts, so the response updates that user's item
        // even if the list has scrolled.
        final ItemRecommendReq.DatasBean.ContentBean bean = items.get(position);
        final int id = bean.getId();
        Map<String, String> map = new HashMap<>();
        // The target user's id is sent as a string form parameter; the session token is appended
        // to the URL.
        map.put("userId", id + "");
        OkHttpUtils
                .post()
                .url(ApiUrls.userFollowUrl + PreferenceStore.getToken(SmApplication.getAppContext()))
                .headers(CommonUtils.getHeaders())
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, final Exception e) {
                        // A network error goes only to CommonRedirectUtils; the button and bean
                        // are left as they were.
                        CommonRedirectUtils.handleError(e);
                    }

                    @Override
                    public void onResponse(final String response) {
                        try {
                            IsFollowSuccessReq isSuccess = new Gson().fromJson(response, IsFollowSuccessReq.class);
                            // ret 0 means the call succeeded. msg "followSuccess" marks the user
                            // followed, and "success" marks them unfollowed. Any other msg with
                            // ret 0 changes nothing, and a non-zero ret shows msg as a toast.
                            if (isSuccess.getRet() == 0) {
                                if (isSuccess.getMsg().equals("followSuccess")) {
                                    CommonUtils.showToast(context, "已关注");
                                    // The bean's followId is updated so that a later rebind shows
                                    // the same state. The holder captured at tap time is restyled
                                    // only while it still shows the same row.
                                    bean.setFollowId(1);
                                    // The holder may have been rebound to another row while the
                                    // request ran; comparing adapter positions avoids restyling
                                    // the wrong row.
                                    if (holder.getAdapterPosition() == position) {
                                        holder.attentionButton.setBackgroundResource(R.drawable.recommend_yi_attention_bg);
                                        holder.attentionButton.setText("已关注");
                                        holder.attentionButton.setTextColor(Color.parseColor("#999999"));
                                    }
                                } else if (isSuccess.getMsg().equals("success")) {
                                    CommonUtils.showToast(context, "已取消关注");
                                    bean.setFollowId(0);
                                    if (holder.getAdapterPosition() == position) {
                                        holder.attentionButton.setBackgroundResource(R.drawable.recommend_attention_bg);
                                        holder.attentionButton.setText("关注");
                                        holder.attentionButton.setTextColor(Color.parseColor("#d8b691"));
                                    }
                                }
                            } else {
                                String msg = isSuccess.getMsg();
                                CommonUtils.showToast(context, msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public RecommendViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recommend_attention_view, viewGroup, false);
        return new RecommendViewHolder(view);
    }

    public void setItems(List<ItemRecommendReq.DatasBean.ContentBean> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(final RecommendViewHolder holder, final int position) {
        holder.itemView.setTag(position);
        if (items != null && items.size() != 0) {
            ItemRecommendReq.DatasBean.ContentBean bean = items.get(position);
            //1.拼接头像路径
            if (bean.getHeadimg().contains("http")) {
                String headimg = bean.getHeadimg();
                CommonUtils.loadAvatarImage(context, headimg, headimg, holder.avatar);
            } else {
                String SmallUrlString = "https://pic.cdn.example" + bean.getHeadimg() + "?imageMogr2/iradius/5";
                String OriginalUrlString = "https://file.cdn.example" + bean.getHeadimg();
                //2.加载图片
                CommonUtils.loadAvatarImage(context, OriginalUrlString, SmallUrlString, holder.avatar);
            }
            holder.words.setText(bean.getWords());
            holder.nickname.setText(bean.getNickname());
            holder.fans.setText("粉丝：" + bean.getFans());
            // Any non-zero followId counts as followed; followUser writes 1 or 0 here so that
            // rebinding matches the last response.
            if (bean.getFollowId() != 0) {//已关注
                holder.attentionButton.setBackgroundResource(R.drawable.recommend_yi_attention_bg);
                holder.attentionButton.setText("已关注");
                holder.attentionButton.setTextColor(Color.parseColor("#999999"));
            } else {
                holder.attentionButton.setBackgroundResource(R.drawable.recommend_attention_bg);
                holder.attentionButton.setText("关注");
                holder.attentionButton.setTextColor(Color.parseColor("#d8b691"));
            }
            //userType
            String userType = bean.getUserType();
            if (showUserType && !TextUtils.isEmpty(userType)) {//显示用户类型
                holder.userType.setVisibility(View.VISIBLE);
                // Only the last comma-separated entry is examined, checked in the order 30, 20,
                // 31, 70, and the first match wins. For example, "20,30" gives the "30" label, and
                // an entry matching none hides the label.
                String[] split = userType.split(",");
                String s = split[split.length - 1];
                if (s.contains("30")) {
                    holder.userType.setText("社团");
                } else if (s.contains("20")) {
                    holder.userType.setText("达人");
                } else if (s.contains("31")) {
                    holder.userType.setText("画师");
                } else if (s.contains("70")) {
                    holder.userType.setText("团长");
                } else {
                    holder.userType.setVisibility(View.GONE);
                }
            } else {
                holder.userType.setVisibility(View.GONE);
            }
        }
        // Set on every bind, even for an empty list, so each listener captures this bind's
        // position.
        holder.attentionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (items == null || items.size() == 0) {
                    return;
                }
                String idString = PreferenceStore.getUserId(context);
                // Compares the stored login id with the target id as strings to block following
                // oneself.
                if (idString.equals(items.get(position).getId() + "")) {
                    CommonUtils.showToast(context, "无法关注自己！");
                } else {
                    followUser(holder, position);
                }
            }
        });
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUserDetails(position);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUserDetails(position);
            }
        });
    }

    //详情
    private void openUserDetails(int position) {
        if (items == null || items.size() == 0) {
            return;
        }
        ItemRecommendReq.DatasBean.ContentBean bean = items.get(position);
        Intent intent = new Intent(context, PersonalDetailsActivity.class);
        intent.putExtra("userId", bean.getId());
        if (bean.getUserType() != null && bean.getUserType().contains("30")) {
            intent.putExtra("selectPosition", 0);
        } else {
            intent.putExtra("selectPosition", 2);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void setOnAttentionClickListener(OnAttentionClickListener listener) {
        this.attentionListener = listener;
    }

    /**
     * Looks up the avatar, texts and follow button once per inflated view, so binding only sets
     * their content.
     */
    public static class RecommendViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatar;
        private TextView nickname, words, fans, attentionButton, userType;

        public RecommendViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_img_view);
            nickname = itemView.findViewById(R.id.text_recommend_nickname);
            words = itemView.findViewById(R.id.text_recommend_word);
            fans = itemView.findViewById(R.id.text_recommend_fans);
            attentionButton = itemView.findViewById(R.id.text_item_attention);
            userType = itemView.findViewById(R.id.text_user_type);
        }
    }

    public interface OnAttentionClickListener {
        void onAttentionClick(String s, int position);
    }
}
