package com.zenralix.uniads;

/** Stand-in for the maker's ad SDK: holds a loaded ad. */
public class AdResult<T> {
    private final T ad;

    public AdResult(T ad) {
        this.ad = ad;
    }

    public T get() {
        return ad;
    }
}
