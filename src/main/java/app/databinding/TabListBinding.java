/*
 * Abstract binding base for a tabbed, expandable list: header, body and footer layouts around a
 * TabLayout and a RecyclerView, with an arrow, four text views and two dividers. Apart from the
 * views, its one bound value is the expanded flag, which subclasses set through setExpanded.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

public abstract class TabListBinding extends ViewDataBinding {

  @NonNull
  public final ImageView arrowView;
  @NonNull
  public final LinearLayout headerLayout;
  @NonNull
  public final LinearLayout bodyLayout;
  @NonNull
  public final LinearLayout footerLayout;
  /**
   * Holds the bound expanded state. Assign it through the abstract setExpanded so that the
   * subclass implementation sees the change.
   */
  @Bindable
  public boolean expanded;
  @NonNull
  public final RecyclerView recyclerView;
  @NonNull
  public final TabLayout tabLayout;
  @NonNull
  public final TextView titleView;
  @NonNull
  public final TextView subtitleView;
  @NonNull
  public final TextView countView;
  @NonNull
  public final TextView actionView;
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final View dividerTop;

  @NonNull
  public final View dividerBottom;

  /**
   * Thirteen views arrive by position and are stored as given. The expanded flag is not a
   * constructor argument, so it starts false.
   */
  public TabListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView arrowView, LinearLayout headerLayout, LinearLayout bodyLayout,
      LinearLayout footerLayout, RecyclerView recyclerView, TabLayout tabLayout,
      TextView titleView, TextView subtitleView, TextView countView, TextView actionView,
      ConstraintLayout rootLayout, View dividerTop, View dividerBottom) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowView = arrowView;
    this.headerLayout = headerLayout;
    this.bodyLayout = bodyLayout;
    this.footerLayout = footerLayout;
    this.recyclerView = recyclerView;
    this.tabLayout = tabLayout;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.countView = countView;
    this.actionView = actionView;
    this.rootLayout = rootLayout;
    this.dividerTop = dividerTop;
    this.dividerBottom = dividerBottom;
  }

  /**
   * Subclasses define how the new state reaches the views.
   */
  public abstract void setExpanded(boolean expanded);
}
