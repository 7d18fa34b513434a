/*
 * Concrete FrameContainerBinding for a layout with a FrameLayout root and two children found by
 * id. mapBindings fills three slots from viewIdMap. The array constructor passes slots 2 and 1 to
 * the base class, keeps slot 0 as frameRoot and then requests a first rebind.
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

public class FrameContainerBindingImpl extends FrameContainerBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    public static final SparseIntArray viewIdMap;

    @NonNull
    public final FrameLayout frameRoot;
    public long dirtyFlags = -1L;

    public FrameContainerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View rootView) {
        this(bindingComponent, rootView, ViewDataBinding.mapBindings(bindingComponent, rootView, 3, includedLayouts, viewIdMap));
    }

    public FrameContainerBindingImpl(DataBindingComponent bindingComponent, View rootView, Object[] bindings)
    {
        // linearContainer gets slot 2 (R.id.fl_back), cast to LinearLayout, and frameContainer
        // gets slot 1 (R.id.fl_content). The arguments follow alphabetical id order, not slot
        // order.
        super(bindingComponent, rootView, 0,  (LinearLayout) bindings[2], (FrameLayout) bindings[1]);

        this.frameRoot = (FrameLayout) bindings[0];
        this.frameRoot.setTag(null);
        this.setRootTag(rootView);
        // Sets dirtyFlags to 1 and requests the first rebind, only after every view field has been
        // assigned.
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
        viewIdMap.put(R.id.fl_content, 1);
        viewIdMap.put(R.id.fl_back, 2);
    }

}
