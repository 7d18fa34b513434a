/*
 * Gives a file's name without its last extension: /x/a.b.zip gives a.b, and a name that starts
 * with a dot, such as .nomedia, stays whole.
 */
package app.template.viewmodel;

import java.io.File;

public class PathUtils {

    /**
     * The file's name without its extension: /x/t.zip gives t.
     */
    public static String toFolderName(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }
}
