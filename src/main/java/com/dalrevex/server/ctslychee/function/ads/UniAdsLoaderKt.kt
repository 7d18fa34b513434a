package com.dalrevex.server.ctslychee.function.ads

import com.zenralix.uniads.UniAds
import com.zenralix.uniads.a

/**
 * A null receiver gives null. Otherwise the loader is wrapped so the doOn* helpers can attach
 * blocks to it.
 */
fun <T : UniAds> c6.m<T>?.createLoader(reusable: Boolean = true,pageName :String? =""): c6.m<T>? {
    if(this==null){
        return null
    }
    return UniAdsLoaderWrapper(this,reusable,pageName)
}


/**
 * Only a UniAdsLoaderWrapper stores the block. Any other loader ignores it, so the loader must
 * come from createLoader.
 */
fun <T : UniAds?> c6.m<T>.doOnLoadSuccess(block: (a<T>) -> Unit) {
    ha.a.a("UniAdsLoader::doOnLoadSuccess")
    if(this is UniAdsLoaderWrapper<T>){
        this.setOnLoadSuccess(block)
    }
}

fun <T : UniAds?> c6.m<T>.doOnLoadFailure(block: () -> Unit) {
    ha.a.a("UniAdsLoader::doOnLoadFailure")
    if(this is UniAdsLoaderWrapper<T>) {
        this.setOnLoadFailure(block)
    }
}

fun <T : UniAds?> c6.m<T>.doOnAdInteraction(block: (UniAds) -> Unit) {
    ha.a.a("UniAdsLoader::doOnAdInteraction")
    if(this is UniAdsLoaderWrapper){
        this.setOnAdInteraction(block)
    }
}

fun <T : UniAds?>  c6.m<T>.doOnAdDismiss(block: (UniAds) -> Unit) {
    ha.a.a("UniAdsLoader::doOnAdDismiss")
    if(this is UniAdsLoaderWrapper<T>) {
            this.setOnAdDismiss(block)
    }
}
