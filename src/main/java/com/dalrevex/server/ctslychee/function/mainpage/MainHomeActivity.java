/*
 * Hosts the four main tabs in a ViewPager and keeps the bottom menu and the pager in step in both
 * directions. initViews finds the views, logs the home-show events, builds the adapter and both
 * listeners, then routes a "source_type" launch extra to the calendar, magnifier or weather
 * screen. Every page change also requests an ad for the "switch_tab_standalone" slot, which is
 * shown only if the activity is still alive when it loads. Back exits only on a second press
 * within two seconds, and destroying the activity clears the CategoryCache singleton.
 */
package com.dalrevex.server.ctslychee.function.mainpage;

import analytics.Analytics;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;


import com.dalrevex.server.ctslychee.R;
import com.dalrevex.server.ctslychee.function.ads.AdUtils;
import com.dalrevex.server.ctslychee.function.calendar.XKCalendarActivity;
import com.dalrevex.server.ctslychee.function.details.WeatherDetailsActivity;
import com.dalrevex.server.ctslychee.function.home.HomeFragment;
import com.dalrevex.server.ctslychee.function.home.TabPagerAdapter;
import com.dalrevex.server.ctslychee.function.home.ShortcutFragment;
import com.dalrevex.server.ctslychee.function.home.SettingsFragment;
import com.dalrevex.server.ctslychee.function.home.ToolFragment;
import com.dalrevex.server.ctslychee.function.magnifier.MagnifierActivity;
import com.dalrevex.server.ctslychee.function.util.PermissionUtils2;
import com.dalrevex.server.ctslychee.ui.widget.BottomMenuView;
import com.google.android.material.navigation.NavigationBarView;
import com.zenralix.matrix.SystemInfo;
import com.zenralix.uniads.AdCallback;
import com.zenralix.uniads.AdLoadListener;
import com.zenralix.uniads.AdResult;
import com.zenralix.uniads.AdSlot;
import com.zenralix.uniads.StandaloneAd;
import com.zenralix.uniads.UniAds;
import com.zenralix.uniads.UniAdsManager;
import app.template.viewmodel.ToastUtils;
import com.meet.module_base.utils.ReportKeyEventUtils;

import app.template.viewmodel.CategoryCache;

import core.AppConstants;

public class MainHomeActivity extends AppCompatActivity {

    public ViewPager viewPager;
    public BottomMenuView bottomMenuView;

    public TabPagerAdapter pagerAdapter = null;

    /**
     * Window in milliseconds within which a second back press exits.
     */
    public final int exitIntervalMs = 2000;
    public long lastBackPressTime = 0;

    @Override
    public void onBackPressed() {
        // The first press always shows the toast, because lastBackPressTime starts at 0. Presses
        // at 10000 and 11500 ms are 1500 apart, so the second one exits. Presses at 10000 and
        // 12500 ms are 2500 apart, so the second one shows the toast again and restarts the
        // window.
        if (System.currentTimeMillis() - lastBackPressTime < exitIntervalMs) {
            super.onBackPressed();
        } else {
            lastBackPressTime = System.currentTimeMillis();
            ToastUtils.showToast(this, "再次点击退出应用");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_home);
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The cache is a singleton that outlives this activity, so it is emptied here.
        CategoryCache.getInstance().clear();
    }

    /**
     * A missing or unrecognised source_type, including null, does nothing.
     */
    public final void handleSourceIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        String sourceType = intent.getStringExtra("source_type");

