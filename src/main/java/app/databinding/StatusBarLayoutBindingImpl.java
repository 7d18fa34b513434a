/*
 * Maps a five-slot layout with no variables into its base class: the root LinearLayout from slot 0
 * plus four id-only views. Nothing is observed, so mDirtyFlags alone records whether a rebind is
 * pending, and each rebind pass only clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class StatusBarLayoutBindingImpl extends StatusBarBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // view ids and their indices in the bindings array
        sViewsWithIds = new SparseIntArray();
        // Ids take slots 1 to 4 and the root takes slot 0, giving the size of 5 passed to
        // mapBindings.
        sViewsWithIds.put(R.id.status_bar, 1);
        sViewsWithIds.put(R.id.re_topbar, 2);
        sViewsWithIds.put(R.id.iv_matting_top_back, 3);
        sViewsWithIds.put(R.id.tv_finish, 4);
    }

    public StatusBarLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public StatusBarLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are cast by slot, not in id order: iv_matting_top_back (3) comes first, then
        // the root (0), re_topbar (2), status_bar (1) and tv_finish (4).
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[2]
            , (com.dalrevex.server.ctslychee.function.template.StatusBarHeightView) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A nonzero flag keeps hasPendingBindings true until executeBindings resets it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id; there is no variable to store.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = -1L;
}
