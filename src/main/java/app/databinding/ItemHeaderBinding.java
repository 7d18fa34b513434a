/*
 * Abstract holder for an icon ImageView and two TextViews, fixed at construction;
 * ItemSimpleBinding finds them by id and passes them in.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemHeaderBinding extends ViewDataBinding {

    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView titleView;

    /**
     * The views are stored in parameter order, icon, subtitle, title, after the base setup.
     */
    public ItemHeaderBinding(Object bindingComponent, View rootView, int localFieldCount,
            ImageView iconView,
            TextView subtitleView,
            TextView titleView) {
        super(bindingComponent, rootView, localFieldCount);
        this.iconView = iconView;
        this.subtitleView = subtitleView;
        this.titleView = titleView;
    }

}
