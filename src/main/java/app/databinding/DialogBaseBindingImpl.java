/*
 * Binds the base dialog layout: a FrameLayout root holding a close button, a content container and
 * the container's parent. The public constructor maps the three ids into four slots. The private
 * one passes slots 1 to 3 to the parent's fields and keeps slot 0 as the root. The dirty flag only
 * shows whether a rebind request is outstanding, since there are no variables.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.dalrevex.server.ctslychee.R;

/** The binding of layout/dialog_base_0 (mapper layout dialog_base). */
public class DialogBaseBindingImpl extends BaseDialogBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    public static final SparseIntArray viewIdMap;

    @NonNull
    public final FrameLayout mboundView0;
    public long dirtyFlags = -1L;

    public DialogBaseBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View rootView) {
        // Four slots: the root at 0 and the three ids from viewIdMap at 1 to 3.
        this(bindingComponent, rootView, ViewDataBinding.mapBindings(bindingComponent, rootView, 4, includedLayouts, viewIdMap));
    }

    private DialogBaseBindingImpl(DataBindingComponent bindingComponent, View rootView, Object[] bindings) {
        // close_button is passed as a plain View, so any view type with that id passes the cast.
        // container and container_parent must be a FrameLayout and a LinearLayout.
        super(bindingComponent, rootView, 0, (View) bindings[1], (FrameLayout) bindings[2], (LinearLayout) bindings[3]);

        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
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
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        // Schedules executeBindings, which has no expressions to evaluate and only resets the
        // flag.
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
        viewIdMap.put(R.id.close_button, 1);
        // container and container_parent are different ids. Slots 2 and 3 here must stay in step
        // with the casts in the private constructor.
        viewIdMap.put(R.id.container, 2);
        viewIdMap.put(R.id.container_parent, 3);
    }
}
