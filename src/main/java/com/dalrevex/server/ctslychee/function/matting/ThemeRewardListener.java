/*
 * Ad callbacks for the rewarded ad. On dismissal, if the shared rewarded flag was set, it saves
 * the unlock, copies it onto the bean and applies the pending background; it recycles the ad
 * whether or not a reward was given. An ad click releases the fragment's ad session.
 */
package com.dalrevex.server.ctslychee.function.matting;

import com.zenralix.uniads.AdCallback;
import com.zenralix.uniads.UniAds;

import app.util.TemplateUtils;

public class ThemeRewardListener implements AdCallback {

    public final ThemeAdLoadCallback callback;

    public ThemeRewardListener(ThemeAdLoadCallback callback) {
        this.callback = callback;
    }

    public void onAdShown(UniAds uniAds) {

    }

    public void onAdDismissed(UniAds uniAds) {
        if (this.callback.rewarded[0]) {
            TemplateUtils.updateAdsUnlock(this.callback.fragment.pendingBean, 0);
            this.callback.fragment.pendingBean.ads_unlock = 0;
            this.callback.fragment.applyPendingBackground();
        }
        if (uniAds != null) {
            uniAds.recycle();
        }

    }

    public void onAdClicked(UniAds uniAds) {
        this.callback.fragment.adSession.release();

    }
}
