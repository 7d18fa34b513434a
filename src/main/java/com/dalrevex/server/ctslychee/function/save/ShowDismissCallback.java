/*
 * Marks the activity so that its next onResume saves the no-watermark photo.
 * AdUtils.invokeIfRewarded decides whether and when invoke runs.
 */
package com.dalrevex.server.ctslychee.function.save;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class ShowDismissCallback implements Function0<Unit> {

    public final RewardAdCallback callback;

    public ShowDismissCallback(RewardAdCallback rewardAdCallback) {
        this.callback = rewardAdCallback;
    }

    @Override
    public Unit invoke() {
        RewardAdCallback rewardAdCallback = this.callback;
        // Only sets the flag, and the activity clears it and saves when it is resumed.
        rewardAdCallback.activity.pendingResume = true;
        return null;
    }
}
