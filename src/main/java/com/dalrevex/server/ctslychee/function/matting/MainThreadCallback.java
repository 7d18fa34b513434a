/*
 * Adapts data-binding property change notices, which may come from any thread, so that subclasses
 * handle them in onMainChanged on the main thread. The call is made directly when already on the
 * main thread, and otherwise posted through a new main-looper Handler. A posted call runs later,
 * after the work the main thread is doing at that moment.
 */
package com.dalrevex.server.ctslychee.function.matting;

import android.os.Handler;
import android.os.Looper;

import androidx.databinding.Observable;

public abstract class MainThreadCallback extends Observable.OnPropertyChangedCallback {
    public abstract void onMainChanged();

    public final boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    public final void runOnMainThread() {
        if (isMainThread()) {
            onMainChanged();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    MainThreadCallback.this.onMainChanged();
                }
            });
        }
    }

    @Override
    public void onPropertyChanged(Observable observable, int propertyId) {
        runOnMainThread();
    }
}
