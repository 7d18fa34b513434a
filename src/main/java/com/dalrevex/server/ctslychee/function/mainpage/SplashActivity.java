/*
 * Shows a splash screen that either redirects to the privacy policy screen or loads a splash ad,
 * then opens MainHomeActivity or simply closes. Every route onward passes through
 * scheduleNextStep. When no ad was shown, it waits for whatever remains of splashDurationMs, then
 * calls goToMainWhenResumed. That method defers navigation to onResume if the activity is paused.
 * The activity serves as its own ad load listener and ad callback, and it reports how long the
 * splash lasted when destroyed.
 */
package com.dalrevex.server.ctslychee.function.mainpage;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import analytics.Analytics;

import com.zenralix.uniads.AdDisplayListener;
import com.zenralix.uniads.AdCallback;
import com.zenralix.uniads.AdLoadListener;
import com.zenralix.uniads.AdSlot;

import com.dalrevex.server.ctslychee.R;
import com.dalrevex.server.ctslychee.function.ads.AdUtils;
import com.dalrevex.server.ctslychee.function.extActivity.PrivacyPolicyActivity;
import com.dalrevex.server.ctslychee.function.util.PermissionPolicyUtil;
import com.zenralix.matrix.MatrixChecker;
import com.zenralix.matrix.SystemInfo;
import com.zenralix.uniads.AdResult;
import com.zenralix.uniads.UniAds;
import com.zenralix.uniads.UniAdsManager;
import com.mars.library.function.main.SplashFunction;

import java.util.HashMap;
import java.util.Map;

import base.BaseActivity;

import app.databinding.SplashBinding;

import core.AppConstants;

public class SplashActivity extends BaseActivity<SplashFunction, SplashBinding> implements
        AdLoadListener<AdDisplayListener>, AdCallback {

    /**
     * Bound to the main looper, so the delayed navigation runs on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public long startTimeMillis = 0L;
    public final long splashDurationMs = 3000L;
    public boolean gotoMainOnExit = true;
    public String gotoMainSource = "launcher";
    public boolean resumed = false;
    /**
     * Set when the delay ends while the activity is paused; onResume consumes it once.
     */
    public boolean pendingGoToMain = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @NonNull
    @Override
    public Class<SplashFunction> getViewModelClass() {
        return SplashFunction.class;
    }

    @Override
    public void initView() {
        if (PermissionPolicyUtil.INSTANCE.shouldShowPolicy(this)) {
            Intent intent = new Intent(this,PrivacyPolicyActivity.class);
            // The launch extras are copied to the policy screen, and the splash finishes without
            // loading an ad.
            intent.putExtras(getIntent());
            startActivity(intent);
            finish();
            return;
        }

        if (getIntent() != null) {
            gotoMainOnExit = getIntent().getBooleanExtra("EXTRA_GOTO_MAIN", true);
            // getStringExtra returns null when the extra is absent; null or empty falls back to
            // "launcher".
            gotoMainSource = getIntent().getStringExtra("GOTO_MAIN_SOURCE");
            if (TextUtils.isEmpty(gotoMainSource)) {
                gotoMainSource = "launcher";
            }
        }

        Map<String, Object> properties = new HashMap<>();
        properties.put("goto_main", gotoMainOnExit);
        properties.put("source", gotoMainSource);

        Analytics.get(AppConstants.context).onEventWithParams("event_splash", properties);
        UniAdsManager.get().getVersionCode();
        // The same start time feeds both the minimum-delay calculation and the exit report.
        startTimeMillis = System.currentTimeMillis();
        if (!MatrixChecker.check(this) || !PermissionPolicyUtil.INSTANCE.shouldShowPolicy(this)) {
            loadSplashAd();
        }
    }

    private void goToMainWhenResumed() {
        if (resumed) {
            goToMain();
        } else {
            pendingGoToMain = true;
        }
    }

    @Override
    public void onLoadSuccess(AdResult<AdDisplayListener> adResult) {
        // A null result or a null ad view is treated like a load failure and still waits out the
        // minimum splash time.
        if (adResult != null && adResult.get() != null) {
            adResult.get().setAdCallback(this);

            View splashAdView = adResult.get().getAdsView();
            if (splashAdView != null) {
                // Any earlier view is removed so the container holds only this ad.
                binding.adContainer.removeAllViews();
                binding.adContainer.addView(splashAdView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                scheduleNextStep(true);
            }
        } else {
            scheduleNextStep(true);
        }
    }

    @Override
    public void onAdDismissed(UniAds ads) {
        if (ads != null) {
            ads.recycle();
        }
        // After the ad, navigation follows at once, because the ad has already filled the screen
        // time.
        scheduleNextStep(false);
    }

    @Override
    public void onAdShown(UniAds ads) {

    }

    @Override
    public void onAdClicked(UniAds ads) {

    }

    @Override
    public void onLoadFailure() {
        scheduleNextStep(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        reportExitTime(startTimeMillis);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared so a delay that ends while paused is deferred rather than navigating
        // immediately.
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        if (pendingGoToMain) {
            pendingGoToMain = false;
            goToMain();
        }
    }

    // Keeps the splash on screen for at least splashDurationMs when requested
    public final void scheduleNextStep(boolean enforceMinimumDelay) {
        long delayMs = 0;
        if (enforceMinimumDelay) {
            // For example, 1200 ms elapsed gives a delay of 1800 ms. With 3500 ms elapsed,
            // remaining is -500 and the delay stays 0. abs keeps a clock that moves backwards from
            // producing a negative elapsed time.
            long elapsed = Math.abs(System.currentTimeMillis() - startTimeMillis);
            long remaining = splashDurationMs - elapsed;
            if (remaining >= 0) {
                delayMs = remaining;
            }
        }

        // The step is posted even with a delay of 0, so navigation runs after the current callback
        // returns.
        handler.postDelayed(this::goToMainWhenResumed, delayMs);
    }

    public final void loadSplashAd() {
        if (AdUtils.isEnabled("splash_express")) {
            AdSlot adSlot = UniAdsManager.get().createSplashLoader("splash_express");

            if (adSlot != null) {

                if (!adSlot.hasActivity()) {
                    adSlot.attachActivity(SplashActivity.this);
                }

                adSlot.setListener(SplashActivity.this);
                // Waits up to 10000 ms for the ad; the outcome arrives through this activity's
                // listener methods.
                adSlot.loadWithTimeout(10000L);
            } else {
                scheduleNextStep(true);
            }
        } else {
            scheduleNextStep(true);
        }

    }

    public void reportExitTime(long startMillis) {
        long delta = Math.abs(System.currentTimeMillis() - startMillis);
        Analytics.get(AppConstants.context).onEventWithValue("event_splash_exit", "continued_time", String.valueOf(delta));
    }

    public final void goToMain() {
        // The delayed step can run after the activity has finished or been destroyed; nothing
        // happens then.
        if (!SystemInfo.isActivityAlive(this)) {
            return;
        }

        // A splash launched with EXTRA_GOTO_MAIN false only closes.
        if (gotoMainOnExit) {
            Intent intent = new Intent(this, MainHomeActivity.class);
            // The launch extras are forwarded so MainHomeActivity can route its "source_type"
            // value.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtras(getIntent());
            startActivity(intent);
        }
        // Finishes in both cases, so the splash never stays on the back stack.
        finish();
    }
}
