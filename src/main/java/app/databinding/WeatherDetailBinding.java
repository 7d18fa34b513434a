/*
 * Binds a weather details screen. The public constructor walks the inflated tree once with
 * mapBindings into a 22-slot array, and the private constructor casts slots 1 to 21 to their view
 * classes and hands them to ActivityWeatherDetailsBinding while keeping slot 0, the FrameLayout
 * root, here. Nothing is bound from data, so executeBindings only clears dirtyFlags. invalidateAll
 * sets dirtyFlags and schedules that call, and hasPendingBindings reports whether it is still due.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.dalrevex.server.ctslychee.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/** The binding of layout/activity_weather_details_0 (mapper layout activity_weather_details). */
public class WeatherDetailBinding extends ActivityWeatherDetailsBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    public static final SparseIntArray viewIdMap;

    @NonNull
    public final FrameLayout mboundView0;
    public long dirtyFlags = -1L;

    public WeatherDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View rootView) {
        // There are 22 slots: the root FrameLayout at 0, then the 21 ids in viewIdMap. For
        // example, hourly_view maps to 9 and is cast to ForecastWeather24HourView, refresh_layout
        // to 11 as SmartRefreshLayout, scroll_view to 12 as NestedScrollView, and state_view to 13
        // as NetworkStateView.
        this(bindingComponent, rootView, ViewDataBinding.mapBindings(bindingComponent, rootView, 22, includedLayouts, viewIdMap));
    }

    private WeatherDetailBinding(DataBindingComponent bindingComponent, View rootView, Object[] bindings) {
        // Positions here and numbers in viewIdMap must stay in step: bindings[k] is the view whose
        // id maps to k. A cast to the wrong class throws ClassCastException during construction.
        super(bindingComponent, rootView, 0, (LinearLayout) bindings[1], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[4], (View) bindings[5], (TextView) bindings[6], (RecyclerView) bindings[7], (View) bindings[8], (com.dalrevex.server.ctslychee.function.forecast.widget.ForecastWeather24HourView) bindings[9], (RecyclerView) bindings[10], (SmartRefreshLayout) bindings[11], (NestedScrollView) bindings[12], (com.dalrevex.server.ctslychee.ui.widget.NetworkStateView) bindings[13], (View) bindings[14], (RecyclerView) bindings[15], (TextView) bindings[16], (TextView) bindings[17], (RelativeLayout) bindings[18], (TextView) bindings[19], (ImageView) bindings[20], (TextView) bindings[21]);

        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.setRootTag(rootView);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        // The lock pairs this reset with the set in invalidateAll, so a flag set on another thread
        // is not lost between read and write.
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
        // Accepts every variable id and drops the value; there is no field that could hold it.
        return true;
    }

    static {
        // With no included layouts, mapBindings resolves views only through the ids in viewIdMap.
        includedLayouts = null;
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.ad_container, 1);
        viewIdMap.put(R.id.ad_title, 2);
        viewIdMap.put(R.id.air_quality, 3);
        viewIdMap.put(R.id.aqi_level, 4);
        viewIdMap.put(R.id.back_button, 5);
        viewIdMap.put(R.id.city_name, 6);
        viewIdMap.put(R.id.day_list, 7);
        viewIdMap.put(R.id.header, 8);
        viewIdMap.put(R.id.hourly_view, 9);
        viewIdMap.put(R.id.info_list, 10);
        viewIdMap.put(R.id.refresh_layout, 11);
        viewIdMap.put(R.id.scroll_view, 12);
        viewIdMap.put(R.id.state_view, 13);
        viewIdMap.put(R.id.suggestion_line, 14);
        viewIdMap.put(R.id.suggestion_list, 15);
        viewIdMap.put(R.id.suggestion_title, 16);
        viewIdMap.put(R.id.temperature, 17);
        viewIdMap.put(R.id.title_bar, 18);
        viewIdMap.put(R.id.update_time, 19);
        viewIdMap.put(R.id.weather_icon, 20);
        viewIdMap.put(R.id.weather_text, 21);
    }
}
