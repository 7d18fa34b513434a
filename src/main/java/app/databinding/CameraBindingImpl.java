/*
 * Concrete binding for a layout with a FrameLayout root and one CameraView. mapBindings sorts the
 * views it finds into a two-slot array using viewIdMap, and the array constructor hands slot 1 to
 * the base class as the CameraView. There are no binding variables, so the invalidateAll,
 * requestRebind and executeBindings cycle only sets and clears dirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.otaliastudios.cameraview.CameraView;

public class CameraBindingImpl extends CameraBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    public static final SparseIntArray viewIdMap;

    @NonNull
    public final FrameLayout frameRoot;
    /**
     * Starts at -1, with every bit set, so hasPendingBindings reports true until the first
     * executeBindings clears it.
     */
    public long dirtyFlags = -1L;

    public CameraBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View rootView) {
        // Two slots: slot 0 is the root, which no viewIdMap entry claims, and slot 1 is
        // R.id.camera_inner.
        this(bindingComponent, rootView, ViewDataBinding.mapBindings(bindingComponent, rootView, 2, includedLayouts, viewIdMap));
    }

    public CameraBindingImpl(DataBindingComponent bindingComponent, View rootView, Object[] bindings)
    {
        super(bindingComponent, rootView, 0,  (CameraView) bindings[1]);

        this.frameRoot = (FrameLayout) bindings[0];
        this.frameRoot.setTag(null);
        this.setRootTag(rootView);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }

        this.requestRebind();
    }

    
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object object) {
        return true;
    }

    
    static {
        includedLayouts = null;
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.camera_inner, 1);
    }

}
