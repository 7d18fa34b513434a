/*
 * Keeps the six views of a matting screen binding: two linear layouts, a progress bar, a tab
 * strip, a paging view and a bottom layout that switches backgrounds. The constructor forwards the
 * component, root and observed-field count to ViewDataBinding before storing each view in a final
 * field.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.dalrevex.server.ctslychee.function.matting.NoScrollViewPager;
import com.dalrevex.server.ctslychee.function.matting.SwitchBackgroundBottomLayout;
import com.google.android.material.tabs.TabLayout;

public abstract class AbstractMattingBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottomLayout;
  
  @NonNull
  public final ProgressBar progressBar;
  
  @NonNull
  public final SwitchBackgroundBottomLayout switchBackground;
  
  @NonNull
  public final TabLayout tabLayout;
  
  @NonNull
  public final LinearLayout topLayout;
  
  @NonNull
  public final NoScrollViewPager viewPager;
  
  /**
   * Subclasses pass views by position in this order; MattingPagerBinding2, for instance, passes
   * array slot 6 as switchBackground and slot 1 as topLayout.
   */
  public AbstractMattingBinding(Object bindingComponent, View root, int localFieldCount, SwitchBackgroundBottomLayout switchBackground, LinearLayout topLayout, LinearLayout bottomLayout, ProgressBar progressBar, TabLayout tabLayout, NoScrollViewPager viewPager) {
    super(bindingComponent, root, localFieldCount);
    this.switchBackground = switchBackground;
    this.topLayout = topLayout;
    this.bottomLayout = bottomLayout;
    this.progressBar = progressBar;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }
}
