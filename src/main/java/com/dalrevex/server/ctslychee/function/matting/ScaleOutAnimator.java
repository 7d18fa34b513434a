/*
 * Exit animation over the default 500 ms. The view swells to 1.25 at the midpoint and then shrinks
 * to nothing. Its alpha falls to zero by the midpoint and stays there.
 */
package com.dalrevex.server.ctslychee.function.matting;

import android.animation.ObjectAnimator;
import android.view.View;

public class ScaleOutAnimator extends BaseAnimator {
    @Override
    public void buildAnimators(View view) {
        this.animatorSet.playTogether(ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 1.25f, 0.0f), ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 1.25f, 0.0f), ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f, 0.0f));
    }
}
