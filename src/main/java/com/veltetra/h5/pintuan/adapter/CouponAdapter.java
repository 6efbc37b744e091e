/*
 * Shows a list of coupon cards and lets the user claim one. setCoupons stores the list, and
 * onBindViewHolder reads each bean to fill in the amount, the name, the expiry and a
 * usable-condition line. It picks between a fixed-amount layout and a discount-rate layout by
 * discountType, then tints the card by type and by whether the coupon is already claimed. Tapping
 * the claim button calls claimCoupon, which posts the coupon id to the server. On success it
 * switches the row to its claimed look and marks the bean, so the bind code and the network
 * callback share the same list.
 */
package com.veltetra.h5.pintuan.adapter;

import android.content.Context;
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

import com.google.gson.Gson;
import com.veltetra.h5.R;
import com.veltetra.h5.SmApplication;
import com.veltetra.h5.config.ApiUrls;
import com.veltetra.h5.config.PreferenceStore;
import com.veltetra.h5.pintuan.bean.GetMVolumesReq;
import com.veltetra.h5.pintuan.bean.PintuanProductReq;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.CouponViewHolder> {

    private final Context context;
    /**
     * Coupon beans supplied by setCoupons; null until then, which getItemCount and
     * onBindViewHolder both treat as an empty list.
     */
    private List<PintuanProductReq.DatasBean.CouponListBean> list;

    public CouponAdapter(Context context){
        this.context = context;
    }

    @Override
    public int getItemCount() {
        if(list == null || list.size() == 0) return 0;
        return list.size();
    }

    @NonNull
    @Override
    public CouponViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.get_m_volumes_item_view, parent, false);
        return new CouponViewHolder(view);
    }

    /**
     * Replaces the list without notifying RecyclerView, so the caller must call
     * notifyDataSetChanged or similar for the rows to refresh.
     */
    public void setCoupons(List<PintuanProductReq.DatasBean.CouponListBean> datas){
        list = datas;
    }

    @Override
    public void onBindViewHolder(@NonNull final CouponViewHolder holder, final int position) {

        if(list == null || list.size() == 0) return;

        PintuanProductReq.DatasBean.CouponListBean couponBean = list.get(position);
        String type = couponBean.getType();
        final String discount = couponBean.getDiscount();
        String fullAmount = couponBean.getFullAmount();
        String info = couponBean.getInfo();
        if(info.length() > 5){
            info = info.substring(0,5)+"...";
        }
        boolean isGet = couponBean.isIsGet();
        final String id = couponBean.getId();
        String status = couponBean.getName();
        String discountType = couponBean.getDiscountType();
        String couponText = couponBean.getCouponText();
        String limitAmount = couponBean.getLimitAmount();
        // Both amounts feed the discount-rate condition text below. Each must parse as a number,
        // because Double.parseDouble throws on null or non-numeric text and the bind then fails.
        double fullAmountD = Double.parseDouble(fullAmount);
        double limitAmountD = Double.parseDouble(limitAmount);
        String typeName = couponBean.getTypeName();
        String remark = couponBean.getRemark();

        // Shows only the part before the first dot, so a discount of "20.00" displays as "20"; a
        // value with no dot is shown whole.
        holder.awardText.setText(discount.split("\\.")[0]);
        holder.timeText.setText(couponBean.getName());
        holder.manjianText.setText("有效期至"+ couponBean.getEndTime());

        // discountType picks the layout: "1" shows the amount block with a minimum-spend line, and
        // "2" shows the discount-rate block with a range condition.
        if(!TextUtils.isEmpty(discountType)){
            if(discountType.equals("1")){
                holder.awardText.setText(discount.split("\\.")[0]);
                holder.mainPriceLayout.setVisibility(View.VISIBLE);
                holder.discountLayout.setVisibility(View.GONE);
                holder.usableText.setText("满" + CommonUtils.formatDoubleTrimZero(fullAmount) + "可用");
            }else if(discountType.equals("2")){
                holder.mainPriceLayout.setVisibility(View.GONE);
                holder.discountLayout.setVisibility(View.VISIBLE);
                // The discount is multiplied by ten for display: "0.8" gives 8.0, whose string
                // "8.0" is then passed to formatDoubleTrimZero.
                Double temp = Double.parseDouble(discount) * 10;
                String groupDiscount = "" + temp;
                holder.discountText.setText(CommonUtils.formatDoubleTrimZero(groupDiscount));
                String alertText;
                // The condition depends on which bounds are zero. Limit 0 gives "满" + full + "可用";
                // full 0 with limit 200 gives "限" + 200 + "内可用"; full 100 with limit 200 gives "限"
                // + 100 + "-" + 200 + "内可用". Each amount goes through formatDoubleTrimZero.
                if(limitAmountD == 0){
                    alertText = "满" + CommonUtils.formatDoubleTrimZero(fullAmount) + "可用";
                } else {
                    if(fullAmountD == 0){
                        alertText = "限" + CommonUtils.formatDoubleTrimZero(limitAmount) + "内可用";
                    }else{
                        alertText = "限" + CommonUtils.formatDoubleTrimZero(fullAmount) + "-" + CommonUtils.formatDoubleTrimZero(limitAmount) + "内可用";
                    }
                }
                holder.usableText.setText(alertText);
            }
        }

        // type sets the card background, the label text and the label background. Types 1 and 3
        // share the orange art, and types 4 and 5 share the blue art.
        if(type.equals("1")){
            holder.mainLayout.setBackgroundResource(R.drawable.img_volumes_orange_left);
            holder.userTypeText.setText("通用");
            holder.userTypeText.setBackgroundResource(R.drawable.bg_m_orange);
        }else if (type.equals("2")){
            holder.mainLayout.setBackgroundResource(R.drawable.img_volumes_violet_left);
            holder.userTypeText.setText("运费");
            holder.userTypeText.setBackgroundResource(R.drawable.bg_m_violet);
        }else if(type.equals("3")){
            holder.mainLayout.setBackgroundResource(R.drawable.img_volumes_orange_left);
            holder.userTypeText.setText("社团");
            holder.userTypeText.setBackgroundResource(R.drawable.bg_m_orange);
        }else if(type.equals("4")){
            holder.mainLayout.setBackgroundResource(R.drawable.img_volumes_blue_left);
            holder.userTypeText.setText("商品");
            holder.userTypeText.setBackgroundResource(R.drawable.bg_m_blue);
        }else if(type.equals("5")){
            holder.mainLayout.setBackgroundResource(R.drawable.img_volumes_blue_left);
            holder.userTypeText.setText("品类");
            holder.userTypeText.setBackgroundResource(R.drawable.bg_m_blue);
        }

        // This runs after the type branch so that the gray claimed background replaces whatever
        // background the type chose. Exactly one of the claim button and the claimed image is
        // visible.
        if(isGet){
            holder.getButton.setVisibility(View.GONE);
            holder.getVolumesButton.setVisibility(View.VISIBLE);
            holder.mainLayout.setBackgroundResource(R.drawable.img_volumes_gray_left);
        }else{
            holder.getButton.setVisibility(View.VISIBLE);
            holder.getVolumesButton.setVisibility(View.GONE);
        }

        // The listener captures this bind's id, holder and position. A later rebind of the holder
        // installs a new listener in its place.
        holder.getButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                claimCoupon(id, holder, position);
            }
        });
    }

    /**
     * Posts the coupon id as the form parameter couponId to the claim endpoint, with the stored
     * access token appended to the URL and the common headers attached. The reply is parsed as
     * GetMVolumesReq to read ret and msg.
     */
    private void claimCoupon(String id, final CouponViewHolder holder, final int position) {
        Map<String, String> params = new HashMap<>();
        params.put("couponId",id);
        OkHttpUtils
                .post()
                .url(ApiUrls.couponReceivedUrl + PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .params(params)
                .headers(CommonUtils.getCommonHeaders())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // Failures are passed only to the unauthorized-redirect helper; no toast
                        // is shown and the row stays unchanged.
                        CommonRedirectUtils.handleUnauthorized(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        Gson gson = new Gson();
                        GetMVolumesReq orderStatusJSON = gson.fromJson(response,GetMVolumesReq.class);

                        // ret 0 means claimed. The holder is updated at once while it still shows
                        // this coupon, and the bean is marked so that a later rebind of this
                        // position also shows the claimed state. Any other ret shows the server's
                        // msg.
                        if(orderStatusJSON.getRet() == 0){
                            CommonUtils.showToast(context,"领取成功");
                            if(holder.getAdapterPosition() == position){
                                holder.getButton.setVisibility(View.GONE);
                                holder.getVolumesButton.setVisibility(View.VISIBLE);
                                holder.mainLayout.setBackgroundResource(R.drawable.img_volumes_gray_left);
                            }
                            list.get(position).setIsGet(true);
                        }else{
                            CommonUtils.showToast(context,orderStatusJSON.getMsg());
                        }
                    }
                });
    }

    /**
     * Holds the card's subviews, looked up once per inflated item so that later binds do not
     * search the view tree again.
     */
    public static class CouponViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout discountLayout;
        public TextView discountText;
        public LinearLayout mainPriceLayout;
        private final TextView awardText;
        private final TextView usableText;
        private final TextView recommendTitle;
        private final TextView timeText;
        private final TextView manjianText;
        private final RelativeLayout getButton;
        private final RelativeLayout centerBg;
        private final TextView imageText;
        private final RelativeLayout mainLayout;
        private final ImageView getVolumesButton;
        private final TextView userTypeText;

        public CouponViewHolder(@NonNull View itemView) {
            super(itemView);

            awardText = itemView.findViewById(R.id.img_award);
            usableText = itemView.findViewById(R.id.text_usable);
            recommendTitle = itemView.findViewById(R.id.tv_recommend_title);
            timeText = itemView.findViewById(R.id.text_time);
            manjianText = itemView.findViewById(R.id.text_manjian);
            getButton = itemView.findViewById(R.id.img_get_btn);
            centerBg = itemView.findViewById(R.id.rl_center_bg);
            imageText = itemView.findViewById(R.id.img);
            getVolumesButton = itemView.findViewById(R.id.img_get_volumes_btn);
            userTypeText = itemView.findViewById(R.id.text_user_type);

            discountLayout = itemView.findViewById(R.id.ll_discount);
            discountText = itemView.findViewById(R.id.text_discount);
            mainPriceLayout = itemView.findViewById(R.id.ll_main_price);
            mainLayout = itemView.findViewById(R.id.rl_main);

        }
    }
}
