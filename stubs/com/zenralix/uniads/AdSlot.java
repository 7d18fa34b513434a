package com.zenralix.uniads;

import android.app.Activity;

/** Stand-in for the maker's ad SDK: a loader for one placement. */
public interface AdSlot<T> {
    boolean hasActivity();

    void attachActivity(Activity activity);

    void setSize(int width, int height);

    void setListener(AdLoadListener<T> listener);

    void setExtension(String key, Object value);

    void loadWithTimeout(long timeoutMs);

    void load();
}
