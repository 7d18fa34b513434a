package com.dalrevex.server.ctslychee;

import android.content.Context;

import java.util.Map;

import config.BizConfig;

/**
 * Stand-in for the host framework's plug-in base class (the framework is not available here).
 * The host creates one delegate per process and forwards its Application callbacks to it.
 */
public abstract class LazarusAppDelegate {
    protected final BizConfig bizConfig;

    protected LazarusAppDelegate(BizConfig bizConfig) {
        this.bizConfig = bizConfig;
    }

    public abstract void onAttachBaseContext(Context context, String processName);

    public abstract void onCreateApplication(String processName);

    public abstract void onEventOccurred(int eventType, Map<String, String> params, long timestamp);

    public abstract void onJActivityLaunched(boolean launched, String activityName, int code, long timestamp);

    public abstract void onJPushProcessStarted(boolean started, int code, long timestamp);

    public abstract void onJPushRegistered(String registrationId, long timestamp);
}
