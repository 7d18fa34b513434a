package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FrameContainerBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout linearContainer;
    @NonNull
    public final FrameLayout frameContainer;

    /**
     * localFieldCount goes straight to ViewDataBinding, and the shown subclass passes 0. Both view fields are
     * assigned once here and never change.
     */
    public FrameContainerBinding(Object bindingComponent, View rootView, int localFieldCount,
                                 LinearLayout linearContainer, FrameLayout frameContainer) {
        super(bindingComponent, rootView, localFieldCount);
        this.linearContainer = linearContainer;
        this.frameContainer = frameContainer;
    }

}
