/*
 * Keeps the six views of one list entry (two ImageViews and four TextViews) in final fields that
 * the constructor sets once, so a row can be filled without searching the view tree.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SettingsItemBinding extends ViewDataBinding {

    @NonNull
    public final ImageView thumbnail;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView selectButton;
    @NonNull
    public final TextView countText;
    @NonNull
    public final TextView sizeText;
    @NonNull
    public final TextView nameText;

    /**
     * Arguments are stored by position, so a subclass must keep this parameter order. Swapping two
     * TextView arguments still compiles but wires the wrong view.
     */
    public SettingsItemBinding(Object bindingComponent, View rootView, int localFieldCount,
            ImageView thumbnail,
            ImageView iconView,
            TextView selectButton,
            TextView countText,
            TextView sizeText,
            TextView nameText) {
        super(bindingComponent, rootView, localFieldCount);
        this.thumbnail = thumbnail;
        this.iconView = iconView;
        this.selectButton = selectButton;
        this.countText = countText;
        this.sizeText = sizeText;
        this.nameText = nameText;
    }

}
