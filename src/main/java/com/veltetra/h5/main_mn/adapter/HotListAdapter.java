/*
 * Turns a list of recommended products into rows showing a photo, title, seller nickname, price,
 * custom labels, and either a rank badge or a start-time reminder. The RecyclerView asks for the
 * item count, so setData must supply items and mode before that happens. onBindViewHolder fills
 * each row from the item at its position and then attaches click handlers. Photo, title, price and
 * right-text clicks go to the OnItemClickListener. A nickname click opens PersonalDetailsActivity.
 * A reminder click calls requestRemind, whose successful reply changes both the label and the
 * item's noticeId.
 */
package com.veltetra.h5.main_mn.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.veltetra.h5.R;
import com.veltetra.h5.SmApplication;
import com.veltetra.h5.config.ApiUrls;
import com.veltetra.h5.config.PreferenceStore;
import com.veltetra.h5.custom_view.AutoLineFeedLayoutManager;
import com.veltetra.h5.main_mn.community.PersonalDetailsActivity;
import com.veltetra.h5.main_my.bean.SuccessDeleteReq;
import com.veltetra.h5.main_sami.bean.RecommendReq;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.ParseException;
import java.util.List;

public class HotListAdapter extends RecyclerView.Adapter<HotListAdapter.ViewHolder> {

    /**
     * Used to inflate rows, load images, show toasts and start PersonalDetailsActivity.
     */
    private Context context;
    // 1 shows sales count and rank badges; anything else shows the start-time reminder
    private int mode;
    /**
     * Set only by setData. It stays null until that call, so getItemCount cannot run before it.
     */
    private List<RecommendReq.DatasBean.ContentBean> items;
    /**
     * Optional. While null, clicks on the photo, title, price and right text do nothing.
     */
    private OnItemClickListener listener;
    // Rank badges for the first ten items
    private int labelIcons[] = new int[]{
            R.drawable.img_label_one, R.drawable.img_label_two,
            R.drawable.img_label_three, R.drawable.img_label_four,
            R.drawable.img_label_five, R.drawable.img_label_six,
            R.drawable.img_label_seven, R.drawable.img_label_eight,
            R.drawable.img_label_nine, R.drawable.img_label_ten,
    };

    /**
     * Leaves mode at 0, so rows use the reminder layout unless setData passes 1.
     */
    public HotListAdapter(Context context) {
        this.context = context;
    }


    @Override
    public int getItemCount() {
        return  items.size() ;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to its parent itself.
        View itemViewLayout = LayoutInflater.from(context).inflate(
                R.layout.hot_list_item_view, parent, false);
        return new ViewHolder(itemViewLayout, context);
    }

    /**
     * Keeps the caller's list reference and does not notify the adapter, so the caller must
     * trigger a refresh.
     */
    public void setData(List<RecommendReq.DatasBean.ContentBean> pageDatas, int mode) {
        items = pageDatas;
        this.mode = mode;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        listener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    @Override
    public void onBindViewHolder(final HotListAdapter.ViewHolder holder, final int position) {
        // With a null or empty list the views keep whatever a recycled row showed. The click
        // handlers below are still attached.
        if (items != null && items.size() != 0) {
            RecommendReq.DatasBean.ContentBean contentBean = items.get(position);
            String img = contentBean.getPhoto();
            String commodityTittle = contentBean.getTitle();
            String userName = contentBean.getNickname();
            List<String> labels = contentBean.getCustomLabel();
            final double price = contentBean.getPrice();
            int joinNum = contentBean.getTotal();
            String startTime = contentBean.getStartTime();
            final String noticeId = contentBean.getNoticeId();

            // Setting a null adapter stops a recycled row from keeping the previous item's labels.
            if (labels != null && labels.size() != 0) {
                LabelAdapter labelAdapter = new LabelAdapter(context, labels);
                holder.recyclerView.setAdapter(labelAdapter);
            } else {
                holder.recyclerView.setAdapter(null);
            }
            // The photo field can hold several comma-separated paths, and only the first is used.
            // For "/a.jpg,/b.jpg", both URLs are built from "/a.jpg". The first is a 10 by 10
            // variant passed together with the sized URL.
            String imageViewUrl1 = "https://cdn-images.example" + img.split(",")[0] + "?imageView2/1/w/10/h/10";
            String imageViewUrl2 = CommonUtils.buildImageUrlWithSize(img.split(",")[0], 330, 303, 303);
            CommonUtils.loadImageRounded(context, imageViewUrl2, imageViewUrl1, holder.iv_img_view);
            holder.text_commodity_title.setText(commodityTittle);
            holder.text_user_name.setText(userName);
            CommonUtils.setSizedDecimalText(context, "￥" + CommonUtils.formatTwoDecimals(price), holder.text_price, 12, 16);
            // The sales count is set in every mode. Only its visibility depends on mode, below.
            holder.text_join_num.setText("已售:" + joinNum);

            // Rank badges come from labelIcons by position. Position 0 gets img_label_one and
            // position 9 gets img_label_ten. Position 10 and later hide the badge, which keeps the
            // index inside the ten-entry array.
            if (mode == 1) {
                holder.text_join_num.setVisibility(View.VISIBLE);
                holder.rl_calendar.setVisibility(View.GONE);
                if (position<10){
                    holder.img_product_type.setImageResource(labelIcons[position]);
                    holder.img_product_type.setVisibility(View.VISIBLE);
                }else {
                    holder.img_product_type.setVisibility(View.GONE);
                }
            } else {
                holder.text_join_num.setVisibility(View.GONE);
                holder.img_product_type.setVisibility(View.GONE);
                holder.rl_calendar.setVisibility(View.VISIBLE);
                try {
                    // A future start time shows the reminder label and hides the right text; a
                    // past or present one does the opposite. If startTime cannot be parsed, both
                    // views keep their recycled visibility.
                    String startMillis = CommonUtils.toTimestampMillis(startTime);
                    if (System.currentTimeMillis() < Long.parseLong(startMillis)) {
                        holder.text_buy_remind.setVisibility(View.VISIBLE);
                        holder.text_right.setVisibility(View.GONE);
                        // An empty noticeId means no reminder is set yet, so the label reads
                        // "开团提醒". Otherwise it reads "已设置提醒".
                        if (TextUtils.isEmpty(noticeId)) {
                            holder.text_buy_remind.setText("开团提醒");
                        } else {
                            holder.text_buy_remind.setText("已设置提醒");
                        }
                    } else {
                        holder.text_buy_remind.setVisibility(View.GONE);
                        holder.text_right.setVisibility(View.VISIBLE);

                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
        }


        // Each handler captures the position used at bind time and forwards the clicked view with
        // it.
        holder.iv_img_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(view, position);
                }
            }
        });


        holder.text_commodity_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(view, position);
                }
            }
        });

        holder.text_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(view, position);
                }
            }
        });
        holder.text_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(view, position);
                }
            }
        });

        holder.text_user_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
