package com.zenralix.uniads;

/** Stand-in for the maker's ad SDK: what a shown ad reports. */
public interface AdCallback {
    void onAdShown(UniAds ads);

    void onAdDismissed(UniAds ads);

    void onAdClicked(UniAds ads);
}
