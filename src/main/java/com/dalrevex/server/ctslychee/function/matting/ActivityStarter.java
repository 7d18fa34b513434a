/*
 * Starts activities with the matting open animations, and skips any activity that is null or
 * already finishing.
 */
package com.dalrevex.server.ctslychee.function.matting;

import android.app.Activity;
import android.content.Intent;

import com.dalrevex.server.ctslychee.R;

public class ActivityStarter {

    public static void startActivitySafely(Activity mActivity, Intent intent) {
        if (!isActivityInvalid(mActivity)) {
            mActivity.startActivity(intent);
            // This call comes right after startActivity, so these animations replace the default
            // ones for this transition.
            mActivity.overridePendingTransition(R.anim.matting_activity_open_enter, R.anim.matting_activity_open_exit);
        }
    }

    public static boolean isActivityInvalid(Activity activity) {
        return (activity == null || activity.isFinishing());
    }
}
