/*
 * Action passed to AdUtils.invokeIfRewarded; invoking it sets the fragment's rewardPending flag so
 * onResume unlocks and applies the pending background.
 */
package com.dalrevex.server.ctslychee.function.matting;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class ThemeAdDismissAction implements Function0<Unit> {
    public final ThemeAdLoadCallback callback;

    public ThemeAdDismissAction(ThemeAdLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public Unit invoke() {
        this.callback.fragment.rewardPending = true;
        return null;
    }
}
