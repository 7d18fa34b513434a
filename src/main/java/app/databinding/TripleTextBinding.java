/*
 * Binds a layout of three TextViews inside a root LinearLayout. mapBindings fills a 4-slot array,
 * with slot 0 as the root and slots 1 to 3 found by the ids text0, text1 and text2. The
 * constructor hands the three views to ItemTextBinding, and only the root keeps a separate field
 * here. There are no variables or observed fields: invalidateAll sets bit 0x1 and schedules a
 * rebind, and executeBindings only clears dirtyFlags.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class TripleTextBinding extends ItemTextBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    @Nullable
    public static final android.util.SparseIntArray viewIdMap = new android.util.SparseIntArray();

    static {
        viewIdMap.put(R.id.text0, 1);
        viewIdMap.put(R.id.text1, 2);
        viewIdMap.put(R.id.text2, 3);
    }

    // views
    @NonNull
    public final android.widget.LinearLayout root;

    // androidx.databinding library logic
    public long dirtyFlags = -1;

    /**
     * Four slots: the three mapped ids plus the root in slot 0.
     */
    public TripleTextBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root,
                ViewDataBinding
                        .mapBindings(bindingComponent, root, 4, includedLayouts, viewIdMap));
    }

    public TripleTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments go in the order slot 2 (text1), slot 3 (text2), slot 1 (text0), because
        // that is the order of the base constructor's parameters. Passing them in numeric order
        // would assign each view to a different field.
        super(bindingComponent, root, 0,
                (android.widget.TextView) bindings[2],
                (android.widget.TextView) bindings[3],
                (android.widget.TextView) bindings[1]);
        this.root = (android.widget.LinearLayout) bindings[0];
        // Only the root was found through its tag, since the TextViews were found by id, so its
        // tag is the one cleared.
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
