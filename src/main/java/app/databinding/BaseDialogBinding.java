/*
 * Holds the views of a dialog frame: a close button, a FrameLayout container, and the LinearLayout
 * that is the container's parent. A subclass supplies these views once through the constructor,
 * and they stay in final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class BaseDialogBinding extends ViewDataBinding {

    @NonNull
    public final View closeButton;
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final LinearLayout containerParent;

    public BaseDialogBinding(Object bindingComponent, View rootView, int localFieldCount,
            View closeButton,
            FrameLayout container,
            LinearLayout containerParent) {
        super(bindingComponent, rootView, localFieldCount);
        this.closeButton = closeButton;
        this.container = container;
        this.containerParent = containerParent;
    }

}
