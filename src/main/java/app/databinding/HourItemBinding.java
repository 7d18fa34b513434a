/*
 * Abstract holder for an hourly weather row's six views, five TextViews and one ImageView, fixed
 * once at construction. ItemForecastWeather24HourViewBinding is the subclass here that finds and
 * supplies them.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class HourItemBinding extends ViewDataBinding {

    @NonNull
    public final TextView description;
    @NonNull
    public final TextView detail;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView temperature;
    @NonNull
    public final TextView time;
    @NonNull
    public final TextView wind;

    /**
     * Arguments are positional and five share the TextView type, so a subclass must pass them as
     * description, detail, icon, temperature, time, wind.
     */
    public HourItemBinding(Object bindingComponent, View rootView, int localFieldCount,
            TextView description,
            TextView detail,
            ImageView icon,
            TextView temperature,
            TextView time,
            TextView wind) {
        super(bindingComponent, rootView, localFieldCount);
        this.description = description;
        this.detail = detail;
        this.icon = icon;
        this.temperature = temperature;
        this.time = time;
        this.wind = wind;
    }

}
