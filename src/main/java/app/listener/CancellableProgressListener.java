/*
 * Adds cancellation polling and integer progress to status callbacks.
 */
package app.listener;

public interface CancellableProgressListener extends StatusListener {
    boolean isCanceled();

    void setProgress(final int progress);

}
