/*
 * Holds four non-null views of a layout binding, two images and two text views. The constructor
 * hands the binding component, root and observed-field count to ViewDataBinding, then keeps each
 * view in a final field.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractImageTextBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageFirst;
  
  @NonNull
  public final ImageView imageSecond;
  
  @NonNull
  public final TextView subtitleText;
  
  @NonNull
  public final TextView titleText;
  
  /**
   * Parameters put the title before the subtitle, unlike the field order, so callers that pass
   * views by position must follow this signature.
   */
  public AbstractImageTextBinding(Object bindingComponent, View root, int localFieldCount, ImageView imageFirst, ImageView imageSecond, TextView titleText, TextView subtitleText) {
    super(bindingComponent, root, localFieldCount);
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }
}
