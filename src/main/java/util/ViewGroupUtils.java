package util;

import android.view.View;

/**
 * Makes the given buttons clickable; the three names are the callers' names for the same thing.
 */
public final class ViewGroupUtils {
    private ViewGroupUtils() {
    }

    public static void setClickableAll(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setClickable(true);
            }
        }
    }

    public static void setupViews(View... views) {
        setClickableAll(views);
    }

    public static void linkViews(View... views) {
        setClickableAll(views);
    }
}
