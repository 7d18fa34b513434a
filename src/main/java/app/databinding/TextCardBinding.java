/*
 * Binds a card layout rooted at a ConstraintLayout. mapBindings fills a 9-slot array: slot 0 is
 * the root and slots 1 to 8 are found by the ids in viewIdMap. The constructor passes slots 1 to 8
 * to TextCardBase in that class's parameter order. There are no variables or observed fields, so
 * dirtyFlags is the only state: invalidateAll sets bit 0x1 and schedules a rebind, and
 * executeBindings clears it without changing any view.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class TextCardBinding extends TextCardBase {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    @Nullable
    public static final android.util.SparseIntArray viewIdMap = new android.util.SparseIntArray();

    static {
        viewIdMap.put(R.id.category_start_time, 1);
        viewIdMap.put(R.id.cast_btn, 2);
        viewIdMap.put(R.id.copy_txt, 3);
        viewIdMap.put(R.id.current_stay_date, 4);
        viewIdMap.put(R.id.v_file, 5);
        viewIdMap.put(R.id.item_share, 6);
        viewIdMap.put(R.id.item_translate, 7);
        viewIdMap.put(R.id.save_txt, 8);
    }

    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout root;

    // androidx.databinding library logic
    public long dirtyFlags = -1;

    /**
     * Nine slots: the eight ids listed above plus the root.
     */
    public TextCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root,
                ViewDataBinding
                        .mapBindings(bindingComponent, root, 9, includedLayouts, viewIdMap));
    }

    public TextCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must fit the base parameter at its position. For example, the first argument
        // is slot 8 (save_txt) as a FrameLayout, and the second is slot 4 (current_stay_date) as
        // an AppCompatTextView. Reordering these breaks the cast or binds the wrong view.
        super(bindingComponent, root, 0,
                (android.widget.FrameLayout) bindings[8],
                (androidx.appcompat.widget.AppCompatTextView) bindings[4],
                (android.widget.TextView) bindings[3],
                (androidx.appcompat.widget.AppCompatTextView) bindings[7],
                (android.widget.TextView) bindings[6],
                (android.widget.TextView) bindings[1],
                (android.view.View) bindings[2],
                (android.view.View) bindings[5]);
        this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Only the root carried a lookup tag, because every other view was found by id, so only
        // the root's tag is cleared.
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
