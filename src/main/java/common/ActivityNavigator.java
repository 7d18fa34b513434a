/*
 * Starts an activity by class from any kind of context, copying optional extras onto the intent.
 */
package common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class ActivityNavigator {

    /**
     * Starts the activity with the bundle as extras; from a context that is no activity it opens
     * a new task.
     */
    public static void start(Class<? extends Activity> cls, Context context, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Android refuses to start an activity from a non-activity context unless the intent opens
        // a new task. Application or service contexts therefore get this flag.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
