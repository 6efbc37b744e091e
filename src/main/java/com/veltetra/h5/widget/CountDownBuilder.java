/*
 * Configures and runs an Android CountDownTimer. The setters store the duration, the interval and
 * two listeners. createTimer builds a private CountDownTimer subclass that forwards onTick and
 * onFinish to those listeners, and start builds that timer lazily on first use. Because start
 * reuses an existing timer, settings changed after the timer exists take effect only when
 * createTimer is called again. cancel stops the timer but keeps it, so a later start runs the same
 * instance again.
 */
package com.veltetra.h5.widget;

import android.os.CountDownTimer;

/**
 * 倒计时Builder。
 */
public class CountDownBuilder {
    /**
     * Zero or negative means unset. createTimer then overwrites this field with a fallback, so the
     * fallback is kept for every later rebuild.
     */
    private long countDownInterval;
    private long millisInFuture = 0;
    /**
     * 默认的倒数间隔时间
     */
    private static final long DEFAULT_INTERVAL_MILLIS = 1000;
    /**
     * Null until the first start or createTimer call. Each createTimer call cancels and replaces
     * it.
     */
    private CountDownTimerImpl timer;
    private OnTickListener tickListener;
    private OnFinishListener finishListener;

    public static CountDownBuilder newInstance() {
        return new CountDownBuilder();
    }

    /**
     * 设置间隔毫秒数。
     * @param countDownInterval 间隔毫秒数
     * @return {@link CountDownBuilder}
     */
    public CountDownBuilder setCountDownInterval(long countDownInterval) {
        this.countDownInterval = countDownInterval;
        return this;
    }

    /**
     * 设置还有多少毫秒数结束。
     * @param millisInFuture 还有多少毫秒数结束
     * @return {@link CountDownBuilder}
     */
    public CountDownBuilder setMillisInFuture(long millisInFuture) {
        this.millisInFuture = millisInFuture;
        return this;
    }

    /**
     * 开始倒数。
     */
    public void start() {
        // The timer is built only once here. Interval, duration or listener changes made after
        // this point need an explicit createTimer call to reach the running timer.
        if (null == this.timer) {
            createTimer();
        }
        this.timer.start();
    }

    /**
     * 设置完成监听。
     * @param finishListener {@link OnFinishListener}
     * @return {@link CountDownBuilder}
     */
    public CountDownBuilder setFinishListener(OnFinishListener finishListener) {
        this.finishListener = finishListener;
        return this;
    }

    /**
     * 创建一个CountDownTimer。
     */
    public void createTimer() {
        // Cancelling the old timer first stops two timers from firing the same listeners.
        if (null != this.timer) {
            this.timer.cancel();
            this.timer = null;
        }

        // With no interval set, the interval becomes longer than the whole countdown; e.g.
        // millisInFuture 5000 gives 6000. The value is stored, so a later setMillisInFuture(20000)
        // followed by createTimer still uses 6000.
        if (this.countDownInterval <= 0) {
            this.countDownInterval = this.millisInFuture + DEFAULT_INTERVAL_MILLIS;
        }

        this.timer = new CountDownTimerImpl(this.millisInFuture, this.countDownInterval);
        // Listeners are copied into the timer at creation time, so a listener set later does not
        // reach this timer until createTimer runs again.
        this.timer.setTickListener(this.tickListener);
        this.timer.setFinishListener(this.finishListener);
    }

    /**
     * 设置间隔监听。
     * @param tickListener {@link OnTickListener}
     * @return {@link CountDownBuilder}
     */
    public CountDownBuilder setTickListener(OnTickListener tickListener) {
        this.tickListener = tickListener;
        return this;
    }

    /**
     * 取消倒数。
     */
    public void cancel() {
        // Does nothing if no timer has been built yet. The timer is kept after cancelling, so
        // start can run it again.
        if (null != this.timer) {
            this.timer.cancel();
        }
    }

    /**
     * Forwards CountDownTimer callbacks to the optional listeners. A null listener makes its
     * callback a no-op.
     */
    private static class CountDownTimerImpl extends CountDownTimer {
        private OnTickListener tickListener;
        private OnFinishListener finishListener;
        public CountDownTimerImpl(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        void setFinishListener(OnFinishListener finishListener) {
            this.finishListener = finishListener;
        }

        @Override
        public void onFinish() {
            if (null != this.finishListener) {
                this.finishListener.onFinish2();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (null != this.tickListener) {
                // Passes through the remaining milliseconds that CountDownTimer reports for this
                // tick.
                this.tickListener.onTick2(millisUntilFinished);
            }
        }

        void setTickListener(OnTickListener tickListener) {
            this.tickListener = tickListener;
        }
    }

    /**
     * 完成监听。
     */
    public interface OnFinishListener {
        /**
         * Called when the countdown reaches its end, unless it was cancelled first.
         */
        void onFinish2();
    }

    /**
     * 间隔监听。
     */
    public interface OnTickListener {
        /**
         * 每次间隔调用一次。
         * @param millisUntilFinished 倒数毫秒数
         */
        void onTick2(long millisUntilFinished);
    }
}
