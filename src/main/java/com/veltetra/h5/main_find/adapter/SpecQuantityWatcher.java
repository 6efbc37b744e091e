/*
 * Watches one row's count field, applies each keystroke to the adapter's counts at once, then
 * schedules a SpecQuantityRunnable for the settled value. Position, stock and holder are fixed at
 * construction, so each watcher serves the row it was created for. onTextChanged updates counts
 * through CommonRedirectUtils.adjustCountOnInputAdd and reports the result to the adapter's
 * listener.
 */
package com.veltetra.h5.main_find.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.veltetra.h5.widget.CommonRedirectUtils;

class SpecQuantityWatcher implements TextWatcher {
    final SpecItemAdapter adapter;
    final int position;
    final int stock;
    final SpecItemAdapter.SpecViewHolder holder;
    private CharSequence previousText;
    /**
     * The run this watcher posted last, kept so the next edit can cancel it.
     */
    private Runnable pending;

    SpecQuantityWatcher(SpecItemAdapter adapter, int position, int stock, SpecItemAdapter.SpecViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.stock = stock;
        this.holder = holder;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        previousText = s;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String inputText = s.toString();
        // Parsed on every keystroke and passed on as the per-item limit.
        int maxNum = Integer.parseInt(adapter.specItems.get(position).getMaxNum());
        if (adapter.mode == 1) {
            if (!TextUtils.isEmpty(inputText)) {
                // Written first so the cap check includes the new value; an empty field counts as
                // 0.
                adapter.counts[position] = Integer.parseInt(inputText);
            } else {
                adapter.counts[position] = 0;
            }
            // Above the cap, the typed value stays in counts with no update and no listener call;
            // the delayed run then shows the toast and refills the field.
            if (adapter.totalSpecValue() <= adapter.maxMeters) {
                adapter.counts = CommonRedirectUtils.adjustCountOnInputAdd(
                        adapter.context,
                        adapter.counts,
                        position,
                        inputText,
                        adapter.skuCode,
                        adapter.price,
                        maxNum,
                        stock,
                        adapter.productId,
                        this,
                        holder.minusButton,
                        holder.plusButton,
                        holder.countInput
                );
                // The listener gets the array returned by the update, after it has replaced
                // adapter.counts.
                if (adapter.listener != null) adapter.listener.onQuantityChanged(adapter.counts);
            }
        } else {
            // Outside meter mode, every change is applied and reported.
            adapter.counts = CommonRedirectUtils.adjustCountOnInputAdd(
                    adapter.context,
                    adapter.counts,
                    position,
                    inputText,
                    adapter.skuCode,
                    adapter.price,
                    maxNum,
                    stock,
                    adapter.productId,
                    this,
                    holder.minusButton,
                    holder.plusButton,
                    holder.countInput
            );
            if (adapter.listener != null) adapter.listener.onQuantityChanged(adapter.counts);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Each edit cancels this row's pending run and posts a new one, so only the row's last
        // edit in a 1 s window reaches the runnable. For example, typing "1" then "2" quickly gives
        // a single run with "12".
        if (pending != null) {
            adapter.handler.removeCallbacks(pending);
        }
        // The watcher passes itself both as the source of row data and as the TextWatcher handed
        // on to updateQuantityOnInput.
        pending = new SpecQuantityRunnable(this, this);
        // Also stored on the adapter, so SpecQuantityRunnable can cancel the most recent run from
        // any row.
        adapter.pendingRunnable = pending;
        adapter.handler.postDelayed(pending, 1000);
    }
}
