/*
 * Abstract holder for four TextViews and one LinearLayout. It adds no behaviour of its own: it
 * only keeps the views a subclass passes to the constructor in public final fields, for callers to
 * fill in directly.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ForecastLunarCalendarLayoutBinding extends ViewDataBinding {

    @NonNull
    public final TextView forecastCalendarNotDoTv;
    @NonNull
    public final TextView forecastCalendarShouldDoTv;
    @NonNull
    public final LinearLayout ll;
    @NonNull
    public final TextView tvWidgetCalendarDateLunar;
    @NonNull
    public final TextView tvWidgetCalendarDayWeek;

    /**
     * The base constructor runs first, so the root view and observable-field count are set before
     * any field is assigned. The field ll is stored unchanged, like the others.
     */
    public ForecastLunarCalendarLayoutBinding(Object bindingComponent, View rootView, int localFieldCount,
            TextView forecastCalendarNotDoTv,
            TextView forecastCalendarShouldDoTv,
            LinearLayout ll,
            TextView tvWidgetCalendarDateLunar,
            TextView tvWidgetCalendarDayWeek) {
        super(bindingComponent, rootView, localFieldCount);
        this.forecastCalendarNotDoTv = forecastCalendarNotDoTv;
        this.forecastCalendarShouldDoTv = forecastCalendarShouldDoTv;
        this.ll = ll;
        this.tvWidgetCalendarDateLunar = tvWidgetCalendarDateLunar;
        this.tvWidgetCalendarDayWeek = tvWidgetCalendarDayWeek;
    }

}
