/*
 * Runs one second after a row's last edit, as posted by SpecNumWatcher, and settles that row's
 * typed count. It first resets the text color. In mode 1 it stores the parsed value and passes it
 * to applyInputNum only if the weighted total still fits maxTotal; otherwise it rewrites the field
 * with the largest count that fits. The remaining label is refreshed in both cases. In other modes
 * the text goes straight to CommonRedirectUtils.applyInputNum, and the array it returns replaces
 * selectedNums.
 */
package com.veltetra.h5.pintuan.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;

class SpecNumDelayedTask implements Runnable {
    final SpecNumWatcher numWatcher;
    /**
     * This is the same SpecNumWatcher that posted the task; it is passed on to applyInputNum.
     */
    final TextWatcher textWatcher;

    SpecNumDelayedTask(SpecNumWatcher numWatcher, TextWatcher textWatcher) {
        this.numWatcher = numWatcher;
        this.textWatcher = textWatcher;
    }

    @Override
    public void run() {
        String text = this.numWatcher.holder.numInput.getText().toString();
        this.numWatcher.holder.numInput.setTextColor(Color.parseColor("#333333"));
        int maxNum = Integer.parseInt(this.numWatcher.adapter.specItems.get(this.numWatcher.position).getMaxNum());
        String spec = this.numWatcher.adapter.specItems.get(this.numWatcher.position).getSpec();
        if (this.numWatcher.adapter.mode == 1) { // 米数模式：判断是否超限
            if (!TextUtils.isEmpty(text)) {
                // An empty field counts as 0, so clearing the input frees this row's share of
                // maxTotal.
                this.numWatcher.adapter.selectedNums[this.numWatcher.position] = Integer.parseInt(text);
            } else {
                this.numWatcher.adapter.selectedNums[this.numWatcher.position] = 0;
            }
            if (this.numWatcher.adapter.calcTotal() <= this.numWatcher.adapter.maxTotal) {
                this.numWatcher.adapter.selectedNums = CommonRedirectUtils.applyInputNum(this.numWatcher.adapter.context, this.numWatcher.adapter.selectedNums, this.numWatcher.position, text, this.numWatcher.adapter.productId, this.numWatcher.adapter.unitRatio, maxNum, this.numWatcher.stock, this.numWatcher.adapter.productSn, this.textWatcher, this.numWatcher.holder.minusButton, this.numWatcher.holder.plusButton, this.numWatcher.holder.numInput);
            } else {
                CommonUtils.showToast(this.numWatcher.adapter.context, "库存不足");
                this.numWatcher.adapter.setRemainingInput(this.numWatcher.adapter.selectedNums, this.numWatcher.position, this.numWatcher.holder.numInput, this.numWatcher.adapter.maxTotal, spec);
                // The setText inside setRemainingInput runs the row's watcher, which posts a fresh
                // task and stores it in pendingTask; removing that task stops the clamped value
                // from being handled again a second later.
                if (this.numWatcher.adapter.pendingTask != null)
                    this.numWatcher.adapter.handler.removeCallbacks(this.numWatcher.adapter.pendingTask);
            }
            if (this.numWatcher.adapter.remainView != null) {
                double remaining = this.numWatcher.adapter.maxTotal - this.numWatcher.adapter.calcTotal();
                if (remaining < 0) remaining = 0;
                this.numWatcher.adapter.remainView.setText("剩余米数" + CommonUtils.formatNumber(remaining) + this.numWatcher.adapter.unitSuffix);
            }
        } else {
            this.numWatcher.adapter.selectedNums = CommonRedirectUtils.applyInputNum(this.numWatcher.adapter.context, this.numWatcher.adapter.selectedNums, this.numWatcher.position, text, this.numWatcher.adapter.productId, this.numWatcher.adapter.unitRatio, maxNum, this.numWatcher.stock, this.numWatcher.adapter.productSn, this.textWatcher, this.numWatcher.holder.minusButton, this.numWatcher.holder.plusButton, this.numWatcher.holder.numInput);
        }
    }
}
