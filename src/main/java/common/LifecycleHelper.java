/*
 * Renames LoadingHelper's show and dismiss. hide and release are the same call, and repeating
 * either is harmless because dismiss checks for null.
 */
package common;

import android.app.Activity;

/** The loading dialog under the names the matting screens call: show (bind), hide (release). */
public class LifecycleHelper extends LoadingHelper {

    public void bind(Activity activity) {
        show(activity);
    }

    public void hide() {
        dismiss();
    }

    public void release() {
        dismiss();
    }
}
