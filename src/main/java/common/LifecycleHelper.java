package common;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

/** A loading dialog over an activity: show (bind) it, hide (release) it. */
public class LifecycleHelper {
    public Dialog dialog;

    public void show(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (dialog == null || dialog.getOwnerActivity() != activity) {
            hide();
            dialog = new Dialog(activity);
            dialog.setContentView(new ProgressBar(activity));
            dialog.setCancelable(false);
            dialog.setOwnerActivity(activity);
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void bind(Activity activity) {
        show(activity);
    }

    public void hide() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void release() {
        hide();
    }
}
