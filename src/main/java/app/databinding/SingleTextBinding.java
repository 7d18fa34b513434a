/*
 * Binds a layout whose root is itself the single TextView. With no viewIdMap, mapBindings fills a
 * one-slot array from the tagged root, and the constructor passes that view to ItemTitleBinding as
 * titleView. There are no variables or observed fields: invalidateAll sets bit 0x1 and schedules a
 * rebind, hasPendingBindings reports that bit, and executeBindings clears it without touching the
 * view.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class SingleTextBinding extends ItemTitleBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    /**
     * No id lookup is needed, because the only view is the root and it is reached through its
     * binding tag.
     */
    @Nullable
    public static final android.util.SparseIntArray viewIdMap = null;

    // androidx.databinding library logic
    public long dirtyFlags = -1;

    /**
     * A single slot is enough, since slot 0 holds the root, which is also the TextView.
     */
    public SingleTextBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root,
                ViewDataBinding
                        .mapBindings(bindingComponent, root, 1, includedLayouts, viewIdMap));
    }

    public SingleTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (android.widget.TextView) bindings[0]);
        // titleView is the root, so this one call clears the lookup tag before setRootTag attaches
        // the binding to the same view.
        this.titleView.setTag(null);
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
