/*
 * Holds the non-null container, image, list and title views of a layout binding. The constructor
 * forwards the component, root and observed-field count to ViewDataBinding and keeps the four
 * views in final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AbstractListBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;
  
  @NonNull
  public final ImageView imageView;
  
  @NonNull
  public final RecyclerView recyclerView;
  
  @NonNull
  public final TextView titleView;
  
  /**
   * Arguments come as image, container, list, title, which differs from the field order, so
   * positional callers must match this signature.
   */
  public AbstractListBinding(Object bindingComponent, View root, int localFieldCount, ImageView imageView, LinearLayout container, RecyclerView recyclerView, TextView titleView) {
    super(bindingComponent, root, localFieldCount);
    this.imageView = imageView;
    this.container = container;
    this.recyclerView = recyclerView;
    this.titleView = titleView;
  }
}
