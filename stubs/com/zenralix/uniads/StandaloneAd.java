package com.zenralix.uniads;

import android.app.Activity;

/** Stand-in for the maker's ad SDK: an interstitial, full-screen or rewarded ad. */
public interface StandaloneAd extends UniAds {
    void show(Activity activity);
}
