package com.zenralix.uniads;

import android.app.Activity;
import android.view.View;

/** Stand-in for the maker's ad SDK: the extension keys a loader takes, and their listeners. */
public final class UniAdsExtensions {
    public static final String DISMISS_LISTENER = "dismiss_listener";
    public static final String REWARD_LISTENER = "reward_listener";
    public static final String SCROLL_VIEW_LISTENER = "scroll_view_listener";

    private UniAdsExtensions() {
    }

    public interface DismissListener {
        void onDismiss(String reason);

        Activity getActivity();
    }

    public interface RewardListener {
        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardType, int errorCode, String errorMsg);
    }

    public interface ScrollViewListener {
        void onScrollView(View view);
    }
}
