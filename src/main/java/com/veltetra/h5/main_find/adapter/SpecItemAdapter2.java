/*
 * Drives a list of spec rows for one SKU; each row shows a price, an optional struck-through
 * market price, stock, and an editable quantity with minus and plus buttons. setData must run
 * before any row binds. It stores the SKU data and seeds the shared selectedCounts array from each
 * spec's preselected number. From then on, button taps, typing and the delayed re-check all write
 * into that array or replace it with the one CommonRedirectUtils returns. When purchaseMode is 1,
 * each spec string is read as a length per piece, and additions that would push the summed length
 * past totalMeters are refused, with remainingView showing what is left.
 */
package com.veltetra.h5.main_find.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.h5.R;
import com.veltetra.h5.main_find.bean.PintieDetailReq;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;

import java.util.List;

public class SpecItemAdapter2 extends RecyclerView.Adapter<SpecItemAdapter2.SpecViewHolder> {

    /**
     * A single Handler is shared by all rows. pendingUpdate holds the most recently scheduled
     * re-check, and a new edit in a row replaces only that row's pending check.
     */
    Handler handler = new Handler();
    Context context;
    List<PintieDetailReq.DatasBean.SkuItemsBean.SpecItemsBean> specItems;
    String skuId;
    String activityId;
    double price;
    int purchaseMode;
    /**
     * Holds one count per spec, indexed by adapter position; it is created in setData with
     * specItems.size() entries and replaced by whichever array each CommonRedirectUtils helper
     * returns.
     */
    int[] selectedCounts;
    /**
     * Limit on the summed count × spec over all rows when purchaseMode is 1; it is taken from
     * setData's totalNum.
     */
    double totalMeters;
    TextView remainingView;
    String unit;
    /**
     * Tested with contains("1") to decide whether rows show stock, so it must be non-null once
     * rows bind.
     */
    private String typeFlags;
    Runnable pendingUpdate;
    /**
     * Name of the spec whose minus or plus was tapped most recently; it is handed to
     * CommonRedirectUtils with the new count.
     */
    private String selectedSpecName;
    OnCountChangeListener countListener = null;

    public SpecItemAdapter2(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // specItems is null until setData runs, so setData must come before the adapter is
        // queried.
        return specItems.size();
    }

    /**
     * Adds selectedCounts[i] × spec for each row and skips rows whose spec is empty; e.g. counts
     * {2, 1} with specs "1.5" and "3" give 2×1.5 + 1×3 = 6.0. A spec that is not numeric makes
     * parseDouble throw.
     */
    final double calcTotalMeters() {
        if (selectedCounts == null || selectedCounts.length == 0) {
            return 0;
        }
        double total = 0;
        for (int i = 0; i < selectedCounts.length; i++) {
            String spec = specItems.get(i).getSpec();
            if (!TextUtils.isEmpty(spec)) {
                total += selectedCounts[i] * Double.parseDouble(spec);
            }
        }
        return total;
    }

