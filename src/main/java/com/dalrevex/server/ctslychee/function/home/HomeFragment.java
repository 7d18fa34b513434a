/*
 * Builds the home screen: a current-weather summary, a news list showing 3 or up to 7 items, and a
 * content ad appended to the scrolling layout. initView binds views, then setupListeners registers
 * with WeatherUtil and observes the view model's location, weather and saved-location LiveData,
 * and refreshData starts the news, weather and ad loads. On resume the view model reports whether
 * a saved location exists, and that observer either loads weather or starts location when
 * permitted. onStart may show a welcome dialog whose confirmation leads to a runtime permission
 * request, answered through onRequestPermissionsResult and onResult.
 */
package com.dalrevex.server.ctslychee.function.home;

import analytics.Analytics;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenralix.uniads.AdCallback;
import com.zenralix.uniads.AdDisplayListener;
import com.zenralix.uniads.AdLoadListener;
import com.zenralix.uniads.AdResult;
import com.zenralix.uniads.AdSlot;
import com.zenralix.uniads.UniAdsManager;

import viewmodel.AdSetUpViewModel;
import base.BaseFragment;

import app.callback.ValueCallback;

import com.dalrevex.server.ctslychee.R;
import com.dalrevex.server.ctslychee.bean.HomeTitleLocationBean;
import com.dalrevex.server.ctslychee.function.ads.AdUtils;
import com.dalrevex.server.ctslychee.function.details.WeatherDetailsActivity;
import com.dalrevex.server.ctslychee.function.forecast.Forecast15DayActivity;
import com.dalrevex.server.ctslychee.function.outside.NewsWebActivity;
import com.dalrevex.server.ctslychee.function.util.PermissionRequestHelper;
import com.dalrevex.server.ctslychee.function.util.PermissionUtils2;
import com.dalrevex.server.ctslychee.function.util.WeatherIcons;
import com.dalrevex.server.ctslychee.function.util.WeatherUtil;
import com.zenralix.attribute.AttributionHelper;
import com.zenralix.matrix.SystemInfo;
import com.zenralix.uniads.UniAds;
import com.zenralix.uniads.UniAdsExtensions;
import com.meet.module_base.utils.ReportKeyEventUtils;

import core.AppConstants;

import app.dialog.FontSizeDialog;
import app.dialog.PermissionDialogHelper;
import app.dialog.PermissionDialogs;
import app.dialog.PermissionRequester;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import logging.Logger;

import nano.Kandian;
import nano.Weather;

import news.NewsCallback;
import news.NewsLoader;

import prefs.SpManager;

import ru.noties.scrollable.CanScrollVerticallyDelegate;
import ru.noties.scrollable.ScrollableLayout;

