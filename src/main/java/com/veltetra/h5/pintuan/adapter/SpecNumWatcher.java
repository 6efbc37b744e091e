/*
 * Watches one row's quantity field. On each keystroke it updates that row's entry through
 * CommonRedirectUtils.checkInputNum and notifies the adapter's listener. afterTextChanged then
 * defers the fuller handling to a SpecNumDelayedTask posted one second later. In mode 1, a
 * keystroke that pushes the weighted total above maxTotal leaves the typed value in selectedNums
 * but skips checkInputNum and the listener, so the delayed task is what clamps it.
 */
package com.veltetra.h5.pintuan.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.veltetra.h5.widget.CommonRedirectUtils;

class SpecNumWatcher
implements TextWatcher {
    final int stock;
    final SpecAdapter adapter;
    final SpecAdapter.SpecViewHolder holder;
    private CharSequence lastText;
    private SpecNumDelayedTask rowTask;
    final int position;

    SpecNumWatcher(SpecAdapter adapter, int position, int stock, SpecAdapter.SpecViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.stock = stock;
        this.holder = holder;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Each row cancels only its own waiting task, so tasks for other rows still run.
        if (rowTask != null) {
            adapter.handler.removeCallbacks(rowTask);
        }

        // 输入停止一秒后再处理
        rowTask = new SpecNumDelayedTask(this, this);
        // Also recorded on the adapter, so the delayed task can cancel the task its own clamping
        // rewrite posts.
        adapter.pendingTask = rowTask;
        adapter.handler.postDelayed(adapter.pendingTask, 1000L);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        lastText = s;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String text = s.toString();
        int maxNum = Integer.parseInt(adapter.specItems.get(position).getMaxNum());
        if (adapter.mode == 1) { // 米数模式：判断是否超限
            if (!TextUtils.isEmpty(text)) {
                // Stored before the check so that calcTotal counts the new value: with maxTotal
                // 10, another row using 4 and spec 2, typing 4 gives 12, so the value is not
                // passed on.
                adapter.selectedNums[position] = Integer.parseInt(text);
            } else {
                adapter.selectedNums[position] = 0;
            }
            if (adapter.calcTotal() <= adapter.maxTotal) {
                adapter.selectedNums = CommonRedirectUtils.checkInputNum(adapter.context, adapter.selectedNums, position, text, adapter.productId, adapter.unitRatio, maxNum, stock, adapter.productSn, this, holder.minusButton, holder.plusButton, holder.numInput);
                if (adapter.listener != null) {
                    adapter.listener.onSelectedNumChanged(adapter.selectedNums);
                }
            }
        } else {
            adapter.selectedNums = CommonRedirectUtils.checkInputNum(adapter.context, adapter.selectedNums, position, text, adapter.productId, adapter.unitRatio, maxNum, stock, adapter.productSn, this, holder.minusButton, holder.plusButton, holder.numInput);
            if (adapter.listener != null) {
                adapter.listener.onSelectedNumChanged(adapter.selectedNums);
            }
        }

    }
}