//                跳转到个人社区
                if (items == null || items.size() == 0) {
                    return;
                }
                Intent toPersonalDetails = new Intent(context, PersonalDetailsActivity.class);
                toPersonalDetails.putExtra("userId", items.get(position).getUserId());
                // A user type containing "30" opens the profile at selectPosition 0. For example,
                // "30" gives 0 and "20" gives 2.
                if (items.get(position).getUserType().contains("30")) {
                    toPersonalDetails.putExtra("selectPosition", 0);
                } else {
                    toPersonalDetails.putExtra("selectPosition", 2);
                }
                // FLAG_ACTIVITY_NEW_TASK lets the activity start even when context is not an
                // Activity.
                toPersonalDetails.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(toPersonalDetails);
            }
        });

        holder.text_buy_remind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is sent only while noticeId is empty. After a successful request
                // sets it to "1", further clicks do nothing.
                String noticeId = items.get(position).getNoticeId();
                if (TextUtils.isEmpty(noticeId)) {
                    requestRemind(holder.text_buy_remind, items.get(position));
                }
            }
        });

    }

    /**
     * Sends the reminder request for product. The parameter noticeId is the label TextView
     * changed on success, not an id; on success the product's noticeId is set too.
     */
    private void requestRemind(final TextView noticeId, final RecommendReq.DatasBean.ContentBean product) {

        // Sends a GET with the stored access token, the product id as text and the common headers.
        // onError passes the exception to handleUnauthorized. onResponse handles success.
        OkHttpUtils.get().url(ApiUrls.productNoticeUrl)
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .addParams("productId", product.getId() + "")
                .headers(CommonUtils.getCommonHeaders())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        CommonRedirectUtils.handleUnauthorized(e);
                    }

                    @Override
                    public void onResponse(String s) {
                        try {
                            Gson gson = new Gson();
                            SuccessDeleteReq successDelReq = gson.fromJson(s, SuccessDeleteReq.class);
                            // Only ret 0 counts as success. Other values, and replies that fail to
                            // parse, change nothing apart from a logged stack trace.
                            if (successDelReq.getRet() == 0) {
                                CommonUtils.showToast(context, "设置成功");
                                // The label is changed directly because the adapter is not
                                // notified.
                                noticeId.setText("已设置提醒");
                                // Setting noticeId makes later binds show the set label and makes
                                // the click handler skip the request.
                                product.setNoticeId("1");
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Fields are filled by ButterKnife.inject in the constructor through the matching
     * ViewInjector.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.img_product_type)
        ImageView img_product_type;
        @InjectView(R.id.iv_img_view)
        ImageView iv_img_view;
        @InjectView(R.id.text_commodity_title)
        TextView text_commodity_title;
        @InjectView(R.id.text_user_name)
        TextView text_user_name;
        @InjectView(R.id.recyclerView)
        RecyclerView recyclerView;
        @InjectView(R.id.text_price)
        TextView text_price;
        @InjectView(R.id.text_join_num)
        TextView text_join_num;
        @InjectView(R.id.text_right)
        TextView text_right;
        @InjectView(R.id.text_buy_remind)
        TextView text_buy_remind;
        @InjectView(R.id.rl_calendar)
        RelativeLayout rl_calendar;

        public ViewHolder(View view, Context context) {
            super(view);
            ButterKnife.inject(this, view);

            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }

            };
            // The label list uses AutoLineFeedLayoutManager with auto-measure on, so the nested
            // RecyclerView takes its size from its items.
            final RecyclerView.LayoutManager layoutManager2 = new AutoLineFeedLayoutManager();
            layoutManager2.setAutoMeasureEnabled(true);
            recyclerView.setLayoutManager(layoutManager2);
        }
    }
}
