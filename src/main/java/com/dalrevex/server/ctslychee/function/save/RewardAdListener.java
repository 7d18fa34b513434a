/*
 * Ends a shown rewarded ad when it is dismissed. The loading is hidden, the photo is saved only if
 * the reward listener set the shared flag, and the ad is recycled. Shown and clicked events are
 * ignored.
 */
package com.dalrevex.server.ctslychee.function.save;

import com.zenralix.uniads.AdCallback;

import com.zenralix.uniads.UniAds;

public class RewardAdListener implements AdCallback {

    public final RewardAdCallback callback;

    @Override
    public void onAdShown(UniAds uniAds) {
    }

    @Override
    public void onAdClicked(UniAds uniAds) {
    }

    public RewardAdListener(RewardAdCallback rewardAdCallback) {
        this.callback = rewardAdCallback;
    }

    @Override
    public void onAdDismissed(UniAds uniAds) {
        RewardAdCallback rewardAdCallback = this.callback;
        rewardAdCallback.activity.hideLoading();
        // Only a verified reward, recorded in showRewardAdThenSave, leads to the save.
        if (rewardAdCallback.rewarded[0]) {
            rewardAdCallback.activity.saveNoWatermark(true);
        }
        if (uniAds != null) {
            uniAds.recycle();
        }
    }
}
