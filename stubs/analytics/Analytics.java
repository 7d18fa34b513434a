// Stand-in for the maker's analytics SDK (not available here): keeps events, sends nothing.
package analytics;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/** Stand-in for the maker's analytics SDK: keeps the events it is given, sends nothing. */
public final class Analytics {
    private static final Analytics INSTANCE = new Analytics();
    private static final List<Event> EVENTS = Collections.synchronizedList(new ArrayList<>());

    public static final class Event {
        public final String name;
        public final Map<String, Object> params;

        Event(String name, Map<String, ?> params) {
            this.name = name;
            this.params = params == null ? new HashMap<>() : new HashMap<>(params);
        }
    }

    public static Analytics get(Context context) {
        return INSTANCE;
    }

    public static Analytics getInstance(Context context) {
        return INSTANCE;
    }

    public static Analytics of(Context context) {
        return INSTANCE;
    }

    /** The events kept so far, oldest first (for tests). */
    public static List<Event> events() {
        synchronized (EVENTS) {
            return new ArrayList<>(EVENTS);
        }
    }

    public static void record(String name, Map<String, ?> params) {
        EVENTS.add(new Event(name, params));
    }

    public static void record(String name, JSONObject params) {
        Map<String, Object> map = new HashMap<>();
        if (params != null) {
            for (Iterator<String> keys = params.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, params.opt(key));
            }
        }
        record(name, map);
    }

    public void logEvent(String name) {
        record(name, (Map<String, ?>) null);
    }

    public void logEvent(String name, Map<String, ?> params) {
        record(name, params);
    }

    public void logEvent(String name, String key, Object value) {
        record(name, Collections.singletonMap(key, value));
    }

    public void logEventWithParam(String name, String key, String value) {
        record(name, Collections.singletonMap(key, value));
    }

    public void logEventWithParams(String name, Map<String, ?> params) {
        record(name, params);
    }

    public void onEvent(String name) {
        record(name, (Map<String, ?>) null);
    }

    public void onEvent(String name, Map<String, ?> params) {
        record(name, params);
    }

    public void onEventWithParams(String name, Map<String, ?> params) {
        record(name, params);
    }

    public void onEventWithValue(String name, String key, String value) {
        record(name, Collections.singletonMap(key, value));
    }

    public void track(String name) {
        record(name, (Map<String, ?>) null);
    }

    public void trackWithParams(String name, Map<String, ?> params) {
        record(name, params);
    }
}
