/*
 * Concrete ItemStatsBinding for a layout whose ConstraintLayout root holds one ImageView and four
 * TextViews, located by the ids in viewIdMap. The constructor pair turns rootView into a six-slot
 * array and hands slots 1 to 5 to the base class. Rebinding only toggles dirtyFlags because there
 * are no variables.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ItemStatsBindingImpl extends ItemStatsBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    public static final SparseIntArray viewIdMap;

    @NonNull
    public final ConstraintLayout constraintRoot;
    public long dirtyFlags = -1L;

    public ItemStatsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View rootView) {
        // Six slots: the root at 0, which viewIdMap does not claim, then the five ids mapped to 1
        // through 5.
        this(bindingComponent, rootView, ViewDataBinding.mapBindings(bindingComponent, rootView, 6, includedLayouts, viewIdMap));
    }

    public ItemStatsBindingImpl(DataBindingComponent bindingComponent, View rootView, Object[] bindings)
    {
        // The order is alphabetical by id: slot 3 (R.id.iv_icon) comes first, then slots 2, 5 and
        // 4, and slot 1 (R.id.tv_title) comes last.
        super(bindingComponent, rootView, 0,  (ImageView) bindings[3], (TextView) bindings[2]
                , (TextView) bindings[5], (TextView) bindings[4], (TextView) bindings[1]);

        this.constraintRoot = (ConstraintLayout) bindings[0];
        this.constraintRoot.setTag(null);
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
     * Returns false for every field, since localFieldCount is 0 and nothing is observed.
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
        includedLayouts = null;
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.tv_title, 1);
        viewIdMap.put(R.id.tv_address, 2);
        viewIdMap.put(R.id.iv_icon, 3);
        viewIdMap.put(R.id.tv_temperature, 4);
        viewIdMap.put(R.id.tv_desc, 5);
    }

}
