/*
 * Lists group-buy products. Each row shows a rounded cover image, the title, the time left, a
 * starting price, the participant count, the organizer's nickname and an optional points
 * multiplier. setContents supplies the list, and binding reads each entry by position. Taps on the
 * row or the cover go through openProduct, which picks one of three destinations by productType
 * and groupType; a tap on the nickname opens that user's profile. The adapter also implements
 * View.OnClickListener and forwards a clicked view's tag position to a listener registered with
 * setListener.
 */
package com.veltetra.h5.pintuan.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.h5.R;
import com.veltetra.h5.SmApplication;
import com.veltetra.h5.config.ApiUrls;
import com.veltetra.h5.main_mn.banner.H5BannerActivity;
import com.veltetra.h5.main_mn.community.PersonalDetailsActivity;
import com.veltetra.h5.pintuan.PintuanMainActivity;
import com.veltetra.h5.pintuan.bean.PintuanKuadianpuReq;
import com.veltetra.h5.utils.CommonUtils;

import java.text.ParseException;
import java.util.List;

public class KuadianpuAdapter extends RecyclerView.Adapter<KuadianpuAdapter.KuadianpuViewHolder> implements View.OnClickListener {

    private Context context;
    /**
     * Entries from setContents, read by position during binding and in every click handler.
     */
    private List<PintuanKuadianpuReq.DatasBean.ContentBean> list;
    private OnKuadianpuClickListener listener = null;

