/*
 * Process-wide key-value store of arbitrary objects behind a lazily created singleton; callers
 * cast what get returns, which is null for absent keys.
 */
package com.dalrevex.server.ctslychee.function.matting;

import java.util.HashMap;
import java.util.Map;

public class SharedDataStore {
    public static volatile SharedDataStore instance;
    public final Map<String, Object> store = new HashMap<>();

    public static SharedDataStore getInstance() {
        // Double-checked with the volatile field, so only one instance is created even when first
        // calls race.
        if (instance == null) {
            synchronized (SharedDataStore.class) {
                if (instance == null) {
                    instance = new SharedDataStore();
                }
            }
        }

        return instance;
    }

    public Object get(String key) {
        return this.store.get(key);
    }

    public void clear() {
        this.store.clear();
    }

    public void put(String key, Object data) {
        this.store.put(key, data);
    }
}
