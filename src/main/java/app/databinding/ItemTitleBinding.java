/*
 * Abstract holder that keeps a single TextView, fixed by the subclass constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemTitleBinding extends ViewDataBinding {

    @NonNull
    public final TextView titleView;

    /**
     * Base setup runs before the view is stored.
     */
    public ItemTitleBinding(Object bindingComponent, View rootView, int localFieldCount,
            TextView titleView) {
        super(bindingComponent, rootView, localFieldCount);
        this.titleView = titleView;
    }

}
