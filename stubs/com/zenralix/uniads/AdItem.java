package com.zenralix.uniads;

import androidx.fragment.app.Fragment;

/** Stand-in for the maker's ad SDK: an ad shown as a fragment. */
public interface AdItem extends UniAds {
    Fragment getAdsFragment();
}
