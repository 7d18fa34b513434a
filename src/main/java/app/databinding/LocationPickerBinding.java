/*
 * Binds a location picker layout that embeds layout_choose_location as a child binding. sIncludes
 * tells mapBindings to inflate that child inside the root (slot 0) into slot 1. sViewsWithIds
 * places five more views in slots 2 to 6. Dirty bit 0x2 marks a full invalidation and bit 0x1 a
 * change in the child. invalidateAll, executeBindings, hasPendingBindings and setLifecycleOwner
 * each pass on to mcontainedBinding, so parent and child rebind together.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.dalrevex.server.ctslychee.ui.widget.BaseRecyclerView;

public class LocationPickerBinding extends AbstractLocationPickerBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;
    @NonNull
    public final LinearLayout mboundView0;

    static {
        // Seven entries, matching the seven-slot array that mapBindings builds.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0,
                new String[]{"layout_choose_location"},
                new int[]{1},
                new int[]{R.layout.layout_choose_location});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_header, 2);
        sViewsWithIds.put(R.id.tv_header, 3);
        sViewsWithIds.put(R.id.tv_up_one_level, 4);
        sViewsWithIds.put(R.id.rv_city, 5);
        sViewsWithIds.put(R.id.fl_ad_container, 6);
    }

    public LocationPickerBinding(@Nullable DataBindingComponent component, @NonNull View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 7, sIncludes, sViewsWithIds));
    }

    public LocationPickerBinding(DataBindingComponent component, View view, Object[] bindings) {
        // Local field count 1 lets the child binding be observed as local field 0.
        super(component, view, 1, (FrameLayout) bindings[6], (LinearLayout) bindings[2], (BaseLayoutBinding) bindings[1], (BaseRecyclerView) bindings[5], (TextView) bindings[3], (TextView) bindings[4]);
        this.mDirtyFlags = -1L;
        // Links mcontainedBinding to this binding as its parent.
        setContainedBinding(this.mcontainedBinding);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    /**
     * Field id 0 counts as a change to the whole child and marks bit 0x1; any other field id is
     * ignored and returns false.
     */
    public final boolean onChooseLocationChanged(BaseLayoutBinding binding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
        // Runs after the flags are cleared and outside the lock, flushing the child's pending
        // bindings.
        ViewDataBinding.executeBindingsOn(this.mcontainedBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L)
                return true;
        }
        // Checked after the lock is released; pending work in the child counts as pending here
        // too.
        if (this.mcontainedBinding.hasPendingBindings())
            return true;
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Uses bit 0x2 rather than 0x1, so a full invalidation can be told apart from a child
            // change.
            this.mDirtyFlags = 2L;
        }
        this.mcontainedBinding.invalidateAll();
        requestRebind();
    }

    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the child binding, is observed.
        if (localFieldId != 0)
            return false;
        return onChooseLocationChanged((BaseLayoutBinding) object, fieldId);
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        // The child gets the same owner, so its observers follow the same lifecycle.
        this.mcontainedBinding.setLifecycleOwner(owner);
    }

    public boolean setVariable(int variableId, @Nullable Object value) {
        return true;
    }
}
