/*
 * Concrete, not abstract, binding that extends BaseLayoutBinding for a LinearLayout root holding
 * two TextViews found by id. mapBindings builds a three-slot array from viewIdMap. Slots 1
 * (R.id.tv_gps) and 2 (R.id.tv_location_now) go to the BaseLayoutBinding constructor, and slot 0
 * becomes rootLayout.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class TextPairBinding extends BaseLayoutBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    public static final SparseIntArray viewIdMap;

    @NonNull
    public final LinearLayout rootLayout;
    /**
     * The value is -1 at first, then 1 after the constructor's invalidateAll, then 0 after
     * executeBindings.
     */
    public long dirtyFlags = -1L;

    public TextPairBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View rootView) {
        this(bindingComponent, rootView, ViewDataBinding.mapBindings(bindingComponent, rootView, 3, includedLayouts, viewIdMap));
    }

    public TextPairBinding(DataBindingComponent bindingComponent, View rootView, Object[] bindings) {
        super(bindingComponent, rootView, 0, (TextView) bindings[1], (TextView) bindings[2]);

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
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

    
    /**
     * With localFieldCount at 0 no fields are observed, so no change notification ever triggers a
     * rebind here.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object object) {
        return true;
    }

    
    static {
        // There are no included layouts, so mapBindings treats every child as a plain view.
        includedLayouts = null;
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.tv_gps, 1);
        viewIdMap.put(R.id.tv_location_now, 2);
    }

}
