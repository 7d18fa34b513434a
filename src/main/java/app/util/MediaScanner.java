/*
 * Asks the system media scanner to index files. It can block the caller until every path has
 * reported back or ten seconds have passed.
 */
package app.util;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class MediaScanner {

    /**
     * Adds the files to the media index; with wait the call returns once the scan is done (at
     * most ten seconds).
     */
    public static void scanFiles(Context context, String[] paths, boolean wait) {
        // There is one count per path, and each completion callback takes one off. An empty array
        // makes the wait return at once.
        CountDownLatch done = new CountDownLatch(paths.length);
        MediaScannerConnection.scanFile(context, paths, null, (path, uri) -> done.countDown());
        if (wait) {
            try {
                done.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // Restores the interrupt flag so the caller's thread still sees the interruption.
                Thread.currentThread().interrupt();
            }
        }
    }
}
