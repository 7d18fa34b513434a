/*
 * Holds the one FrameLayout ad container of a screen in a final field set by the constructor. A
 * subclass supplies the view, and ViewDataBinding supplies the binding lifecycle.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SplashBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout adContainer;

    public SplashBinding(Object bindingComponent, View rootView, int localFieldCount,
            FrameLayout adContainer) {
        super(bindingComponent, rootView, localFieldCount);
        this.adContainer = adContainer;
    }

}
