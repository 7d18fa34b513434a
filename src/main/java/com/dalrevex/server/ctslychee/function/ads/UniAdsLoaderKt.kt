/*
 * Extension helpers that wrap an AdSlot in UniAdsLoaderWrapper and register callbacks on it. Each
 * doOn* logs, then stores its block only when the slot is a UniAdsLoaderWrapper; on any other slot
 * the block is dropped.
 */
package com.dalrevex.server.ctslychee.function.ads

import com.zenralix.uniads.AdResult
import com.zenralix.uniads.AdSlot
import com.zenralix.uniads.UniAds
import logging.Logger

/**
 * A null receiver returns null, so callers can chain this onto a loader factory that may yield
 * nothing.
 */
fun <T : UniAds> AdSlot<T>?.createLoader(reusable: Boolean = true,pageName :String? =""): AdSlot<T>? {
    if(this==null){
        return null
    }
    return UniAdsLoaderWrapper(this,reusable,pageName)
}


fun <T : UniAds?> AdSlot<T>.doOnLoadSuccess(block: (AdResult<T>) -> Unit) {
    Logger.log("UniAdsLoader::doOnLoadSuccess")
    if(this is UniAdsLoaderWrapper<T>){
        this.setOnLoadSuccess(block)
    }
}

fun <T : UniAds?> AdSlot<T>.doOnLoadFailure(block: () -> Unit) {
    Logger.log("UniAdsLoader::doOnLoadFailure")
    if(this is UniAdsLoaderWrapper<T>) {
        this.setOnLoadFailure(block)
    }
}

fun <T : UniAds?> AdSlot<T>.doOnAdInteraction(block: (UniAds) -> Unit) {
    Logger.log("UniAdsLoader::doOnAdInteraction")
    if(this is UniAdsLoaderWrapper){
        this.setOnAdInteraction(block)
    }
}

fun <T : UniAds?>  AdSlot<T>.doOnAdDismiss(block: (UniAds) -> Unit) {
    Logger.log("UniAdsLoader::doOnAdDismiss")
    if(this is UniAdsLoaderWrapper<T>) {
            this.setOnAdDismiss(block)
    }
}
