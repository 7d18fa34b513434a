/*
 * Abstract holder for two TextViews and a plain View, each set once by a subclass constructor and
 * exposed as public final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class HeaderTextBaseBinding extends ViewDataBinding {

    @NonNull
    public final TextView firstText;
    @NonNull
    public final View headerView;
    @NonNull
    public final TextView secondText;

    /**
     * Arguments must come as first text, header view, second text, matching the order subclasses
     * cast them.
     */
    public HeaderTextBaseBinding(Object bindingComponent, View rootView, int localFieldCount,
            TextView firstText,
            View headerView,
            TextView secondText) {
        super(bindingComponent, rootView, localFieldCount);
        this.firstText = firstText;
        this.headerView = headerView;
        this.secondText = secondText;
    }

}
