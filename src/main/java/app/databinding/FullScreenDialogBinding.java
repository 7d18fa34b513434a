/*
 * Abstract binding with no view fields; its constructor only forwards the component, root view and
 * observable-field count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FullScreenDialogBinding extends ViewDataBinding {


    public FullScreenDialogBinding(Object bindingComponent, View rootView, int localFieldCount) {
        super(bindingComponent, rootView, localFieldCount);
    }

}
