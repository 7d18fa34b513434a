/*
 * Reads the current display size in pixels from a context's resources and returns it as {width,
 * height}.
 */
package app.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtil {
    /** The screen's width and height in pixels. */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}
