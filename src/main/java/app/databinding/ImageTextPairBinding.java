/*
 * Binds a row layout rooted in a ConstraintLayout to the four views of AbstractImageTextBinding,
 * with nothing to evaluate on rebind. mapBindings fills five slots, and one dirty flag tracks
 * whether a rebind is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ImageTextPairBinding extends AbstractImageTextBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;
  
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  
  public long mDirtyFlags;
  
  @NonNull
  public final ConstraintLayout rootLayout;
  
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_icon, 1);
    sViewsWithIds.put(R.id.tv_name, 2);
    sViewsWithIds.put(R.id.tv_time_size, 3);
    sViewsWithIds.put(R.id.iv_check_box, 4);
  }
  
  public ImageTextPairBinding(@Nullable DataBindingComponent component, @NonNull View view) {
    // The array has five slots: the root at 0 and ids 1 to 4.
    this(component, view, ViewDataBinding.mapBindings(component, view, 5, sIncludes, sViewsWithIds));
  }
  
  public ImageTextPairBinding(DataBindingComponent component, View view, Object[] bindings) {
    // Position decides the meaning: imageFirst gets iv_check_box (slot 4), imageSecond gets
    // iv_icon (slot 1), titleText gets tv_name (slot 2) and subtitleText gets tv_time_size (slot
    // 3).
    super(component, view, 0, (ImageView)bindings[4], (ImageView)bindings[1], (TextView)bindings[2], (TextView)bindings[3]);
    this.mDirtyFlags = -1L;
    this.rootLayout = (ConstraintLayout)bindings[0];
    // Clears the root's tag before setRootTag ties the view to this binding.
    this.rootLayout.setTag(null);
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
  
  /**
   * Reports success for any id but keeps nothing, since executeBindings reads no variables.
   */
  public boolean setVariable(int variableId, @Nullable Object value) {
    return true;
  }
}
