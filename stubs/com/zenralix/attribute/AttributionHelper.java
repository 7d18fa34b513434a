package com.zenralix.attribute;

import android.content.Context;

import org.json.JSONObject;

/** Stand-in for the maker's install-attribution SDK: no attribution source is known here. */
public final class AttributionHelper {
    private static boolean started;

    private AttributionHelper() {
    }

    public static final class Attribution {
        public final String source;
        public final JSONObject extras;

        public Attribution(String source, JSONObject extras) {
            this.source = source;
            this.extras = extras;
        }
    }

    /** Starts attribution once consent is given. */
    public static void start() {
        started = true;
    }

    public static boolean isStarted() {
        return started;
    }

    public static Attribution getAttribution(Context context) {
        return null;
    }
}
