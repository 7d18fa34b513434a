/*
 * Wraps a Medium together with a boolean mark that a selection screen toggles. The Medium is fixed
 * at construction, and the mark starts false.
 */
package app.marker;

import com.mars.library.function.filemanager.models.Medium;

/**
 * One listed file and its check mark. The screens name the file and the mark in several ways;
 * each name reads the same field.
 */
public class DuplicateFileItem {
    private final Medium medium;
    /**
     * A mark set through setSelected is the same value that isChecked and getDelete return, and
     * the reverse also holds.
     */
    private boolean checked;

    public DuplicateFileItem(Medium medium) {
        this.medium = medium;
    }

    public Medium getMedium() {
        return medium;
    }

    public Medium getFileItem() {
        return medium;
    }

    public Medium getFile() {
        return medium;
    }

    public Medium file() {
        return medium;
    }

    public Medium getFileInfo() {
        return medium;
    }

    public boolean isSelected() {
        return checked;
    }

    public void setSelected(boolean selected) {
        checked = selected;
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
}
