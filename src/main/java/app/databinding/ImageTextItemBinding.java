/*
 * Binds an item layout rooted in a LinearLayout, with a cover, a shape, a check box, a video
 * marker and a title, and nothing to evaluate on rebind. mapBindings fills six slots and the
 * constructor casts them for AbstractImageTextItemBinding. The dirty flag only moves between
 * invalidateAll, which sets it, and executeBindings, which clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ImageTextItemBinding extends AbstractImageTextItemBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;
  
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  
  public long mDirtyFlags;
  
  @NonNull
  public final LinearLayout mboundView0;
  
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_cover, 1);
    sViewsWithIds.put(R.id.iv_shape, 2);
    sViewsWithIds.put(R.id.iv_check_box, 3);
    sViewsWithIds.put(R.id.iv_video, 4);
    sViewsWithIds.put(R.id.tv_title, 5);
  }
  
  public ImageTextItemBinding(@Nullable DataBindingComponent component, @NonNull View view) {
    // The array has six slots: the root at 0 plus the five mapped ids.
    this(component, view, ViewDataBinding.mapBindings(component, view, 6, sIncludes, sViewsWithIds));
  }
  
  public ImageTextItemBinding(DataBindingComponent component, View view, Object[] bindings) {
    // iv_shape (slot 2) is passed as a plain View. The first argument is the check box at slot 3,
    // not slot 1.
    super(component, view, 0, (ImageView)bindings[3], (ImageView)bindings[1], (View)bindings[2], (ImageView)bindings[4], (TextView)bindings[5]);
    // The -1 start is overwritten by invalidateAll, which leaves 1, so hasPendingBindings is true
    // until the first executeBindings.
    this.mDirtyFlags = -1L;
    this.mboundView0 = (LinearLayout)bindings[0];
    this.mboundView0.setTag(null);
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
  
  public boolean setVariable(int variableId, @Nullable Object value) {
    return true;
  }
}
