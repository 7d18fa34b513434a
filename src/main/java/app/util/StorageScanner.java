/*
 * Reads /proc/mounts line by line and keeps the mount points of readable storages under /storage.
 * scan() clears and refills the list, and getStoragePaths returns that same list object, so a
 * later scan changes what earlier callers hold.
 */
package app.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds the mounted storages under /storage (SD cards, USB drives) from /proc/mounts; the
 * emulated internal storage is left out.
 */
public class StorageScanner {
    private final List<String> storagePaths = new ArrayList<>();

    public void scan() {
        storagePaths.clear();
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/mounts"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Each mounts line lists the device, mount point, type and options, separated by
                // spaces, so the second field is the mount point.
                String[] fields = line.split(" ");
                if (fields.length < 2) {
                    continue;
                }
                String mountPoint = fields[1];
                // A path is kept if it lies under /storage/, is neither the emulated storage nor
                // /storage/self, and can be read by this app; the contains check keeps each path
                // once.
                if (mountPoint.startsWith("/storage/") && !mountPoint.startsWith("/storage/emulated")
                        && !mountPoint.equals("/storage/self") && new File(mountPoint).canRead()
                        && !storagePaths.contains(mountPoint)) {
                    storagePaths.add(mountPoint);
                }
            }
        } catch (IOException e) {
            // A read error keeps the paths found before it.
            e.printStackTrace();
        }
    }

    public List<String> getStoragePaths() {
        return storagePaths;
    }
}
