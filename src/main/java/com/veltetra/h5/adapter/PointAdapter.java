/*
 * Lists exchangeable gifts in a RecyclerView with their image, name, point cost, stock and
 * remaining exchange count. The owner calls setData with the rows and the user's point balance and
 * registers an OnExchangeClickListener. onBindViewHolder either shows only the loading text for a
 * row flagged isLoadFinish or fills in the content and picks the exchange button background from
 * the per-item limit. Taps on the button and on the image are forwarded to the listener with the
 * row position, and the button first checks the same limit. getItemCount reads pointRows directly,
 * so setData has to run before the list is laid out.
 */
package com.veltetra.h5.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.h5.R;
import com.veltetra.h5.bean.PointReq;
import com.veltetra.h5.main_sami.IntegralDetailsActivity;
import com.veltetra.h5.utils.CommonUtils;

import java.util.List;

public class PointAdapter extends RecyclerView.Adapter<PointAdapter.PointViewHolder> {

    private List<PointReq.DatasBean.RowsBean> pointRows;
    private Context context;
    /**
     * The user's point balance from setData; it is read only when startDetailActivity builds its
     * intent.
     */
    private int myPoint;
    /**
     * Stays null until setOnExchangeClickListener is called; every click path checks for null, so
     * taps do nothing before then.
     */
    private OnExchangeClickListener exchangeListener = null;

    public PointAdapter(Context cont) {
        this.context = cont;
    }

    @Override
    public int getItemCount() {
        return pointRows.size();
    }

    /**
     * Only swaps the references and does not notify the adapter, so the caller has to trigger a
     * refresh after calling it.
     */
    public void setData(List<PointReq.DatasBean.RowsBean> pointRows, int myPoint) {
        this.pointRows = pointRows;
        this.myPoint = myPoint;
    }

