package com.veltetra.h5.main_find.swipe;

import android.animation.Animator;

/**
 * Animation pieces for the swipe cards.
 */
public class SwipeAnimations {

    /**
     * Animator listener that only needs the end of the animation.
     */
    public abstract static class AnimationEndListener implements Animator.AnimatorListener {

        @Override
        public void onAnimationStart(Animator animator) {

        }

        @Override
        public abstract void onAnimationEnd(Animator animator);

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    }
}
