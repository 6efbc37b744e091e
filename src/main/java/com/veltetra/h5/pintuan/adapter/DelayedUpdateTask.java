/*
 * Re-checks one row's typed quantity after editing pauses and applies it to the shared adapter
 * state. QuantityWatcher.afterTextChanged creates it and posts it on the adapter's Handler one
 * second after the last edit, so run uses the text as it stands then. Length-limited rows are
 * accepted only while the stored spec lengths fit lengthNum. Otherwise a toast is shown and
 * recalcQuantity rewrites the field. Other rows go straight to
 * CommonRedirectUtils.applyInputCount.
 */
package com.veltetra.h5.pintuan.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.veltetra.h5.pintuan.bean.PintuanProductReq;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;

class DelayedUpdateTask implements Runnable {
    final QuantityWatcher owner;
    /**
     * QuantityWatcher passes itself for both owner and watcher, so this is the same object as
     * owner. It is handed on to applyInputCount and recalcQuantity.
     */
    final TextWatcher watcher;

    DelayedUpdateTask(QuantityWatcher owner, TextWatcher watcher) {
        this.owner = owner;
        this.watcher = watcher;
    }

    @Override
    public void run() {
        String text = owner.holder.quantityInput.getText().toString();
        // splitType is one field shared by all rows, so it is reloaded from this row's item, and a
        // null turned into "", before it is passed on.
        owner.adapter.splitType = owner.item.getSplitType();
        double skuLength = owner.item.getSkuLength();
        if (owner.adapter.splitType == null) {
            owner.adapter.splitType = "";
        }
        if (owner.limit == 1) {
            if (!TextUtils.isEmpty(text)) {
                owner.adapter.selectedNums[owner.groupIndex] = Integer.parseInt(text);
            } else {
                owner.adapter.selectedNums[owner.groupIndex] = 0;
            }
            // The sum uses each spec's stored count times its length, not selectedNums; e.g. 2 ×
            // "5" plus 1 × "3" gives 13, which is then compared with lengthNum.
            double totalSpecLength = owner.adapter.sumSpecLength(owner.specs);
            if (totalSpecLength <= owner.lengthNum) {
                ProductAdapter adapter = owner.adapter;
                Context context = adapter.context;
                int[] nums = owner.adapter.selectedNums;
                int groupIndex = owner.groupIndex;
                String splitType = owner.adapter.splitType;
                int maxNum = owner.maxNum;
                int stockCount = owner.adapter.stockCounts[owner.groupIndex];
                String category = owner.category;
                TextWatcher textWatcher = watcher;
                ProductAdapter.ItemViewHolder holder = owner.holder;
                // The returned array replaces the adapter's counters. syncBuyNum, updateBottomBar
                // and updateRemainingMeters then run in that order, each reading what the one
                // before wrote.
                adapter.selectedNums = CommonRedirectUtils.applyInputCount(context, nums, groupIndex, text, splitType, skuLength, maxNum, stockCount, category, textWatcher, holder.decreaseButton, holder.increaseButton, holder.quantityInput);
                owner.adapter.syncBuyNum(owner.adapter.selectedNums, owner.groupIndex, owner.itemIndex);
                owner.adapter.updateBottomBar();
                owner.adapter.updateRemainingMeters(owner.holder, owner.specs, owner.unit, owner.lengthNum, owner.category);
            } else {
                // Takes the length string of the selected spec, left as "" when none is selected;
                // recalcQuantity divides the free length by it.
                String specValue = "";
                for (int i = 0; i < owner.specs.size(); i++) {
                    for (int j = 0; j < owner.specs.size(); j++) {
                        if (((PintuanProductReq.DatasBean.ProductItemsBeanX.ProductItemsBean.SpecItemsBean) owner.specs.get(j)).getSelectSpec()) {
                            specValue = ((PintuanProductReq.DatasBean.ProductItemsBeanX.ProductItemsBean.SpecItemsBean) owner.specs.get(j)).getSpec();
                            break;
                        }
                    }
                }
                CommonUtils.showToast(owner.adapter.context, "库存不足");
                owner.adapter.recalcQuantity(owner.adapter.selectedNums, owner.groupIndex, owner.holder.quantityInput, owner.lengthNum, specValue, owner.specs, watcher, owner.maxNum);
                owner.adapter.updateRemainingMeters(owner.holder, owner.specs, owner.unit, owner.lengthNum, owner.category);
            }
        } else {
            ProductAdapter adapter = owner.adapter;
            Context context = adapter.context;
            int[] nums = owner.adapter.selectedNums;
            int groupIndex = owner.groupIndex;
            String splitType = owner.adapter.splitType;
            int maxNum = owner.maxNum;
            int stockCount = owner.adapter.stockCounts[owner.groupIndex];
            String category = owner.category;
            TextWatcher textWatcher = watcher;
            ProductAdapter.ItemViewHolder holder = owner.holder;
            adapter.selectedNums = CommonRedirectUtils.applyInputCount(context, nums, groupIndex, text, splitType, skuLength, maxNum, stockCount, category, textWatcher, holder.decreaseButton, holder.increaseButton, holder.quantityInput);
            owner.adapter.syncBuyNum(owner.adapter.selectedNums, owner.groupIndex, owner.itemIndex);
            owner.adapter.updateBottomBar();
        }
    }
}
