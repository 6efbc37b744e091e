/*
 * Watches one row's quantity field and applies each edit to the adapter's counters at once, then
 * hands a delayed re-check to the adapter's Handler. onTextChanged parses the text into
 * selectedNums for the row's group and passes it to CommonRedirectUtils, followed by syncBuyNum
 * and updateBottomBar. Length-limited items are applied only while the stored spec lengths fit
 * lengthNum. Every field is captured when bindItemView attaches the watcher and is read again by
 * DelayedUpdateTask.
 */
package com.veltetra.h5.pintuan.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.veltetra.h5.pintuan.bean.PintuanProductReq;
import com.veltetra.h5.widget.CommonRedirectUtils;

import java.util.List;

class QuantityWatcher implements TextWatcher {
    final PintuanProductReq.DatasBean.ProductItemsBeanX.ProductItemsBean item;
    /**
     * 1 marks items whose counts are bounded by the total length lengthNum.
     */
    final int limit;
    final List specs;
    final double lengthNum;
    final int maxNum;
    final String category;
    final ProductAdapter.ItemViewHolder holder;
    final String unit;
    /**
     * The row position, which indexes selectedNums and stockCounts. itemIndex is the item's place
     * within the group and is passed to syncBuyNum.
     */
    final int groupIndex;
    final int itemIndex;
    private CharSequence lastText;
    final ProductAdapter adapter;

    QuantityWatcher(ProductAdapter adapter, PintuanProductReq.DatasBean.ProductItemsBeanX.ProductItemsBean item, int limit, int groupIndex, List specs, double lengthNum, int maxNum, String category, ProductAdapter.ItemViewHolder holder, int itemIndex, String unit) {
        this.adapter = adapter;
        this.item = item;
        this.limit = limit;
        this.groupIndex = groupIndex;
        this.specs = specs;
        this.lengthNum = lengthNum;
        this.maxNum = maxNum;
        this.category = category;
        this.holder = holder;
        this.itemIndex = itemIndex;
        this.unit = unit;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // This row's pending task is cancelled first, so a burst of edits leads to one delayed run
        // after the last one, and tasks for other rows still run. A new task is always created,
        // but it is posted only when productType is "0".
        if (holder.pendingCheck != null) {
            adapter.handler.removeCallbacks(holder.pendingCheck);
        }
        holder.pendingCheck = new DelayedUpdateTask(this, this);
        if (TextUtils.isEmpty(adapter.productType) || !adapter.productType.equals("0")) {
            return;
        }
        adapter.handler.postDelayed(holder.pendingCheck, 1000L);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        lastText = charSequence;
    }

    /**
     * Runs on every change, including text set in code such as by the whole-roll button, before
     * afterTextChanged schedules the delayed check.
     */
    @Override
    public void onTextChanged(CharSequence input, int start, int before, int count) {
        String text = input.toString();
        adapter.splitType = item.getSplitType();
        double skuLength = item.getSkuLength();
        if (adapter.splitType == null) {
            adapter.splitType = "";
        }
        if (limit == 1) {
            if (!TextUtils.isEmpty(text)) {
                adapter.selectedNums[groupIndex] = Integer.parseInt(text);
            } else {
                adapter.selectedNums[groupIndex] = 0;
            }
            // specLength sums count × length over the unselected specs, and selectedSpec keeps the
            // selected spec's length string. E.g. unselected 2 × "5" and selected "3" give 10 and
            // "3".
            double specLength = 0.0;
            String selectedSpec = "";
            for (int i = 0; i < specs.size(); i++) {
                boolean isSelected = ((PintuanProductReq.DatasBean.ProductItemsBeanX.ProductItemsBean.SpecItemsBean) specs.get(i)).getSelectSpec();
                if (isSelected) {
                    selectedSpec = ((PintuanProductReq.DatasBean.ProductItemsBeanX.ProductItemsBean.SpecItemsBean) specs.get(i)).getSpec();
                } else {
                    double num = ((PintuanProductReq.DatasBean.ProductItemsBeanX.ProductItemsBean.SpecItemsBean) specs.get(i)).getSelectItemNum();
                    double spec = Double.parseDouble(((PintuanProductReq.DatasBean.ProductItemsBeanX.ProductItemsBean.SpecItemsBean) specs.get(i)).getSpec());
                    specLength += num * spec;
                }
            }
            // The check reads counts stored in the spec beans, which this edit has not changed
            // yet; syncBuyNum writes them afterwards only for productType "1". Past the limit
            // nothing is applied here.
            double totalSpecLength = adapter.sumSpecLength(specs);
            if (totalSpecLength <= lengthNum) {
                adapter.selectedNums = CommonRedirectUtils.updateLimitedInputCount(adapter.context, adapter.selectedNums, groupIndex, text, adapter.splitType, skuLength, maxNum, adapter.stockCounts[groupIndex], category, this, specLength, selectedSpec, holder.quantityInput, lengthNum);
                adapter.syncBuyNum(adapter.selectedNums, groupIndex, itemIndex);
                adapter.updateBottomBar();
                adapter.updateRemainingMeters(holder, specs, unit, lengthNum, category);
            }
            return;
        }
        // Other items pass the raw text to updateInputCount, which returns the new counters.
        adapter.selectedNums = CommonRedirectUtils.updateInputCount(adapter.context, adapter.selectedNums, groupIndex, text, adapter.splitType, skuLength, maxNum, adapter.stockCounts[groupIndex], category, this, holder.decreaseButton, holder.increaseButton, holder.quantityInput);
        adapter.syncBuyNum(adapter.selectedNums, groupIndex, itemIndex);
        adapter.updateBottomBar();
    }
}
