/*
 * Wraps JSONObject so keys can be added in a chain, each put returning the same builder.
 */
package json;

import org.json.JSONException;
import org.json.JSONObject;

/** Builds a JSONObject one key at a time. */
public class JsonBuilder {
    private final JSONObject object = new JSONObject();

    public JsonBuilder put(String key, Object value) {
        try {
            object.put(key, value);
        } catch (JSONException ignored) {
            // Only a non-finite number is refused; it is left out.
        }
        return this;
    }

    /**
     * Returns the live object, so further puts still change it.
     */
    public JSONObject build() {
        return object;
    }
}
