/*
 * Binds the phone lighten layout: a ConstraintLayout root holding an image view, a container, a
 * recycler view and a title view, with no bound variables. The public constructor lets mapBindings
 * fill five slots from the ids in viewIdMap. The private one casts slots 1 to 4 to the parent's
 * types and takes slot 0 as the root. The remaining methods only move the dirty flag between
 * pending and clear.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.dalrevex.server.ctslychee.R;

/** The binding of layout/activity_phone_lighten_layout_0 (mapper layout activity_phone_lighten_layout). */
public class ConstraintRecyclerBinding extends AbstractListBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    public static final SparseIntArray viewIdMap;

    @NonNull
    public final ConstraintLayout mboundView0;
    public long dirtyFlags = -1L;

    public ConstraintRecyclerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View rootView) {
        this(bindingComponent, rootView, ViewDataBinding.mapBindings(bindingComponent, rootView, 5, includedLayouts, viewIdMap));
    }

    private ConstraintRecyclerBinding(DataBindingComponent bindingComponent, View rootView, Object[] bindings) {
        // The order is image, container, list, title, which matches both the parent's parameter
        // order and indices 1 to 4 in the static block. The LinearLayout cast on slot 2 throws if
        // the view with the container id is of another type.
        super(bindingComponent, rootView, 0, (ImageView) bindings[1], (LinearLayout) bindings[2], (RecyclerView) bindings[3], (TextView) bindings[4]);

        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.setRootTag(rootView);
        // Marks the binding dirty at once, so a new instance reports pending bindings until its
        // first executeBindings runs.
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
        // After the binding is marked dirty, requestRebind schedules executeBindings, which here
        // only resets the flag to 0.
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
        viewIdMap.put(R.id.image_view, 1);
        viewIdMap.put(R.id.container, 2);
        viewIdMap.put(R.id.recycler_view, 3);
        viewIdMap.put(R.id.title_view, 4);
    }
}
