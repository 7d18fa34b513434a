/*
 * Binds a layout with a back control, permission rows and their state views, with nothing to
 * evaluate on rebind. Twelve ids map to slots 1 to 12, and mapBindings fills a 13-slot array with
 * the root at slot 0. The constructor then casts each slot for AbstractGridLayoutBinding.
 * invalidateAll sets the dirty flag and executeBindings clears it; nothing else changes it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class GridLayoutBinding extends AbstractGridLayoutBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;
  
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  
  /**
   * Pending-work bits guarded by this object's lock; a nonzero value means a rebind is due.
   */
  public long mDirtyFlags;
  
  @NonNull
  public final ConstraintLayout mboundView0;
  
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.fl_back, 1);
    sViewsWithIds.put(R.id.tv_back, 2);
    sViewsWithIds.put(R.id.permission_phone_desc, 3);
    sViewsWithIds.put(R.id.tv_permission_phone_state, 4);
    sViewsWithIds.put(R.id.permission_storage_desc, 5);
    sViewsWithIds.put(R.id.tv_permission_storage_state, 6);
    sViewsWithIds.put(R.id.permission_location_desc, 7);
    sViewsWithIds.put(R.id.tv_permission_location_state, 8);
    sViewsWithIds.put(R.id.permission_charging_protection, 9);
    sViewsWithIds.put(R.id.iv_charging_state, 10);
    sViewsWithIds.put(R.id.permission_camera, 11);
    sViewsWithIds.put(R.id.tv_permission_camera_state, 12);
  }
  
  public GridLayoutBinding(@Nullable DataBindingComponent component, @NonNull View view) {
    // The array has 13 slots: the root at 0 and the twelve mapped ids.
    this(component, view, ViewDataBinding.mapBindings(component, view, 13, sIncludes, sViewsWithIds));
  }
  
  public GridLayoutBinding(DataBindingComponent component, View view, Object[] bindings) {
    // Order follows the superclass parameters: fl_back (slot 1) comes first, then
    // iv_charging_state (slot 10), then the FrameLayout rows, and last the TextViews, from tv_back
    // (slot 2) to tv_permission_storage_state (slot 6).
    super(component, view, 0, (FrameLayout)bindings[1], (ImageView)bindings[10], (FrameLayout)bindings[11], (FrameLayout)bindings[9], (FrameLayout)bindings[7], (FrameLayout)bindings[3], (FrameLayout)bindings[5], (TextView)bindings[2], (TextView)bindings[12], (TextView)bindings[8], (TextView)bindings[4], (TextView)bindings[6]);
    this.mDirtyFlags = -1L;
    this.mboundView0 = (ConstraintLayout)bindings[0];
    // Drops the root's tag so that setRootTag can mark the root with this binding.
    this.mboundView0.setTag(null);
    setRootTag(view);
    invalidateAll();
  }
  
  /**
   * Nothing to evaluate, so clearing the flag is the whole rebind.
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
    // The rebind is requested after the lock is released.
    requestRebind();
  }
  
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  
  public boolean setVariable(int variableId, @Nullable Object value) {
    return true;
  }
}
