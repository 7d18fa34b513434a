/*
 * Pop-in animation over 700 ms. The view fades in during the first third while it grows from half
 * size, overshoots to 1.05, dips to 0.95 and settles at full size.
 */
package com.dalrevex.server.ctslychee.function.matting;

import android.animation.ObjectAnimator;
import android.view.View;

public class ScaleInAnimator extends BaseAnimator {
    public ScaleInAnimator() {
        this.duration = 700;
    }

    @Override
    public void buildAnimators(View view) {
        this.animatorSet.playTogether(ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f, 1.0f, 1.0f), ObjectAnimator.ofFloat(view, "scaleX", 0.5f, 1.05f, 0.95f, 1.0f), ObjectAnimator.ofFloat(view, "scaleY", 0.5f, 1.05f, 0.95f, 1.0f));
    }
}