    public KuadianpuAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        if (list.size() == 0) return 0;
        return list.size();
    }

    /**
     * Reads the position that onBindViewHolder stored as the view's tag and passes it on; does
     * nothing if no listener has been set.
     */
    @Override
    public void onClick(View view) {
        if (listener != null) {
            listener.onItemClick(view, (int) view.getTag());
        }
    }

    @Override
    public KuadianpuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pintuan_kuadianou_view, parent, false);
        KuadianpuViewHolder holder = new KuadianpuViewHolder(view);

        // 将创建的View注册点击事件
        view.setOnClickListener(this);

        return holder;
    }

    /**
     * Replaces the list without notifying RecyclerView, so the caller must trigger a refresh.
     */
    public void setContents(List<PintuanKuadianpuReq.DatasBean.ContentBean> datas) {
        list = datas;
    }

    @Override
    public void onBindViewHolder(KuadianpuViewHolder holder, final int position) {

        // 将position保存在itemView的Tag中，以便点击时进行获取
        holder.itemView.setTag(position);

        if (list != null && list.size() != 0) {

            String endTime = "";
            String imgUrl;

            // The current time is formatted with CommonUtils.formatDate so that getDurationText
            // can compare it with the bean's end-time string.
            Long currentTime = Long.valueOf(System.currentTimeMillis());
            String nowTime = CommonUtils.formatDate(currentTime);

            // On a ParseException endTime stays empty, so only the prefix is shown.
            try {
                endTime = CommonUtils.getDurationText(list.get(position).getEndTime(), nowTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // photo holds comma-separated paths and only the first is used, so "/a.jpg,/b.jpg"
            // yields "/a.jpg". The placeholder asks the image host for a 10 by 10 version of that
            // image, shown while the sized URL loads.
            String placeHolder = "https://img.cdn.example" + list.get(position).getPhoto().split(",")[0] + "?imageView2/1/w/10/h/10";

            imgUrl = CommonUtils.buildImageUrlWithSize(list.get(position).getPhoto().split(",")[0], 330, 303, 303);
            CommonUtils.loadImageRounded(context,imgUrl,placeHolder,holder.coverImg);

            // The cover gets its own click listener, so tapping it opens the product just as
            // tapping the rest of the row does.
            holder.coverImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    openProduct(position);
                }
            });

            holder.titleText.setText(list.get(position).getTitle());
            holder.endTimeText.setText("距离结束还剩：" + endTime);
            holder.priceText.setText("￥"+list.get(position).getPrice()+"起");
            holder.joinNumText.setText("参团人数：" + list.get(position).getTotal());
            holder.userNameText.setText(list.get(position).getNickname());

            // A zero multiplier hides both the points icon and its label. Otherwise the double is
            // concatenated directly, so 2.0 shows as "2.0倍积分".
            if ((list.get(position).getPointDouble()) == 0) {
                holder.pointIcon.setVisibility(View.GONE);
                holder.pointText.setVisibility(View.GONE);
            } else {
                holder.pointIcon.setVisibility(View.VISIBLE);
                holder.pointText.setVisibility(View.VISIBLE);
                holder.pointText.setText(list.get(position).getPointDouble() + "倍积分");
            }
        }

        // Set on every bind, outside the list check, so the handler uses this bind's position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                openProduct(position);
            }
        });

        holder.userNameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (list == null || list.size() == 0) return;

                Intent intent = new Intent(context, PersonalDetailsActivity.class);
                intent.putExtra("userId", list.get(position).getUserId());

                // selectPosition is 0 when userType contains "30" and 2 otherwise; the profile
                // screen receives it together with userId.
                if (list.get(position).getUserType().contains("30")) {
                    intent.putExtra("selectPosition", 0);
                } else {
                    intent.putExtra("selectPosition", 2);
                }
                // FLAG_ACTIVITY_NEW_TASK lets the start succeed even when context is not an
                // Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Routes by product. productType 9 opens the rollMachine web page with productId and
     * blinboxId, groupType 4 opens the smallproduct web page with the id, and any other entry
     * opens PintuanMainActivity with the id and channel "2". productType is checked first, so a
     * type-9 entry never reaches the groupType test. Web pages open in H5BannerActivity through
     * the link extra.
     */
    private void openProduct(int position) {

        if (list == null || list.size() == 0) return;

        PintuanKuadianpuReq.DatasBean.ContentBean bean = list.get(position);

        if(bean.getProductType() == 9){
            int blinboxId = bean.getBlinboxId();
            int productId = bean.getId();
            String url = ApiUrls.webBaseUrl+"/rollMachine?productId="+productId+"&blinboxId="+blinboxId;
            Intent mapIntent = new Intent(SmApplication.getAppContext(),H5BannerActivity.class);
            mapIntent.putExtra("link", url);
            // Keeps the opened screen out of recents and, with NEW_TASK, allows the start from a
            // non-Activity context.
            mapIntent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(mapIntent);
        }else{
            if(bean.getGroupType() == 4){
                String url = ApiUrls.webBaseUrl+"/smallproduct?id="+bean.getId();
                Intent mapIntent = new Intent(SmApplication.getAppContext(),H5BannerActivity.class);
                mapIntent.putExtra("link", url);
                mapIntent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(mapIntent);
            }else{
                Intent mapIntent = new Intent(context, PintuanMainActivity.class);
                mapIntent.putExtra("id", list.get(position).getId());
                mapIntent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NEW_TASK);
                mapIntent.putExtra("channel", "2");
                context.startActivity(mapIntent);
            }
        }
    }

    public void setListener(OnKuadianpuClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the clicked view and the position read from its tag.
     */
    public interface OnKuadianpuClickListener {
        void onItemClick(View v, int position);
    }


    public static class KuadianpuViewHolder extends RecyclerView.ViewHolder {

        public ImageView coverImg;
        public ImageView pointIcon;
        public TextView titleText;
        public TextView endTimeText;
        public TextView priceText;
        public TextView joinNumText;
        public TextView userNameText;
        public TextView pointText;

        public KuadianpuViewHolder(View itemView) {
            super(itemView);

            coverImg = itemView.findViewById(R.id.iv_img_view);
            pointIcon = itemView.findViewById(R.id.img_jifen);
            titleText = itemView.findViewById(R.id.text_commodity_title);
            endTimeText = itemView.findViewById(R.id.text_end_time);
            priceText = itemView.findViewById(R.id.text_price);
            joinNumText = itemView.findViewById(R.id.text_join_num);
            userNameText = itemView.findViewById(R.id.text_user_name);
            pointText = itemView.findViewById(R.id.tv_jifen_num);


        }
    }

}
