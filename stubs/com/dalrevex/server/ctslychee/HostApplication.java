package com.dalrevex.server.ctslychee;

import android.app.Application;
import android.content.Context;

import config.BizConfig;

/**
 * Stand-in for the host program that loads this plug-in: the manifest's Application. It does the
 * host's part only: creates the AppDelegate with a BizConfig and forwards attachBaseContext and
 * onCreate with the process name.
 */
public class HostApplication extends Application {
    private AppDelegate delegate;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        delegate = new AppDelegate(new BizConfig());
        delegate.onAttachBaseContext(this, getProcessName());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        delegate.onCreateApplication(getProcessName());
    }
}
