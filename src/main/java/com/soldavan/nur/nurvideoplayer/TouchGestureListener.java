/*
 * Turns raw touches on a view into single taps, double taps and one-axis drags, and reports them
 * through GestureCallback. The first move of each touch fixes the drag axis. A vertical drag goes
 * to volume on the right half of the view and to brightness on the left half, and a horizontal
 * drag goes to seek. Each drag value is measured from the touch-down point. On lift or cancel the
 * gesture code is reported and the state is reset for the next touch.
 */
package com.soldavan.nur.nurvideoplayer;

import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

class TouchGestureListener implements View.OnTouchListener {
    interface GestureCallback {
        void onSingleTap();

        void onDoubleTap();

        void onSeekScroll(float distanceX);

        void onVolumeScroll(float distanceY);

        void onBrightnessScroll(float distanceY);

        void onGestureEnd(int gesture);
    }

    /**
     * Gesture codes passed to onGestureEnd; 0 means no drag took place.
     */
    public static int GESTURE_VOLUME = 1;
    public static int GESTURE_BRIGHTNESS = 2;
    public static int GESTURE_SEEK = 3;
    private final GestureCallback callback;
    /**
     * Times of the last two counted taps, in ms, used for double-tap detection.
     */
    long lastTapTime = 0;
    long tapTime = 0;
    private int DIRECTION_HORIZONTAL = 1;
    private int DIRECTION_VERTICAL = 2;
    private float downX;
    private float downY;
    /**
     * Drag axis for the current touch; 0 until the first move sets it.
     */
    private int direction = 0;
    private int gesture = 0;
    /**
     * Set once the finger moves more than 10 px on either axis, which stops the lift from counting
     * as a tap.
     */
    private boolean isMove = false;
    // message 1 = single tap, message 2 = double tap
    private Handler tapHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    callback.onSingleTap();
                    break;
                case 2:
                    callback.onDoubleTap();
                    break;
            }
        }
    };

    public TouchGestureListener(GestureCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        // Half of the view's width, the border between the brightness and volume sides.
        int width = v.getWidth() / 2;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                isMove = false;
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE: {
                float moveX = event.getX();
                float moveY = event.getY();
                float maxX = max(downX, moveX);
                float maxY = max(downY, moveY);
                float minY = min(downY, moveY);
                float distanceX = maxX - min(downX, moveX);
                float distanceY = maxY - minY;
                if ( Math.abs(distanceX) > 10 ||  Math.abs(distanceY) > 10){
                    isMove = true;
                }
                // The axis is fixed by the first move event only, even a 1 px one, and later moves
                // never change it.
                if (direction == 0) {
                    direction = distanceX > distanceY ? DIRECTION_HORIZONTAL : DIRECTION_VERTICAL;
                }
                if (direction == DIRECTION_VERTICAL) {
                    // Positive when dragging up, so dragging up raises volume or brightness.
                    float deltaY = downY - moveY;
                    // right half controls volume, left half brightness
                    if (width < downX) {
                        gesture = GESTURE_VOLUME;
                        callback.onVolumeScroll(deltaY);
                    } else {
                        gesture = GESTURE_BRIGHTNESS;
                        callback.onBrightnessScroll(deltaY);
                    }
                } else {
                    gesture = GESTURE_SEEK;
                    // Signed: positive to the right, negative to the left.
                    callback.onSeekScroll(moveX - downX);
                }
            }
            break;
            case MotionEvent.ACTION_UP: {
                if (!isMove) {
                    handleTap();
                }
                // Sent after every lift, also for taps, where gesture is 0.
                callback.onGestureEnd(gesture);
                direction = 0;
                gesture = 0;
            }
            break;
            // A cancelled touch ends the gesture but is never counted as a tap.
            case MotionEvent.ACTION_CANCEL:
                callback.onGestureEnd(gesture);
                direction = 0;
                gesture = 0;
                break;
        }
        // Consumes every event so the whole gesture comes to this listener.
        return true;
    }

    /**
     * A tap less than 300 ms after the previous counted tap is a double tap. Taps at 0 and 200 ms
     * give an interval of 200, so the single tap still pending from the first one is removed and a
     * double is sent. Both times are then reset to 0, so a third quick tap starts over. Any other
     * tap sends a single tap after 310 ms, which leaves room for a second tap to cancel it.
     */
    private void handleTap() {
        lastTapTime = tapTime;
        tapTime = System.currentTimeMillis();
        long interval = tapTime - lastTapTime;
        if (interval < 300) {
            lastTapTime = tapTime = 0;
            tapHandler.removeMessages(1);
            tapHandler.sendEmptyMessage(2);
        } else {
            tapHandler.sendEmptyMessageDelayed(1, 310);
        }
    }

    private float max(float val1, float val2) {
        return val1 > val2 ? val1 : val2;
    }

    private float min(float val1, float val2) {
        return val1 > val2 ? val2 : val1;
    }
}