    @Override
    public void onBindViewHolder(PointViewHolder holder, final int position) {
        if (pointRows == null || pointRows.size() == 0) {
            return;
        }
        final PointReq.DatasBean.RowsBean bean = pointRows.get(position);
        //加载完毕时只显示加载文字
        if (bean.isLoadFinish()) {
            holder.contentLayout.setVisibility(View.GONE);
            holder.divider.setVisibility(View.GONE);
            holder.loadText.setVisibility(View.VISIBLE);
        } else {
            holder.contentLayout.setVisibility(View.VISIBLE);
            holder.divider.setVisibility(View.VISIBLE);
            holder.loadText.setVisibility(View.GONE);
            //图片地址
            String photo = bean.getPhoto();
            // Only the first comma-separated entry of photo is used, so "a.jpg,b.jpg" yields
            // "a.jpg". One URL is built on the images host with a fixed query and one comes from
            // buildImageUrlWithSize, and both are passed to loadImageRounded.
            String imgUrl = "https://images.cdn.example" + photo.split(",")[0] + "?imageView2/1/w/10/h/10";
            String url = CommonUtils.buildImageUrlWithSize(photo.split(",")[0], 240, 303, 303);
            CommonUtils.loadImageRounded(context, url, imgUrl, holder.image);
            holder.title.setText(bean.getName());//名字
            holder.integral.setText(bean.getIntegral() + "积分");//积分
            holder.stock.setText("仅剩" + bean.getStock() + "份");//剩余量
            //兑换按钮背景（是否可以兑换）
            if (bean.getMaxNum() != 0) {
                //有次数限制，显示剩余可兑换次数
                int count = bean.getMaxNum() - bean.getExchangeNum();
                // count is clamped for display, so a used count above the limit never shows as
                // negative: maxNum 3 with exchangeNum 5 gives -2 and shows "可兑换次数 0".
                if (count > 0) {
                    holder.exchangeCount.setText("可兑换次数 " + count);
                } else {
                    holder.exchangeCount.setText("可兑换次数 0");
                }
                holder.exchangeCount.setVisibility(View.VISIBLE);
                //剩余的item按钮背景，是否还有机会兑换
                if (bean.getExchangeNum() < bean.getMaxNum()) {
                    // This is the same test the button's click handler uses, so the background and
                    // the tap agree: maxNum 3 with exchangeNum 3 gets bg_not_attention_btn and a
                    // toast on tap.
                    holder.exchangeButton.setBackgroundResource(R.drawable.qiandao_bg);
                } else {
                    holder.exchangeButton.setBackgroundResource(R.drawable.bg_not_attention_btn);
                }
            } else {
                //没有次数限制
                holder.exchangeCount.setVisibility(View.GONE);
                holder.exchangeButton.setBackgroundResource(R.drawable.qiandao_bg);
            }
        }
        //兑换按钮监听
        holder.exchangeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // maxNum 0 means no limit and always forwards the tap. A nonzero limit forwards
                // only while exchangeNum is below it and shows a toast otherwise. The listener is
                // attached on both the load-text branch and the content branch.
                if (bean.getMaxNum() != 0) {
                    //次数不为0，有限制
                    if (bean.getExchangeNum() < bean.getMaxNum()) {
                        //还有机会兑换
                        if (exchangeListener != null) {
                            // Passes the position captured at bind time rather than the bean.
                            exchangeListener.onExchangeClick(v, position);
                        }
                    } else {
                        //用光次数了
                        CommonUtils.showToast(context, "您的兑换次数已用光");
                    }
                } else {
                    //无限制，直接进行兑换
                    if (exchangeListener != null) {
                        exchangeListener.onExchangeClick(v, position);
                    }
                }
            }
        });

        //图片点击监听
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An image tap goes to onItemClick without any limit check.
                if (exchangeListener != null) {
                    exchangeListener.onItemClick(v, position);
                }
            }
        });
    }

    //打开商品详情页
    private void startDetailActivity(PointReq.DatasBean.RowsBean bean) {
        // Sends giftId and myPoint as extras. FLAG_ACTIVITY_NEW_TASK is what lets startActivity
        // work when context is not an Activity.
        Intent intent = new Intent(context, IntegralDetailsActivity.class);
        intent.putExtra("giftId", bean.getGiftId());
        intent.putExtra("myPoint", myPoint);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public PointViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sami_point_view, parent, false);
        return new PointViewHolder(view);
    }

    /**
     * The views are looked up once when the holder is created, so binding does no findViewById
     * calls.
     */
    public static class PointViewHolder extends RecyclerView.ViewHolder {
        public TextView exchangeCount;
        public LinearLayout contentLayout;

        //产品图片
        public ImageView image;
        //产品名字
        public TextView title;
        //所需积分
        public TextView integral;
        //剩余
        public TextView stock;
        //兑换
        public Button exchangeButton;
        //底线
        public View divider;
        //文字加载
        public TextView loadText;

        public PointViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_img_view);
            title = itemView.findViewById(R.id.tv_recommend_title);
            integral = itemView.findViewById(R.id.tv_jifen_num);
            stock = itemView.findViewById(R.id.tv_shengyu_num);
            exchangeButton = itemView.findViewById(R.id.btn_duihuan);
            exchangeCount = itemView.findViewById(R.id.text_exchange_count);
            contentLayout = itemView.findViewById(R.id.ll_main);
            divider = itemView.findViewById(R.id.view_line);
            loadText = itemView.findViewById(R.id.text_load);
        }
    }

    public void setOnExchangeClickListener(OnExchangeClickListener onExchangeClickListener) {
        exchangeListener = onExchangeClickListener;
    }

    /**
     * Both callbacks receive the tapped view and the bind-time adapter position.
     */
    public interface OnExchangeClickListener {
        //兑换按钮点击监听
        void onExchangeClick(View v, int pos);

        //item点击监听
        void onItemClick(View v, int pos);
    }
}
