/*
 * Works out the app's storage directory paths once, when the class is first loaded, and keeps them
 * in public static fields. The root is the primary path from StorageUtils, then the first
 * secondary storage, then the app files directory. DCIM and Camera folders are built under that
 * root and created when missing.
 */
package app.util;

import android.text.TextUtils;

import com.meet.module_base.BaseApp;

import java.io.File;

public class StoragePaths {

    public static String logsPath;
    public static String rootPath;
    public static String configPath;
    public static String cachePath;
    public static String portraitPath;
    public static String cameraPath;
    public static String dcimPath;

    static {
        init();
    }

    /**
     * Creates the directory and any missing parents, then checks whether it exists and is
     * writable. The mkdirs result is not used, so a failed create shows up only as a false return.
     */
    public static boolean ensureWritableDir(final String path) {
        final File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.exists() && file.canWrite();
    }

    public static void init() {
        rootPath = StorageUtils.getPrimaryPath();
        // The secondary storage is tried only when no primary path was found; an empty secondary
        // list skips this step.
        if (TextUtils.isEmpty(rootPath) && StorageUtils.getSecondaryStorages().size() > 0) {
            rootPath = StorageUtils.getSecondaryStorages().get(0);
        }
        if (TextUtils.isEmpty(rootPath)) {
            rootPath = StorageUtils.getFilesDirectory(BaseApp.getContext()).getAbsolutePath();
        }
        cachePath = StorageUtils.getCacheDirectory(BaseApp.getContext()).getAbsolutePath();
        logsPath = StorageUtils.getSubDirectory(BaseApp.getContext(), "Logs").getAbsolutePath();
        configPath = StorageUtils.getSubDirectory(BaseApp.getContext(), "Config").getAbsolutePath();
        portraitPath = StorageUtils.getSubDirectory(BaseApp.getContext(), "Portrait").getAbsolutePath();
        dcimPath = rootPath + File.separator + "DCIM";
        cameraPath = dcimPath + File.separator + "Camera";

        ensureWritableDir(dcimPath);
        ensureWritableDir(cameraPath);
        ensureWritableDir(rootPath);
    }

}
