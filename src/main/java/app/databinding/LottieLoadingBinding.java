/*
 * Binds a loading overlay layout with an animation view, a loading title, a no-network icon, title
 * and reload control, and two groups, with nothing to evaluate on rebind. The root
 * ConstraintLayout at slot 0 goes to AbstractLottieLoadingBinding, and this class then reaches it
 * as mbaseRoot. One dirty flag tracks pending rebinds.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public class LottieLoadingBinding extends AbstractLottieLoadingBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;
  
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  
  public long mDirtyFlags;
  
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.loading_view, 1);
    sViewsWithIds.put(R.id.tv_loading_title, 2);
    sViewsWithIds.put(R.id.group_loading, 3);
    sViewsWithIds.put(R.id.iv_not_network_icon, 4);
    sViewsWithIds.put(R.id.tv_not_network_title, 5);
    sViewsWithIds.put(R.id.tv_reload_but, 6);
    sViewsWithIds.put(R.id.not_network_group, 7);
  }
  
  public LottieLoadingBinding(@Nullable DataBindingComponent component, @NonNull View view) {
    // The array has eight slots: the root at 0 plus seven mapped ids.
    this(component, view, ViewDataBinding.mapBindings(component, view, 8, sIncludes, sViewsWithIds));
  }
  
  public LottieLoadingBinding(DataBindingComponent component, View view, Object[] bindings) {
    // Slot 0, the root, is handed to the superclass here rather than kept in a field of this
    // class. The animation view, slot 1, is the third argument.
    super(component, view, 0, (Group)bindings[3], (ImageView)bindings[4], (LottieAnimationView)bindings[1], (Group)bindings[7], (ConstraintLayout)bindings[0], (TextView)bindings[2], (TextView)bindings[5], (TextView)bindings[6]);
    this.mDirtyFlags = -1L;
    // Clears the tag on mbaseRoot before setRootTag links the root view to this binding.
    this.mbaseRoot.setTag(null);
    setRootTag(view);
    // Leaves the flag at 1, so the binding reports pending work until executeBindings clears it.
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
  
  public boolean setVariable(int variableId, @Nullable Object value) {
    return true;
  }
}
