/*
 * Binds a matting pager layout, rooted in a FrameLayout, to the six views of
 * AbstractMattingBinding, with nothing to evaluate on rebind. mapBindings fills seven slots; the
 * constructor hands six of them to the superclass and keeps the root itself. One dirty flag, set
 * by invalidateAll and cleared by executeBindings, tracks pending work.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalrevex.server.ctslychee.function.matting.NoScrollViewPager;
import com.dalrevex.server.ctslychee.function.matting.SwitchBackgroundBottomLayout;
import com.google.android.material.tabs.TabLayout;

public class MattingPagerBinding2 extends AbstractMattingBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;
  
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  
  public long mDirtyFlags;
  
  @NonNull
  public final FrameLayout rootLayout;
  
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.layout_switch_bg, 1);
    sViewsWithIds.put(R.id.layout_switch_image, 2);
    sViewsWithIds.put(R.id.tab_layout_subject, 3);
    sViewsWithIds.put(R.id.view_pager_subject, 4);
    sViewsWithIds.put(R.id.progress_bar_load, 5);
    sViewsWithIds.put(R.id.layout_bottom_bar, 6);
  }
  
  public MattingPagerBinding2(@Nullable DataBindingComponent component, @NonNull View view) {
    // The array has seven slots: the root at 0 and the six mapped ids.
    this(component, view, ViewDataBinding.mapBindings(component, view, 7, sIncludes, sViewsWithIds));
  }
  
  public MattingPagerBinding2(DataBindingComponent component, View view, Object[] bindings) {
    // layout_bottom_bar (slot 6) becomes switchBackground, layout_switch_bg (slot 1) becomes
    // topLayout and layout_switch_image (slot 2) becomes bottomLayout. The progress bar, tab strip
    // and pager come from slots 5, 3 and 4.
    super(component, view, 0, (SwitchBackgroundBottomLayout)bindings[6], (LinearLayout)bindings[1], (LinearLayout)bindings[2], (ProgressBar)bindings[5], (TabLayout)bindings[3], (NoScrollViewPager)bindings[4]);
    this.mDirtyFlags = -1L;
    this.rootLayout = (FrameLayout)bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(view);
    // Leaves the flag at 1, so the first hasPendingBindings call returns true.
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
  
  /**
   * No fields are observed, since the local field count is 0.
   */
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  
  public boolean setVariable(int variableId, @Nullable Object value) {
    return true;
  }
}
