/*
 * Lists the specs of one product item as tappable labels, styles the selected one, and writes that
 * spec's selectItemNum into an EditText owned by the caller. Tapping a label sets selectSpec on
 * that spec and clears it on every other spec in the shared list. It then calls the listener and
 * rebinds all rows. Because only binding a selected row writes to countInput, the quantity shown
 * changes to match the selection when that rebind happens.
 */
package com.veltetra.h5.pintuan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.h5.R;
import com.veltetra.h5.pintuan.bean.PintuanProductReq;

import java.util.List;

public class SkuSpecAdapter extends RecyclerView.Adapter<SkuSpecAdapter.SkuSpecViewHolder>{

    private Context context = null;
    private SkuSpecItemClickListener itemClickListener = null;
    private List<PintuanProductReq.DatasBean.ProductItemsBeanX.ProductItemsBean.SpecItemsBean> specs = null;
    /**
     * Shared with the caller. Only rows bound while selected write into it, so its text is left
     * unchanged when no spec is selected.
     */
    private EditText countInput = null;
    public interface SkuSpecItemClickListener{
        public void onItemClick(int position);
    }
    public SkuSpecAdapter(Context context,  List<PintuanProductReq.DatasBean.ProductItemsBeanX.ProductItemsBean.SpecItemsBean> specs, EditText countInput){
        this.context = context;
        this.specs = specs;
        this.countInput = countInput;
    }
    @Override
    public int getItemCount() {
        return specs.size();
    }

    @Override
    public void onBindViewHolder(SkuSpecViewHolder holder, int position) {
        if (specs == null || specs.size() == 0){
            return;
        }
        PintuanProductReq.DatasBean.ProductItemsBeanX.ProductItemsBean.SpecItemsBean selectSpecItem = specs.get(position);
        String specName =  selectSpecItem.getSpecName();
        boolean selectSpec =  selectSpecItem.getSelectSpec();

        int selectItemNum =  selectSpecItem.getSelectItemNum();

        holder.nameText.setText(specName);
        // Each selected row overwrites countInput when it is bound; with a single selection, the
        // field shows that spec's count.
        if (selectSpec){
            holder.nameText.setBackgroundResource(R.drawable.bg_spec_item);
            holder.nameText.setTextColor(Color.parseColor("#D4AB7F"));
            // Example: selectItemNum 3 sets the text to "3".
            countInput.setText(""+selectItemNum);
        }else {
            holder.nameText.setBackgroundResource(R.drawable.bg_spec_item_unselect);
            holder.nameText.setTextColor(Color.parseColor("#666666"));
        }



        // The flags are updated before the listener runs. countInput, though, is refreshed only
        // when rows rebind after notifyDataSetChanged, so the listener still finds the previous
        // count in it.
        holder.nameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (specs!=null && specs.size() != 0){
                    // Example: with four specs, tapping position 2 leaves the flags as false,
                    // false, true, false.
                    for (int i = 0; i < specs.size();i++){
                        if (position == i){
                            specs.get(i).setSelectSpec(true);
                        }else {
                            specs.get(i).setSelectSpec(false);
                        }
                    }

                }

                if (itemClickListener != null){
                    itemClickListener.onItemClick(position);
                }
                SkuSpecAdapter.this.notifyDataSetChanged();
            }
        });


    }

    @Override
    public SkuSpecViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.sku_spec_item_view, viewGroup, false);
        return new SkuSpecViewHolder(view);
    }

    public static class SkuSpecViewHolder extends RecyclerView.ViewHolder{
        public TextView nameText;
        public SkuSpecViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.text_content);
        }
    }

    public void setOnItemClickListener(SkuSpecItemClickListener listener){
        this.itemClickListener = listener;
    }
}
