/*
 * Shows goods as selectable rows whose selection is kept as a comma-separated list of sku ids in
 * PreferenceStore rather than only on the items. setData supplies the rows and an external confirm
 * button. Binding fills photo, name, sales, stock and price, and marks an item selected when its
 * sku id appears in the stored list. A tap on the select icon adds or removes that id, rebinds
 * every row and relabels the button with the stored count. The confirm button hands the whole
 * list, with its selection flags, to the registered OnConfirmListener.
 */
package com.veltetra.h5.main_find.Associated_goods;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.veltetra.h5.R;
import com.veltetra.h5.SmApplication;
import com.veltetra.h5.config.PreferenceStore;
import com.veltetra.h5.main_find.bean.AssociatedGoodsReq;
import com.veltetra.h5.utils.CommonUtils;

import java.util.List;

public class ItemAssociatedGoodsAdapter extends RecyclerView.Adapter<ItemAssociatedGoodsAdapter.ItemViewHolder> {



    private Context context;

    public ItemAssociatedGoodsAdapter(Context context) {
        this.context = context;

    }

    @Override
    public int getItemCount() {

        // setData must run before the adapter is attached, since this and binding dereference
        // dataList and confirmButton without a null check.
        return dataList.size();
    }
    /**
     * The list and button are shared with the caller. Row clicks change isSelect on these same
     * item objects, and the confirm button reads that state back.
     */
    private List<AssociatedGoodsReq.DatasBean.ContentBean> dataList;
    private Button confirmButton;
    private OnConfirmListener confirmListener;
    public void setData(List<AssociatedGoodsReq.DatasBean.ContentBean> data, Button button) {
        this.dataList = data;
        this.confirmButton = button;

    }


    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_associated_goods_child, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        // Returns before indexing so that an empty list is never read by position.
        if (dataList.size()==0){
            return;
        }

        AssociatedGoodsReq.DatasBean.ContentBean item = dataList.get(position);
        List<AssociatedGoodsReq.DatasBean.ContentBean.SpecItemsBean> specItemsBeans = item.getSpecItems();

        int isShowStock = item.getIsShowStock();
        int stock = item.getStock();

        // Stock shows only when the item's flag is exactly 1; any other value hides the view.
        if (isShowStock == 1) {
            holder.tv_stock.setText("库存:" + stock);
            holder.tv_stock.setVisibility(View.VISIBLE);
        } else {
            holder.tv_stock.setVisibility(View.GONE);
        }


        String photo = item.getPhoto();
        String photoUrlResult = "";
        String photoUrlTemp = "";
        // The photo field may hold several comma-separated paths, and only the first is shown. The
        // CDN address plus a crop query is passed to the loader alongside the sized URL. An empty
        // photo clears the view so a recycled row does not keep the previous image.
        if (!TextUtils.isEmpty(photo)) {
            String[] split = photo.split(",");
            photo = split[0];

            String photoLocation = photo;

            String photoUrl = "https://img-cdn.example" + photoLocation;
            photoUrlTemp = photoUrl + "?imageMogr2/crop/10x10";
            photoUrlResult = CommonUtils.buildImageUrlWithSize(photoLocation, 750, 330, 330);

            CommonUtils.loadImageRounded(context, photoUrlResult, photoUrlTemp, holder.ivPhoto);
        } else {
            holder.ivPhoto.setImageDrawable(null);
        }

        holder.tvName.setText(item.getTitle());
        holder.text_count.setText("已售" + item.getTotal());

        // Price text has three cases: no specs uses the item price per unit, one spec uses its
        // price per spec name, and several specs show the lowest spec price per unit followed by "
        // 起" (from). For example, specs priced "9" and "12" give "9.0/unit 起".
        if (specItemsBeans == null || specItemsBeans.size() == 0) {
            holder.tvPriceValue.setText(item.getPrice() + "/" + item.getUnit());
        } else if (specItemsBeans.size() == 1) {
            AssociatedGoodsReq.DatasBean.ContentBean.SpecItemsBean bean = specItemsBeans.get(0);
            holder.tvPriceValue.setText(bean.getSpecPrice() + "/" + bean.getSpecName());
        } else {
            holder.tvPriceValue.setText(getMinSpecPrice(specItemsBeans) + "/" + item.getUnit() + " 起");
        }

        boolean isSelect = item.getIsSelect();
        int skuId = item.getSkuId();

        // The stored id list takes precedence over the item's own flag. A matching id forces the
        // selected icon and sets isSelect to true. With no stored list, or with only non-matching
        // entries, the icon follows the item's flag.
        String associationSkuId = PreferenceStore.getAssociationSkuId(context);

