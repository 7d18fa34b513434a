package logging;

import android.util.Log;

/** Stand-in for the maker's logging library: writes to the Android log. */
public final class Logger {
    private static final String TAG = "ctslychee";

    private Logger() {
    }

    public static void log(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void debug(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}
