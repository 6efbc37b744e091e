/*
 * Lists the options of a product item as selectable rows, and tracks the selection in each item's
 * selectMaterial flag. Tapping a row sets the flag on the tapped item and clears it on every other
 * item, rebinds all rows so the select icons update, and then reports the tapped position to the
 * listener. The list passed to the constructor is changed in place, so the caller sees the new
 * selection in its own objects.
 */
package com.veltetra.h5.pintuan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.h5.R;
import com.veltetra.h5.pintuan.bean.PintuanProductReq;

import java.util.List;

public class SkuMaterialAdapter extends RecyclerView.Adapter<SkuMaterialAdapter.SkuMaterialViewHolder> {

    private Context context = null;
    private  SkuMaterialItemClickListener itemClickListener = null;
    private List<PintuanProductReq.DatasBean.ProductItemsBeanX.ProductItemsBean> items = null;

    public interface SkuMaterialItemClickListener{
        public void onItemClick( int position);
    }

    public SkuMaterialAdapter(Context context, List<PintuanProductReq.DatasBean.ProductItemsBeanX.ProductItemsBean> items){
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(SkuMaterialViewHolder holder, int position) {
        if (items == null || items.size() == 0){
            return;
        }
        PintuanProductReq.DatasBean.ProductItemsBeanX.ProductItemsBean selectItem = items.get(position);
        String sku_workmanship = selectItem.getSku_workmanship();
        String sku_material = selectItem.getSku_material();
        boolean selectMaterial = selectItem.getSelectMaterial();
        String category = selectItem.getCategory();
        String itemName = selectItem.getItemName();
        // Category "1" shows workmanship and material joined with no separator, so "A" and "B"
        // give "AB"; any other category shows itemName.
        if (category.equals("1")){
            holder.contentText.setText(sku_workmanship+sku_material);
        }else {
            holder.contentText.setText(itemName);
        }

        if (selectMaterial){
            holder.selectIcon.setImageResource(R.drawable.img_material_select);
        }else {
            holder.selectIcon.setImageResource(R.drawable.img_material_unselect);
        }

        // position is the one captured at bind time. notifyDataSetChanged is called before the
        // listener, so the listener sees the flags already updated.
        holder.selectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (items != null && items.size() != 0){
                    // Example: with three items, tapping position 1 leaves the flags as false,
                    // true, false.
                    for (int i = 0; i < items.size(); i++){
                        if (position == i){
                            items.get(i).setSelectMaterial(true);
                        }else {
                            items.get(i).setSelectMaterial(false);
                        }
                    }
                }
                SkuMaterialAdapter.this.notifyDataSetChanged();

                if (itemClickListener != null){
                    itemClickListener.onItemClick( position);
                }
            }
        });



    }


    @Override
    public SkuMaterialViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.sku_material_view,viewGroup,false);
        return new SkuMaterialViewHolder(view);
    }

    public static class SkuMaterialViewHolder extends  RecyclerView.ViewHolder{

        public ImageView selectIcon;
        public TextView contentText;
        public LinearLayout selectLayout;
        public SkuMaterialViewHolder(View itemView) {
            super(itemView);

            selectIcon = itemView.findViewById(R.id.img_select);
            contentText = itemView.findViewById(R.id.text_content);
            selectLayout = itemView.findViewById(R.id.ll_select);

        }

    }

    public void setOnItemClickListener(SkuMaterialItemClickListener listener){
        itemClickListener = listener;
    }
}
