/*
 * Shows product images from a list of entries, loading the first of each entry's comma-separated
 * photos as a preview through CommonUtils and hiding the image when the entry has no photo. A tap
 * notifies RubikClickListener with no position attached. jumpToProduct maps an entry to a
 * destination. productType 9 opens a rollMachine web page. Any groupType other than 4 opens
 * PintuanMainActivity with the id, srSkuId and channel. groupType 4 opens a smallproduct web page
 * in H5BannerActivity.
 */
package com.veltetra.h5.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.h5.R;
import com.veltetra.h5.SmApplication;
import com.veltetra.h5.bean.MainNewDataReq;
import com.veltetra.h5.config.ApiUrls;
import com.veltetra.h5.main_mn.banner.H5BannerActivity;
import com.veltetra.h5.pintuan.PintuanMainActivity;
import com.veltetra.h5.utils.CommonUtils;

import java.util.List;

public class RubikAdapter extends RecyclerView.Adapter<RubikAdapter.RubikViewHolder> {
    private final Context context;
    private List<MainNewDataReq.DatasBean.PortraitBean.ChildrenBean.ListBeanX> items;
    /**
     * Stays null until setOnItemClickListener runs; taps are ignored while it is null.
     */
    private RubikClickListener listener = null;

    public RubikAdapter(Context context, List<MainNewDataReq.DatasBean.PortraitBean.ChildrenBean.ListBeanX> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RubikViewHolder holder, final int position) {
        if (items != null && items.size() != 0) {
            String imageInitPath = items.get(position).getPhoto();
            // Visibility is set in both branches, so a recycled holder that hid its image shows it
            // again once it is rebound with a photo.
            if (TextUtils.isEmpty(imageInitPath)) {
                holder.image.setVisibility(View.GONE);
            } else {
                holder.image.setVisibility(View.VISIBLE);
                // The photo may hold several comma-separated paths, and only the first is
                // previewed, e.g. "a.jpg,b.jpg" previews "a.jpg".
                String[] images = imageInitPath.split(",");
                String path = images[0];
                // 获取预览图片
                String s = CommonUtils.getPreviewUrl(path, 330, 416, 416);
                CommonUtils.loadImage(context, s, holder.image, 5);
            }

            // The callback carries neither a position nor an entry, so the listener cannot tell
            // which image was tapped.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemTap();
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public RubikViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.rubik_module_one_adapter, parent, false);
        return new RubikViewHolder(view);
    }


    public class RubikViewHolder extends RecyclerView.ViewHolder {
        // 图片
        private final ImageView image;

        public RubikViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.item_img);
        }
    }


    /**
     * Does nothing for a null or empty list; otherwise position must lie within the list.
     */
    private void jumpToProduct(int position, List<MainNewDataReq.DatasBean.PortraitBean.ChildrenBean.ListBeanX> list) {
        if (list != null && list.size() != 0) {
            MainNewDataReq.DatasBean.PortraitBean.ChildrenBean.ListBeanX listBeanX = list.get(position);
            // productType 为 9 时打开 rollMachine 页面
            if (listBeanX.getProductType() == 9) {
                // productType 9 is checked first and returns, so groupType is never examined for
                // these entries; e.g. id 12 and blinboxId 3 give webBaseUrl +
                // "/rollMachine?productId=12&blinboxId=3".
                int blinboxId = listBeanX.getBlinboxId();
                int id = listBeanX.getId();
                String url = ApiUrls.webBaseUrl + "/rollMachine?productId=" + id + "&blinboxId=" + blinboxId;
                Intent h5BannerIntent = new Intent(SmApplication.getAppContext(), H5BannerActivity.class);
                h5BannerIntent.putExtra("link", url);
                // FLAG_ACTIVITY_NEW_TASK lets the intent start even when it is launched from a
                // context that is not an Activity, such as the application context it was built
                // with.
                h5BannerIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(h5BannerIntent);
                return;
            }

            // Every groupType except 4 goes to the native PintuanMainActivity, and channel is
            // always sent as "1".
            if (listBeanX.getGroupType() != 4) {
                int id = listBeanX.getId();

                Intent intent = new Intent(context, PintuanMainActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("srSkuId", listBeanX.getSrSkuId());
                intent.putExtra("channel", "1");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                // groupType 4 opens a web page instead, e.g. id 12 gives webBaseUrl +
                // "/smallproduct?id=12".
                String url = ApiUrls.webBaseUrl + "/smallproduct?id=" + listBeanX.getId();

                Intent h5BannerIntent = new Intent(SmApplication.getAppContext(), H5BannerActivity.class);

                h5BannerIntent.putExtra("link", url);
                h5BannerIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(h5BannerIntent);


            }
        }
    }

    // 定义点击事件接口
    public interface RubikClickListener {
        /**
         * Called with no arguments on every image tap.
         */
        void onItemTap();
    }

    public void setOnItemClickListener(RubikClickListener listener) {
        this.listener = listener;
    }
}
