package analytics;

import org.json.JSONObject;

/** Stand-in for the maker's analytics SDK (static form): keeps the events in Analytics. */
public final class EventReporter {
    private EventReporter() {
    }

    public static void report(String name, JSONObject params) {
        Analytics.record(name, params);
    }
}
