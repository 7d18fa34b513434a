package common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/** Opens an activity with the given extras, from any context. */
public final class ActivityNavigator {
    private ActivityNavigator() {
    }

    public static void start(Class<? extends Activity> activityClass, Context context, Bundle extras) {
        Intent intent = new Intent(context, activityClass);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
