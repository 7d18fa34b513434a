/*
 * Loads a native ad for a page and hands each result to a UniAdsHandler, tied to a
 * FragmentActivity's lifecycle. Each startLoad call builds a fresh wrapped loader and registers
 * success, interaction and dismiss handlers. Interaction and dismiss each start another load while
 * the activity is alive and autoReload is set. The activity is held weakly, and once onDestroy
 * runs, the destroyed flag stops storing, delivering and reloading. onDestroy only fires if this
 * object has been added as an observer to a lifecycle.
 */
package com.dalrevex.server.ctslychee.function.ads

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.zenralix.uniads.AdDisplayListener
import com.zenralix.uniads.AdResult
import com.zenralix.uniads.AdSlot
import com.zenralix.uniads.UniAdsExtensions
import com.zenralix.uniads.UniAdsManager
import java.lang.ref.WeakReference

/**
 * 本地广告load器，随页面生命周期生效
 */
class AdNativeLifecycleLoader(
    private val pageName: String?,
    activity: FragmentActivity?,
    private val resultDelegate: UniAdsHandler,
    private val widthRequire: ((Context?) -> Int) = MarginAdjustedWidthFunction(16),
    private val autoReload:Boolean = true
) : DefaultLifecycleObserver {

    /**
     * This is set only in onDestroy. After that, late load results are recycled, not stored or
     * delivered, and no reload starts.
     */
    private var destroyed = false

    /**
     * Held weakly so that a pending load or the DismissCallback does not keep the activity alive;
     * startLoad stops early once it is gone.
     */
    private val activityRef = WeakReference<FragmentActivity>(activity)

    private var adHolder: AdResult<AdDisplayListener>? = null

   public fun startLoad() {
        if (activityRef.get() == null) {
            return
        }
        if (AdUtils.isEnabled(pageName)) {
            val loader: AdSlot<AdDisplayListener>? =
                UniAdsManager.get().createLoader(pageName).createLoader()
            loader?.let {
                if (!loader.hasActivity()) {
                    loader.attachActivity(activityRef.get())
                }
                loader.setSize(widthRequire.invoke(activityRef.get()), -1)
                loader.setExtension(UniAdsExtensions.DISMISS_LISTENER, DismissCallback(activityRef, this))
                loader.doOnLoadSuccess { ad ->
                    recycleAd()
                    if (!destroyed) {
                        adHolder = ad
                        resultDelegate.onLoaded(ad)
                    } else {
                        ad.get()?.recycle()
                    }
                }
                loader.doOnLoadFailure {
                }
                loader.doOnAdInteraction { ad ->
                    resultDelegate.onShown(ad)
                    if (activityRef.get() != null && !destroyed) {
                        if(autoReload) {
                            startLoad()
                        }
                    }
                }
                loader.doOnAdDismiss {ad->
                    recycleAd()
                    resultDelegate.onClicked(ad)
                    if (activityRef.get() != null && !destroyed) {
                        if(autoReload) {
                            startLoad()
                        }
                    }
                }
                loader.load()
            }
        }

    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        destroyed = true
        resultDelegate.onDestroy()
        // Recycles whatever ad was stored last; adHolder keeps its reference afterwards.
        recycleAd()
    }

    private fun recycleAd() {
        adHolder?.let {
            it.get()?.recycle()
        }
    }



    private class DismissCallback(
        private val activityRef: WeakReference<FragmentActivity>,
        private val loader: AdNativeLifecycleLoader
    ) : UniAdsExtensions.DismissListener {
        override fun getActivity(): FragmentActivity? {
            return activityRef.get()
        }

        override fun onDismiss(message: String?) {
            loader.resultDelegate.onError(message)
        }
    }
}
