/*
 * Binding for a layout whose root FrameLayout is the only view it keeps. With no viewIdMap and an
 * array of size 1, mapBindings returns just the root at slot 0. It extends ViewDataBinding
 * directly, exposes no child views, binds no data and carries only the dirty flag that
 * invalidateAll sets and executeBindings clears.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** The binding of layout/item_fm_file_preview_0 (mapper layout item_fm_file_preview). */
public class ItemFmFilePreviewBinding extends ViewDataBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    public static final SparseIntArray viewIdMap;

    @NonNull
    public final FrameLayout mboundView0;
    public long dirtyFlags = -1L;

    public ItemFmFilePreviewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View rootView) {
        // Size 1 leaves room only for the root; any child id would need both a viewIdMap entry and
        // a larger size.
        this(bindingComponent, rootView, ViewDataBinding.mapBindings(bindingComponent, rootView, 1, includedLayouts, viewIdMap));
    }

    private ItemFmFilePreviewBinding(DataBindingComponent bindingComponent, View rootView, Object[] bindings) {
        // Zero observable-field slots, matching onFieldChange, which never reports a change.
        super(bindingComponent, rootView, 0);

        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the root's tag, then setRootTag records this binding on the root view.
        this.mboundView0.setTag(null);
        this.setRootTag(rootView);
        // Starts pending so that one rebind pass runs after construction.
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // The only work is resetting the flag.
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting 1 makes hasPendingBindings true until the next pass.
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
        // Every id is reported as handled; nothing is stored.
        return true;
    }

    static {
        includedLayouts = null;
        // A null map means no child view is looked up by id.
        viewIdMap = null;
    }
}
