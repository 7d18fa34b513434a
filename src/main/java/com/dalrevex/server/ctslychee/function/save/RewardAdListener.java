package com.dalrevex.server.ctslychee.function.save;

import ads.AdInteractionListener;

import com.zenralix.uniads.UniAds;

public class RewardAdListener implements AdInteractionListener {

    public final RewardAdCallback callback;

    @Override
    public void onAdShow(UniAds uniAds) {
    }

    @Override
    public void onAdClick(UniAds uniAds) {
    }

    public RewardAdListener(RewardAdCallback rewardAdCallback) {
        this.callback = rewardAdCallback;
    }

    @Override
    public void onAdDismissed(UniAds uniAds) {
        // Dismissal always clears loading. It saves only if reward verification set the shared
        // flag, then recycles the ad.
        RewardAdCallback rewardAdCallback = this.callback;
        rewardAdCallback.activity.hideLoading();
        if (rewardAdCallback.rewarded[0]) {
            rewardAdCallback.activity.saveNoWatermark(true);
        }
        if (uniAds != null) {
            uniAds.recycle();
        }
    }
}
