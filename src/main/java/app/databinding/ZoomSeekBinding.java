/*
 * Binds a layout rooted at a ConstraintLayout that holds a ZoomImageView and a seek bar inside a
 * LinearLayout container. mapBindings fills a 4-slot array: slot 0 is the root and slots 1 to 3
 * come from viewIdMap. The constructor passes these views to MagnifierBinding in its parameter
 * order. There are no variables or observed fields: invalidateAll sets bit 0x1 and schedules a
 * rebind, and executeBindings only clears dirtyFlags.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ZoomSeekBinding extends MagnifierBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    @Nullable
    public static final android.util.SparseIntArray viewIdMap = new android.util.SparseIntArray();

    static {
        // The order of the puts does not matter, because each id maps straight to its slot.
        // iv_grid takes slot 1 even though it is added second.
        viewIdMap.put(R.id.hor_seek_bar_container, 2);
        viewIdMap.put(R.id.iv_grid, 1);
        viewIdMap.put(R.id.hor_seek_bar, 3);
    }

    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout root;

    // androidx.databinding library logic
    public long dirtyFlags = -1;

    /**
     * Four slots: the three ids above plus the root.
     */
    public ZoomSeekBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root,
                ViewDataBinding
                        .mapBindings(bindingComponent, root, 4, includedLayouts, viewIdMap));
    }

    public ZoomSeekBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base receives slot 2 (the container), then slot 1 (the ZoomImageView under iv_grid),
        // then slot 3 (the seek bar). Each cast must match that parameter position.
        super(bindingComponent, root, 0,
                (android.widget.LinearLayout) bindings[2],
                (com.dalrevex.server.ctslychee.function.magnifier.ZoomImageView) bindings[1],
                (androidx.appcompat.widget.AppCompatSeekBar) bindings[3]);
        this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Only the root was located through its tag, so only the root's tag is cleared before
        // setRootTag attaches the binding.
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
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
