/*
 * Abstract holder for an expandable row's thirteen child views, stored once in public final fields
 * by a concrete subclass through the constructor, plus one bindable flag. The flag is read here
 * through getExpanded and written only through the subclass's setExpanded, which decides how a
 * change reaches the views. The views are three LinearLayout panels, an icon ImageView inside
 * another LinearLayout, five TextViews, a nested RecyclerView, a ConstraintLayout title area and a
 * plain footer divider View.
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

public abstract class ExpandableItemBinding extends ViewDataBinding {

    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final LinearLayout rightPanel;
    @NonNull
    public final LinearLayout leftPanel;
    @NonNull
    public final LinearLayout iconLayout;
    @NonNull
    public final LinearLayout footerPanel;
    @NonNull
    public final RecyclerView listView;
    @NonNull
    public final TextView categoryText;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final TextView hintText;
    @NonNull
    public final TextView valueText;
    @NonNull
    public final ConstraintLayout titleView;
    @NonNull
    public final View footerDivider;

    /** Whether the list is in select mode; the concrete class redraws the icon when it is set. */
    @Bindable
    protected boolean expanded;

    /**
     * Runs the ViewDataBinding setup with the component, root view and observable-field count
     * first, then stores each view in parameter order. Arguments are matched by position, so
     * swapping two of the same type, such as two of the five TextViews, still compiles but wires
     * the wrong view to a field.
     */
    public ExpandableItemBinding(Object bindingComponent, View rootView, int localFieldCount,
            TextView subtitleText,
            ImageView iconView,
            LinearLayout rightPanel,
            LinearLayout leftPanel,
            LinearLayout iconLayout,
            LinearLayout footerPanel,
            RecyclerView listView,
            TextView categoryText,
            TextView dateText,
            TextView hintText,
            TextView valueText,
            ConstraintLayout titleView,
            View footerDivider) {
        super(bindingComponent, rootView, localFieldCount);
        this.subtitleText = subtitleText;
        this.iconView = iconView;
        this.rightPanel = rightPanel;
        this.leftPanel = leftPanel;
        this.iconLayout = iconLayout;
        this.footerPanel = footerPanel;
        this.listView = listView;
        this.categoryText = categoryText;
        this.dateText = dateText;
        this.hintText = hintText;
        this.valueText = valueText;
        this.titleView = titleView;
        this.footerDivider = footerDivider;
    }

    /**
     * Reads the flag without triggering a rebind; it stays false until setExpanded is called.
     */
    public boolean getExpanded() {
        return expanded;
    }

    /**
     * This is the only write path for the flag; a subclass must store the value into expanded
     * itself.
     */
    public abstract void setExpanded(boolean expanded);

}
