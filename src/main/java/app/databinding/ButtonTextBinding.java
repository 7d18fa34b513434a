/*
 * Abstract binding base that holds a button and two text views from one layout. The constructor
 * forwards the binding component, root and local field count to ViewDataBinding and stores the
 * three views as subclasses pass them, already cast.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.dalrevex.server.ctslychee.ui.widget.CommonButton;

public abstract class ButtonTextBinding extends ViewDataBinding {

  @NonNull
  public final CommonButton button;
  @NonNull
  public final TextView titleView;
  @NonNull
  public final TextView subtitleView;

  public ButtonTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonButton button, TextView titleView, TextView subtitleView)
  {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }
}
