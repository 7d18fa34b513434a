/*
 * Collects page-level ad helpers that read per-page settings from SpManager and drive standalone
 * loaders. isEnabled gates preload and showOrRun. clearInterval removes the interval entry, so
 * afterwards only key_enable decides. showOrRun either runs the caller's Runnable at once or puts
 * it behind a standalone ad, and ShowOrRunCallback decides when it runs.
 */
package com.dalrevex.server.ctslychee.function.ads

import android.app.Activity
import android.content.SharedPreferences
import com.zenralix.matrix.SystemInfo
import com.zenralix.uniads.AdCallback
import com.zenralix.uniads.AdLoadListener
import com.zenralix.uniads.AdResult
import com.zenralix.uniads.StandaloneAd
import com.zenralix.uniads.UniAds
import com.zenralix.uniads.UniAdsManager
import com.meet.module_base.BaseApp
import prefs.SpManager

object AdUtils {
    /**
     * A page is enabled only when key_enable is true and key_interval has no entry or its isOver()
     * check passes. A missing key_enable means disabled.
     */
    @JvmStatic
    fun isEnabled(pageName:String?):Boolean{
        val store = SpManager.getInstance(BaseApp.getContext()).getStore(pageName)
        val enable = store.getBoolean("key_enable",false)
        val entry = store.getInterval("key_interval")
        return enable && (entry == null || entry.isOver())
    }

    @JvmStatic
    fun preload(activity: Activity,pageName:String?){
        if(isEnabled(pageName)) {
            val loader = UniAdsManager.get().createStandaloneLoader(pageName)
            if (loader != null) {
                loader.setSize(SystemInfo.getScreenWidth(BaseApp.getContext()) - SystemInfo.dpToPx(BaseApp.getContext(), 32f),-1)
                if (!loader.hasActivity()) {
                    loader.attachActivity(activity)
                }
                loader.load()
            }
        }

    }

    @JvmStatic
    fun clearInterval(pageName:String?){
        (SpManager.getInstance(BaseApp.u()).getStore(pageName).edit().remove("key_interval") as SharedPreferences.Editor).apply()
    }

    /**
     * The block runs only when the ad's provider is KS and its type is full-screen or reward
     * video; a null ad or any other provider and type does nothing.
     */
    inline fun invokeIfRewarded(ad: StandaloneAd?, noinline onRewarded: (() -> Unit)?) {
        ad?.let {
            if (it.getAdsProvider() == UniAds.AdsProvider.KS && (it.getAdsType() == UniAds.AdsType.FULLSCREEN_VIDEO || it.getAdsType() == UniAds.AdsType.REWARD_VIDEO)) {
                onRewarded?.invoke()
            }
        }
    }
    fun showOrRun(
        activity: Activity,
        pageName: String,
        runnable: Runnable
    ) {
        // A disabled page runs the Runnable at once; an enabled page whose loader is null never
        // runs it.
        if(isEnabled(pageName)){
            val loader = UniAdsManager.get().createStandaloneLoader(pageName)
            if(loader!=null) {
                if (!loader.hasActivity()) {
                    loader.attachActivity(activity)
                }
                loader.setListener(ShowOrRunCallback(runnable, activity))
                loader.loadWithTimeout(0L)
            }
        }else{
            runnable.run()
        }
    }

    private class ShowOrRunCallback(
        private val runnable: Runnable,
        private val activity: Activity
    ) :AdLoadListener<StandaloneAd>{
        override fun onLoadFailure() {
            runnable.run()
        }

        /**
         * With an ad, the Runnable runs when the ad is dismissed. For KS full-screen or reward
         * video ads it also runs right after show, so it runs twice if such an ad is later
         * dismissed. With no ad it runs at once.
         */
        override fun onLoadSuccess(adHolder: AdResult<StandaloneAd>?) {
            val ad = adHolder?.get()
            if(ad!=null){
                ad.registerCallback(RunOnDismissListener(runnable))
                ad.show(activity)
                invokeIfRewarded(ad){
                    runnable.run()
                }
            }else{
                runnable.run()
            }
        }

        private class RunOnDismissListener(private val runnable: Runnable) :AdCallback{
            override fun onAdShown(ads: UniAds) {
            }

            override fun onAdDismissed(ads: UniAds) {
                ads.recycle()
                runnable.run()
            }

            override fun onAdClicked(ads: UniAds) {
            }
        }
    }
}
