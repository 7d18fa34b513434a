/*
 * Stores the application and process name in statics when the host attaches its base context, then
 * initialises the base module. The other callbacks are accepted and do nothing.
 */
package core;

import android.app.Application;
import android.content.Context;

import com.meet.module_base.BaseApp;

import java.util.Map;

import config.BizConfig;

/**
 * The app's own side of the host callbacks: AppDelegate forwards each one here. Holds the
 * application that the rest of the code reads as app, appContext and context.
 */
public class AppConstants {
    public static Application app;
    public static Context appContext;
    public static Context context;
    public static String processName;

    private final BizConfig bizConfig;

    public AppConstants(BizConfig bizConfig) {
        this.bizConfig = bizConfig;
    }

    public void attachBaseContext(Context base, String processName) {
        // base must be the Application itself; any other context fails this cast with a
        // ClassCastException before anything is stored.
        Application application = (Application) base;
        app = application;
        appContext = application;
        context = application;
        AppConstants.processName = processName;
        // By the time this runs, app, appContext and context are already set.
        BaseApp.init(application);
    }

    public void onCreate(String processName) {
    }

    public void onEvent(int eventType, Map<String, String> params, long timestamp) {
    }

    public void onActivityLaunched(boolean launched, String activityName, int code, long timestamp) {
    }

    public void onPushProcessStarted(boolean started, int code, long timestamp) {
    }

    public void onPushRegistered(String registrationId, long timestamp) {
    }
}
