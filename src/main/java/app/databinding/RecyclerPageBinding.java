/*
 * Binds a page with a RecyclerView and several info views. mapBindings fills an 8-slot array: slot
 * 0 is the root FrameLayout and slots 1 to 7 come from the ids in viewIdMap. The constructor
 * passes slots 1 to 7 to RecyclerPageBase in that base's parameter order. setVariable accepts the
 * one variable, toggled, and stores it in the base class. executeBindings changes no view and only
 * clears dirtyFlags, which invalidateAll sets to 0x2.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class RecyclerPageBinding extends RecyclerPageBase {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    @Nullable
    public static final android.util.SparseIntArray viewIdMap = new android.util.SparseIntArray();

    static {
        viewIdMap.put(R.id.category_start_location, 1);
        viewIdMap.put(R.id.category_start_time, 2);
        viewIdMap.put(R.id.image_list, 3);
        viewIdMap.put(R.id.photo_info_file_size, 4);
        viewIdMap.put(R.id.photo_info_resolution, 5);
        viewIdMap.put(R.id.photo_info_time_category, 6);
        viewIdMap.put(R.id.photo_info_time_date, 7);
    }

    // views
    @NonNull
    public final android.widget.FrameLayout root;

    // androidx.databinding library logic
    public long dirtyFlags = -1;

    /**
     * Eight slots: the seven ids listed above plus the root in slot 0.
     */
    public RecyclerPageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root,
                ViewDataBinding
                        .mapBindings(bindingComponent, root, 8, includedLayouts, viewIdMap));
    }

    public RecyclerPageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are passed out of numeric order (5, 1, 3, 6, 7, 2, 4) because each cast must
        // match the base constructor's parameter at that position. A mismatched slot either throws
        // ClassCastException or binds the wrong view.
        super(bindingComponent, root, 0,
                (android.widget.LinearLayout) bindings[5],
                (android.widget.LinearLayout) bindings[1],
                (androidx.recyclerview.widget.RecyclerView) bindings[3],
                (android.widget.TextView) bindings[6],
                (android.widget.TextView) bindings[7],
                (android.widget.TextView) bindings[2],
                (android.view.View) bindings[4]);
        this.root = (android.widget.FrameLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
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
        // Only this id is handled, and other ids return false. The unboxing cast throws on null or
        // on a value that is not a Boolean.
        if (8388609 == variableId) {
            setToggled((boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * This only stores the value in the base class's toggled field. It sets no dirty bit and does
     * not schedule a rebind.
     */
    public void setToggled(boolean Toggled) {
        super.toggled = Toggled;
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
