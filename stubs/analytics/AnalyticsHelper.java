package analytics;

import org.json.JSONObject;

/** Stand-in for the maker's analytics SDK (static form): keeps the events in Analytics. */
public final class AnalyticsHelper {
    private AnalyticsHelper() {
    }

    public static void logEvent(String name) {
        Analytics.record(name, (JSONObject) null);
    }

    public static void logEvent(String name, JSONObject params) {
        Analytics.record(name, params);
    }
}
