/*
 * Subclasses override compute or doInBackground, and optionally the callbacks. execute submits the
 * work to a shared pool and posts exactly one callback through a main-looper Handler.
 */
package app.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs doInBackground (also named compute) on a worker thread and hands its value to onSuccess,
 * or what it throws to onError (also named onFailure), on the main thread.
 */
public abstract class AsyncTask<T> {
    /**
     * A cached pool reuses idle threads and creates new ones on demand, so tasks started together
     * are not queued behind each other.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public T doInBackground() throws Throwable {
        return compute();
    }

    public T compute() throws Throwable {
        return null;
    }

    public void onSuccess(T value) {
    }

    public void onError(Throwable t) {
        onFailure(t);
    }

    public void onFailure(Throwable t) {
    }

    public void execute() {
        EXECUTOR.execute(() -> {
            try {
                T value = doInBackground();
                MAIN.post(() -> onSuccess(value));
            } catch (Throwable t) {
                // Catches Throwable, so Errors also reach onError. Exceptions thrown by the
                // callbacks run later on the main thread, outside this try.
                MAIN.post(() -> onError(t));
            }
        });
    }
}
