package com.dalrevex.server.ctslychee.function.filemanager;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.function.BooleanSupplier;

/** Files on the emulated storage, and waiting for the background loads. */
final class FileTestData {
    private FileTestData() {
    }

    static File write(File file, String content, long modified) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        }
        file.setLastModified(modified);
        return file;
    }

    static String md5(String content) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(content.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }

    /** Clears the LiveData, starts the load and waits for the value it posts. */
    static <T> T load(MutableLiveData<T> data, Runnable start) {
        data.setValue(null);
        start.run();
        waitFor(() -> data.getValue() != null);
        return data.getValue();
    }

    /** Runs the main looper until the condition holds (background work posts back to it). */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("timed out", condition.getAsBoolean() ? "" : null);
    }
}
