/*
 * Binds a lunar calendar panel. The public constructor resolves six slots in one pass over the
 * tree, the private one passes slots 1 to 5 to ForecastLunarCalendarLayoutBinding, and the
 * FrameLayout root is kept here. No variables or observables exist, so the only state is
 * dirtyFlags, which invalidateAll sets to 1 and executeBindings resets to 0.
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
import com.dalrevex.server.ctslychee.R;

/** The binding of layout/view_forecast_lunar_calendar_layout_0 (mapper layout view_forecast_lunar_calendar_layout). */
public class ViewForecastLunarCalendarLayoutBinding extends ForecastLunarCalendarLayoutBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    public static final SparseIntArray viewIdMap;

    @NonNull
    public final FrameLayout mboundView0;
    public long dirtyFlags = -1L;

    public ViewForecastLunarCalendarLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View rootView) {
        // There are six slots: the FrameLayout root at 0, then the five ids below. ll maps to 3
        // and is the only LinearLayout; the other four are TextViews.
        this(bindingComponent, rootView, ViewDataBinding.mapBindings(bindingComponent, rootView, 6, includedLayouts, viewIdMap));
    }

    private ViewForecastLunarCalendarLayoutBinding(DataBindingComponent bindingComponent, View rootView, Object[] bindings) {
        super(bindingComponent, rootView, 0, (TextView) bindings[1], (TextView) bindings[2], (LinearLayout) bindings[3], (TextView) bindings[4], (TextView) bindings[5]);

        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the root's layout tag once mapping has read it, then setRootTag records this
        // binding on the root view.
        this.mboundView0.setTag(null);
        this.setRootTag(rootView);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        // There is nothing to push into the views, so running a pending rebind only resets the
        // flag to 0.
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
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object object) {
        return true;
    }

    static {
        includedLayouts = null;
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.forecast_calendar_not_do_tv, 1);
        viewIdMap.put(R.id.forecast_calendar_should_do_tv, 2);
        viewIdMap.put(R.id.ll, 3);
        viewIdMap.put(R.id.tv_widget_calendar_date_lunar, 4);
        viewIdMap.put(R.id.tv_widget_calendar_day_week, 5);
    }
}
