package com.dalrevex.server.ctslychee.function.save;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;

public class MediaScanOpener implements MediaScannerConnection.MediaScannerConnectionClient {

    public final Context context;
    public final File file;
    public final MediaScannerConnection scanner;

    public MediaScanOpener(Context context, File file) {
        this.file = file;
        this.context = context;
        // The constructor starts the chain: connect, then scanFile on connection, then
        // onScanCompleted.
        this.scanner = new MediaScannerConnection(context, this);
        this.scanner.connect();
    }

    @Override
    public void onMediaScannerConnected() {
        this.scanner.scanFile(this.file.getAbsolutePath(), null);
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        // Views the content URI returned by the scan rather than the file path. The scanner is
        // disconnected after the viewer starts, or when no app can view it.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            this.context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        } finally {
            this.scanner.disconnect();
        }
    }
}
