/*
 * Binds a forecast screen layout whose views have ids but nothing to evaluate on rebind. A static
 * table maps 26 view ids to array slots 1 to 26. mapBindings fills a 27-slot array with the root
 * at slot 0, and the second constructor casts each slot to its view type for
 * AbstractForecastBinding. One dirty flag, guarded by this object's lock, tracks pending work:
 * invalidateAll sets it and requests a rebind, executeBindings clears it, and no variable or
 * observed field sets it again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrevex.server.ctslychee.function.forecast.widget.ForecastLunarCalendarView;
import com.dalrevex.server.ctslychee.function.forecast.widget.ForecastWeather24HourView;
import com.dalrevex.server.ctslychee.ui.widget.NestedExpressLayout;
import com.dalrevex.server.ctslychee.ui.widget.NetworkStateView;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ForecastFragmentBinding extends AbstractForecastBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;
  
  /**
   * Maps a view id to the index where mapBindings stores that view.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  
  /**
   * Bit set of pending rebind work; 0 means nothing is pending. It is read and written only under
   * this object's monitor.
   */
  public long mDirtyFlags;
  
  @NonNull
  public final ConstraintLayout rootLayout;
  
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.bg_view, 1);
    sViewsWithIds.put(R.id.tv_title, 2);
    sViewsWithIds.put(R.id.tv_refresh_date, 3);
    sViewsWithIds.put(R.id.line, 4);
    sViewsWithIds.put(R.id.smart_refresh, 5);
    sViewsWithIds.put(R.id.classics_header, 6);
    sViewsWithIds.put(R.id.express, 7);
    sViewsWithIds.put(R.id.content_scroll_view, 8);
    sViewsWithIds.put(R.id.date_recycler_view, 9);
    sViewsWithIds.put(R.id.tv_weather_state, 10);
    sViewsWithIds.put(R.id.tv_wind_state, 11);
    sViewsWithIds.put(R.id.base_info_view, 12);
    sViewsWithIds.put(R.id.bottom_bg_view, 13);
    sViewsWithIds.put(R.id.ll_weather_state, 14);
    sViewsWithIds.put(R.id.tv_aqi, 15);
    sViewsWithIds.put(R.id.tv_aqi_level, 16);
    sViewsWithIds.put(R.id.tv_weather_state_suggest, 17);
    sViewsWithIds.put(R.id.ll_ads_container, 18);
    sViewsWithIds.put(R.id.line_ads, 19);
    sViewsWithIds.put(R.id.line_first, 20);
    sViewsWithIds.put(R.id.weather_24_hours, 21);
    sViewsWithIds.put(R.id.group_weather_24_hours, 22);
    sViewsWithIds.put(R.id.line_second, 23);
    sViewsWithIds.put(R.id.lunar_calendar, 24);
    sViewsWithIds.put(R.id.fl_15_ad_container, 25);
    sViewsWithIds.put(R.id.network_state_view, 26);
  }
  
  public ForecastFragmentBinding(@Nullable DataBindingComponent component, @NonNull View view) {
    // The array has 27 slots: index 0 for the root plus the 26 ids in sViewsWithIds.
    this(component, view, ViewDataBinding.mapBindings(component, view, 27, sIncludes, sViewsWithIds));
  }
  
  public ForecastFragmentBinding(DataBindingComponent component, View view, Object[] bindings) {
    // Slots are passed in the superclass's parameter order, not slot order: the first argument is
    // slot 12 (base_info_view), the second slot 1 (bg_view). Local field count 0 means no
    // observable fields are watched.
    super(component, view, 0, (RecyclerView)bindings[12], (View)bindings[1], (View)bindings[13], (ClassicsHeader)bindings[6], (NestedScrollView)bindings[8], (RecyclerView)bindings[9], (NestedExpressLayout)bindings[7], (FrameLayout)bindings[25], (Group)bindings[22], (View)bindings[4], (View)bindings[19], (View)bindings[20], (View)bindings[23], (LinearLayout)bindings[18], (LinearLayout)bindings[14], (ForecastLunarCalendarView)bindings[24], (NetworkStateView)bindings[26], (SmartRefreshLayout)bindings[5], (TextView)bindings[15], (TextView)bindings[16], (TextView)bindings[3], (TextView)bindings[2], (TextView)bindings[10], (TextView)bindings[17], (TextView)bindings[11], (ForecastWeather24HourView)bindings[21]);
    // Starts with every bit set; invalidateAll below narrows it to 1, so a new binding reports
    // pending work until executeBindings runs.
    this.mDirtyFlags = -1L;
    this.rootLayout = (ConstraintLayout)bindings[0];
    // Clears the root's tag before setRootTag links the root view to this binding.
    this.rootLayout.setTag(null);
    setRootTag(view);
    invalidateAll();
  }
  
  /**
   * There are no expressions to evaluate, so running the bindings only clears the dirty flag.
   */
  public void executeBindings() {
    synchronized (this) {
      this.mDirtyFlags = 0L;
    } 
  }
  
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return (this.mDirtyFlags != 0L);
    } 
  }
  
  @Override
  public void invalidateAll() {
    synchronized (this) {
      this.mDirtyFlags = 1L;
    } 
    // Called after the lock is released, so scheduling a rebind never holds this monitor.
    requestRebind();
  }
  
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  
  /**
   * Returns true for any id without storing the value.
   */
  public boolean setVariable(int variableId, @Nullable Object value) {
    return true;
  }
}
