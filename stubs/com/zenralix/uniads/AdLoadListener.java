package com.zenralix.uniads;

/** Stand-in for the maker's ad SDK: the outcome of a load. */
public interface AdLoadListener<T> {
    void onLoadSuccess(AdResult<T> result);

    void onLoadFailure();
}
