/*
 * Abstract holder for a row of one ImageView and four TextViews, set once by a subclass and read
 * directly as public fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemStatsBinding extends ViewDataBinding {

    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView descriptionView;
    @NonNull
    public final TextView temperatureView;
    @NonNull
    public final TextView titleView;

    /**
     * The four TextView parameters follow the icon in the order subtitle, description,
     * temperature, title. Since they share a type, the compiler cannot catch a swapped pair.
     */
    public ItemStatsBinding(Object bindingComponent, View rootView, int localFieldCount,
            ImageView iconView,
            TextView subtitleView,
            TextView descriptionView,
            TextView temperatureView,
            TextView titleView) {
        super(bindingComponent, rootView, localFieldCount);
        this.iconView = iconView;
        this.subtitleView = subtitleView;
        this.descriptionView = descriptionView;
        this.temperatureView = temperatureView;
        this.titleView = titleView;
    }

}
