/*
 * Abstract binding base holding an icon, a container layout, and title and subtitle text views.
 * Its constructor forwards the component, root and local field count to ViewDataBinding and stores
 * the four views as given.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class IconTextBinding extends ViewDataBinding {

  @NonNull
  public final ImageView iconView;
  @NonNull
  public final LinearLayout containerLayout;
  @NonNull
  public final TextView titleView;
  @NonNull
  public final TextView subtitleView;

  public IconTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconView, LinearLayout containerLayout, TextView titleView, TextView subtitleView)
  {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.containerLayout = containerLayout;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }
}
