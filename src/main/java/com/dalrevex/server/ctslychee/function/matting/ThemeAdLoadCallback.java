/*
 * Handles the load result of the fragment's rewarded ad. When an ad arrives, it registers
 * ThemeRewardListener, shows the ad if the activity is still alive, and arms ThemeAdDismissAction.
 * A successful load with no ad applies the pending background without any reward. A failed load
 * only releases the ad session, so the item stays locked.
 */
package com.dalrevex.server.ctslychee.function.matting;

import com.dalrevex.server.ctslychee.function.ads.AdUtils;
import com.zenralix.uniads.AdLoadListener;
import com.zenralix.uniads.AdResult;
import com.zenralix.uniads.StandaloneAd;
import com.zenralix.uniads.UniAds;

public class ThemeAdLoadCallback implements AdLoadListener<StandaloneAd> {

    public final boolean[] rewarded;
    public final CategoryItemFragment fragment;

    public ThemeAdLoadCallback(CategoryItemFragment categoryItemFragment, boolean[] rewarded) {
        this.fragment = categoryItemFragment;
        this.rewarded = rewarded;
    }

    @Override
    public void onLoadSuccess(AdResult<StandaloneAd> result) {

        StandaloneAd ad = result.get();
        if (ad != null) {
            ((UniAds) ad).registerCallback(new ThemeRewardListener(this));
            // The ad is shown only to an activity that exists and is neither finishing nor
            // destroyed; otherwise the session is released and nothing is applied.
            if(this.fragment.getActivity()!=null&&!this.fragment.getActivity().isFinishing()&&!this.fragment.getActivity().isDestroyed()) {
                ad.show(this.fragment.getActivity());
                AdUtils.INSTANCE.invokeIfRewarded(ad, new ThemeAdDismissAction(this));
            }else{
                fragment.adSession.release();
            }
        } else {
            fragment.adSession.release();

            fragment.applyPendingBackground();
        }

    }

    public void onLoadFailure() {
        fragment.adSession.release();
    }
}
