/*
 * Holds typed references to every view of the weather details screen. These are the header texts
 * and icon, a refresh layout around a nested scroll view, three recycler lists, an hourly view, an
 * ad container and a network state view. A subclass finds the views and passes them, in
 * constructor order, into final fields. Callers that need a new instance use inflate, which
 * inflates activity_weather_details and returns the binding that the data binding runtime creates
 * for it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.dalrevex.server.ctslychee.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class ActivityWeatherDetailsBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout adContainer;
    @NonNull
    public final TextView adTitle;
    @NonNull
    public final TextView airQuality;
    @NonNull
    public final TextView aqiLevel;
    @NonNull
    public final View backButton;
    @NonNull
    public final TextView cityName;
    @NonNull
    public final RecyclerView dayList;
    @NonNull
    public final View header;
    @NonNull
    public final com.dalrevex.server.ctslychee.function.forecast.widget.ForecastWeather24HourView hourlyView;
    @NonNull
    public final RecyclerView infoList;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final com.dalrevex.server.ctslychee.ui.widget.NetworkStateView stateView;
    @NonNull
    public final View suggestionLine;
    @NonNull
    public final RecyclerView suggestionList;
    @NonNull
    public final TextView suggestionTitle;
    @NonNull
    public final TextView temperature;
    @NonNull
    public final RelativeLayout titleBar;
    @NonNull
    public final TextView updateTime;
    @NonNull
    public final ImageView weatherIcon;
    @NonNull
    public final TextView weatherText;

    /**
     * The twenty-one views must come in exactly this order, which matches the field list.
     * localFieldCount goes to ViewDataBinding, which sizes its table of observed fields from it.
     */
    public ActivityWeatherDetailsBinding(Object bindingComponent, View rootView, int localFieldCount,
            LinearLayout adContainer,
            TextView adTitle,
            TextView airQuality,
            TextView aqiLevel,
            View backButton,
            TextView cityName,
            RecyclerView dayList,
            View header,
            com.dalrevex.server.ctslychee.function.forecast.widget.ForecastWeather24HourView hourlyView,
            RecyclerView infoList,
            SmartRefreshLayout refreshLayout,
            NestedScrollView scrollView,
            com.dalrevex.server.ctslychee.ui.widget.NetworkStateView stateView,
            View suggestionLine,
            RecyclerView suggestionList,
            TextView suggestionTitle,
            TextView temperature,
            RelativeLayout titleBar,
            TextView updateTime,
            ImageView weatherIcon,
            TextView weatherText) {
        super(bindingComponent, rootView, localFieldCount);
        this.adContainer = adContainer;
        this.adTitle = adTitle;
        this.airQuality = airQuality;
        this.aqiLevel = aqiLevel;
        this.backButton = backButton;
        this.cityName = cityName;
        this.dayList = dayList;
        this.header = header;
        this.hourlyView = hourlyView;
        this.infoList = infoList;
        this.refreshLayout = refreshLayout;
        this.scrollView = scrollView;
        this.stateView = stateView;
        this.suggestionLine = suggestionLine;
        this.suggestionList = suggestionList;
        this.suggestionTitle = suggestionTitle;
        this.temperature = temperature;
        this.titleBar = titleBar;
        this.updateTime = updateTime;
        this.weatherIcon = weatherIcon;
        this.weatherText = weatherText;
    }

    @NonNull
    public static ActivityWeatherDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null root and attachToRoot false, the root view is not attached anywhere and its
        // layout_ attributes are not resolved against a parent, so the caller must add getRoot()
        // itself. No DataBindingComponent is passed, and the generic type only casts the result,
        // so it must match the binding class of the layout.
        return ViewDataBinding.<ActivityWeatherDetailsBinding>inflateInternal(inflater,
                R.layout.activity_weather_details, null, false, null);
    }

}