        if (associationSkuId == null || associationSkuId.equals("")) {
            updateSelectIcon(holder, isSelect);
        } else {
            String[] split = associationSkuId.split(",");

            if (split == null || split.length == 0) {
                updateSelectIcon(holder, isSelect);
            } else {

                for (int i = 0; i < split.length; i++) {
                    if (split[i] == null || split[i].equals("")) {
                        continue;
                    }
                    // Each non-empty stored entry must parse as an integer, or Integer.parseInt
                    // throws while binding.
                    if (Integer.parseInt(split[i]) == skuId) {
                        holder.ivSelect.setImageResource(R.drawable.xuanzhong);
                        item.setIsSelect(true);
                        break;
                    } else {
                        updateSelectIcon(holder, isSelect);
                    }
                }
            }
        }
        holder.ivSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击时，判断需要存入还是移除，并给出相应的指示图标
                int skuId = item.getSkuId();
                // The flag is read before toggling, so a false value here means the tap adds the
                // id and a true value means it removes it.
                boolean select = item.getIsSelect();
                item.setIsSelect(!select);
                //在点击之前获取
                String associationSkuId = PreferenceStore.getAssociationSkuId(context);
                if (!select) {
                    if (associationSkuId == null || associationSkuId.equals("")) {

                        String skuIdResult = "" + skuId;
                        PreferenceStore.setAssociationSkuId(SmApplication.getAppContext(), skuIdResult);

                    } else {
                        String[] split = associationSkuId.split(",");

                        if (split == null || split.length == 0) {

                        } else {

                            // When adding, the id is appended at the first stored entry that
                            // differs from it. For example, "3,7" with sku 9 becomes "3,7,9". If
                            // every entry already equals the id, the string is saved unchanged.
                            for (int i = 0; i < split.length; i++) {
                                if (split[i] == null || split[i].equals("")) {
                                    continue;
                                }
                                if (Integer.parseInt(split[i]) == skuId) {
                                    continue;
                                } else {
                                    associationSkuId = associationSkuId + "," + skuId;
                                    break;
                                }
                            }

                        }
                        PreferenceStore.setAssociationSkuId(SmApplication.getAppContext(), associationSkuId);

                    }
                } else {
                    if (associationSkuId == null || associationSkuId.equals("")) {

                    } else {
                        String[] split = associationSkuId.split(",");
                        String associationSkuIdResult="";
                        if (split == null || split.length == 0) {

                        } else {
                            // Removal rebuilds the list from the entries that do not match, joined
                            // with commas and without a leading comma. For example, "3,7,9" with
                            // sku 7 becomes "3,9". Removing the last id stores an empty string.
                            for (int i = 0; i < split.length; i++) {
                                if (split[i] == null || split[i].equals("")) {
                                    continue;
                                }
                                if (Integer.parseInt(split[i]) == skuId) {
                                    continue;
                                } else {
                                    if (associationSkuIdResult.equals("")) {
                                        associationSkuIdResult=split[i];
                                    }else {
                                        associationSkuIdResult = associationSkuIdResult + "," + split[i];
                                    }
                                }
                            }
                        }
                        PreferenceStore.setAssociationSkuId(SmApplication.getAppContext(), associationSkuIdResult);


                    }

                }
                // Every row is rebound so that each icon reflects the updated stored list.
                notifyDataSetChanged();
                //确定按钮还没有点击确定
                String associationSkuIdss = PreferenceStore.getAssociationSkuId(context);
                // The label counts the comma-separated entries now stored. For example, "3,9"
                // gives "确定（2）", and an empty store gives plain "确定".
                if (!TextUtils.isEmpty(associationSkuIdss)) {
                    String[] split = associationSkuIdss.split(",");
                    confirmButton.setText("确定（" + split.length + "）");
                } else {
                    confirmButton.setText("确定");
                }


            }
        });


        //点击确定
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives the full list rather than only the selected items, so the
                // caller must filter by isSelect. A tap does nothing until setConfirmListener has
                // been called.
                if (confirmListener != null) {
                    confirmListener.onConfirm(dataList);
                }
            }
        });


    }

    /**
     * Starts from the first spec price and keeps the smallest parsed value. For example, "12.5",
     * "9" and "10" give 9.0. It is only called with two or more specs, and a price that is not
     * numeric throws NumberFormatException.
     */
    private double getMinSpecPrice(List<AssociatedGoodsReq.DatasBean.ContentBean.SpecItemsBean> list) {
        // 以第一个规格的价格为初始值
        double minPrice = Double.parseDouble(list.get(0).getSpecPrice());

        // 遍历列表获取最小价格
        for (int i = 0; i < list.size(); i++) {
            String specPrice = list.get(i).getSpecPrice();
            if (Double.parseDouble(specPrice) < minPrice) {
                minPrice = Double.parseDouble(specPrice);
            }
        }

        return minPrice;
    }


    // 根据选中状态更新选择图标
    private void updateSelectIcon(ItemViewHolder holder, boolean isSelect) {
        if (isSelect) {
            holder.ivSelect.setImageResource(R.drawable.xuanzhong);
        } else {
            holder.ivSelect.setImageResource(R.drawable.gouwuche_unselect_bg);
        }
    }

    /**
     * Holds one row's views, which ButterKnife fills on construction through the generated
     * injector.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.iv_select)
        ImageView ivSelect;
        @InjectView(R.id.iv_photo)
        ImageView ivPhoto;
        @InjectView(R.id.tv_name)
        TextView tvName;
        @InjectView(R.id.tv_price_value)
        TextView tvPriceValue;
        @InjectView(R.id.text_count)
        TextView text_count;
        @InjectView(R.id.tv_stock)
        TextView tv_stock;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }
    /**
     * Callback for the confirm button. It is given the adapter's own list, with the current
     * selection flags on each item.
     */
    public interface OnConfirmListener {
        void onConfirm(List<AssociatedGoodsReq.DatasBean.ContentBean> list);
    }

    // 设置监听器方法
    public void setConfirmListener(OnConfirmListener listener) {
        // Can be set at any time, because the confirm handler reads this field on each tap.
        this.confirmListener = listener;
    }

}
