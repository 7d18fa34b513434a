package com.dalrevex.server.ctslychee.function.ads;

import com.zenralix.uniads.UniAds;

import ads.AdDisplayListener;

/**
 * Callbacks for one ad: load result or error, then show, click and destroy.
 */
public interface UniAdsHandler {
    void onLoaded(com.zenralix.uniads.a<AdDisplayListener> result);
    void onError(String errorDesc);
    void onShown(UniAds adsWrapper);
    void onClicked(UniAds adsWrapper);
    void onDestroy();
}
