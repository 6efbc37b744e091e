/*
 * Shows a user's coupons in a RecyclerView, one row per coupon, and drives per-row countdown
 * timers and navigation. Callers pass the list through setCoupons, which also sizes the per-row
 * expansion flags that onBindViewHolder reads and writes. Binding takes the amount, type, time and
 * state fields in turn, each pass overwriting views the previous pass set. A coupon less than a
 * day from expiry gets a one-second countdown that is stored both on its holder and in a shared
 * map, so that cancelCountDowns can stop them all at once. Row taps go to an optional
 * OnItemClickListener; the use button starts a screen chosen by coupon type.
 */
package com.veltetra.h5.main_my.my_mijuan;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.h5.R;
import com.veltetra.h5.SmApplication;
import com.veltetra.h5.main.MainActivityNew;
import com.veltetra.h5.main_mn.MainEnterShaixuanActivity;
import com.veltetra.h5.main_my.bean.MyMijuanReq;
import com.veltetra.h5.utils.FormatUtils;
import com.veltetra.h5.widget.CountDownHelper;

import java.text.ParseException;
import java.util.List;

/**
 * Also acts as the click listener for every row's root view, so one instance serves all rows.
 */
public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.CouponViewHolder> implements View.OnClickListener {

    private List<MyMijuanReq.DatasBean.ContentBean> coupons;
    private boolean[] expanded;

    private Context context;

    /**
     * Passed as the first argument of onItemClick, ahead of the view and the row position.
     */
    public static final int CLICK_ITEM = 998;

    private OnItemClickListener listener = null;

    /**
     * Keyed by the hash of a row's expiry TextView, so each row view has at most one entry and
     * rebinding that view replaces the old one.
     */
    private SparseArray<CountDownHelper> countDowns = new SparseArray<>();

    public CouponAdapter(Context context) {
        this.context = context;
    }


    @Override
    public int getItemCount() {
        // Requires setCoupons to have been called first; with no list set this throws
        // NullPointerException.
        return coupons.size();
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // The tag is the adapter position written in onBindViewHolder, so a view bound by this
            // adapter always carries an Integer here.
            listener.onItemClick(CLICK_ITEM, v, (Integer) v.getTag());
        }
    }

    /**
     * Stops every countdown registered during binding; the entries are kept in the map, only their
     * timers are cancelled.
     */
    public void cancelCountDowns() {
        if (countDowns == null) {
            return;
        }

        for (int i = 0, length = countDowns.size(); i < length; i++) {
            int resourceId = countDowns.keyAt(i);
            CountDownHelper countDown = countDowns.get(resourceId);
            if (countDown != null) {
                countDown.cancel();
            }
        }
    }

    @Override
    public CouponViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_mijuan_view, parent, false);
        CouponViewHolder holder = new CouponViewHolder(view);
        view.setOnClickListener(this);
        return holder;
    }

    /**
     * Replaces the list and resets all expansion flags to collapsed; it does not notify the
     * adapter, so the caller must refresh the view.
     */
    public void setCoupons(List<MyMijuanReq.DatasBean.ContentBean> coupons) {
        this.coupons = coupons;
        expanded = new boolean[coupons.size()];
    }

    @Override
    public void onBindViewHolder(CouponViewHolder holder, int position) {
        // Read back by onClick to report which row was tapped.
        holder.itemView.setTag(position);
        if (coupons != null && coupons.size() != 0) {
            MyMijuanReq.DatasBean.ContentBean coupon = coupons.get(position);
            String type = coupon.getType();
            String couponId = coupon.getCouponId();
            String orderCouponId = couponId;
            String discount = coupon.getDiscount();
            String fullAmount = coupon.getFullAmount();
            String info = coupon.getInfo();
            String couponText = coupon.getCouponText();
            String itemInfo = info;
            if (itemInfo.length() > 5) {
                itemInfo = info.substring(0, 5) + "...";
            }
            String discountType = coupon.getDiscountType();
            String limitAmount = coupon.getLimitAmount();
            // fullAmount and limitAmount must be numeric strings; anything else throws
            // NumberFormatException before any view is set.
            double fullAmountN = Double.parseDouble(fullAmount);
            double limitAmountN = Double.parseDouble(limitAmount);
            String endTime = coupon.getEndTime();
            String startTime = coupon.getStartTime();
            String state = coupon.getState();
            String useTime = coupon.getUseTime();
            CountDownHelper countDown = holder.countDown;
            // A recycled holder may still run the timer of the coupon it showed before; cancelling
            // it keeps that timer from writing into this row.
            if (countDown != null) {
                countDown.cancel();
            }
            holder.textTime.setText(coupon.getName());
            // Default detail text, kept only when the type is not one of the five handled by the
            // switch below.
            holder.textDaoqishijian.setText(info + " 该劵" + coupon.getEndTime() + "到期");
            if (!TextUtils.isEmpty(discountType)) {
                if (discountType.equals("1")) {//满减打折
                    // Drops a zero fraction: "20.00" splits to ["20","00"] and shows "20", "20.50"
                    // shows as is, and "20" has no fraction and shows "20".
                    String[] split = discount.split("\\.");
                    if (split != null && split.length == 2 && Double.parseDouble(split[1]) > 0) {
                        holder.imgAward.setText(discount);
                    } else {
                        holder.imgAward.setText(discount.split("\\.")[0]);
                    }
                    // Amount-off coupons show the price panel and hide the rate panel; the rate
                    // branch does the opposite.
                    holder.llMainPrice.setVisibility(View.VISIBLE);
                    holder.llDiscount.setVisibility(View.GONE);
                    holder.textUsable.setText("满" + FormatUtils.formatNumber(fullAmount) + "可用");
                } else if (discountType.equals("2")) {//折扣类型
                    holder.llMainPrice.setVisibility(View.GONE);
                    holder.llDiscount.setVisibility(View.VISIBLE);
                    // The rate is scaled by ten before formatting, so a rate of 0.8 is passed to
                    // formatNumber as "8.0".
                    holder.textDiscount.setText(FormatUtils.formatNumber((Double.parseDouble(discount)) * 10 + ""));
                    // A nonzero limitAmount caps the order range: with no threshold only the cap
                    // is shown, otherwise the text spans fullAmount to limitAmount; a zero cap
                    // falls back to the plain threshold text.
                    if (limitAmountN != 0) {
                        if (fullAmountN == 0) {//无门槛限额
                            holder.textUsable.setText("限" + FormatUtils.formatNumber(limitAmount) + "内可用");
                        } else {
                            holder.textUsable.setText("限" + FormatUtils.formatNumber(fullAmount) + "-" + FormatUtils.formatNumber(limitAmount) + "内可用");
                        }
                    } else {
                        holder.textUsable.setText("满" + FormatUtils.formatNumber(fullAmount) + "可用");
                    }
                }
            }
            // Switching on a null type throws NullPointerException; unlisted types keep the
            // background and label of whatever coupon this holder showed before.
            switch (type) {
                case "1":
                    holder.rlMain.setBackgroundResource(R.drawable.img_volumes_orange_left);
                    holder.textUserType.setText("通用");
                    holder.textUserType.setBackgroundResource(R.drawable.bg_m_orange);
                    holder.textDaoqishijian.setText("全部品类可用。 该劵" + coupon.getEndTime() + "到期");
                    break;
                case "2":
                    holder.rlMain.setBackgroundResource(R.drawable.img_volumes_violet_left);
                    holder.textUserType.setText("运费");
                    holder.textUserType.setBackgroundResource(R.drawable.bg_m_violet);
                    holder.textDaoqishijian.setText("仅限支付运费时使用。 该劵" + coupon.getEndTime() + "到期");
                    break;
                case "3":
                    holder.rlMain.setBackgroundResource(R.drawable.img_volumes_blue_left);
                    holder.textUserType.setText("商品");
                    holder.textUserType.setBackgroundResource(R.drawable.bg_m_blue);
                    holder.textDaoqishijian.setText("仅限“" + info + "”商品使用。 该劵" + coupon.getEndTime() + "到期");
                    break;
                case "4":
                    holder.rlMain.setBackgroundResource(R.drawable.img_volumes_orange_left);
                    holder.textUserType.setText("社团");
                    holder.textUserType.setBackgroundResource(R.drawable.bg_m_orange);
                    holder.textDaoqishijian.setText("仅限“" + info + "”社团商品使用。 该劵" + coupon.getEndTime() + "到期");
                    break;
                case "5":
                    holder.rlMain.setBackgroundResource(R.drawable.img_volumes_blue_left);
                    holder.textUserType.setText("品类");
                    holder.textUserType.setBackgroundResource(R.drawable.bg_m_blue);
                    holder.textDaoqishijian.setText("仅限“" + info + "”品类的商品使用。 该劵" + coupon.getEndTime() + "到期");
                    break;
            }

            String endTime2 = null;
            // The current time is formatted into the same string form as endTime so millisBetween
            // can compare the two.
            String mainEnd = FormatUtils.formatDateTime(Long.valueOf(System.currentTimeMillis()));
            try {
                // Start-to-end date range is the default text; the countdown, days-left and state
                // branches below may overwrite it.
                holder.textManjian.setText(FormatUtils.formatDate(startTime) + "至" + FormatUtils.formatDate(endTime));
                endTime2 = FormatUtils.toMillis(endTime);
                // endT is used as the time left before expiry: it becomes the countdown duration
                // and its sign decides whether the coupon is still running.
                long endT = FormatUtils.millisBetween(endTime, mainEnd);
                // 86400000 ms is one day, and daysLeft counts whole days, truncated. 30 hours gives 1;
                // 23 hours gives 0.
                long daysLeft = endT / 86400000;
                // Only coupons not yet used or given away get the live countdown; e.g. endT of
                // five hours gives daysLeft 0 and starts a one-second tick.
                if (daysLeft == 0 && endT > 0 && !"1".equals(state) && !"3".equals(state)) {//距离到期小于一天
                    holder.textManjian.setText("距到期仅剩" + FormatUtils.formatRemaining(endT));
                    holder.imgDue.setVisibility(View.VISIBLE);
                    CouponViewHolder finalHolder = holder;
                    holder.countDown = CountDownHelper
                            .create()
                            .setDuration(endT)
                            .setInterval(1000)
                            .setOnTickListener(new CountDownHelper.OnTickListener() {
                                @Override
                                public void onTick(long millisUntilFinishedToMinute) {
                                    finalHolder.textManjian.setText("距到期仅剩" + FormatUtils.formatRemaining(millisUntilFinishedToMinute));
                                }
                            })
                            .setOnFinishListener(new CountDownHelper.OnFinishListener() {
                                @Override
                                public void onFinish() {
                                    // On expiry the row switches to the expired look without a
                                    // rebind: expired badge, hidden use button and grey
                                    // background.
                                    finalHolder.imgUse.setImageResource(R.drawable.yiguoqi);
                                    finalHolder.imgUse.setVisibility(View.VISIBLE);
                                    finalHolder.rlMUser.setVisibility(View.GONE);
                                    finalHolder.textManjian.setText("已过期");
                                    finalHolder.rlMain.setBackgroundResource(R.drawable.img_volumes_gray_left);
                                }
                            });
                    holder.countDown.start();
                    // Registered so cancelCountDowns can stop it even after the holder has moved
                    // on to another coupon.
                    countDowns.put(holder.textManjian.hashCode(), holder.countDown);

                } else if (daysLeft > 0 && daysLeft < 2) {
                    holder.textManjian.setText("距到期仅剩" + daysLeft + "天");
                    holder.imgDue.setVisibility(View.VISIBLE);
                } else {
                    holder.imgDue.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Switching on a null state throws NullPointerException; the cases follow the code's
            // own labels: unused, used, expired and given away.
            switch (state) {
                case "0"://未使用
                    holder.imgUse.setVisibility(View.GONE);
                    //设置使用状态
                    if (!TextUtils.isEmpty(type)) {
                        // Freight coupons have no use button, which is why the click handler below
                        // does nothing for type "2".
                        if (type.equals("2")) {//运费券状态
                            holder.rlMUser.setVisibility(View.GONE);
                        } else {
                            holder.rlMUser.setVisibility(View.VISIBLE);
                        }
                    } else {
                        holder.rlMUser.setVisibility(View.VISIBLE);
                    }
                    break;
                case "1"://已使用
                    holder.imgUse.setImageResource(R.drawable.yishiyong);
                    holder.imgUse.setVisibility(View.VISIBLE);
                    holder.rlMUser.setVisibility(View.GONE);
                    try {
                        // For used coupons the use date replaces any range or countdown text set
                        // above.
                        holder.textManjian.setText(FormatUtils.formatDate(useTime) + "已使用");
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    break;
                case "2"://已过期
                    holder.imgUse.setImageResource(R.drawable.yiguoqi);
                    holder.imgUse.setVisibility(View.VISIBLE);
                    holder.rlMUser.setVisibility(View.GONE);
                    // Only marks the row grey when the end time has really passed; a null endTime2
                    // makes Long.parseLong throw NumberFormatException, which is not caught here.
                    if (Long.parseLong(endTime2) <= System.currentTimeMillis()) {//根据时间判断是否过期
                        holder.textManjian.setText("已过期");
                        holder.rlMain.setBackgroundResource(R.drawable.img_volumes_gray_left);
                    }
                    break;
                case "3"://已赠送
                    holder.imgUse.setImageResource(R.drawable.yizengsong);
                    holder.imgUse.setVisibility(View.VISIBLE);
                    holder.rlMUser.setVisibility(View.GONE);
                    break;
                default:
                    holder.imgUse.setVisibility(View.GONE);
                    holder.rlMUser.setVisibility(View.GONE);
                    break;
            }

            // A new listener is set on every bind, replacing the one for the coupon this holder
            // showed before.
            holder.rlMUser.setOnClickListener(new View.OnClickListener() {
                String couponId = orderCouponId;
                @Override
                public void onClick(View v) {
                    switch (type) {
                        case "1"://通用
                            // A general coupon returns to the main screen, then all other open
                            // activities are closed.
                            context.startActivity(new Intent(context, MainActivityNew.class));
                            SmApplication.getInstance().finishAllActivities();
                            break;
                        case "2"://运费
                            break;
                        case "3"://商品
                            openGoodsList(couponId, false);
                            break;
                        case "4"://社团
                            openGoodsList(couponId, false);
                            break;
                        case "5"://品类
                            // Only category coupons pass true, telling the goods list that
                            // couponId is to be used as a coupon id.
                            openGoodsList(couponId, true);
                            break;
                    }
                }
            });
        }
        // Restores the detail panel from the stored flag, so a recycled row shows the state of its
        // current position, not the previous one.
        holder.textDaoqishijian.setVisibility(expanded[position] ? View.VISIBLE : View.GONE);
        holder.textLookDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag, not the view, holds the state, so the toggle survives scrolling; the
                // array matches the list only while both come from setCoupons.
                if (expanded[position]) {
                    expanded[position] = false;
                    holder.textDaoqishijian.setVisibility(View.GONE);
                } else {
                    expanded[position] = true;
                    holder.textDaoqishijian.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Starts the goods list for the given coupon with a fixed title and the coupon id as extras.
     */
    private void openGoodsList(String couponId, boolean isCouponId) {
        Intent goLogin = new Intent(context, MainEnterShaixuanActivity.class);
        goLogin.putExtra("name", "商品列表");
        goLogin.putExtra("couponId", couponId);
        goLogin.putExtra("isCouponId", isCouponId);
        // NEW_TASK lets the start succeed when context is not an Activity.
        goLogin.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(goLogin);
    }

    /**
     * Applies one colour string to four labels; Color.parseColor throws IllegalArgumentException
     * on a string it cannot parse.
     */
    private void setTextColors(CouponViewHolder holder, String color) {
        holder.img.setTextColor(Color.parseColor(color));
        holder.imgAward.setTextColor(Color.parseColor(color));
        holder.tvRecommendTitle.setTextColor(Color.parseColor(color));
        holder.textLookDetail.setTextColor(Color.parseColor(color));
    }

    /**
     * Null is allowed and turns off row-click reporting.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view, int id);
    }

    /**
     * Looks up each row view once at creation so binding can set them without further searches.
     */
    public static class CouponViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rlCenterBg;


        public RelativeLayout rlMain;
        public TextView imgAward;

        /**
         * The rate panel, shown instead of llMainPrice for rate coupons.
         */
        public LinearLayout llDiscount;
        public TextView textDiscount;

        public LinearLayout llMainPrice;
        public TextView tvRecommendTitle;
        public TextView textTime;
        public TextView textManjian;
        public TextView textLookDetail;
        public TextView img;
        public TextView textDaoqishijian;
        public TextView textUsable;
        public TextView textUserType;
        public ImageView imgUse;
        public RelativeLayout rlMUser;
        /**
         * The live timer for the coupon this holder currently shows, or the last one started;
         * onBindViewHolder cancels it before reuse.
         */
        CountDownHelper countDown;
        public ImageView imgDue;

        public CouponViewHolder(View itemView) {
            super(itemView);
            // rlCenterBg is looked up but never set during binding.
            rlCenterBg = itemView.findViewById(R.id.rl_center_bg);

            imgAward = itemView.findViewById(R.id.img_award);
            tvRecommendTitle = itemView.findViewById(R.id.tv_recommend_title);
            textTime = itemView.findViewById(R.id.text_time);
            textManjian = itemView.findViewById(R.id.text_manjian);
            textLookDetail = itemView.findViewById(R.id.text_look_detail);
            img = itemView.findViewById(R.id.img);
            textDaoqishijian = itemView.findViewById(R.id.text_daoqishijian);
            imgUse = itemView.findViewById(R.id.img_use);
            textUsable = itemView.findViewById(R.id.text_usable);
            textUserType = itemView.findViewById(R.id.text_user_type);
            rlMUser = itemView.findViewById(R.id.rl_m_user);
            llDiscount = itemView.findViewById(R.id.ll_discount);
            textDiscount = itemView.findViewById(R.id.text_discount);
            llMainPrice = itemView.findViewById(R.id.ll_main_price);
            rlMain = itemView.findViewById(R.id.rl_main);
            imgDue = itemView.findViewById(R.id.img_due);
        }
    }
}
