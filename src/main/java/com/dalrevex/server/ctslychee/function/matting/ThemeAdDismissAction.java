package com.dalrevex.server.ctslychee.function.matting;

import kotlin.q_2;

public class ThemeAdDismissAction implements d9.a<q_2> {
    public final ThemeAdLoadCallback callback;

    public ThemeAdDismissAction(ThemeAdLoadCallback callback) {
        this.callback = callback;
    }

    /**
     * Only sets the flag. The fragment's onResume performs the unlock and apply.
     */
    @Override
    public q_2 invoke() {
        this.callback.fragment.rewardPending = true;
        return null;
    }
}
