/*
 * Finds the device's primary and secondary storage roots when the class loads, and offers app
 * cache, files and sub-directories that fall back from external to internal storage. init calls
 * getStorageMap, which collects paths from environment variables, a fixed emulated path and a
 * StorageScanner. buildStorageList then picks the primary path and fills the static lists from
 * that map. External storage is chosen only when it is mounted and the write-external-storage
 * permission is granted.
 */
package app.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StorageUtils {
    /**
     * Secondary roots from the last init, in discovery order; getSecondaryStorages hands out this
     * same list object.
     */
    public static List<String> mSecondaryStoragesList = new ArrayList<>();
    /**
     * The primary path, when one was chosen, followed by every secondary root.
     */
    public static List<String> mAllStorageList = new ArrayList<>();
    /**
     * Null until buildStorageList chooses a primary; StoragePaths then falls back to other roots.
     */
    public static String mPrimaryPath;
    /**
     * Keyed by "EXTERNAL_STORAGE" and "SECONDARY_STORAGE"; a key is absent when nothing was found
     * for it.
     */
    public static Map<String, List<String>> mStorageMap;

    static {
        init();
    }

    /**
     * Returns a cache directory. Cache directory will be on SD card
     * ("/Android/data/[app_package_name]/cache") (if external storage is preferred,
     * it is mounted and app has appropriate permission) or on internal memory. <br />
     *
     * @param context application context
     * @return cache {@link File directory}.<br />
     */
    public static File getCacheDirectory(Context context, boolean preferExternal) {
        File appCacheDir = null;
        String externalStorageState;
        try {
            // An exception or error from the state query leaves the state empty, which counts as
            // not mounted and leads to internal storage.
            externalStorageState = Environment.getExternalStorageState();
        } catch (Exception |
                Error e) {
            externalStorageState = "";
        }
        if (preferExternal && Environment.MEDIA_MOUNTED.equals(externalStorageState) && hasStoragePermission
                (context)) {
            appCacheDir = getExternalCacheDirectory(context);
        }
        // The external step gives null when storage is not mounted, permission is missing, or the
        // directory could not be created.
        if (appCacheDir == null) {
            appCacheDir = context.getCacheDir();
        }
        if (appCacheDir == null) {
            // Last fallback builds the usual internal cache path from the package name; the
            // directory is not created here.
            String cacheDirPath = "/data/data/" + context.getPackageName() + "/cache/";
            appCacheDir = new File(cacheDirPath);
        }
        return appCacheDir;
    }

    public static File getExternalCacheDirectory(Context context) {
        // A newly created directory gets an empty .nomedia file so media scanners skip it. A
        // failure to write that marker is ignored, but a failed mkdirs returns null.
        File dataDir = context.getExternalCacheDir();
        if (dataDir != null && !dataDir.exists()) {
            if (dataDir.mkdirs()) {
                try {
                    new File(dataDir, ".nomedia").createNewFile();
                } catch (IOException e) {
                }
            } else {
                return null;
            }
        }

        return dataDir;
    }

    public static File getExternalFilesDirectory(Context context) {
        // Same steps as getExternalCacheDirectory, applied to the external files directory.
        File dataDir = context.getExternalFilesDir(null);
        if (dataDir != null && !dataDir.exists()) {
            if (dataDir.mkdirs()) {
                try {
                    new File(dataDir, ".nomedia").createNewFile();
                } catch (IOException e) {
                }
            } else {
                return null;
            }
        }

        return dataDir;
    }

    public static File getFilesDirectory(Context context, boolean preferExternal) {
        File appFilesDir = null;
        String externalStorageState;
        try {
            externalStorageState = Environment.getExternalStorageState();
        } catch (Exception |
                Error e) {
            externalStorageState = "";
        }
        // Same fallback order as getCacheDirectory: external files directory, then the context
        // files directory, then a path built from the package name.
        if (preferExternal && Environment.MEDIA_MOUNTED.equals(externalStorageState) && hasStoragePermission
                (context)) {
            appFilesDir = getExternalFilesDirectory(context);
        }
        if (appFilesDir == null) {
            appFilesDir = context.getFilesDir();
        }
        if (appFilesDir == null) {
            String filesDirPath = "/data/data/" + context.getPackageName() + "/files/";
            appFilesDir = new File(filesDirPath);
        }
        return appFilesDir;
    }

    public static File getSubDirectory(Context context, String subDir) {
        File dir = getFilesDirectory(context);
        File resultDir = new File(dir, subDir);
        boolean exist = true;
        if (!resultDir.exists()) {
            // mkdir creates only one level, on the basis that the files directory exists. When it
            // fails, the files directory itself is returned, so "Logs", "Config" and "Portrait"
            // can all resolve to the same path.
            if (!resultDir.mkdir())
                exist = false;
        }
        return exist ? resultDir : dir;
    }

    public static Map<String, List<String>> getStorageMap() {
        Map<String, String> envMap = System.getenv();
        Map<String, List<String>> storageMap = new HashMap<>();
        String externalStorage;
        // Primary candidates, in order: EMULATED_STORAGE_TARGET plus "/0", then
        // /storage/emulated/0, then the EXTERNAL_STORAGE variable. Each later step runs only when
        // no earlier one set the key.
        if (!TextUtils.isEmpty(externalStorage = envMap.get("EMULATED_STORAGE_TARGET"))) {
            File emulatedDir = new File(externalStorage + File.separator + "0");
            if (emulatedDir.exists()) {
                storageMap.put("EXTERNAL_STORAGE", Arrays.asList(emulatedDir.getAbsolutePath()));
            }
        }

        if (!storageMap.containsKey("EXTERNAL_STORAGE")) {
            File emulatedDir = new File("/storage/emulated/0");
            if (emulatedDir.exists()) {
                storageMap.put("EXTERNAL_STORAGE", Arrays.asList(emulatedDir.getAbsolutePath()));
            }
        }

        if (!storageMap.containsKey("EXTERNAL_STORAGE")) {
            externalStorage = envMap.get("EXTERNAL_STORAGE");
            if (!TextUtils.isEmpty(externalStorage)) {
                List<String> paths = new ArrayList<>();
                try {
                    File file = new File(externalStorage);
                    // getCanonicalFile resolves links. The raw path is kept if it exists, else the
                    // canonical one, else the raw string, so the list always gets exactly one
                    // entry.
                    File canonicalFile = file.getCanonicalFile();
                    if (file.exists())
                        paths.add(file.getAbsolutePath());
                    else if (canonicalFile.exists()) {
                        paths.add(canonicalFile.getAbsolutePath());
                    } else
                        paths.add(externalStorage);
                } catch (IOException e) {
                    e.printStackTrace();
                    paths.add(externalStorage);
                }
                storageMap.put("EXTERNAL_STORAGE", paths);
            }
        }

        if (envMap.containsKey("SECONDARY_STORAGE")) {
            String secondaryStorage = envMap.get("SECONDARY_STORAGE");
            // The variable is colon-separated, so "a::b" checks a and b and skips the empty piece.
            // Only entries that exist and can be listed are kept.
            String[] splits = secondaryStorage.split(":");
            List<String> paths = new ArrayList<>();
            for (String split : splits) {
                if (!TextUtils.isEmpty(split)) {
                    File file = new File(split);
                    try {
                        if (file.exists() && file.listFiles() != null)
                            paths.add(split);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            if (paths.size() > 0)
                storageMap.put("SECONDARY_STORAGE", paths);
        }

        // An existing environment-provided secondary root ends the search here, and no scan is
        // made.
        List<String> secondStorage = storageMap.get("SECONDARY_STORAGE");
        if (secondStorage != null && secondStorage.size() > 0) {
            for (String path : secondStorage) {
                if (new File(path).exists()) {
                    return storageMap;
                }
            }
        }

        // The scan runs only when the environment gave no usable secondary root. Its results, when
        // any survive, become the SECONDARY_STORAGE entry.
        final StorageScanner scanner = new StorageScanner();
        scanner.scan();

        List<String> lstStorage = scanner.getStoragePaths();
        // Only the first EXTERNAL_STORAGE entry (or the platform's storage when none was found) is
        // removed from the scan results, so it is not listed as secondary.
        String externalStoragePath = storageMap.containsKey("EXTERNAL_STORAGE") ? storageMap.get("EXTERNAL_STORAGE").get(0) : Environment.getExternalStorageDirectory().getAbsolutePath();
        if (lstStorage != null && lstStorage.size() > 0) {
            lstStorage.remove(externalStoragePath);
            if (lstStorage.size() > 0) {
                List<String> secondStorages = new ArrayList<>();
                for (String storagePath : lstStorage) {
                    File file = new File(storagePath);
                    try {
                        // Applies the same exists-and-listable check as for the environment
                        // entries.
                        if (file.exists() && file.listFiles() != null) {
                            //获取SD卡路径
                            secondStorages.add(storagePath);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (secondStorages.size() > 0)
                    storageMap.put("SECONDARY_STORAGE", secondStorages);
            }
        }

        return storageMap;
    }


    public static void init() {
        String primaryStoragePath = null;
        // Clearing first stops repeated init calls from adding duplicate entries. mPrimaryPath is
        // not reset here.
        mSecondaryStoragesList.clear();
        mAllStorageList.clear();
        // The platform's external directory is a candidate only while it is mounted. Otherwise
        // buildStorageList takes the primary from the map.
        if (isExternalStorageMounted()) {
            primaryStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        }

        mStorageMap = getStorageMap();
        buildStorageList(primaryStoragePath, mStorageMap);

    }

    public static void buildStorageList(String primaryStoragePath, Map<String, List<String>> map) {

        List<String> primaryLst = map.get("EXTERNAL_STORAGE");
        List<String> secondaryLst = map.get("SECONDARY_STORAGE");

        // With no platform path, the first EXTERNAL_STORAGE entry becomes primary; with no such
        // entry, mPrimaryPath keeps its earlier value.
        if (TextUtils.isEmpty(primaryStoragePath)) {
            if (primaryLst != null && primaryLst.size() > 0) {
                mAllStorageList.add(primaryLst.get(0));
                mPrimaryPath = primaryLst.get(0);
            }
        } else {
            // A platform path that also appears among the secondary roots is not taken as primary;
            // the first EXTERNAL_STORAGE entry is used instead. For example, a platform path of
            // /storage/emulated/0 that is not in the secondary list becomes the primary directly.
            if (secondaryLst != null && secondaryLst.contains(primaryStoragePath)) {
                if (primaryLst != null && primaryLst.size() > 0) {
                    mAllStorageList.add(primaryLst.get(0));
                    mPrimaryPath = primaryLst.get(0);
                }
            } else {
                mAllStorageList.add(primaryStoragePath);
                mPrimaryPath = primaryStoragePath;
            }

        }
        // Secondary roots are appended after any primary, so index 0 of mAllStorageList is the
        // primary whenever one was added.
        if (secondaryLst != null && secondaryLst.size() > 0) {
            mAllStorageList.addAll(secondaryLst);
            mSecondaryStoragesList.addAll(secondaryLst);
        }

    }

    public static boolean isExternalStorageMounted() {
        String status = Environment.getExternalStorageState();
        return status.equals(Environment.MEDIA_MOUNTED);
    }

    public static File getCacheDirectory(Context context) {
        return getCacheDirectory(context, true);
    }


    /**
     * 获取主存储绝对路径
     */
    public static String getPrimaryPath() {
        return mPrimaryPath;
    }

    public static File getFilesDirectory(Context context) {
        return getFilesDirectory(context, true);
    }

    /**
     * 获取第二存储绝对路径
     */
    public static List<String> getSecondaryStorages() {
        return mSecondaryStoragesList;
    }

    public static boolean hasStoragePermission(Context context) {
        // True only when WRITE_EXTERNAL_STORAGE is granted to this process or to the process
        // calling into it.
        int res = context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return res == PackageManager.PERMISSION_GRANTED;
    }


}
