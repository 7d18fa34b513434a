/*
 * Holds the icon and label views of a simple item binding, passing the component, root and
 * observed-field count to ViewDataBinding and keeping both views in final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractSimpleItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;
  
  @NonNull
  public final TextView label;
  
  public AbstractSimpleItemBinding(Object bindingComponent, View root, int localFieldCount, ImageView icon, TextView label) {
    super(bindingComponent, root, localFieldCount);
    this.icon = icon;
    this.label = label;
  }
}
