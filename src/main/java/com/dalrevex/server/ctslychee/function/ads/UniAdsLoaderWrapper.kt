/*
 * Wraps an ad slot. The constructor puts the wrapper's own load listener on the inner slot. On
 * success that listener registers an ad callback, then runs the success block and then the outside
 * listener; on failure it runs the failure block and then the outside listener. setListener only
 * stores the outside listener, so the inner slot always keeps the wrapper's.
 */
package com.dalrevex.server.ctslychee.function.ads

import android.app.Activity
import com.zenralix.uniads.AdCallback
import com.zenralix.uniads.AdLoadListener
import com.zenralix.uniads.AdResult
import com.zenralix.uniads.AdSlot
import com.zenralix.uniads.UniAds
import logging.Logger

/**
 * Hands every call to the inner loader and listens to it itself, so the doOn* blocks of
 * UniAdsLoaderKt receive the load result and the loaded ad's clicks and dismissal.
 */
class UniAdsLoaderWrapper<T : UniAds?>(
    private val inner: AdSlot<T>,
    val reusable: Boolean,
    val pageName: String?
) : AdSlot<T> {
    /**
     * The outside listener; it gets each event after the wrapper's block, and null means nobody
     * outside listens.
     */
    private var listener: AdLoadListener<T>? = null
    private var onLoadSuccess: ((AdResult<T>) -> Unit)? = null
    private var onLoadFailure: (() -> Unit)? = null
    private var onAdInteraction: ((UniAds) -> Unit)? = null
    private var onAdDismiss: ((UniAds) -> Unit)? = null

    /**
     * Installed once at construction, so a block set later misses any event already delivered.
     */
    init {
        inner.setListener(object : AdLoadListener<T> {
            override fun onLoadSuccess(result: AdResult<T>) {
                Logger.log("UniAdsLoaderWrapper::onLoadSuccess::$pageName")
                // The callback reads the block fields only when an event comes, so setOnAdDismiss
                // and setOnAdInteraction still take effect after loading. A result with no ad
                // skips the registration but still reaches the blocks.
                result.get()?.registerCallback(object : AdCallback {
                    override fun onAdShown(ads: UniAds) {
                    }

                    override fun onAdDismissed(ads: UniAds) {
                        onAdDismiss?.invoke(ads)
                    }

                    override fun onAdClicked(ads: UniAds) {
                        onAdInteraction?.invoke(ads)
                    }
                })
                // The block runs before the outside listener, so it sees the result first.
                onLoadSuccess?.invoke(result)
                listener?.onLoadSuccess(result)
            }

            override fun onLoadFailure() {
                Logger.log("UniAdsLoaderWrapper::onLoadFailure::$pageName")
                onLoadFailure?.invoke()
                listener?.onLoadFailure()
            }
        })
    }

    fun setOnLoadSuccess(block: (AdResult<T>) -> Unit) {
        onLoadSuccess = block
    }

    fun setOnLoadFailure(block: () -> Unit) {
        onLoadFailure = block
    }

    fun setOnAdInteraction(block: (UniAds) -> Unit) {
        onAdInteraction = block
    }

    fun setOnAdDismiss(block: (UniAds) -> Unit) {
        onAdDismiss = block
    }

    override fun hasActivity(): Boolean = inner.hasActivity()

    override fun attachActivity(activity: Activity?) = inner.attachActivity(activity)

    override fun setSize(width: Int, height: Int) = inner.setSize(width, height)

    /**
     * The listener is stored here and not on inner, because setting it on inner would replace the
     * wrapper's own listener and cut off the blocks.
     */
    override fun setListener(listener: AdLoadListener<T>?) {
        this.listener = listener
    }

    override fun setExtension(key: String?, value: Any?) = inner.setExtension(key, value)

    /**
     * Loads go straight to inner, and their results come back through the listener set in init.
     */
    override fun loadWithTimeout(timeoutMs: Long) = inner.loadWithTimeout(timeoutMs)

    override fun load() = inner.load()
}
