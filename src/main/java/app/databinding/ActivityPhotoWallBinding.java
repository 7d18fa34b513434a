/*
 * Holds the photo wall screen's RecyclerView and the binding of its status bar, which is itself a
 * binding rather than a view. A subclass finds both in the inflated layout and passes them to the
 * constructor, which stores them once in final fields.
 */
package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActivityPhotoWallBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final StatusBarLayoutBinding statusBar;

    public ActivityPhotoWallBinding(Object bindingComponent, View rootView, int localFieldCount,
            RecyclerView recyclerView,
            StatusBarLayoutBinding statusBar) {
        super(bindingComponent, rootView, localFieldCount);
        this.recyclerView = recyclerView;
        this.statusBar = statusBar;
    }

}
