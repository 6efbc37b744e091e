/*
 * Runs one second after the last edit of a row's count field, posted by SpecQuantityWatcher, and
 * settles that row's count with CommonRedirectUtils.updateQuantityOnInput. It reads the row
 * position, stock and holder from the watcher, and all other state from the adapter. In meter mode
 * it first writes the typed number into counts. It then accepts the value if the total stays
 * within maxMeters; otherwise it shows a toast and refills the field with what still fits. Finally
 * it refreshes the remainder text.
 */
package com.veltetra.h5.main_find.adapter;

import android.text.TextUtils;
import android.text.TextWatcher;

import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;

class SpecQuantityRunnable implements Runnable {
    final SpecQuantityWatcher quantityWatcher;
    /**
     * Passed on to CommonRedirectUtils; SpecQuantityWatcher supplies itself for both fields.
     */
    final TextWatcher watcher;

    SpecQuantityRunnable(SpecQuantityWatcher quantityWatcher, TextWatcher watcher) {
        this.quantityWatcher = quantityWatcher;
        this.watcher = watcher;
    }

    @Override
    public void run() {
        SpecItemAdapter adapter = quantityWatcher.adapter;
        int pos = quantityWatcher.position;
        int stock = quantityWatcher.stock;
        SpecItemAdapter.SpecViewHolder holder = quantityWatcher.holder;
        // Read when the run fires, not when it was posted, so it holds the latest text.
        String input = holder.countInput.getText().toString();
        int maxNum = Integer.parseInt(adapter.specItems.get(pos).getMaxNum());
        String spec = adapter.specItems.get(pos).getSpec();
        if (adapter.mode == 1) {
            if (!TextUtils.isEmpty(input)) {
                // Stored before the cap check so that totalSpecValue includes the typed value; an
                // empty field counts as 0.
                adapter.counts[pos] = Integer.parseInt(input);
            } else {
                adapter.counts[pos] = 0;
            }
            if (adapter.totalSpecValue() <= adapter.maxMeters) {
                adapter.counts = CommonRedirectUtils.updateQuantityOnInput(
                        adapter.context,
                        adapter.counts,
                        pos,
                        input,
                        adapter.skuCode,
                        adapter.price,
                        maxNum,
                        stock,
                        adapter.productId,
                        this.watcher,
                        holder.minusButton,
                        holder.plusButton,
                        holder.countInput
                );
            } else {
                CommonUtils.showToast(adapter.context, "库存不足");
                // The refill's setText fires the watcher, which posts a new run and stores it in
                // pendingRunnable. Removing that run right after stops it from repeating this
                // check.
                adapter.fillRemainingQuantity(adapter.counts, pos, holder.countInput, adapter.maxMeters, spec);
                if (adapter.pendingRunnable != null) adapter.handler.removeCallbacks(adapter.pendingRunnable);
            }
            // Refreshed in both branches, and a negative remainder is shown as 0.
            if (adapter.remainderText != null) {
                double left = adapter.maxMeters - adapter.totalSpecValue();
                adapter.remainderText.setText("剩余米数" + CommonUtils.formatPrice(left >= 0 ? left : 0.0) + adapter.unitSuffix);
            }
        } else {
            // Outside meter mode, the typed text goes straight to the update with no cap.
            adapter.counts = CommonRedirectUtils.updateQuantityOnInput(
                    adapter.context,
                    adapter.counts,
                    pos,
                    input,
                    adapter.skuCode,
                    adapter.price,
                    maxNum,
                    stock,
                    adapter.productId,
                    this.watcher,
                    holder.minusButton,
                    holder.plusButton,
                    holder.countInput
            );
        }
    }
}
