/*
 * Callbacks for status text and a byte count against total.
 */
package app.listener;

public interface StatusListener {
    void onMessage(final String status);

    void onBytes(final int bytes, final long totalBytes);

}
