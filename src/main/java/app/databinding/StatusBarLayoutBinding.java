/*
 * Abstract binding base for a status bar row with left, center and right layouts, an icon, a
 * StatusBarHeightView and three text views. The constructor hands the component, root and local
 * field count to ViewDataBinding and stores each view unchanged, so subclasses and callers can
 * reach them directly.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.dalrevex.server.ctslychee.function.template.StatusBarHeightView;

public abstract class StatusBarLayoutBinding extends ViewDataBinding {

  @NonNull
  public final LinearLayout leftLayout;
  @NonNull
  public final ImageView iconView;
  @NonNull
  public final LinearLayout rightLayout;
  @NonNull
  public final RelativeLayout centerLayout;
  @NonNull
  public final StatusBarHeightView statusBarView;
  @NonNull
  public final TextView firstText;
  @NonNull
  public final TextView secondText;
  @NonNull
  public final TextView thirdText;

  /**
   * Views are assigned by position, so callers must pass them in exactly this sequence, because
   * several share a type and a swap would still compile.
   */
  public StatusBarLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout leftLayout, ImageView iconView, LinearLayout rightLayout,
      RelativeLayout centerLayout, StatusBarHeightView statusBarView, TextView firstText,
      TextView secondText, TextView thirdText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftLayout = leftLayout;
    this.iconView = iconView;
    this.rightLayout = rightLayout;
    this.centerLayout = centerLayout;
    this.statusBarView = statusBarView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
  }
}
