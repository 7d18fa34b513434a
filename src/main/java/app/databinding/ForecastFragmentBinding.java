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

/**
 * Binding for the forecast screen. Its ConstraintLayout root sits in slot 0, and 26 id views fill
 * slots 1 to 26. There are no variables or observed fields, so rebinding only clears the dirty
 * flag.
 */
public class ForecastFragmentBinding extends AbstractForecastBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;
  
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  
  public long mDirtyFlags;
  
  @NonNull
  public final ConstraintLayout rootLayout;
  
  static {
    sIncludes = null;
    // Each id maps to its slot. The 27 in mapBindings must equal the highest slot plus one.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2114519120, 1);
    sViewsWithIds.put(2114519903, 2);
    sViewsWithIds.put(2114519887, 3);
    sViewsWithIds.put(2114519567, 4);
    sViewsWithIds.put(2114519773, 5);
    sViewsWithIds.put(2114519171, 6);
    sViewsWithIds.put(2114519406, 7);
    sViewsWithIds.put(2114519200, 8);
    sViewsWithIds.put(2114519355, 9);
    sViewsWithIds.put(2114519912, 10);
    sViewsWithIds.put(2114519916, 11);
    sViewsWithIds.put(2114519114, 12);
    sViewsWithIds.put(2114519124, 13);
    sViewsWithIds.put(2114519624, 14);
    sViewsWithIds.put(2114519810, 15);
    sViewsWithIds.put(2114519811, 16);
    sViewsWithIds.put(2114519914, 17);
    sViewsWithIds.put(2114519598, 18);
    sViewsWithIds.put(2114519572, 19);
    sViewsWithIds.put(2114519576, 20);
    sViewsWithIds.put(2114519936, 21);
    sViewsWithIds.put(2114519463, 22);
    sViewsWithIds.put(2114519579, 23);
    sViewsWithIds.put(2114519630, 24);
    sViewsWithIds.put(2114519440, 25);
    sViewsWithIds.put(2114519645, 26);
  }
  
  public ForecastFragmentBinding(@Nullable DataBindingComponent component, @NonNull View view) {
    this(component, view, ViewDataBinding.mapBindings(component, view, 27, sIncludes, sViewsWithIds));
  }
  
  public ForecastFragmentBinding(DataBindingComponent component, View view, Object[] bindings) {
    // The order follows the parent's parameters and does not follow slot numbers. Many arguments
    // share a type: plain View at 1, 13, 4, 19, 20 and 23, TextView at 15, 16, 3, 2, 10, 17 and
    // 11, and RecyclerView at 12 and 9. Swapping any of them compiles but attaches the wrong view.
    super(component, view, 0, (RecyclerView)bindings[12], (View)bindings[1], (View)bindings[13], (ClassicsHeader)bindings[6], (NestedScrollView)bindings[8], (RecyclerView)bindings[9], (NestedExpressLayout)bindings[7], (FrameLayout)bindings[25], (Group)bindings[22], (View)bindings[4], (View)bindings[19], (View)bindings[20], (View)bindings[23], (LinearLayout)bindings[18], (LinearLayout)bindings[14], (ForecastLunarCalendarView)bindings[24], (NetworkStateView)bindings[26], (SmartRefreshLayout)bindings[5], (TextView)bindings[15], (TextView)bindings[16], (TextView)bindings[3], (TextView)bindings[2], (TextView)bindings[10], (TextView)bindings[17], (TextView)bindings[11], (ForecastWeather24HourView)bindings[21]);
    // Starts fully dirty. invalidateAll below then narrows the flags to 1.
    this.mDirtyFlags = -1L;
    this.rootLayout = (ConstraintLayout)bindings[0];
    this.rootLayout.setTag((Object)null);
    setRootTag(view);
    invalidateAll();
  }
  
  public void executeBindings() {
    synchronized (this) {
      this.mDirtyFlags = 0L;
    } 
  }
  
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Read under the same lock that invalidateAll and executeBindings use to write the flags.
      return (this.mDirtyFlags != 0L);
    } 
  }
  
  @Override
  public void invalidateAll() {
    synchronized (this) {
      this.mDirtyFlags = 1L;
    } 
    requestRebind();
  }
  
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  
  public boolean setVariable(int variableId, @Nullable Object value) {
    return true;
  }
}
