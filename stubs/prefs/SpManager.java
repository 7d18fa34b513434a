package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the maker's preference library: named stores on SharedPreferences. */
public final class SpManager {
    private static SpManager instance;
    private final Context context;
    private final Map<String, SpStore> stores = new HashMap<>();

    private SpManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized SpManager getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new SpManager(context);
        }
        return instance;
    }

    public static SpManager get(Context context) {
        return getInstance(context);
    }

    public synchronized SpStore getStore(String name) {
        SpStore store = stores.get(name);
        if (store == null) {
            store = new SpStore(context.getSharedPreferences(name, Context.MODE_PRIVATE));
            stores.put(name, store);
        }
        return store;
    }

    public SpStore get(String name) {
        return getStore(name);
    }

    public SharedPreferences getSharedPreferences() {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public SharedPreferences getPreferences() {
        return getSharedPreferences();
    }

    public SharedPreferences getDefaultPreferences() {
        return getSharedPreferences();
    }
}
