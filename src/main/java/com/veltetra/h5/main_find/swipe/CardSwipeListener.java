/*
 * Lets the user drag a single card inside a SwipeStack. A down event starts tracking. Move events
 * drag the card, report a drag progress clamped to [-1, 1] to the stack, and tilt the card, fading
 * it if enabled. On release the card is either flung off one side or springs back to its original
 * position. attach must run first: it sets the card, its home position and enables swiping, and
 * each fling disables swiping again until the next attach. A touch that barely moves becomes a
 * click forwarded to the stack. swipeLeft and swipeRight run the same fling from code at full
 * duration.
 */
package com.veltetra.h5.main_find.swipe;

import android.animation.Animator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.OvershootInterpolator;

import com.veltetra.h5.utils.LogUtils;

public class CardSwipeListener implements View.OnTouchListener, View.OnClickListener {

    private final SwipeStack swipeStack;
    /**
     * Null until attach and after detach; the swipe and touch methods dereference it, so they need
     * a prior attach.
     */
    private View targetView;
    private float downX;
    private float downY;
    /**
     * The pointer id is kept rather than an index, because pointer indices can change between
     * events; moves look the index up again each time.
     */
    private int pointerId;
    /**
     * Set true only by attach. Set false once a fling starts or on detach, so each attached card
     * can be flung at most once.
     */
    private boolean swipeEnabled;
    /**
     * True only between an accepted down event and its up event.
     */
    private boolean tracking;

    /**
     * The home position given to attach, which resetPosition animates back to.
     */
    private float originalX;
    private float originalY;

    /**
     * Tilt in degrees at a full-width drag. A value of zero or less turns tilting off during
     * drags.
     */
    private float rotationAngle = 30f;
    /**
     * Only used to switch fading on: any value below 1 enables it, and the value itself is never
     * applied.
     */
    private float minAlpha = 1;
    /**
     * Milliseconds for a spring-back or a swipe from code. Release flings use half of it, 150 ms
     * by default.
     */
    private int animationDuration = 300;

    public CardSwipeListener(SwipeStack swipeStack) {
        this.swipeStack = swipeStack;
    }

