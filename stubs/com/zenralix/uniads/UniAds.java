package com.zenralix.uniads;

/** Stand-in for the maker's ad SDK (not available here): a loaded ad. */
public interface UniAds {
    enum AdsProvider { KS, STAND_IN }

    enum AdsType { FULLSCREEN_VIDEO, REWARD_VIDEO, STAND_IN }

    void recycle();

    void registerCallback(AdCallback callback);

    AdsProvider getAdsProvider();

    AdsType getAdsType();
}
