/*
 * Binds a list page. The public constructor maps five slots, and the private one passes slots 1 to
 * 4 (three state views and a RecyclerView) to PageBinding and keeps the FrameLayout root. No data
 * is bound, so the rebind cycle only sets dirtyFlags in invalidateAll, clears it in
 * executeBindings and reads it in hasPendingBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.dalrevex.server.ctslychee.R;

/** The binding of layout/kt_main_fragment_theme_background_0 (mapper layout kt_main_fragment_theme_background). */
public class WeatherListBinding extends PageBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    public static final SparseIntArray viewIdMap;

    @NonNull
    public final FrameLayout mboundView0;
    public long dirtyFlags = -1L;

    public WeatherListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View rootView) {
        // There are five slots: the FrameLayout root, then empty_view, loading_view and
        // pick_button as plain Views at 1 to 3, and recycler_view as a RecyclerView at 4.
        this(bindingComponent, rootView, ViewDataBinding.mapBindings(bindingComponent, rootView, 5, includedLayouts, viewIdMap));
    }

    private WeatherListBinding(DataBindingComponent bindingComponent, View rootView, Object[] bindings) {
        super(bindingComponent, rootView, 0, (View) bindings[1], (View) bindings[2], (View) bindings[3], (RecyclerView) bindings[4]);

        // The root is not among the arguments passed to PageBinding, so this class keeps it in
        // mboundView0.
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
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, since localFieldCount is 0, so no change can ask for a
        // rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object object) {
        return true;
    }

    static {
        includedLayouts = null;
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.empty_view, 1);
        viewIdMap.put(R.id.loading_view, 2);
        viewIdMap.put(R.id.pick_button, 3);
        viewIdMap.put(R.id.recycler_view, 4);
    }
}
