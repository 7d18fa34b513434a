/*
 * Abstract binding base that pairs a RecyclerView with an included StatusBarLayoutBinding. The
 * constructor forwards the usual ViewDataBinding arguments and stores both as given.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerStatusBinding extends ViewDataBinding {

  @NonNull
  public final RecyclerView recyclerView;
  @NonNull
  public final StatusBarLayoutBinding statusBar;

  public RecyclerStatusBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, StatusBarLayoutBinding statusBar)
  {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.statusBar = statusBar;
  }
}
