/*
 * Base for view animations that share one AnimatorSet. A subclass supplies buildAnimators, and
 * start resets the view to a neutral transform, fills the set and applies duration, interpolator
 * and delay. It then forwards the set's events to a single AnimatorCallback and starts the set.
 * setListener returns the instance, so a callback can be set and animate called in one chain.
 */
package com.dalrevex.server.ctslychee.function.matting;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;
import android.view.animation.Interpolator;

public abstract class BaseAnimator {
    public Interpolator interpolator;
    public AnimatorCallback listener;
    /**
     * One set per instance, and start reuses it on every call.
     */
    public AnimatorSet animatorSet = new AnimatorSet();
    /**
     * Duration in milliseconds for the whole set. A subclass may change it in its constructor, as
     * ScaleInAnimator does.
     */
    public long duration = 500;
    public long startDelay = 0;

    public interface AnimatorCallback {
        void onAnimationCancel(Animator animator);

        void onAnimationEnd(Animator animator);

        void onAnimationRepeat(Animator animator);

        void onAnimationStart(Animator animator);
    }

    public abstract void buildAnimators(View view);

    /**
     * Puts every transform property back to identity (alpha 1, scale 1, no translation or
     * rotation). This way an animation starts from the same state whatever an earlier run left
     * behind.
     */
    public static void resetView(View view) {
        view.setAlpha(1.0f);
        view.setScaleX(1.0f);
        view.setScaleY(1.0f);
        view.setTranslationX(0.0f);
        view.setTranslationY(0.0f);
        view.setRotation(0.0f);
        view.setRotationY(0.0f);
        view.setRotationX(0.0f);
    }

    public void start(View view) {
        resetView(view);
        buildAnimators(view);
        this.animatorSet.setDuration(this.duration);
        if (this.interpolator != null) {
            this.animatorSet.setInterpolator(this.interpolator);
        }
        // Only a positive delay is passed to the set.
        if (this.startDelay > 0) {
            this.animatorSet.setStartDelay(this.startDelay);
        }
        // The listener of an earlier start is dropped, so a reused instance calls back once.
        this.animatorSet.removeAllListeners();
        if (this.listener != null) {
            this.animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    BaseAnimator.this.listener.onAnimationStart(animation);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    BaseAnimator.this.listener.onAnimationEnd(animation);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    BaseAnimator.this.listener.onAnimationCancel(animation);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    BaseAnimator.this.listener.onAnimationRepeat(animation);
                }
            });
        }
        this.animatorSet.start();
    }

    public BaseAnimator setListener(AnimatorCallback listener) {
        this.listener = listener;
        return this;
    }

    public void animate(View target) {
        start(target);
    }
}
