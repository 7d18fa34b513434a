/*
 * Shows and removes a single non-cancelable progress dialog, holding at most one reference at a
 * time.
 */
package common;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

/**
 * A spinner dialog over an activity while something loads.
 */
public class LoadingHelper {
    private Dialog dialog;

    public void show(Activity activity) {
        // Skips a finishing activity, and never stacks a second dialog over one that is still
        // showing.
        if (activity.isFinishing() || (dialog != null && dialog.isShowing())) {
            return;
        }
        dialog = new Dialog(activity);
        dialog.setContentView(new ProgressBar(activity));
        // Back presses can't close it; only dismiss removes it.
        dialog.setCancelable(false);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            // Clearing the reference lets the next show build a fresh dialog.
            dialog = null;
        }
    }
}