    private void swipeOutRight(int animationDuration) {
        if (!swipeEnabled) return;
        swipeEnabled = false;
        // Stops a running spring-back so it does not fight the fling.
        targetView.animate()
                .cancel();
        // Moves the card one stack width from where it is now; when the animation ends the stack
        // is told the card left to the right.
        targetView.animate()
                .x(swipeStack.getWidth() + targetView.getX())
                .rotation(rotationAngle)
                .alpha(0f)
                .setDuration(animationDuration)
                .setListener(new SwipeAnimations.AnimationEndListener() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        swipeStack.onViewSwipedToRight();
                    }
                });
    }

    private void swipeOutLeft(int animationDuration) {
        if (!swipeEnabled) return;
        swipeEnabled = false;
        targetView.animate()
                .cancel();
        targetView.animate()
                .x(-swipeStack.getWidth() + targetView.getX())
                .rotation(-rotationAngle)
                .alpha(0f)
                .setDuration(animationDuration)
                .setListener(new SwipeAnimations.AnimationEndListener() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        swipeStack.onViewSwipedToLeft();
                    }
                });
    }

    private void handleRelease() {
        if (!swipeStack.isEnabled()) {
            resetPosition();
            return;
        }
        // getWidth() / 2 is integer division. With a stack 900 wide the boundaries are 300 and
        // 600: a card centre at 250 flings left, at 650 flings right, and at 450 springs back.
        float middle = targetView.getX() + targetView.getWidth() / 2;
        float leftBoundary = swipeStack.getWidth() / 3f;
        float rightBoundary = leftBoundary * 2f;
        // 2 allows only right swipes, 1 allows only left swipes
        if (middle < leftBoundary && swipeStack.getAllowedSwipeDirections() != 2) {
            swipeOutLeft(animationDuration / 2);
        } else if (middle > rightBoundary && swipeStack.getAllowedSwipeDirections() != 1) {
            swipeOutRight(animationDuration / 2);
        } else {
            resetPosition();
        }
    }

    private void resetPosition() {
        // The overshoot makes the card pass its home position slightly before settling. A null
        // listener stops any earlier fling callback from firing for this animation.
        targetView.animate()
                .x(originalX)
                .y(originalY)
                .rotation(0)
                .alpha(1f)
                .setDuration(animationDuration)
                .setInterpolator(new OvershootInterpolator(1.4f))
                .setListener(null);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Tracking is decided only on down. When swiping or the stack is disabled, the
                // event is not consumed and the whole gesture is ignored.
                tracking = swipeEnabled && swipeStack.isEnabled();
                if (tracking) {
                    // Stops scrolling parents from taking over the gesture while the card is
                    // dragged.
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    swipeStack.onSwipeStart();
                    pointerId = event.getPointerId(0);
                    downX = event.getX(pointerId);
                    downY = event.getY(pointerId);
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!tracking || !swipeEnabled || !swipeStack.isEnabled()) return false;
                // This is a pointer index that hides the field of the same name; it is below zero
                // when the tracked pointer is gone.
                int pointerId = event.findPointerIndex(this.pointerId);
                if (pointerId < 0) return false;
                // Event coordinates are relative to the card, which moves with the finger, so the
                // offset from the down point is the movement since the last event.
                float dX = event.getX(pointerId) - downX;
                float dY = event.getY(pointerId) - downY;
                float newX = targetView.getX() + dX;
                float newY = targetView.getY() + dY;
                targetView.setX(newX);
                targetView.setY(newY);
                // For example, a stack 1000 wide with the card 250 right of home gives 0.25, which
                // means a 7.5° tilt at the default 30°.
                float dragFraction = Math.max((newX - originalX) / swipeStack.getWidth(), -1f);
                dragFraction = Math.min(dragFraction, 1f);
                swipeStack.onSwipeProgress(dragFraction);
                if (rotationAngle > 0) {
                    targetView.setRotation(rotationAngle * dragFraction);
                }
                if (minAlpha < 1) {
                    // Alpha reaches zero at half a stack width. For example, a fraction of 0.25
                    // gives an alpha of 0.5.
                    targetView.setAlpha(1 - Math.min(Math.abs(dragFraction * 2), 1));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!tracking) return false;
                tracking = false;
                v.getParent().requestDisallowInterceptTouchEvent(false);
                swipeStack.onSwipeEnd();
                int touchSlop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                // Measured before handleRelease starts animating, so a tap is judged on the
                // finger's real travel against the system touch slop.
                boolean tapped = Math.abs(targetView.getX() - originalX) < touchSlop
                        && Math.abs(targetView.getY() - originalY) < touchSlop;
                handleRelease();
                if (tapped) {
                    v.performClick();
                }
                return true;
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        LogUtils.log("---dfdf--","2222233333");
        // Forwards the tap to the stack, which decides what a card click does.
        swipeStack.onViewClicked();
    }

    public void attach(View alphaTargetView, float originalX, float originalY) {
        // A null view is ignored and leaves any earlier attachment in place.
        if (alphaTargetView == null){
            return;
        }
        targetView = alphaTargetView;
        targetView.setOnTouchListener(this);
        targetView.setOnClickListener(this);
        this.originalX = originalX;
        this.originalY = originalY;
        swipeEnabled = true;
    }

    public void setAnimationDuration(int animationDuration) {
        this.animationDuration = animationDuration;
    }

    public void setMinAlpha(float minAlpha) {
        this.minAlpha = minAlpha;
    }

    public void setRotationAngle(float rotationAngle) {
        this.rotationAngle = rotationAngle;
    }

    public void swipeLeft() {
        swipeOutLeft(animationDuration);
    }

    public void swipeRight() {
        swipeOutRight(animationDuration);
    }

    /**
     * Running animations are not cancelled. Clearing swipeEnabled only blocks new flings.
     */
    public void detach() {
        if (targetView != null) {
            targetView.setOnTouchListener(null);
            targetView.setOnClickListener(null);
        }
        targetView = null;
        swipeEnabled = false;
    }
}
