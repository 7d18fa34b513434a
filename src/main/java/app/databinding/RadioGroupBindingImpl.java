/*
 * Concrete RadioGroupBinding for a layout with a ConstraintLayout root, an ImageView, a TextView
 * and three RadioButtons found by id. The two constructors map rootView into a six-slot array
 * through viewIdMap and hand slots 1 to 5 to the base class. They keep slot 0 as constraintRoot
 * and request the first rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class RadioGroupBindingImpl extends RadioGroupBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    public static final SparseIntArray viewIdMap;

    @NonNull
    public final ConstraintLayout constraintRoot;
    public long dirtyFlags = -1L;

    public RadioGroupBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View rootView) {
        this(bindingComponent, rootView, ViewDataBinding.mapBindings(bindingComponent, rootView, 6, includedLayouts, viewIdMap));
    }

    public RadioGroupBindingImpl(DataBindingComponent bindingComponent, View rootView, Object[] bindings)
    {
        // The arguments follow alphabetical id order: optionOne is slot 5 (R.id.big), iconView
        // slot 1 (R.id.iv_close), optionTwo slot 3 (R.id.small), optionThree slot 4 (R.id.stander)
        // and labelView slot 2 (R.id.tv_title).
        super(bindingComponent, rootView, 0,  (RadioButton) bindings[5], (ImageView) bindings[1], (RadioButton) bindings[3]
                , (RadioButton) bindings[4], (TextView) bindings[2]);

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

    /**
     * True from construction until executeBindings runs, because the field starts at -1 and
     * invalidateAll then sets it to 1.
     */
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

    /**
     * Accepts any id without keeping the value.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object object) {
        return true;
    }

    
    static {
        includedLayouts = null;
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.iv_close, 1);
        viewIdMap.put(R.id.tv_title, 2);
        viewIdMap.put(R.id.small, 3);
        viewIdMap.put(R.id.stander, 4);
        viewIdMap.put(R.id.big, 5);
    }

}
