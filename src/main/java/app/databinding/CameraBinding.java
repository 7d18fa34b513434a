/*
 * Holds the CameraView of one layout as a final field and creates bindings for that layout. Both
 * inflate overloads end in ViewDataBinding.inflateInternal, and the three-argument one only adds
 * the default binding component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.otaliastudios.cameraview.CameraView;

public abstract class CameraBinding extends ViewDataBinding {

    @NonNull
    public final CameraView cameraView;

    /**
     * localFieldCount goes straight to ViewDataBinding, and the shown subclass passes 0, so no
     * observable fields are tracked.
     */
    public CameraBinding(Object bindingComponent, View rootView, int localFieldCount, CameraView cameraView) {
        super(bindingComponent, rootView, localFieldCount);
        this.cameraView = cameraView;
    }

    @NonNull
    public static CameraBinding inflate(@NonNull LayoutInflater inflater,
                                        @Nullable ViewGroup root, boolean attachToRoot) {
        // Gives the same result as calling the four-argument overload with DataBindingUtil's
        // default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CameraBinding inflate(@NonNull LayoutInflater inflater,
                                        @Nullable ViewGroup root, boolean attachToRoot,
                                        @Nullable Object component) {
        // Inflates R.layout.view_camera_view into root, following attachToRoot as LayoutInflater
        // does, and returns the binding the data binding library builds for it.
        return ViewDataBinding.<CameraBinding>inflateInternal(inflater,
                R.layout.view_camera_view, root, attachToRoot, component);
    }

}
