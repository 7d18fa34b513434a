package com.dalrevex.server.ctslychee.function.matting;

import com.dalrevex.server.ctslychee.function.ads.AdUtils;
import com.zenralix.uniads.UniAds;

/**
 * Handles the reward ad load result and shares the rewarded flag with the fragment's reward
 * listener.
 */
public class ThemeAdLoadCallback implements c6.l<c6.g> {

    public final boolean[] rewarded;
    public final CategoryItemFragment fragment;

    public ThemeAdLoadCallback(CategoryItemFragment categoryItemFragment, boolean[] rewarded) {
        this.fragment = categoryItemFragment;
        this.rewarded = rewarded;
    }

    @Override
    public void a(com.zenralix.uniads.a<c6.g> result) {

        c6.g ad = result.get();
        if (ad != null) {
            ((UniAds) ad).d(new ThemeRewardListener(this));
            // The ad is shown only while the host activity is alive. Otherwise the session is
            // released and nothing is applied.
            if(this.fragment.getActivity()!=null&&!this.fragment.getActivity().isFinishing()&&!this.fragment.getActivity().isDestroyed()) {
                ad.show(this.fragment.getActivity());
                AdUtils.INSTANCE.invokeIfRewarded(ad, new ThemeAdDismissAction(this));
            }else{
                fragment.adSession.release();
            }
        } else {
            // A failed load still applies the pending background, but ads_unlock is left as it
            // was.
            fragment.adSession.release();

            fragment.applyPendingBackground();
        }

    }

    public void i() {
        fragment.adSession.release();
    }
}
