/*
 * Shows a list of product rows and lets the user tick them up to a limit. setData supplies the
 * rows and the limit as text, and must run before the item count is requested. Each bind counts
 * the ticked rows from their own isSelect flags, greys out unticked rows once the limit is
 * reached, and writes the count into the external count view. Tapping a select icon flips that
 * row's flag and refreshes all rows. The external checkout button hands the whole list to the
 * SelectionListener.
 */
package com.veltetra.h5.gouwuche.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.h5.R;
import com.veltetra.h5.gouwuche.bean.JumpToComplimentaryReq;
import com.veltetra.h5.utils.CommonUtils;

import java.util.List;

public class JumpToComplimentaryAdapter extends RecyclerView.Adapter<JumpToComplimentaryAdapter.ProductViewHolder> {

    /**
     * The rows hold the selection state: isSelect and isClickable are read and written on these
     * beans, and setData stores the caller's list reference, so the caller's list reflects every
     * change.
     */
    private List<JumpToComplimentaryReq.DatasBean.RowsBean> items;
    private Context context;
    private ItemClickListener itemClickListener = null;
    private SelectionListener selectionListener;
    /**
     * Kept as text and parsed with Integer.parseInt on each bind, so it must hold a decimal
     * integer; it is also shown as-is in the count text.
     */
    private String maxSelectable;
    private TextView countView;
    private Button checkoutButton;

    public JumpToComplimentaryAdapter(Context context, TextView countView, Button checkoutButton) {
        this.context = context;
        this.countView = countView;
        this.checkoutButton = checkoutButton;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.jumpto_complimentary_view, parent, false);
        return new ProductViewHolder(view);
    }

    public void setData(List<JumpToComplimentaryReq.DatasBean.RowsBean> items, String maxSelectable) {
        this.items = items;
        this.maxSelectable = maxSelectable;
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, final int position) {
        if (items == null || items.size() == 0) {
            return;
        }
        final JumpToComplimentaryReq.DatasBean.RowsBean row = items.get(position);
        // Captured at bind time; the click handler toggles from this value, which stays current
        // because every toggle triggers a full rebind.
        final boolean isSelected = row.getIsSelect();
        String dianzhongId = row.getProductId();

        holder.tv_commodity_title.setText(row.getName());
        String sourceUrl = "https://cdn.example" + row.getPhoto() + "?imageMogr2/crop/10x10/gravity/center";
        String url = "";
        // A non-empty product id other than "0" uses 330 as the first size argument, otherwise
        // 240; the other two sizes match in both branches.
        if (!TextUtils.isEmpty(dianzhongId) && !dianzhongId.equals("0")) {
            url = CommonUtils.buildImageUrlWithSize(row.getPhoto(), 330, 189, 189);
        } else {
            url = CommonUtils.buildImageUrlWithSize(row.getPhoto(), 240, 189, 189);
        }
        CommonUtils.loadImageRounded(context, url, sourceUrl, holder.iv_img_view);
        // Ticked rows stay clickable so they can always be unticked, even when the limit is
        // reached.
        if (isSelected) {
            holder.iv_select.setImageResource(R.drawable.xuanzhong);
            row.setIsClickable(true);
        } else {
            // Unselected rows stay clickable only while the selection limit is not reached
            int selectedCount = countSelected(items);
            // Example: with a limit of "2" and two rows ticked, 2 < 2 fails, so every other row
            // gets the greyed drawable and ignores taps.
            if (selectedCount < Integer.parseInt(maxSelectable)) {
                holder.iv_select.setImageResource(R.drawable.gouwuche_unselect_bg);
                row.setIsClickable(true);
            } else {
                holder.iv_select.setImageResource(R.drawable.gouwuche_unselect_unclick_bg);
                row.setIsClickable(false);
            }
        }

        // With two ticked and a limit of "3" this reads 已换购 2/3 件; every bound row rewrites the
        // same shared view.
        int count = countSelected(items);
        String countText = "已换购" + " " + count + "/" + maxSelectable + " " + "件";
        countView.setText(countText);
        holder.iv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (row.getIsClickable()) {
                    // The flag is set before notifyDataSetChanged so that the rebind of every row
                    // counts the new selection and updates clickability across the list.
                    row.setIsSelect(!isSelected);
                    notifyDataSetChanged();
                    int count = countSelected(items);
                    String countText = "已换购" + " " + count + "/" + maxSelectable + " " + "件";
                    countView.setText(countText);
                }
            }
        });
        // Reassigned on every bind; each listener passes the same items list, so the last one set
        // behaves the same as any earlier one.
        checkoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectionListener != null) {
                    selectionListener.onSelectionChanged(items);
                }
            }
        });
    }


    /**
     * Counts rows whose isSelect is true in a linear scan; null or empty input gives 0.
     */
    private int countSelected(List<JumpToComplimentaryReq.DatasBean.RowsBean> items) {
        if (items == null || items.size() == 0) {
            return 0;
        }
        int count = 0;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getIsSelect()) {
                count++;
            }
        }
        return count;
    }


    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setSelectionListener(SelectionListener listener) {
        this.selectionListener = listener;
    }

    public static class ProductViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_img_view, iv_select;
        public TextView tv_commodity_title;

        public ProductViewHolder(View v) {
            super(v);
            iv_img_view = v.findViewById(R.id.iv_img_view);
            iv_select = v.findViewById(R.id.iv_select);
            tv_commodity_title = v.findViewById(R.id.text_commodity_title);
        }
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface SelectionListener {
        void onSelectionChanged(List<JumpToComplimentaryReq.DatasBean.RowsBean> results);
    }
}
