/*
 * Loads a standalone ad for a page and shows it right away on the given activity, then reports to
 * an AdLoadListener. The caller's listener always receives null, whether the load failed, no ad
 * came back, or the ad was shown. If the page is disabled or no loader is created, the listener is
 * never called. instance offers one shared preloader.
 */
package com.dalrevex.server.ctslychee.function.ads

import android.app.Activity
import com.zenralix.matrix.SystemInfo
import com.meet.module_base.BaseApp
import com.zenralix.uniads.AdCallback
import com.zenralix.uniads.AdLoadListener
import com.zenralix.uniads.AdResult
import com.zenralix.uniads.StandaloneAd
import com.zenralix.uniads.UniAds
import com.zenralix.uniads.UniAdsManager

class AdPreloader {
    fun loadAd(activity:Activity?,pageName:String?,callback:AdLoadListener<StandaloneAd>){
        if(!AdUtils.isEnabled(pageName)){
            return
        }
        val loader = UniAdsManager.get().createStandaloneLoader(pageName)
        if(loader!=null){
            if(!loader.hasActivity()) {
                loader.attachActivity(activity)
            }
            // Width is the screen width minus 32dp. If 32dp is 96px on a 1080px-wide screen, the
            // ad is 984px wide; -1 is passed for the height.
            loader.setSize(SystemInfo.getScreenWidth(BaseApp.getContext()) - SystemInfo.dpToPx(BaseApp.getContext(), 32f),-1)
            loader.setListener(ShowCallback(callback,activity))
            loader.load()
        }
    }

    private class ShowCallback(private val callback : AdLoadListener<StandaloneAd>,private val activity: Activity?):
        AdLoadListener<StandaloneAd>{
        override fun onLoadFailure() {
            // Failure is reported as a success with no ad, so the caller cannot tell the two
            // apart.
            callback.onLoadSuccess(null)
        }

        /**
         * The ad is shown only while the activity is neither finishing nor destroyed. The callback
         * is invoked once, also when the ad is not shown or there is no ad.
         */
        override fun onLoadSuccess(adHolder: AdResult<StandaloneAd>?) {
            // invokeIfRewarded runs its block before returning, so invoked is already true at the
            // check below when a rewarded ad was shown.
            var invoked = false
            if(adHolder!=null) {
                adHolder.get()?.let {
                    it.registerCallback(RecycleListener())
                    if (activity != null && !((activity.isFinishing) || (activity.isDestroyed))) {
                        it.show(activity)
                        AdUtils.invokeIfRewarded(it){
                            invoked = true
                            callback.onLoadSuccess(null)
                        }
                    }
                }

            }
            if (!invoked) {
                callback.onLoadSuccess(null)
            }
        }

        /**
         * The ad is recycled when dismissed. The other two events are ignored.
         */
        private class RecycleListener : AdCallback {
            override fun onAdShown(ads: UniAds) {
            }

            override fun onAdDismissed(ads: UniAds) {
                ads.recycle()
            }

            override fun onAdClicked(ads: UniAds) {
            }
        }
    }

    companion object {
        val instance = AdPreloader()
    }
}
