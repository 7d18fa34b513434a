package analytics;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for the maker's analytics SDK: builds an event's parameters. */
public class AnalyticsParams {
    private final JSONObject params = new JSONObject();

    public AnalyticsParams put(String key, Object value) {
        try {
            params.put(key, value);
        } catch (JSONException ignored) {
            // a null key is dropped
        }
        return this;
    }

    public JSONObject build() {
        return params;
    }
}
