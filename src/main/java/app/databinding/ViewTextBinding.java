/*
 * Abstract binding base holding a divider view and a content text view, stored as given after the
 * usual ViewDataBinding setup.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ViewTextBinding extends ViewDataBinding {

  @NonNull
  public final View divider;
  @NonNull
  public final TextView contentText;

  public ViewTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, TextView contentText)
  {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.contentText = contentText;
  }
}
