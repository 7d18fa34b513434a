/*
 * Abstract holder for a group row's six views: two ImageViews, checkIcon and thumbnail, around
 * four TextViews. All are fixed when a subclass constructs it; ItemDupliateFileLayoutBinding is
 * one such subclass, finding these views by id and passing them up.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class GroupItemBinding extends ViewDataBinding {

    @NonNull
    public final ImageView checkIcon;
    @NonNull
    public final TextView countDetailText;
    @NonNull
    public final TextView countText;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView sizeText;
    @NonNull
    public final ImageView thumbnail;

    /**
     * The two ImageViews sit at the ends of the argument list. Because types repeat, a subclass
     * that swaps checkIcon and thumbnail, or any two TextViews, still compiles.
     */
    public GroupItemBinding(Object bindingComponent, View rootView, int localFieldCount,
            ImageView checkIcon,
            TextView countDetailText,
            TextView countText,
            TextView nameText,
            TextView sizeText,
            ImageView thumbnail) {
        super(bindingComponent, rootView, localFieldCount);
        this.checkIcon = checkIcon;
        this.countDetailText = countDetailText;
        this.countText = countText;
        this.nameText = nameText;
        this.sizeText = sizeText;
        this.thumbnail = thumbnail;
    }

}
