/*
 * Concrete binding for a camera screen. The public constructor walks the inflated view tree once
 * with mapBindings, which uses viewIdMap to place the camera view, zoom seek bar and four text
 * views at array slots 1–6 and the FrameLayout root at slot 0; these are then handed to
 * MagnifierFragmentBinding. There are no variables or observable fields, so dirtyFlags only
 * records whether one rebind is pending: invalidateAll sets it and executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.dalrevex.server.ctslychee.R;
import com.dalrevex.server.ctslychee.function.magnifier.camera2.CameraView;

/** The binding of layout/fragment_magnifier_camera_0 (mapper layout fragment_magnifier_camera). */
public class FragmentMagnifierCameraBinding extends MagnifierFragmentBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    public static final SparseIntArray viewIdMap;

    @NonNull
    public final FrameLayout mboundView0;
    public long dirtyFlags = -1L;

    /**
     * The 7 is the array size, one more than the highest slot (6) in viewIdMap. Mapping another
     * view needs this number raised, or its slot falls outside the array.
     */
    public FragmentMagnifierCameraBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View rootView) {
        this(bindingComponent, rootView, ViewDataBinding.mapBindings(bindingComponent, rootView, 7, includedLayouts, viewIdMap));
    }

    private FragmentMagnifierCameraBinding(DataBindingComponent bindingComponent, View rootView, Object[] bindings) {
        // Casts follow the slot numbers set in the static block, so slot 1 must hold a CameraView
        // and slot 2 a SeekBar. A layout with other view types at those ids throws
        // ClassCastException here.
        super(bindingComponent, rootView, 0, (CameraView) bindings[1], (SeekBar) bindings[2], (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[5], (TextView) bindings[6]);

        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the root's tag before setRootTag records this binding on the root view, so a
        // later lookup from that view finds it.
        this.mboundView0.setTag(null);
        this.setRootTag(rootView);
        // Leaves the binding pending, so the first rebind pass runs executeBindings once.
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Only clears the flag; no view is written, because nothing is bound.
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
            // Any non-zero value counts as pending; bit 1 is the only one this class sets.
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Never reports a change, so no observable can trigger a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object object) {
        // Returns true for every id and stores nothing.
        return true;
    }

    static {
        includedLayouts = null;
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.camera_view, 1);
        viewIdMap.put(R.id.zoom_seek_bar, 2);
        viewIdMap.put(R.id.capture_button, 3);
        viewIdMap.put(R.id.zoom_min_button, 4);
        viewIdMap.put(R.id.zoom_max_button, 5);
        viewIdMap.put(R.id.toggle_button, 6);
    }
}
