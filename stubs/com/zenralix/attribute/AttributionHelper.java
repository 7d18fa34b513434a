package com.zenralix.attribute;

import android.content.Context;

import org.json.JSONObject;

/** Stand-in for the maker's install-attribution SDK: no attribution source is known here. */
public final class AttributionHelper {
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

    /** Starts attribution once consent is given; there is nothing to attribute here. */
    public static void start() {
    }

    public static Attribution getAttribution(Context context) {
        return null;
    }
}
