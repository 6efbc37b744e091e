/*
 * Binds a list of group-buy product entries into RecyclerView rows and decides where a tap on a
 * row goes. setData stores the list and a state string, which onBindViewHolder and handleItemClick
 * both read. It must run before the RecyclerView first calls getItemCount, which reads the list
 * without a null check. Binding fills the image, title, a countdown or closed label, price,
 * participant count and a type badge. A tap on the row or the cover calls handleItemClick, which
 * looks the entry up again by position and picks a screen by product type, blind-box state, time
 * left and group type.
 */
package com.veltetra.h5.main_mn.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.h5.R;
import com.veltetra.h5.SmApplication;
import com.veltetra.h5.config.ApiUrls;
import com.veltetra.h5.main_mn.banner.H5BannerActivity;
import com.veltetra.h5.main_mn.bean.ItemPersonalShangpinReq;
import com.veltetra.h5.pintuan.CommentDetailActivity;
import com.veltetra.h5.pintuan.PintuanMainActivity;
import com.veltetra.h5.utils.CommonUtils;

import java.text.ParseException;
import java.util.List;

public class PersonalProductAdapter extends RecyclerView.Adapter<PersonalProductAdapter.ProductViewHolder>
        implements View.OnClickListener {

    /**
     * Looks up each child view of the personal_shang_pin_view row once, when the row is inflated,
     * so binding a recycled row only sets values.
     */
    public static class ProductViewHolder extends RecyclerView.ViewHolder {

        public ImageView coverImage;
        public ImageView typeIcon;
        public TextView titleView;
        public TextView endTimeView;
        public TextView priceView;
        public TextView joinNumView;
        public TextView userNameView;
        public LinearLayout clickLayout;

        public ProductViewHolder(View view) {
            super(view);
            coverImage = view.findViewById(R.id.iv_img_view);
            typeIcon = view.findViewById(R.id.img_product_type);
            titleView = view.findViewById(R.id.text_commodity_title);
            endTimeView = view.findViewById(R.id.text_end_time);
            priceView = view.findViewById(R.id.text_price);
            joinNumView = view.findViewById(R.id.text_join_num);
            userNameView = view.findViewById(R.id.text_user_name);
            clickLayout = view.findViewById(R.id.ll_click);
        }
    }

    /**
     * Null until setOnItemClickListener is called; onClick checks for null and does nothing until
     * then.
     */
    private OnItemClickListener listener = null;
    private Context context;
    /**
     * Compared with "end" in onBindViewHolder; when it matches, every bound row shows the
     * user-name link.
     */
    private String state;
    /**
     * The caller's list itself, not a copy; changes to it show only after the caller notifies the
     * adapter.
     */
    private List<ItemPersonalShangpinReq.DatasBean.ContentBean> products;

    public PersonalProductAdapter(Context context) {
        this.context = context;
    }

    /**
     * 打开拼团详情页
     */
    private void openPintuanDetail(int position) {
        // Reached only from the type-9 branches of handleItemClick. Unlike the route for other
        // types, it sends isLuckyBag and no channel extra.
        Intent intent = new Intent(context, PintuanMainActivity.class);
        intent.putExtra("id", products.get(position).getId());
        intent.putExtra("isLuckyBag", true);
        // NEW_TASK lets startActivity succeed even when context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        // Both branches give products.size(), so an empty list gives 0; a null list, i.e. setData
        // not yet called, throws here.
        return products.size() != 0 ? products.size() : 0;
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            // The tag is the Integer position written by onBindViewHolder.
            listener.onItemClick(view, (Integer) view.getTag());
        }
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.personal_shang_pin_view, viewGroup, false);

        ProductViewHolder vh = new ProductViewHolder(v);

        v.setOnClickListener(this);

        return vh;
    }

    /**
     * Stores the values without calling notifyDataSetChanged, so the caller must notify for the
     * rows to refresh.
     */
    public void setData(List<ItemPersonalShangpinReq.DatasBean.ContentBean> list, String state) {
        this.products = list;
        this.state = state;
    }

    @Override
    public void onBindViewHolder(final ProductViewHolder holder, final int position) {
        // Stores the position so onClick can report it.
        holder.itemView.setTag(position);

        // With a null or empty list no fields are filled, but the click listeners below are still
        // attached, and handleItemClick then returns at once.
        if (products != null && products.size() != 0) {
            final ItemPersonalShangpinReq.DatasBean.ContentBean bean = products.get(position);
            final int productType = bean.getProductType();
            final double blindboxPrice = bean.getBlinboxPrice();
            String endTime = bean.getEndTime();
            String startTime = bean.getStartTime();
            String photo = bean.getPhoto();
            double price = bean.getPrice();

            // Now is turned into the same string form as the entry's times, so CommonUtils can
            // measure the gap between two strings.
            String currentFormatTime = CommonUtils.formatDate(System.currentTimeMillis());

            String endText = "";
            String endTimestamp = null;
            String startingText = null;
            String startingTimestamp = null;
            // If any parse fails, the end text not yet filled stays empty, and the other text and
            // the timestamps stay null.
            try {
                endText = CommonUtils.getDurationText(endTime, currentFormatTime);
                endTimestamp = CommonUtils.toTimestampMillis(endTime);
                startingText = CommonUtils.getDurationText(startTime, currentFormatTime);
                startingTimestamp = CommonUtils.toTimestampMillis(startTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // photo is a comma-separated list and only its first entry is shown: for "a.jpg,b.jpg"
            // urls[0] is "a.jpg", and a value with no comma is used whole.
            String urls[] = photo.split(",");
            String externalPhoto = "https://img.shop.example" + urls[0];
            // A 20-by-20 variant of the same image goes to loadImageRounded along with the sized
            // cover URL.
            String thumbUrl = externalPhoto + "?imageView2/1/w/20/h/20";
            String coverUrl = CommonUtils.buildImageUrlWithSize(urls[0], 330, 250, 250);
            CommonUtils.loadImageRounded(context, coverUrl, thumbUrl, holder.coverImage);

            holder.titleView.setText(bean.getTitle());

            //拼团未开始时显示到开团的时间,其余优先显示到结束的时间
            if (startingTimestamp != null && System.currentTimeMillis() < Long.parseLong(startingTimestamp)) {
                // Chosen only when the start time parsed and still lies in the future; a start
                // that failed to parse leaves startingTimestamp null and skips this branch.
                holder.endTimeView.setText("距开团还有：" + startingText);
                holder.endTimeView.setTextColor(Color.parseColor("#69bd80"));
            } else if (endTimestamp != null && Long.parseLong(endTimestamp) <= System.currentTimeMillis()) {
                // Chosen when the start has passed or failed to parse, and the parsed end time is
                // at or before now.
                holder.endTimeView.setText("已截团");
                holder.endTimeView.setTextColor(Color.parseColor("#5bbc51"));
            } else {
                // Also the fallback when the end time failed to parse; endText is then empty, so
                // the label ends with no duration.
                holder.endTimeView.setText("距离结束还剩：" + endText);
                holder.endTimeView.setTextColor(Color.parseColor("#666666"));
            }

            // Type 9 shows the blind-box price in 米币, e.g. 30.0 gives "30.0米币". Every other type
            // shows price between a full-width currency sign and 起, so 12.5 prints as 12.5 and
            // 12.0 as 12.0 after the sign.
            if (productType == 9) {
                holder.priceView.setText(blindboxPrice + "米币");
            } else {
                holder.priceView.setText("\uFFE5" + price + "起");
            }

            holder.joinNumView.setText("参团人数：" + bean.getTotal());

            // Visibility is set in both branches because rows are recycled and would otherwise
            // keep the previous row's setting.
            if(!TextUtils.isEmpty(state) && state.equals("end")){
                holder.userNameView.setVisibility(View.VISIBLE);
            }else {
                holder.userNameView.setVisibility(View.GONE);
            }


            // Only types 1, 3 and 4 get a badge. Any other value, 9 included, hides it, and it is
            // set both ways for recycled rows.
            if(productType == 1){
                holder.typeIcon.setVisibility(View.VISIBLE);
                holder.typeIcon.setImageResource(R.drawable.type_yuanchuang);
            }else if(productType == 3){
                holder.typeIcon.setVisibility(View.VISIBLE);
                holder.typeIcon.setImageResource(R.drawable.type_miaosha);
            }else if(productType == 4){
                holder.typeIcon.setVisibility(View.VISIBLE);
                holder.typeIcon.setImageResource(R.drawable.type_xianhuo);
            }else{
                holder.typeIcon.setVisibility(View.GONE);
            }

            holder.userNameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context,CommentDetailActivity.class);
                    // The product id is sent as a String here, unlike the int id sent to
                    // PintuanMainActivity.
                    intent.putExtra("productId",bean.getId()+"");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    context.startActivity(intent);
                }
            });
        }

        // listen to clicks here
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The position is fixed when this row is bound; handleItemClick reads the entry at
                // that index from whatever list is current at tap time.
                handleItemClick(position);
            }
        });

        // The cover image takes the same route as the row.
        holder.coverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleItemClick(position);
            }
        });
    }

    /**
     * Routes a tap. For type 9, blind-box state 2 opens the detail screen; otherwise
     * getMillisBetween(endTime, now) above 0 opens the rollMachine web page, and anything else
     * opens the detail screen. For other types, group type 4 opens the smallproduct web page and
     * anything else opens the detail screen with channel "2". Example: type 9, state 1 and an end
     * ten minutes ahead give leftMills > 0 and the rollMachine page.
     */
    private void handleItemClick(int position) {
        if (products == null || products.size() == 0) {
            return;
        }

        ItemPersonalShangpinReq.DatasBean.ContentBean bean = products.get(position);
        int productType = bean.getProductType();
        String endTime = bean.getEndTime();

        if (productType == 9) {

            String currentFormatTime = CommonUtils.formatDate(System.currentTimeMillis());

            try {
                // If a time fails to parse, the catch prints the trace and nothing opens, whatever
                // the blind-box state, since the state is read only after this call.
                long leftMills = CommonUtils.getMillisBetween(endTime, currentFormatTime);

                if (bean.getBlinboxState() == 2) {
                    openPintuanDetail(position);
                } else if (leftMills > 0) {
                    int blinboxId = bean.getBlinboxId();
                    int productId = bean.getId();
                    // The web page gets both ids as query parameters on ApiUrls.webBaseUrl.
                    String url = ApiUrls.webBaseUrl + "/rollMachine?productId=" + productId + "&blinboxId=" + blinboxId;

                    // The intent is built with the application context but started through the
                    // adapter's context.
                    Intent intent = new Intent(SmApplication.getAppContext(), H5BannerActivity.class);
                    intent.putExtra("link", url);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    context.startActivity(intent);
                } else {
                    openPintuanDetail(position);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Type-9 entries never fall through to the group-type routes below.
            return;
        }

        // Group type 4 opens a web page inside H5BannerActivity through its "link" extra instead
        // of the native detail screen.
        if (products.get(position).getGroupType() == 4) {
            String url = ApiUrls.webBaseUrl + "/smallproduct?id=" + products.get(position)
                    .getId();

            Intent intent = new Intent(SmApplication.getAppContext(), H5BannerActivity.class);
            intent.putExtra("link", url);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, PintuanMainActivity.class);
            intent.putExtra("id", products.get(position).getId());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            intent.putExtra("channel","2");
            context.startActivity(intent);
        }
    }

    /**
     * A later call replaces the earlier listener; null turns forwarding off.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }


    /**
     * Receives the tapped view and the adapter position from onClick.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int pos);
    }
}
