/*
 * Binds a 24-hour forecast block. The public constructor maps three slots, and the private one
 * passes a TextView and a RecyclerView to ForecastWeather24HourViewBinding and keeps the
 * LinearLayout root. The rebind cycle carries no data: invalidateAll sets dirtyFlags and asks for
 * a rebind, and executeBindings clears it.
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
import androidx.recyclerview.widget.RecyclerView;
import com.dalrevex.server.ctslychee.R;

/** The binding of layout/view_forecast_weather_24_hour_view_0 (mapper layout view_forecast_weather_24_hour_view). */
public class ViewForecastWeather24HourViewBinding extends ForecastWeather24HourViewBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    public static final SparseIntArray viewIdMap;

    @NonNull
    public final LinearLayout mboundView0;
    public long dirtyFlags = -1L;

    public ViewForecastWeather24HourViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View rootView) {
        // There are three slots: the LinearLayout root at 0, forecast24_notice_more_tv as a
        // TextView at 1, and forecast24_notice_rv as a RecyclerView at 2. Views without an id in
        // viewIdMap are not kept.
        this(bindingComponent, rootView, ViewDataBinding.mapBindings(bindingComponent, rootView, 3, includedLayouts, viewIdMap));
    }

    private ViewForecastWeather24HourViewBinding(DataBindingComponent bindingComponent, View rootView, Object[] bindings) {
        super(bindingComponent, rootView, 0, (TextView) bindings[1], (RecyclerView) bindings[2]);

        this.mboundView0 = (LinearLayout) bindings[0];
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
        // Returns true only between an invalidateAll and the next executeBindings. Right after
        // construction it is true, because the constructor invalidates.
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
        // No observable is ever registered, since localFieldCount is 0, so a change never leads to
        // a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object object) {
        return true;
    }

    static {
        includedLayouts = null;
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.forecast24_notice_more_tv, 1);
        viewIdMap.put(R.id.forecast24_notice_rv, 2);
    }
}
