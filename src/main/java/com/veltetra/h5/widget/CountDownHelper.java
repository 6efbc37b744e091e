/*
 * Forwards the countdown's duration, interval and listeners to one CountDownBuilder held by each
 * helper, with setters that return this so calls can chain. Each listener setter wraps the
 * helper's own interface in the builder's, so the builder's onTick2 and onFinish2 reach onTick and
 * onFinish. start() and cancel() both act on that same builder.
 */
package com.veltetra.h5.widget;

/**
 * 倒计时：create()后设置时长、间隔和监听，再start()。基于{@link CountDownBuilder}
 */
public class CountDownHelper {

    /**
     * Made once per helper, and every setter, start() and cancel() go to this instance.
     */
    private final CountDownBuilder builder = CountDownBuilder.newInstance();

    public static CountDownHelper create() {
        return new CountDownHelper();
    }

    /**
     * @param duration 倒计时总毫秒数
     */
    public CountDownHelper setDuration(long duration) {
        builder.setMillisInFuture(duration);
        return this;
    }

    /**
     * @param interval 间隔毫秒数
     */
    public CountDownHelper setInterval(long interval) {
        builder.setCountDownInterval(interval);
        return this;
    }

    public CountDownHelper setOnTickListener(final OnTickListener tickListener) {
        // The listener is held in an adapter, and each tick the builder reports passes its
        // remaining milliseconds on unchanged.
        builder.setTickListener(new CountDownBuilder.OnTickListener() {
            @Override
            public void onTick2(long millisUntilFinished) {
                tickListener.onTick(millisUntilFinished);
            }
        });
        return this;
    }

    public CountDownHelper setOnFinishListener(final OnFinishListener finishListener) {
        builder.setFinishListener(new CountDownBuilder.OnFinishListener() {
            @Override
            public void onFinish2() {
                finishListener.onFinish();
            }
        });
        return this;
    }

    public void start() {
        builder.start();
    }

    public void cancel() {
        builder.cancel();
    }

    /**
     * 间隔监听
     */
    public interface OnTickListener {
        void onTick(long millisUntilFinished);
    }

    /**
     * 完成监听
     */
    public interface OnFinishListener {
        void onFinish();
    }
}
