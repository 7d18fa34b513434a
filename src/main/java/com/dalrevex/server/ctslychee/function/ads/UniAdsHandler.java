package com.dalrevex.server.ctslychee.function.ads;

import com.zenralix.uniads.UniAds;

import com.zenralix.uniads.AdDisplayListener;
import com.zenralix.uniads.AdResult;

/**
 * Callbacks for an ad's load result or error description, its shown and clicked events (each
 * carrying the ad wrapper), and its destruction.
 */
public interface UniAdsHandler {
    void onLoaded(AdResult<AdDisplayListener> result);
    void onError(String errorDesc);
    void onShown(UniAds adsWrapper);
    void onClicked(UniAds adsWrapper);
    void onDestroy();
}
