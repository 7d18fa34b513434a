/*
 * Abstract holder for three TextViews, kept as final fields once a subclass passes them in.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemTextBinding extends ViewDataBinding {

    @NonNull
    public final TextView text1;
    @NonNull
    public final TextView text2;
    @NonNull
    public final TextView text0;

    /**
     * Parameters arrive as text1, text2, text0, so the field numbering does not follow argument
     * position.
     */
    public ItemTextBinding(Object bindingComponent, View rootView, int localFieldCount,
            TextView text1,
            TextView text2,
            TextView text0) {
        super(bindingComponent, rootView, localFieldCount);
        this.text1 = text1;
        this.text2 = text2;
        this.text0 = text0;
    }

}
