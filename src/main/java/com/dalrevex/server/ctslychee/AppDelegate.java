/*
 * Adapts the LazarusAppDelegate callbacks to an AppConstants object. Each override passes its
 * arguments unchanged to one matching AppConstants method, differing only in the method name, for
 * example onJPushRegistered calls onPushRegistered.
 */
package com.dalrevex.server.ctslychee;

import android.content.Context;

import java.util.Map;

import config.BizConfig;
import core.AppConstants;

public class AppDelegate extends LazarusAppDelegate {
    /**
     * The one target for every forwarded callback. It is set once in the constructor and never
     * reassigned.
     */
    private final AppConstants baseApp;

    @Override
    public void onAttachBaseContext(Context context, String processName) {
        baseApp.attachBaseContext(context, processName);
    }

    @Override
    public void onCreateApplication(String processName) {
        baseApp.onCreate(processName);
    }

    @Override
    public void onEventOccurred(int eventType, Map<String, String> params, long timestamp) {
        baseApp.onEvent(eventType, params, timestamp);
    }

    @Override
    public void onJActivityLaunched(boolean launched, String activityName, int code, long timestamp) {
        baseApp.onActivityLaunched(launched, activityName, code, timestamp);
    }

    @Override
    public void onJPushProcessStarted(boolean started, int code, long timestamp) {
        baseApp.onPushProcessStarted(started, code, timestamp);
    }

    @Override
    public void onJPushRegistered(String registrationId, long timestamp) {
        baseApp.onPushRegistered(registrationId, timestamp);
    }

    public AppDelegate(BizConfig bizConfig) {
        super(bizConfig);
        // The same BizConfig goes to the superclass and to AppConstants. baseApp is assigned only
        // after super(bizConfig) returns.
        baseApp = new AppConstants(bizConfig);
    }

}
