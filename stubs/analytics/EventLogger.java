package analytics;

import org.json.JSONObject;

/** Stand-in for the maker's analytics SDK (static form): keeps the events in Analytics. */
public final class EventLogger {
    private EventLogger() {
    }

    public static void logEvent(String name) {
        Analytics.record(name, (JSONObject) null);
    }

    public static void logEventWithParams(String name, JSONObject params) {
        Analytics.record(name, params);
    }
}
