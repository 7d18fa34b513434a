/*
 * Turns four blocks into a UniAdsHandler: each handler call goes to its block with its argument
 * unchanged, and onShown does nothing. defaultAdConfig returns the width function from
 * AdsFunctionsKt as it is.
 */
package com.dalrevex.server.ctslychee.function.ads

import android.content.Context
import com.zenralix.uniads.AdDisplayListener
import com.zenralix.uniads.AdResult
import com.zenralix.uniads.UniAds

/**
 * A UniAdsHandler made of blocks: the load result, an error, the dismissal (which
 * AdNativeLifecycleLoader reports through onClicked) and the page's destruction.
 */
class AdLifecycleCallbacks(
    private val loaded: (AdResult<AdDisplayListener>?) -> Unit,
    private val error: (String?) -> Unit,
    private val dismissed: (UniAds) -> Unit,
    private val destroyed: () -> Unit
) : UniAdsHandler {
    /**
     * The result may be null and is passed to the block as it is, so the block decides what a null
     * load means.
     */
    override fun onLoaded(result: AdResult<AdDisplayListener>?) = loaded(result)

    override fun onError(errorDesc: String?) = error(errorDesc)

    override fun onShown(adsWrapper: UniAds) {
    }

    override fun onClicked(adsWrapper: UniAds) = dismissed(adsWrapper)

    override fun onDestroy() = destroyed()
}

/** The ad width of a page: the screen width. */
fun defaultAdConfig(): (Context?) -> Int = AdsFunctionsKt.getScreenWidthFunction()
