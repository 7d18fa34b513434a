/*
 * Parses JSON with one shared Gson instance and handles the files of a downloaded template: it
 * extracts a zip into a folder, lists every file left there and deletes a folder tree. The parse
 * and unzip helpers print and swallow their exceptions, so a caller can tell failure only from a
 * null or false result.
 */
package app.template.viewmodel;

import android.content.Context;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * JSON parsing (gson) and the file chores of template downloads: unzip, list and delete.
 */
public class JsonUtils {
    /**
     * Gson keeps no per-call state, so this one instance serves every parse.
     */
    private static final Gson GSON = new Gson();

    /**
     * The argument is either the path of a JSON file or the JSON text itself. Returns null when
     * it is empty or cannot be parsed.
     */
    public static <T> T fromJson(String pathOrJson, Class<T> cls) {
        try {
            if (pathOrJson == null || pathOrJson.isEmpty()) {
                return null;
            }
            File file = new File(pathOrJson);
            // A string that names an existing file is read as UTF-8; any other string, including a
            // path to a missing file, is handed to Gson as JSON text.
            String json = file.isFile() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : pathOrJson;
            return GSON.fromJson(json, cls);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static <T> T fromAsset(Context context, String name, Class<T> cls) {
        try (InputStream in = context.getAssets().open(name)) {
            // The asset is read as UTF-8; a missing asset name or unparsable JSON gives null.
            return GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), cls);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void deleteFile(File file) {
        // listFiles gives null for a plain file or an unreadable folder, so the recursion stops
        // there. Children go first because a folder is deleted only when it is empty.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    /**
     * Extracts every entry of the zip under dir; false when the zip is missing or unreadable.
     */
    public static boolean unzip(String zipPath, String dir) {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(new File(zipPath).toPath()))) {
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                // Entry names are taken as paths relative to dir, so folders inside the zip become
                // sub-folders of dir.
                File out = new File(dir, entry.getName());
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Parent folders are made here as well, because a zip need not hold entries for
                // its folders.
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    int n;
                    // Reads from a ZipInputStream end at the end of the current entry, so each
                    // file gets only its own bytes.
                    while ((n = in.read(buffer)) > 0) {
                        os.write(buffer, 0, n);
                    }
                }
            }
            // A failure partway through leaves the entries already written in place.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The paths of all files under dir, sub-folders included.
     */
    public static List<String> listFiles(String dir) {
        List<String> paths = new ArrayList<>();
        // A missing or unreadable dir gives null here and therefore an empty list; the order is
        // whatever listFiles returns, which is not sorted.
        File[] children = new File(dir).listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    paths.addAll(listFiles(child.getAbsolutePath()));
                } else {
                    paths.add(child.getAbsolutePath());
                }
            }
        }
        return paths;
    }
}
