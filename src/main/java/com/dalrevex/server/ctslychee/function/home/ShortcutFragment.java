/*
 * Tools page with two shortcuts and a native ad slot. initViews creates the storage permission
 * requester, binds the calendar and file buttons, then loads the ad into adContainer. The
 * container is cleared when the ad is dismissed, through either the extension listener or the ad
 * callback. The file button opens PhoneLighteningActivity at once when storage access is granted.
 * Otherwise it shows a permission dialog, and the requester's callback refreshes the shared file
 * data and then opens the same screen.
 */
package com.dalrevex.server.ctslychee.function.home;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;


import com.dalrevex.server.ctslychee.R;
import com.dalrevex.server.ctslychee.function.ads.AdUtils;
import com.dalrevex.server.ctslychee.function.calendar.XKCalendarActivity;
import com.dalrevex.server.ctslychee.function.filemanager.PhoneLighteningActivity;
import com.dalrevex.server.ctslychee.function.util.PermissionUtils2;
import com.zenralix.matrix.SystemInfo;
import com.zenralix.uniads.AdCallback;
import com.zenralix.uniads.AdDisplayListener;
import com.zenralix.uniads.AdLoadListener;
import com.zenralix.uniads.AdResult;
import com.zenralix.uniads.AdSlot;
import com.zenralix.uniads.UniAdsManager;
import com.zenralix.uniads.UniAds;
import com.zenralix.uniads.UniAdsExtensions;
import com.mars.library.function.filemanager.control.FileDataProvider;

import analytics.Analytics;

import app.databinding.TextCardBase;
import app.dialog.PermissionDialogs;
import app.dialog.PermissionRequester;

import base.BaseBindingFragment;
import base.FileManagerDuplicateViewModel;

import core.AppConstants;

public class ShortcutFragment extends BaseBindingFragment<FileManagerDuplicateViewModel, TextCardBase> {

    public String tag = "FuncFragment";
    public PermissionRequester permissionHelper;

    @Override
    public void initViews() {
        // Created before the click handlers are bound, so onFileClick always has a requester to
        // hand to the dialog.
        permissionHelper = new PermissionRequester(this, 
        () -> onStoragePermissionResult());

        binding.calendarButton.setOnClickListener(ShortcutFragment::onCalendarClick);
        binding.fileButton.setOnClickListener(this::onFileButtonClick);

        loadNativeAd();
    }

    public final void loadNativeAd() {
        
        Context context = getContext();
        // Returns early when detached, since the screen width used below needs a context.
        if (context == null) {return;}

        // Loading stops when this placement is disabled or no loader comes back, and the container
        // stays empty.
        if (!AdUtils.isEnabled("toolbox_native_express")) return;
        
        AdSlot<AdDisplayListener> nativeAdLoader = UniAdsManager
            .get().createLoader("toolbox_native_express");
    
        if (nativeAdLoader == null) return;

        // Attaches the current activity only if the loader has none yet.
        if (!nativeAdLoader.hasActivity()) {
            nativeAdLoader.attachActivity(getActivity());
        }
        
        // 设置广告尺寸和扩展
        nativeAdLoader.setSize(SystemInfo.getScreenWidth(context), -1);
        // A dismissal reported through this extension empties the container; getActivity gives the
        // extension the fragment's current host.
        nativeAdLoader.setExtension(UniAdsExtensions.DISMISS_LISTENER, 
            new UniAdsExtensions.DismissListener() {
                @Override
                public void onDismiss(String message) {
                    binding.adContainer.removeAllViews();
                }

                @Override
                public Activity getActivity() {
                    return ShortcutFragment.this.getActivity();
                }
        });
        
        // 设置广告加载监听
        nativeAdLoader.setListener(new AdLoadListener<AdDisplayListener>() {
            @Override
            public void onLoadSuccess(AdResult<AdDisplayListener> adResult) {
                // Nothing is shown when the loaded ad has no view.
                View adView = adResult.get().getAdsView();
                if (adView == null) return;

                Activity activity = getActivity();
                // The view is added only while the host activity is alive, and it replaces any ad
                // shown earlier.
                if (SystemInfo.isActivityAlive(activity)) {
                    binding.adContainer.removeAllViews();
                    binding.adContainer.addView(adView);
                }

                UniAds ads = adResult.get();
                if (ads != null) {
                    // Registers a second dismissal path that also clears the container; shown and
                    // click events are ignored.
                    ads.registerCallback(new AdCallback() {
                        public void onAdShown(UniAds ads) {}
                        public void onAdClicked(UniAds ads) {}
                        public void onAdDismissed(UniAds ads) {
                            binding.adContainer.removeAllViews();
                        }
                    });
                }
            }

            @Override
            public void onLoadFailure() {}
        });
        
        // 加载广告
        nativeAdLoader.load();
    }

    private void onFileButtonClick(View v) {
        onFileClick();
    }

    public final void onFileClick() {
        FragmentActivity activity = getActivity();
        if (activity == null) {return;}
        
        Analytics.getInstance(activity).logEvent("event_file_click");
        
        // With access already granted the dialog is skipped; otherwise the requester built in
        // initViews carries the follow-up to onStoragePermissionResult.
        if (PermissionUtils2.INSTANCE.isStorageGranted()) {
            startPhoneLightening();
        } else {
            PermissionDialogs.showStorageDialog(
                activity, 
                permissionHelper
            );
        }
    }

    public final void startPhoneLightening() {
        Context context = getContext();
        // Opens nothing once the fragment is detached.
        if (context == null) return;
        PhoneLighteningActivity.Launcher.launch(context);
    }

    /**
     * Static, so it relies only on the clicked view's context and not on fragment state.
     */
    public static void onCalendarClick(View v) {
        Analytics.getInstance(AppConstants.appContext)
            .logEvent("event_calendar_click");
        
        XKCalendarActivity.start(v.getContext());
    }

    private void onStoragePermissionResult() {
        // Rechecks the grant so a refused request opens nothing; the shared file list is refreshed
        // before the screen opens.
        if (PermissionUtils2.INSTANCE.isStorageGranted()) {
            FileDataProvider.Companion.getInstance().refreshFiles();
            startPhoneLightening();
        }
    }

    @Override
    public int getLayoutId() {return R.layout.fragment_tools;}

    @NonNull
    @Override
    public Class<FileManagerDuplicateViewModel> getViewModelClass() {
        return FileManagerDuplicateViewModel.class;
    }
}