import app.util.StoragePaths;
import app.util.StorageUtils;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment implements PermissionRequester.ResultCallback, WeatherUtil.Listener, FontSizeDialog.FontSizeListener {
    public Context context;
    /**
     * Full list from the last successful news load; the adapter only ever receives a prefix of it
     * (3 when collapsed, up to 7 when expanded).
     */
    public ArrayList<Kandian.BaiduNews> newsItems = new ArrayList<>();
    /**
     * Tells onMoreClick which prefix is on screen, so each click toggles between the two.
     */
    public boolean expanded = false;
    public NewsViewModel viewModel;
    public PermissionRequester locationHelper;
    public ScrollableLayout scrollLayout;
    public ConstraintLayout weatherLayout;
    public ImageView weatherIconView;
    public TextView detailsEntryView;
    public TextView temperatureView;
    public TextView airQualityView;
    public TextView weatherTextView;
    public TextView permissionTipView;
    public RecyclerView newsList;
    public NewsAdapter newsAdapter;
    public TextView titleView;
    public TextView moreButton;
    public ImageView fontSizeButton;
    public ImageView changeButton;
    public TextView errorTextView;
    public ImageView refreshImage;

    /**
     * Created by checkWelcomeDialog on its first qualifying call and reused by later calls.
     */
    public Dialog welcomeDialog = null;

    /**
     * Read from preferences in initView(), defaulting to true. It hides the change button and drops
     * READ_PHONE_STATE from the permission request.
     */
    public boolean isVerified = true;

    /** 广告中可滚动的视图，用于判断是否还能纵向滚动 */
    public View scrollTarget = null;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView() {
        this.context = getContext();
        // Without a context nothing is bound or loaded, and every view field stays null.
        if (this.context == null) {
            return;
        }
        this.isVerified = ((SharedPreferences) SpManager.get(context).getDefaultPreferences()).getBoolean("key_is_verify", true);
        // Created straight from the factory rather than through a ViewModelProvider, so each call
        // to initView() builds a fresh instance.
        this.viewModel = getDefaultViewModelProviderFactory().create(NewsViewModel.class);
        this.viewModel.setup(context);
        this.locationHelper = new PermissionRequester(this, this);
        this.scrollLayout = (ScrollableLayout) findView(R.id.layout_scroll);
        this.weatherLayout = (ConstraintLayout) findView(R.id.layout_weather);
        this.weatherIconView = (ImageView) findView(R.id.img_weather_status_icon);
        this.temperatureView = (TextView) findView(R.id.txt_weather_temperature);
        this.airQualityView = (TextView) findView(R.id.txt_weather_air);
        this.weatherTextView = (TextView) findView(R.id.txt_weather_data);
        this.permissionTipView = (TextView) findView(R.id.txt_weather_permission_tip);
        this.detailsEntryView = (TextView) findView(R.id.txt_weather_hourly_list);
        this.titleView = (TextView) findView(R.id.txt_header_title);
        this.newsList = (RecyclerView) findView(R.id.rv_home_news);
        this.moreButton = (TextView) findView(R.id.txt_home_news_more);
        this.fontSizeButton = (ImageView) findView(R.id.img_header_font_size);
        this.changeButton = (ImageView) findView(R.id.img_header_change);
        if (this.isVerified) {
            this.changeButton.setVisibility(View.GONE);
        }
        else {
            this.changeButton.setVisibility(View.VISIBLE);
        }
        // The tags hold the last accepted click time for the 500 ms guard; starting at 0 lets the
        // first click through.
        this.fontSizeButton.setTag(0L);
        this.changeButton.setTag(0L);
        this.refreshImage = (ImageView) findView(R.id.news_refresh);
        this.errorTextView = (TextView) findView(R.id.news_error);
        // ScrollableLayout asks this delegate whether inner content can still scroll; the answer
        // comes from the ad's scroll view once one is registered.
        this.scrollLayout.setCanScrollVerticallyDelegate(this.canScrollDelegate);
        Typeface typeface = Typeface.createFromAsset(this.getResources().getAssets(), "YouSheBiaoTiHei.ttf");
        titleView.setTypeface(typeface);
        this.newsAdapter = new NewsAdapter(this.context);
        this.newsList.setLayoutManager(new LinearLayoutManager(this.context));
        this.newsList.setAdapter(this.newsAdapter);
        // Listeners and observers are set before the first loads, so results arriving from
        // refreshData find them in place.
        setupListeners();
        refreshData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with addListener in setupListeners, so WeatherUtil stops calling notifyChanged on
        // this fragment.
        WeatherUtil.INSTANCE.removeListener(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Reached after requestPermissionsInternal asks for denied permissions; storage paths are
        // set up only if storage was granted, then onResult handles location.
        if (PermissionUtils2.INSTANCE.isStorageGranted()) {
            StorageUtils.init();
            StoragePaths.init();
        }

        onResult();
    }


    @Override
    public void onItemAdded(@NonNull HomeTitleLocationBean location, int position) {
    }

    @Override
    public void onItemReplaced(@Nullable HomeTitleLocationBean oldLocation, @NonNull HomeTitleLocationBean newLocation) {
    }


    @Override
    public void onItemRemoved(int position) {
    }

    @Override
    public void onResult() {
        if (PermissionUtils2.INSTANCE.isLocationGranted()) {
            viewModel.startLocation();
        }

        // Passing false makes the tip depend on the location permission alone: denied location
        // shows the tip and placeholder values.
        updateWeatherVisibility(false);
    }

    /**
     * Receives the scrollable view inside a loaded ad and stores it as scrollTarget for canScroll.
     */
    public final UniAdsExtensions.ScrollViewListener adViewCallback = view -> setScrollView(view);


    @Override
    public void onFontSizeChanged() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The result arrives through getLocationExistsLiveData, whose observer in setupListeners
        // chooses between loading data and starting location.
        viewModel.loadExistsLocationInfo();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Permissions are requested only when the welcome dialog was confirmed (true) and
        // targetSdk is at least 23; isVerified drops READ_PHONE_STATE from the request.
        this.checkWelcomeDialog(v -> {
            if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
                if (v) {
                    requestPermissionsInternal(this.isVerified, value -> {
                        // Runs only when nothing was left to request; otherwise the outcome comes
                        // through onRequestPermissionsResult instead.
                        StorageUtils.init();
                        StoragePaths.init();
                    });
                }
            }

        }, this.isVerified);
    }

    public final CanScrollVerticallyDelegate canScrollDelegate = direction -> canScroll(direction);


    private boolean canScroll(int direction) {
        // Returns false while no ad view has been registered, so the layout treats the inner
        // content as unable to scroll.
        if (scrollTarget != null) {
            return scrollTarget.canScrollVertically(direction);
        }

        return false;
    }


    @Override
    public void notifyChanged() {
        // Called by WeatherUtil as a registered listener; it reloads the view model's base data.
        viewModel.loadBaseData();
    }


    private void setScrollView(View view) {
        this.scrollTarget = view;
    }


    private void onWeatherDetailsClick(View view) {
        Analytics.get(AppConstants.appContext).onEvent("event_change_click");
        WeatherDetailsActivity.Companion.start(requireContext());
    }

    private void onDetailsClick(View view) {
        startActivity(new Intent(requireContext(), Forecast15DayActivity.class));
    }

    private void onNewsClick(Kandian.BaiduNews news, int position) {
        NewsWebActivity.startNewsPage(context, news.title, news.url, position);
    }

    private void onRefreshClick(View view) {
        // The refresh image and the error text both rerun loadNews, which restores the list on
        // success.
        loadNews();
    }

    private void onRetryClick(View view) {
        loadNews();
    }

    private void onMoreClick(View view) {
        if (expanded) {
            collapseNews();
        }
        else {
            expandNews();
        }
    }

    // 500ms 内的重复点击忽略
    private void onFontSizeClick(View view) {
        // For example, clicks at 1000 ms and 1300 ms differ by 300, so the second is dropped and
        // the tag keeps 1000.
        Long lastClickTime = (Long) view.getTag();
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime > 500) {
            Analytics.get(AppConstants.appContext).onEvent("event_adjust_font_size_click");
            view.setTag(currentTime);
            openFontSizeDialog();
        }

    }

    private void onChangeClick(View view) {
        Long lastClickTime = (Long) view.getTag();
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime > 500) {
            view.setTag(currentTime);
            Analytics.get(AppConstants.appContext).onEvent("event_change_click");
            // loadNewsAd appends the ad after the existing children, so when the layout holds one
            // other child the previous ad is at index 1. Removing it first means at most one ad
            // view is kept there.
            if (this.scrollLayout.getChildCount() > 1) {
                this.scrollLayout.removeViewAt(1);
            }

            this.loadNewsAd();
        }

    }

    public final boolean shouldShowWelcome() {
        // Shown only while the "splash" preference has_shown_welcome is false and targetSdk is at
        // least 23 (M), the level at which runtime permissions apply.
        SharedPreferences preferences = context.getSharedPreferences("splash", Context.MODE_PRIVATE);
        boolean hasShownWelcome = preferences.getBoolean("has_shown_welcome", false);
        boolean needsPermissions = context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M;
        return !hasShownWelcome && needsPermissions;
    }

    public final void openFontSizeDialog() {
        FragmentActivity activity = getActivity();
        if (!SystemInfo.isActivityAlive(activity)) {
            return;
        }

        FontSizeDialog fontSizeDialog = new FontSizeDialog(activity);
        fontSizeDialog.setListener(this);
    }

    public final void collapseNews() {
        // Shows at most 3 items: 10 loaded items give subList(0, 3), 2 give subList(0, 2), and an
        // empty list gives an empty view.
        int size = newsItems.size() <= 3 ? newsItems.size() : 3;
        // subList returns a view backed by newsItems, not a copy.
        this.newsAdapter.setNewsList(this.newsItems.subList(0, size));
        this.moreButton.setText("查看更多");
        Drawable drawable = context.getDrawable(R.drawable.home_more_down);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        this.moreButton.setCompoundDrawables(null, null, drawable, null);
        this.expanded = false;
    }

    public final void expandNews() {
        // Same as collapseNews with a cap of 7: 10 items show 7, and 5 items show all 5.
        int itemNum = newsItems.size() <= 7 ? newsItems.size() : 7;
        newsAdapter.setNewsList(newsItems.subList(0, itemNum));
        this.moreButton.setText("收起");
        Drawable drawable = context.getDrawable(R.drawable.home_more_up);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        this.moreButton.setCompoundDrawables(null, null, drawable, null);
        this.expanded = true;
    }

    public final void loadNewsAd() {
        FragmentActivity activity = getActivity();
        // Nothing loads when the activity is gone or the home_news_content slot is disabled.
        if (!SystemInfo.isActivityAlive(activity)) {
            return;
        }

        if (AdUtils.isEnabled("home_news_content")) {
            AdSlot<AdDisplayListener> loader = UniAdsManager.get().createLoader("home_news_content");
            if (loader != null) {
                loader.attachActivity(activity);
                // Lets the ad hand its scrollable view to adViewCallback, which feeds canScroll.
                loader.setExtension(UniAdsExtensions.SCROLL_VIEW_LISTENER, adViewCallback);
                loader.setListener(new AdLoadListener<AdDisplayListener>() {
                    // A failed load leaves the layout as it was.
                    @Override
                    public void onLoadFailure() {
                    }

                    @Override
                    public void onLoadSuccess(AdResult<AdDisplayListener> result) {
                        AdDisplayListener adResult = result.get();
                        if (adResult != null) {
                            adResult.registerCallback(new AdCallback() {
                                @Override
                                public void onAdShown(UniAds ads) {
                                }

                                @Override
                                public void onAdDismissed(UniAds ads) {
                                    ads.recycle();
                                }

                                @Override
                                public void onAdClicked(UniAds ads) {
                                }
                            });
                            View adView = adResult.getAdsView();
                            // Added as the last child of scrollLayout; onChangeClick later removes
                            // it by index.
                            scrollLayout.addView(adView);
                            Logger.debug("curry  bd onLoadSuccess  addView ");
                        }
                    }
                });
                loader.load();
            }
            else {
                Logger.debug("curry  loader null  ");
            }
        }

    }

    public final void refreshData() {
        // News, base weather data and the ad are started in that order; their results come back
        // through the news callback, the observers registered in setupListeners and the ad
        // listener.
        loadNews();
        this.viewModel.loadBaseData();
        this.loadNewsAd();
    }

    public final void checkWelcomeDialog(final ValueCallback<Boolean> callback, boolean verified) {
        // When the welcome is needed, the callback fires only after the user confirms, with true
        // and after reporting key event 3; when it isn't needed, it fires at once with false.
        if (this.shouldShowWelcome()) {
            if (this.welcomeDialog == null) {
                this.welcomeDialog = PermissionDialogHelper.INSTANCE.createPermissionDialog(context,
                        new PermissionDialogHelper.ConfirmCallback() {
                            @Override
                            public void onConfirm() {
                                ReportKeyEventUtils.reportKeyEvent(String.valueOf(3), context);
                                callback.onValue(true);
                            }
                        }, verified);
            }
            else if (!this.welcomeDialog.isShowing()) {
                if (welcomeDialog != null) {
                    welcomeDialog.show();
                }
            }
        }
        else {
            callback.onValue(false);
        }

    }

    public final void requestPermissionsInternal(boolean skipCallState, ValueCallback<Boolean> callback) {
        // With skipCallState (isVerified) READ_PHONE_STATE is left out, giving
        // [ACCESS_FINE_LOCATION, WRITE_EXTERNAL_STORAGE].
        String[] permissions = new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (skipCallState) {
            permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }

        // Storage-only mode replaces the list with WRITE_EXTERNAL_STORAGE alone, whatever
        // skipCallState was.
        if (PermissionRequestHelper.Companion.isStorageOnly()) {
            permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
            PermissionUtils2.INSTANCE.markStorageRequested();
        }
        else {
            PermissionUtils2.INSTANCE.markStorageRequested();
            if (!skipCallState) {
                PermissionUtils2.INSTANCE.markLocationRequested();
            }
        }

        List<String> deniedPermissions = PermissionUtils2.INSTANCE.getDeniedPermissions(permissions);
        // Attribution starts here only if the phone permission was already granted before this
        // request.
        boolean phonePermissionGranted = PermissionUtils2.INSTANCE.isPermissionGranted(Manifest.permission.READ_PHONE_STATE);
        if (phonePermissionGranted) {
            AttributionHelper.start();
        }

        // A null or empty denied list means every permission is already held, so the callback gets
        // true without a system prompt.
        if (deniedPermissions == null) {
            callback.onValue(true);
        }
        else if (deniedPermissions.isEmpty()) {
            callback.onValue(true);
        }
        else {
            // Uses request code 1; the answer arrives in onRequestPermissionsResult, and the
            // callback is not called on this path.
            this.requestPermissions(deniedPermissions.toArray(new String[deniedPermissions.size()]), 1);
        }
    }

    @SuppressLint("SetTextI18n")
    public final void bindDayWeather(Weather.DayWeather dayWeather) {
        Weather.LMWeatherRealTimeEntity realtime = dayWeather.realtimeWeather;
        // Without realtime data or at least one forecast, the views keep their previous content.
        // hourisWeather[0] supplies the temperature and AQI; for example, 25 shows "25°".
        if (realtime != null && dayWeather.hourisWeather.length != 0) {
            this.weatherIconView.setImageResource(WeatherIcons.INSTANCE.getIconRes(realtime.code));
            this.temperatureView.setText(dayWeather.hourisWeather[0].temperature + "°");
            WeatherIcons.DescriptionStyle descriptionStyle = WeatherIcons.INSTANCE.getAirQualityStyle(dayWeather.hourisWeather[0].aqi);
            // An AQI without a level shows the placeholder of resetWeatherViews.
            this.airQualityView.setText(descriptionStyle == null ? "空气—" : "空气" + descriptionStyle.getText());
            this.weatherTextView.setText(realtime.weatherText);
        }

    }

    public final void updateWeatherVisibility(boolean locationExists) {
        // The tip and placeholders appear only when location is not granted and no saved location
        // exists; either a saved location or the permission hides the tip.
        if (!PermissionUtils2.INSTANCE.isLocationGranted() && !locationExists) {
            this.resetWeatherViews();
            this.permissionTipView.setVisibility(View.VISIBLE);
        }
        else {
            this.permissionTipView.setVisibility(View.GONE);
        }

    }

    /**
     * Placeholder state, used both without permission and when the weather response is null.
     */
    public final void resetWeatherViews() {
        this.temperatureView.setText("一");
        this.airQualityView.setText("空气—");
        this.weatherTextView.setText("—");
        this.weatherIconView.setImageResource(R.drawable.weather_36_live_51);
    }

    public final void showWeather(Weather.DetailWeatherInfoResponse weatherInfo) {
        FragmentActivity activity = getActivity();
        if (!SystemInfo.isActivityAlive(activity)) {
            return;
        }

        // Only the first day is shown; an empty array leaves the views unchanged.
        Weather.DayWeather[] days = weatherInfo.dayWeathers;
        if (days.length == 0) {
            return;
        }

        this.bindDayWeather(days[0]);
    }

    public final void setupListeners() {
        // Paired with removeListener in onDestroy.
        WeatherUtil.INSTANCE.addListener(this);
        detailsEntryView.setOnClickListener(v -> onDetailsClick(v));
        weatherLayout.setOnClickListener(v -> onWeatherDetailsClick(v));
        permissionTipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentActivity activity = HomeFragment.this.getActivity();
                if (SystemInfo.isActivityAlive(activity)) {
                    PermissionDialogs.showLocationDialog(activity, locationHelper);
                }
            }
        });
        newsAdapter.setOnNewsClickListener((news, position) -> onNewsClick(news, position));
        moreButton.setOnClickListener(v -> onMoreClick(v));
        refreshImage.setOnClickListener(v -> onRefreshClick(v));
        errorTextView.setOnClickListener(v -> onRetryClick(v));
        fontSizeButton.setOnClickListener(v -> onFontSizeClick(v));
        changeButton.setOnClickListener(v -> onChangeClick(v));
        // Observers are bound to the view lifecycle, so they stop receiving values once the view
        // is destroyed; each location result is forwarded to WeatherUtil.
        this.viewModel.getLocationResult().observe(this.getViewLifecycleOwner(), new Observer<AdSetUpViewModel.LocationResult>() {
            @Override
            public void onChanged(AdSetUpViewModel.LocationResult gpsEntity) {
                WeatherUtil.INSTANCE.addGpsEntity(gpsEntity, HomeFragment.this.getViewLifecycleOwner());
            }
        });
        this.viewModel.getWeatherInfo().observe(this.getViewLifecycleOwner(), new Observer<Weather.DetailWeatherInfoResponse>() {
            @Override
            public void onChanged(Weather.DetailWeatherInfoResponse weatherInfo) {
                // A null response resets the views to placeholders instead of keeping the last
                // values.
                if (weatherInfo == null) {
                    HomeFragment.this.resetWeatherViews();
                }
                else {
                    HomeFragment.this.showWeather(weatherInfo);
                }

            }
        });
        this.viewModel.getLocationExistsLiveData().observe(this.getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean locationExists) {
                // With a saved location its data is loaded; without one, location starts only if
                // permitted. In both cases the tip visibility is refreshed with this flag.
                if (locationExists) {
                    HomeFragment.this.viewModel.loadBaseData();
                }
                else if (PermissionUtils2.INSTANCE.isLocationGranted()) {
                    HomeFragment.this.viewModel.startLocation();
                }

                HomeFragment.this.updateWeatherVisibility(locationExists);
            }
        });
    }

    public final void loadNews() {
        NewsLoader.load(new NewsCallback<Kandian.BaiduNews[]>() {
            @Override
            public void onSuccess(Kandian.BaiduNews[] newsArray) {
                refreshImage.setVisibility(View.GONE);
                errorTextView.setVisibility(View.GONE);
                newsList.setVisibility(View.VISIBLE);
                moreButton.setVisibility(View.VISIBLE);
                List<Kandian.BaiduNews> news = Arrays.asList(newsArray);
                // The list is replaced as a whole and then collapsed to 3 items, so a reload after
                // expanding starts collapsed.
                newsItems.clear();
                newsItems.addAll(news);
                collapseNews();
                reportNewsSearchResult("success", null);
            }

            @Override
            public void onFailure(String errorMessage) {
                // On failure the previous newsItems are kept, but the list is hidden behind the
                // refresh and error views.
                refreshImage.setVisibility(View.VISIBLE);
                errorTextView.setVisibility(View.VISIBLE);
                newsList.setVisibility(View.GONE);
                moreButton.setVisibility(View.GONE);
                reportNewsSearchResult("failed", errorMessage);
            }
        });
    }

    public final void reportNewsSearchResult(String result, String message) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("result", result);
        // reason is added only for a non-empty message: success sends {result=success}, while a
        // failure with "timeout" sends {result=failed, reason=timeout}.
        if (!TextUtils.isEmpty(message)) {
            params.put("reason", message);
        }

        Analytics.get(AppConstants.appContext).onEvent("event_news_search_result", params);
    }
}
