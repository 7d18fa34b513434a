// Stand-in for the maker's notification library: the listener service, known while it runs.
package com.mars.library.function.notification.service;

import android.service.notification.NotificationListenerService;

public class NotificationObserverService extends NotificationListenerService {
    private static NotificationObserverService instance;
    private boolean connected;

    public static NotificationObserverService getInstance() {
        return instance;
    }

    public boolean isListenerConnected() {
        return connected;
    }

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        instance = this;
        connected = true;
    }

    @Override
    public void onListenerDisconnected() {
        super.onListenerDisconnected();
        connected = false;
    }
}
