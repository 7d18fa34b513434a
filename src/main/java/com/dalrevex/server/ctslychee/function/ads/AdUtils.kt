package com.dalrevex.server.ctslychee.function.ads

import android.app.Activity
import android.content.SharedPreferences
import com.zenralix.matrix.SystemInfo
import com.zenralix.uniads.UniAds
import com.zenralix.uniads.a
import com.zenralix.uniads.c
import com.meet.module_base.BaseApp

object AdUtils {
    /**
     * A page is enabled only when key_enable is true and key_interval has no entry or its b()
     * check passes. A missing key_enable means disabled.
     */
    @JvmStatic
    fun isEnabled(pageName:String?):Boolean{
        val store = u5.a.a(p.a.i).b(pageName)
        val enable = store.getBoolean("key_enable",false)
        val entry = store.e("key_interval")
        return enable && (entry == null || entry.b())
    }

    @JvmStatic
    fun preload(activity: Activity,pageName:String?){
        if(isEnabled(pageName)) {
            val loader = c.b().c(pageName)
            if (loader != null) {
                loader.c(SystemInfo.o(p.a.i) - SystemInfo.b(p.a.i, 32),-1)
                if (!loader.a()) {
                    loader.b(activity)
                }
                loader.load()
            }
        }

    }

    /**
     * Removing key_interval makes the interval condition in isEnabled pass on the next check.
     */
    @JvmStatic
    fun clearInterval(pageName:String?){
        (u5.a.a(BaseApp.u()).b(pageName).edit().b("key_interval") as SharedPreferences.Editor).apply()
    }

    /**
     * onRewarded runs only for KS full-screen or reward video ads. A null ad, or any other
     * provider or type, skips it.
     */
    inline fun invokeIfRewarded(ad: c6.g?, onRewarded: (() -> Unit)?) {
        ad?.let {
            if (it.m() == UniAds.AdsProvider.KS && (it.a() == UniAds.AdsType.FULLSCREEN_VIDEO || it.a() == UniAds.AdsType.REWARD_VIDEO)) {
                onRewarded?.invoke()
            }
        }
    }
    /**
     * When the page is disabled, runnable runs at once. Otherwise ShowOrRunCallback decides when
     * it runs.
     */
    fun showOrRun(
        activity: Activity,
        pageName: String,
        runnable: Runnable
    ) {
        if(isEnabled(pageName)){
            val loader = c.b().c(pageName)
            if(loader!=null) {
                if (!loader.a()) {
                    loader.b(activity)
                }
                loader.d(ShowOrRunCallback(runnable, activity))
                loader.f(0L)
            }
        }else{
            runnable.run()
        }
    }

    private class ShowOrRunCallback(
        private val runnable: Runnable,
        private val activity: Activity
    ) :c6.l<c6.g>{
        override fun i() {
            runnable.run()
        }

        /**
         * Without an ad, runnable runs immediately. With an ad, it runs on dismiss, and for KS
         * video types also straight after show().
         */
        override fun a(adHolder: a<c6.g>?) {
            val ad = adHolder?.get()
            if(ad!=null){
                ad.d(RunOnDismissListener(runnable))
                ad.show(activity)
                invokeIfRewarded(ad){
                    runnable.run()
                }
            }else{
                runnable.run()
            }
        }

        private class RunOnDismissListener(private val runnable: Runnable) :c6.k{
            override fun c(ads: UniAds) {
            }

            /**
             * The ad is recycled before runnable runs.
             */
            override fun e(ads: UniAds) {
                ads.recycle()
                runnable.run()
            }

            override fun f(ads: UniAds) {
            }
        }
    }
}
