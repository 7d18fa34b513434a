/*
 * Abstract base for a settings edit form. It keeps a title view, two edit fields and an included
 * toolbar binding, plus a bindable FeedBackViewModel entry that subclasses connect to those views.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import viewmodel.FeedBackViewModel;

public abstract class EditSettingBinding extends ViewDataBinding {

  @NonNull
  public final TextView titleView;
  @NonNull
  public final EditText nameEdit;
  @Bindable
  public FeedBackViewModel entry;
  @NonNull
  public final EditText valueEdit;
  @NonNull
  public final AbstractSimpleItemBinding toolbar;

  public EditSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleView, EditText nameEdit, EditText valueEdit, AbstractSimpleItemBinding toolbar)
  {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.nameEdit = nameEdit;
    this.valueEdit = valueEdit;
    this.toolbar = toolbar;
  }

  /**
   * Accepts null; in that case the Impl writes null text and a null click listener to the views on
   * its next pass.
   */
  public abstract void setEntry(@Nullable FeedBackViewModel entry);
}
