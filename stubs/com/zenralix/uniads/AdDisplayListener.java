package com.zenralix.uniads;

import android.view.View;

/** Stand-in for the maker's ad SDK: an ad shown as a view (splash, native, content). */
public interface AdDisplayListener extends UniAds {
    View getAdsView();

    void setAdCallback(AdCallback callback);
}
