/*
 * Groups copies found under one digest. The list passed in is kept by reference, so later
 * additions to or removals from that list change getSize, getType and getName.
 */
package app.marker;

import com.mars.library.function.filemanager.models.Medium;

import java.io.File;
import java.util.List;

/**
 * Files with the same content, keyed by its MD5; the first file is the one kept. The group's
 * kind, path and name are those of its first file, its size the sum of all copies.
 */
public class DuplicateGroup {
    private final String md5;
    private final List<DuplicateFileItem> files;
    /**
     * The group's mark is separate from each item's mark. setChecked here does not change any
     * DuplicateFileItem.
     */
    private boolean checked;

    public DuplicateGroup(String md5, List<DuplicateFileItem> files) {
        this.md5 = md5;
        this.files = files;
    }

    public String getKey() {
        return md5;
    }

    public String getMd5() {
        return md5;
    }

    public List<DuplicateFileItem> getFiles() {
        return files;
    }

    public List<DuplicateFileItem> getList() {
        return files;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean getDelete() {
        return checked;
    }

    public int type() {
        return first().getType();
    }

    public int getType() {
        return type();
    }

    public String getRoot() {
        return first().getPath();
    }

    public String getPath() {
        return getRoot();
    }

    public String getName() {
        // Takes the last path segment, so a path ending in a/b.jpg yields b.jpg.
        return new File(getRoot()).getName();
    }

    /**
     * For example, three copies of 1,024 bytes give 3,072, and an empty list gives 0.
     */
    public long getSize() {
        long size = 0;
        for (DuplicateFileItem item : files) {
            size += item.getMedium().getSize();
        }
        return size;
    }

    /**
     * Throws IndexOutOfBoundsException on an empty list, so type, getRoot, getPath and getName
     * need at least one file.
     */
    private Medium first() {
        return files.get(0).getMedium();
    }
}