        if (TextUtils.equals(sourceType, "calendar")) {
            XKCalendarActivity.start(this);
        } else if (TextUtils.equals(sourceType, "glass")) {
            // The magnifier opens only when camera permission is already granted; otherwise the
            // request is silently dropped and no permission prompt is shown.
            boolean isCameraEnable = PermissionUtils2.INSTANCE.isCameraGranted();
            if (isCameraEnable) {
                startActivity(new Intent(this, MagnifierActivity.class));
            }
        } else if (TextUtils.equals(sourceType, "weather")) {
            WeatherDetailsActivity.Companion.start(this);
        }

    }
    public void initViews() {
        // Both ids must exist in activity_main_home, or the later calls fail with a null
        // reference.
        viewPager = findViewById(R.id.main_container);
        bottomMenuView = findViewById(R.id.bottom_menu);

        Analytics.get(AppConstants.context).onEvent("event_home_show");
        ReportKeyEventUtils.reportKeyEvent("2", this);

        bottomMenuView.inflateMenu(R.menu.menu_view_bottom);
        bottomMenuView.setItemTextColor(getResources().getColorStateList(R.color.bottom_menu_text_color_selector));

        // The order of addFragment sets the page indices 0..3, which both listeners below
        // hard-code; reordering the fragments means updating both mappings.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(new HomeFragment());
        pagerAdapter.addFragment(new ToolFragment());
        pagerAdapter.addFragment(new ShortcutFragment());
        pagerAdapter.addFragment(new SettingsFragment());

        // Maps each menu item to a page. Returning true marks the item as selected, even for an id
        // not listed here, which leaves the page unchanged.
        bottomMenuView.setOnItemSelectedListener(new NavigationBarView.OnItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                if (item.getItemId() == R.id.menu_home) {
                    viewPager.setCurrentItem(0);
                } else if (item.getItemId() == R.id.menu_magnifier) {
                    Analytics.get(AppConstants.context).onEvent("event_magnifier_tab_click");
                    viewPager.setCurrentItem(1);
                } else if (item.getItemId() == R.id.menu_more) {
                    Analytics.get(AppConstants.context).onEvent("event_toolbox_tab_click");
                    viewPager.setCurrentItem(2);
                } else if (item.getItemId() == R.id.menu_set) {
                    Analytics.get(AppConstants.context).onEvent("event_me_tab_click");
                    viewPager.setCurrentItem(3);
                }
                return true;
            }
        });
        viewPager.setAdapter(pagerAdapter);
        // There are only four pages, so a limit of 4 keeps every fragment alive instead of
        // recreating it on swipe.
        viewPager.setOffscreenPageLimit(4);
        // Maps a page back to its menu item. setSelectedItemId also runs the item listener above,
        // so a swipe logs the same tab events and sets the page that is already current.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (position == 0) {
                    bottomMenuView.setSelectedItemId(R.id.menu_home);
                } else if (position == 1) {
                    bottomMenuView.setSelectedItemId(R.id.menu_magnifier);
                } else if (position == 2) {
                    bottomMenuView.setSelectedItemId(R.id.menu_more);
                } else if (position == 3) {
                    bottomMenuView.setSelectedItemId(R.id.menu_set);
                }
                // Runs on every page change, whether it came from a tap or a swipe.
                refreshSwitchTabAd();
            }
        });

        // Runs after the pager is set up, so the target screen opens on top of a complete home
        // screen.
        handleSourceIntent();
    }

    public final void refreshSwitchTabAd() {
        if (!TextUtils.isEmpty("switch_tab_standalone") && AdUtils.isEnabled("switch_tab_standalone")) {
            AdSlot adSlot = UniAdsManager.get().createStandaloneLoader("switch_tab_standalone");
            AdUtils.clearInterval("switch_tab_standalone");
            if (adSlot == null) {
                return;
            }

            // The ad is sized to the screen width less 48dp; a 1080px screen at density 3 gives
            // 1080 - 144 = 936px.
            int width = SystemInfo.getScreenWidth(this) - SystemInfo.dpToPx(this, 48);
            int height = -1;

            adSlot.setSize(width, height);

            // An activity is attached only when the slot has none yet.
            if (!adSlot.hasActivity()) {
                adSlot.attachActivity(MainHomeActivity.this);
            }

            adSlot.setListener(new AdLoadListener<StandaloneAd>() {
                @Override
                public void onLoadSuccess(AdResult<StandaloneAd> adResult) {
                    // The load can finish after the activity has gone, in which case the ad is not
                    // shown.
                    if (adResult == null || !SystemInfo.isActivityAlive(MainHomeActivity.this)) {
                        return;
                    }
                    StandaloneAd ad = adResult.get();
                    ad.registerCallback(new AdCallback() {
                        @Override
                        public void onAdShown(UniAds ads) {

                        }

                        @Override
                        public void onAdDismissed(UniAds ads) {
                            // The ad is released once the user dismisses it.
                            if (ads != null) {
                                ads.recycle();
                            }
                        }

                        @Override
                        public void onAdClicked(UniAds ads) {

                        }
                    });
                    ad.show(MainHomeActivity.this);
                }

                @Override
                public void onLoadFailure() {

                }
            });
            // The result comes back through the listener set above.
            adSlot.load();
        }
    }
}
