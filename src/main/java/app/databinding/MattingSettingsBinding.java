/*
 * Binds a matting settings panel with a stroke seek bar and its value text, a keep-or-erase radio
 * group, revoke and restore images and a bottom layout, with nothing to evaluate on rebind.
 * mapBindings fills ten slots, and all of them are cast and handed to
 * AbstractMattingSettingsBinding, including the root LinearLayout at slot 0. One dirty flag
 * records whether a rebind is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalrevex.server.ctslychee.function.matting.MySeekBar;
import com.dalrevex.server.ctslychee.function.matting.SwitchBackgroundBottomLayout;

public class MattingSettingsBinding extends AbstractMattingSettingsBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;
  
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  
  public long mDirtyFlags;
  
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ll_manual_optimize_paint, 1);
    sViewsWithIds.put(R.id.seek_bar_strokes, 2);
    sViewsWithIds.put(R.id.tv_strokes_value, 3);
    sViewsWithIds.put(R.id.rg_data_op, 4);
    sViewsWithIds.put(R.id.rb_keep_data, 5);
    sViewsWithIds.put(R.id.rb_erase_data, 6);
    sViewsWithIds.put(R.id.iv_revoke, 7);
    sViewsWithIds.put(R.id.iv_restore, 8);
    sViewsWithIds.put(R.id.layout_bottom_bar, 9);
  }
  
  public MattingSettingsBinding(@Nullable DataBindingComponent component, @NonNull View view) {
    // The array has ten slots: the root at 0 plus nine mapped ids.
    this(component, view, ViewDataBinding.mapBindings(component, view, 10, sIncludes, sViewsWithIds));
  }
  
  public MattingSettingsBinding(DataBindingComponent component, View view, Object[] bindings) {
    // The root (slot 0) is the fourth argument. iv_restore (slot 8) comes before iv_revoke (slot
    // 7), and rb_erase_data (slot 6) before rb_keep_data (slot 5).
    super(component, view, 0, (ImageView)bindings[8], (ImageView)bindings[7], (SwitchBackgroundBottomLayout)bindings[9], (LinearLayout)bindings[0], (LinearLayout)bindings[1], (RadioButton)bindings[6], (RadioButton)bindings[5], (RadioGroup)bindings[4], (MySeekBar)bindings[2], (TextView)bindings[3]);
    this.mDirtyFlags = -1L;
    // Clears the tag on the superclass's mboundView3 before setRootTag marks the root view with
    // this binding.
    this.mboundView3.setTag(null);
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
   * Accepts any id and keeps nothing, since executeBindings reads no variables.
   */
  public boolean setVariable(int variableId, @Nullable Object value) {
    return true;
  }
}
