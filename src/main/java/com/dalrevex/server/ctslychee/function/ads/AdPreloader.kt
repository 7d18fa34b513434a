package com.dalrevex.server.ctslychee.function.ads

import android.app.Activity
import com.zenralix.matrix.SystemInfo
import com.zenralix.uniads.UniAds
import com.zenralix.uniads.a
import com.zenralix.uniads.c

class AdPreloader {
    fun loadAd(activity:Activity?,pageName:String?,callback:c6.l<c6.g>){
        if(!AdUtils.isEnabled(pageName)){
            return
        }
        val loader = c.b().c(pageName)
        if(loader!=null){
            if(!loader.a()) {
                loader.b(activity)
            }
            loader.c(SystemInfo.o(p.a.i) - SystemInfo.b(p.a.i, 32),-1)
            loader.d(ShowCallback(callback,activity))
            loader.load()
        }
    }

    private class ShowCallback(private val callback : c6.l<c6.g>,private val activity: Activity?):
        c6.l<c6.g>{
        /**
         * The callback receives null here as well. It never receives the holder itself.
         */
        override fun i() {
            callback.a(null)
        }

        /**
         * The ad is shown only while the activity is neither finishing nor destroyed. The callback
         * is still invoked when the ad is not shown.
         */
        override fun a(adHolder: a<c6.g>?) {
            if(adHolder!=null) {
                adHolder.get()?.let {
                    it.d(RecycleListener())
                    if (activity != null && !((activity.isFinishing) || (activity.isDestroyed))) {
                        it.show(activity)
                        AdUtils.invokeIfRewarded(it){
                            callback.a(null)
                        }
                    }
                    callback.a(null)
                }

            }
        }

        /**
         * The ad is recycled in e(). The other two events are ignored.
         */
        private class RecycleListener : c6.k {
            override fun c(ads: UniAds) {
            }

            override fun e(ads: UniAds) {
                ads.recycle()
            }

            override fun f(ads: UniAds) {
            }
        }
    }

    /**
     * This is the single shared instance. The class holds no state between calls.
     */
    companion object {
        val instance = AdPreloader()
    }
}