    @Override
    public SpecViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_item_pintuan_view, viewGroup, false);
        return new SpecViewHolder(view);
    }

    public void setData(List<PintieDetailReq.DatasBean.SkuItemsBean.SpecItemsBean> specItems, String skuId, String activityId, double price, int purchaseMode, double totalNum, TextView remainingView, String unit, String typeFlags) {
        this.specItems = specItems;
        this.skuId = skuId;
        this.activityId = activityId;
        this.price = price;
        this.purchaseMode = purchaseMode;
        this.totalMeters = totalNum;
        this.remainingView = remainingView;
        this.unit = unit;
        this.typeFlags = typeFlags;
        // Rebuilding the array from each bean's getSelectItemNum means a second setData call
        // discards counts chosen since the first.
        selectedCounts = new int[specItems.size()];
        for (int i = 0; i < specItems.size(); i++) {
            PintieDetailReq.DatasBean.SkuItemsBean.SpecItemsBean specItemsBean = specItems.get(i);
            selectedCounts[i] = specItemsBean.getSelectItemNum();
        }
    }

    @Override
    public void onBindViewHolder(final SpecViewHolder holder, final int position) {
        if (specItems == null || specItems.size() == 0) {
            return;
        }
        PintieDetailReq.DatasBean.SkuItemsBean.SpecItemsBean specItemsBean = specItems.get(position);
        String marketPrice = specItemsBean.getMarketPrice();
        final String specPrice = specItemsBean.getSpecPrice();
        String specName = specItemsBean.getSpecName();
        final int stock = specItemsBean.getStock();
        // The field is filled from the bean's preselected number, not from selectedCounts, so a
        // rebind shows the bean's value. setText also runs any watcher already attached to this
        // EditText.
        final int selectItemNum = specItemsBean.getSelectItemNum();
        holder.priceView.setText("￥" + specPrice + "/");
        holder.unitView.setText(specName);
        holder.repertoryView.setText("库存" + stock);
        holder.countEdit.setText(selectItemNum + "");
        // Stock is shown only when typeFlags contains "1", purchaseMode is 0 and there is more
        // than one spec; a single-spec SKU always hides it.
        if (typeFlags.contains("1") && purchaseMode == 0 && specItems.size() != 1) {
            holder.repertoryView.setVisibility(View.VISIBLE);
        } else {
            holder.repertoryView.setVisibility(View.GONE);
        }
        // Both prices are parsed as doubles. The market price appears, struck through and followed
        // by a fixed suffix, only when it is higher than the spec price, e.g. spec 8.00 against
        // market 10.00 shows it.
        if (Double.parseDouble(specPrice) >= Double.parseDouble(marketPrice)) {
            holder.marketPriceView.setVisibility(View.GONE);
        } else {
            holder.marketPriceView.setVisibility(View.VISIBLE);
            holder.marketPriceView.setPaintFlags(holder.marketPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.marketPriceView.setText("￥" + marketPrice + "起");
        }
        holder.minusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A decrease goes through updateQuantityWithUnit with no length check first; the
                // returned array becomes the shared one before the remaining length is redrawn.
                selectedSpecName = specItems.get(position).getSpecName();
                selectedCounts = CommonRedirectUtils.updateQuantityWithUnit(context, selectedCounts, activityId, skuId, position, stock, price,selectedSpecName, holder.minusButton, holder.plusButton, holder.countEdit,null);
                if (purchaseMode == 1 && remainingView != null) {
                    // Remaining length is clamped at zero: a total of 10 with 12 used shows 0
                    // rather than -2.
                    remainingView.setText("剩余米数" + CommonUtils.formatPrice(totalMeters - calcTotalMeters() >= 0 ? totalMeters - calcTotalMeters() : 0) + unit);
                }
            }
        });

        holder.plusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedSpecName = specItems.get(position).getSpecName();
                // maxNum and spec are kept as strings in the bean and are parsed on every tap.
                int maxNum = Integer.parseInt(specItems.get(position).getMaxNum());
                String spec = specItems.get(position).getSpec();

                if (purchaseMode == 1) {
                    // A plus is allowed only if one more piece still fits: with 9.0 used, spec 1.5
                    // and a total of 10, 10.5 > 10, so the helper is not called and the toast is
                    // shown instead.
                    if (calcTotalMeters() + Double.parseDouble(spec) <= totalMeters) {
                        selectedCounts = CommonRedirectUtils.updateQuantityByType(context,selectedCounts, activityId, skuId, maxNum,position, stock, price, selectedSpecName ,holder.minusButton,holder.plusButton,holder.countEdit, null);
                        if (remainingView != null) {
                            remainingView.setText("剩余米数" + CommonUtils.formatPrice(totalMeters - calcTotalMeters() >= 0 ? totalMeters - calcTotalMeters() : 0) + unit);
                        }
                    } else {
                        // When the total is used up exactly, the count text is reset to the dark
                        // color before the toast.
                        if (calcTotalMeters() == totalMeters) {
                            holder.countEdit.setTextColor(Color.parseColor("#333333"));
                        }
                        CommonUtils.showToast(context, "库存不足");
                    }
                } else {
                    selectedCounts = CommonRedirectUtils.updateQuantityByType(context,selectedCounts, activityId, skuId, maxNum,position, stock, price, selectedSpecName,holder.minusButton,holder.plusButton,holder.countEdit, null);
                }
            }
        });
        // The watcher captures this bind's position, stock and holder, and every later check for
        // the row uses those captured values.
        holder.countEdit.addTextChangedListener(new QuantityWatcher(this, position, stock, holder));
        holder.countEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // On gaining focus, a zero count clears the field so typing does not append to
                    // the 0. Otherwise, and on losing focus, the field is reset to the stored
                    // count with the cursor at the end. Each setText here also runs the attached
                    // watchers.
                    if (selectedCounts[position] == 0) {
                        holder.countEdit.setText("");
                    } else {
                        holder.countEdit.setText(selectedCounts[position] + "");
                        holder.countEdit.setSelection((selectedCounts[position] + "").length());
                    }
                } else {
                    holder.countEdit.setText(selectedCounts[position] + "");
                    holder.countEdit.setSelection((selectedCounts[position] + "").length());
                }
            }
        });
    }

    /**
     * Watches one row's count field. onTextChanged stores the typed count at once.
     * afterTextChanged schedules DelayedUpdate one second later, replacing this row's pending one.
     */
    class QuantityWatcher implements TextWatcher {

        private CharSequence previousText;  // 保存之前的输入
        /**
         * The DelayedUpdate this watcher posted last, kept so that the next edit can cancel it.
         */
        private Runnable rowUpdate;
        private final SpecViewHolder holder;
        private final SpecItemAdapter2 adapter;
        private final int position, stock;
        // 构造方法，初始化时传入初始值
        QuantityWatcher(SpecItemAdapter2 adapter, int position, int stock, SpecViewHolder holder) {
            this.adapter = adapter;
            this.position = position;
            this.stock = stock;
            this.holder = holder;
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // 记录更改前的输入
            previousText = s;
        }


        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String inputStr = s.toString();
            int maxNum = Integer.parseInt(specItems.get(position).getMaxNum());
            if(adapter.purchaseMode == 1){
                if (!TextUtils.isEmpty(inputStr)) {
                    // In length mode the typed count is written into the shared array before the
                    // limit check, so calcTotalMeters already includes it; e.g. typing "4" in a
                    // row whose spec is "3.0" adds 12.0.
                    adapter.selectedCounts[position] = Integer.parseInt(inputStr);
                } else {
                    adapter.selectedCounts[position] = 0;
                }
                // Only a total that fits goes to the helper and the listener; an oversized value
                // stays in the array until DelayedUpdate clamps it.
                if(adapter.calcTotalMeters() <= adapter.totalMeters){
                    adapter.selectedCounts = CommonRedirectUtils.adjustCountOnInputAdd(adapter.context,adapter.selectedCounts, position, inputStr, adapter.skuId, adapter.price, maxNum, stock, adapter.activityId, this, holder.minusButton, holder.plusButton, holder.countEdit);
                    if (adapter.countListener != null) {
                        adapter.countListener.onCountChanged(adapter.selectedCounts);
                    }
                }
            }else{
                // Outside length mode every change goes straight to the helper and then the
                // listener, with no total check.
                adapter.selectedCounts = CommonRedirectUtils.adjustCountOnInputAdd(adapter.context,adapter.selectedCounts, position, inputStr, adapter.skuId, adapter.price, maxNum, stock, adapter.activityId, this, holder.minusButton, holder.plusButton, holder.countEdit);
                if (adapter.countListener != null) {
                    adapter.countListener.onCountChanged(adapter.selectedCounts);
                }
            }
        }

        @Override
        public void afterTextChanged(final Editable s) {
            // Re-check the input one second after the last edit
            if (rowUpdate != null) {
                adapter.handler.removeCallbacks(rowUpdate);
            }
            // Removing the previous callback first means only the last edit in this row within
            // 1000 ms gets checked.
            rowUpdate = new DelayedUpdate(this, this);
            // pendingUpdate is adapter-wide, so it points at the callback of whichever row was
            // edited last; DelayedUpdate cancels it when it clamps a count.
            adapter.pendingUpdate = rowUpdate;
            adapter.handler.postDelayed(rowUpdate, 1000);
        }

        /**
         * Runs on the Handler's thread after the delay and reads the field's current text, not the
         * text from the edit that scheduled it.
         */
        class DelayedUpdate implements Runnable {
            final QuantityWatcher owner;
            final TextWatcher textWatcher;

            DelayedUpdate(QuantityWatcher owner, TextWatcher textWatcher) {
                this.owner = owner;
                this.textWatcher = textWatcher;
            }

            @Override
            public void run() {
                // An empty field counts as 0 in length mode; Integer.parseInt throws on text that
                // is not a whole number.
                String inputStr = owner.holder.countEdit.getText().toString();
                int maxNum = Integer.parseInt(specItems.get(owner.position).getMaxNum());
                String spec = specItems.get(owner.position).getSpec();
                if(adapter.purchaseMode == 1){
                    if (!TextUtils.isEmpty(inputStr)) {
                        adapter.selectedCounts[owner.position] = Integer.parseInt(inputStr);
                    } else {
                        adapter.selectedCounts[owner.position] = 0;
                    }
                    // Same limit as onTextChanged, but checked against the text present when the
                    // callback runs.
                    if(adapter.calcTotalMeters() <= totalMeters){
                        adapter.selectedCounts = CommonRedirectUtils.updateQuantityOnInput(adapter.context, adapter.selectedCounts, owner.position, inputStr, adapter.skuId, adapter.price, maxNum, owner.stock, adapter.activityId, textWatcher, owner.holder.minusButton, owner.holder.plusButton, owner.holder.countEdit);
                    }else{
                        // setEditTextCount's setText goes through this watcher again.
                        // onTextChanged stores the clamped count, and afterTextChanged posts a
                        // fresh DelayedUpdate and makes it pendingUpdate. The removal below
                        // cancels that post, so the clamped value is not checked once more.
                        CommonUtils.showToast(owner.adapter.context, "库存不足");
                        setEditTextCount(adapter.selectedCounts,owner.position,owner.holder.countEdit,totalMeters,spec);
                        if (owner.adapter.pendingUpdate != null) {
                            owner.adapter.handler.removeCallbacks(owner.adapter.pendingUpdate);
                        }
                    }
                    // The remaining length is redrawn in both branches, so it reflects either the
                    // accepted count or the clamped one.
                    if(remainingView != null) {
                        remainingView.setText("剩余米数" + CommonUtils.formatPrice(totalMeters - calcTotalMeters() >= 0 ? totalMeters - calcTotalMeters() : 0) + unit);
                    }
                }else{
                    // Outside length mode the delayed check only runs the helper; no limit or
                    // remaining text is involved.
                    adapter.selectedCounts = CommonRedirectUtils.updateQuantityOnInput(adapter.context, adapter.selectedCounts, owner.position, inputStr, adapter.skuId, adapter.price, maxNum, owner.stock, adapter.activityId, textWatcher, owner.holder.minusButton, owner.holder.plusButton, owner.holder.countEdit);
                }
            }
        }
    }

    // Sets the largest count for this spec that still fits into the total
    final void setEditTextCount(int[] selectedCounts, int position, EditText et, double total, String spec){
        if (selectedCounts == null || selectedCounts.length == 0) {
            return;
        }
        // Starts from the length used by every other row, counting only rows with a non-empty
        // spec.
        double other = 0;
        for (int i = 0; i < selectedCounts.length; i++) {
            if(position != i){
                String spec1 = specItems.get(i).getSpec();
                if (!TextUtils.isEmpty(spec1)) {
                    other += selectedCounts[i] * Double.parseDouble(spec1);
                }
            }
        }
        // The cast truncates toward zero: total 10, others 4.0 and spec 2.5 give (int)(6.0 / 2.5)
        // = (int)2.4 = 2.
        et.setText((int)((total-other) / Double.parseDouble(spec)) + "");
    }

    /**
     * Caches a row's views once, at inflation, so later binds do not search the layout again.
     */
    public static class SpecViewHolder extends RecyclerView.ViewHolder {
        public TextView priceView;
        public TextView unitView;
        public TextView marketPriceView;
        public TextView repertoryView;
        public ImageView minusButton;
        public ImageView plusButton;
        public EditText countEdit;
        public RelativeLayout mainLayout;

        public SpecViewHolder(View view) {
            super(view);
            priceView = view.findViewById(R.id.text_price);
            unitView = view.findViewById(R.id.text_unit);
            marketPriceView = view.findViewById(R.id.text_price_dazhe);
            repertoryView = view.findViewById(R.id.text_repertory);
            minusButton = view.findViewById(R.id.img_jian);
            plusButton = view.findViewById(R.id.img_jia);
            countEdit = view.findViewById(R.id.et_input);
            mainLayout = view.findViewById(R.id.rl_main);
        }
    }

    /**
     * The listener gets the shared selectedCounts array itself and is called only from typed
     * changes; minus and plus taps do not notify it.
     */
    public void setOnCountChangeListener(OnCountChangeListener listener) {
        this.countListener = listener;
    }

    public interface OnCountChangeListener {
        void onCountChanged(int[] selectedCounts);
    }
}
