/*
 * Binds a layout made of a root FrameLayout and one ImageView found by the id image_frame, and
 * hands both views to the ItemImageBinding base. The binding has no variables and observes no
 * fields, so dirtyFlags is its only state. invalidateAll sets dirtyFlags and schedules a rebind,
 * hasPendingBindings reports whether it is still set, and executeBindings clears it without
 * touching any view.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ImageFrameBinding extends ItemImageBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    @Nullable
    public static final android.util.SparseIntArray viewIdMap = new android.util.SparseIntArray();

    static {
        viewIdMap.put(R.id.image_frame, 1);
    }

    // androidx.databinding library logic
    public long dirtyFlags = -1;

    /**
     * mapBindings returns an array of exactly 2 slots. Slot 0 is the root, and slot 1 is the view
     * whose id viewIdMap maps to 1, so the count must stay above the largest mapped index.
     */
    public ImageFrameBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root,
                ViewDataBinding
                        .mapBindings(bindingComponent, root, 2, includedLayouts, viewIdMap));
    }

    public ImageFrameBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (android.widget.ImageView) bindings[1],
                (android.widget.FrameLayout) bindings[0]);
        // frameView is the root in slot 0. Its plain tag was only used to find it during
        // mapBindings, so the tag is cleared here, before setRootTag ties this binding to the
        // root.
        this.frameView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is written under the same lock that executeBindings and hasPendingBindings use,
        // so a rebind running on another thread cannot miss or overwrite it halfway.
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
