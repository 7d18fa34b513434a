/*
 * Receives the load outcome of the rewarded ad started by showRewardAdThenSave, and shares its
 * rewarded flag. A failed load or a missing ad saves the photo without a reward. A loaded ad gets
 * a RewardAdListener for its dismissal, is shown, and hands ShowDismissCallback to
 * AdUtils.invokeIfRewarded.
 */
package com.dalrevex.server.ctslychee.function.save;

import com.zenralix.uniads.AdLoadListener;
import com.zenralix.uniads.AdResult;
import com.zenralix.uniads.StandaloneAd;

import com.dalrevex.server.ctslychee.function.ads.AdUtils;
import com.zenralix.uniads.UniAds;

public class RewardAdCallback implements AdLoadListener<StandaloneAd> {

    public final KtPhotoSaveActivity activity;
    public final boolean[] rewarded;

    public void onLoadFailure() {
        this.activity.hideLoading();
        this.activity.saveNoWatermark(false);
    }

    public RewardAdCallback(KtPhotoSaveActivity activity, boolean[] rewarded) {
        this.activity = activity;
        this.rewarded = rewarded;
    }

    @Override
    public void onLoadSuccess(AdResult<StandaloneAd> result) {
        final StandaloneAd ad = (StandaloneAd) result.get();
        if (ad == null) {
            // A result with no ad still saves, and saveNoWatermark hides the loading itself.
            this.activity.saveNoWatermark(false);
            return;
        }
        ((UniAds) ad).registerCallback(new RewardAdListener(this));
        // When the activity is finishing or gone, nothing is shown or saved.
        if (this.activity.getActivity() == null || this.activity.getActivity().isFinishing() || this.activity.getActivity().isDestroyed()) {
            return;
        }
        try {
            ad.show(this.activity.getActivity());
            AdUtils.INSTANCE.invokeIfRewarded(ad, new ShowDismissCallback(RewardAdCallback.this));
        } catch (Throwable e) {
            // A failure while showing the ad only hides the loading; nothing is saved.
            this.activity.hideLoading();
        }
    }
}
