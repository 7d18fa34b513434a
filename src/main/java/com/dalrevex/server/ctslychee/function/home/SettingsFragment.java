/*
 * Builds the settings screen: initViews wires each row to a handler, and most handlers log an
 * analytics event before opening a target. Policy rows open the in-app web activity with the
 * clicked label as title and a string resource as URL; other rows open settings activities,
 * feedback, or the logout dialog. In debug builds an extra row runs showDebugInfo. It collects
 * app, channel, identifier, policy, attribution, build and screen details into one text, shows it
 * in a selectable dialog and writes a copy to the public Downloads folder. The ad settings row is
 * shown only outside the restricted channel and restricted mode.
 */
package com.dalrevex.server.ctslychee.function.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import app.databinding.SettingsBaseBinding;
import app.dialog.LogoutDialogFragment;
import app.policy.PolicyGate;

import analytics.Analytics;

import com.dalrevex.server.ctslychee.R;
import com.dalrevex.server.ctslychee.function.outside.NewsWebActivity;
import com.dalrevex.server.ctslychee.function.setting.AdSetUpActivity;
import com.dalrevex.server.ctslychee.function.setting.FeedBackActivity;
import com.dalrevex.server.ctslychee.function.setting.PermissionsSettingActivity;
import com.zenralix.attribute.AttributionHelper;
import com.zenralix.matrix.DeviceSettings;
import com.zenralix.matrix.SystemInfo;
import com.zenralix.uniads.UniAdsManager;
import com.meet.module_base.ModuleConfig;

import config.PolicyConfig;

import java.io.FileWriter;

import base.BaseBindingFragment;
import base.FileManagerDuplicateViewModel;

import core.AppConstants;

import prefs.SpManager;

public class SettingsFragment extends BaseBindingFragment<FileManagerDuplicateViewModel, SettingsBaseBinding> {

    @SuppressLint("SetTextI18n")
    @Override
    public void initViews() {
        binding.privacySettingItem.setOnClickListener(this::onPrivacySettingClick);
        binding.privacyPolicyText.setOnClickListener(this::onPrivacyPolicyClick);
        binding.servicePolicyText.setOnClickListener(this::onServicePolicyClick);
        binding.logoutItem.setOnClickListener(this::onLogoutClick);
        
        // Only debug builds show this item. showDebugInfo also checks isDebug itself.
        if (ModuleConfig.isDebug()) {
            binding.debugInfoItem.setVisibility(View.VISIBLE);
            binding.debugInfoItem.setOnClickListener(this::onDebugInfoClick);
        }
        
        binding.authorityText.setOnClickListener(this::onAuthorityClick);
        binding.personalInfoText.setOnClickListener(this::onPersonalInfoClick);
        binding.thirdPartyText.setOnClickListener(this::onThirdPartyClick);
        binding.feedbackItem.setOnClickListener(this::onFeedbackClick);

        // The ad config row is made visible only when neither restriction applies; its click
        // handler below is attached either way.
        if (!ModuleConfig.isRestrictedChannel() && !ModuleConfig.isRestrictedMode()) {
            binding.adConfigLayout.setVisibility(View.VISIBLE);
        }
        binding.adConfigItem.setOnClickListener(this::onAdConfigClick);
    }

    private void onLogoutClick(View v) {
        LogoutDialogFragment dialog = new LogoutDialogFragment();
        // Shown on the host activity, so the fragment must be attached; requireActivity throws
        // otherwise.
        dialog.showDialog(
            requireActivity(),
            ""
        );
    }

    /**
     * Uses the fragment's context rather than the app context, because the AlertDialog built there
     * needs a window-capable context.
     */
    private void onDebugInfoClick(View v) {
        showDebugInfo(requireContext());
    }

    private void onPrivacyPolicyClick(View v) {
        Analytics.getInstance(AppConstants.appContext)
            .logEvent("event_privacy_policy_click");
        
        // The label text currently on screen becomes the web page title.
        openWebPage(
            AppConstants.appContext, 
            binding.privacyPolicyText.getText().toString(),
            getString(R.string.privacy_policy_url)
        );
    }

    private void onServicePolicyClick(View v) {
        Analytics.getInstance(AppConstants.appContext)
            .logEvent("event_service_policy_click");
        
        openWebPage(
            AppConstants.appContext, 
            binding.servicePolicyText.getText().toString(),
            getString(R.string.service_url)
        );
    }

    private void onAuthorityClick(View v) {
        Analytics.getInstance(AppConstants.appContext)
            .logEvent("event_application_authority_click");
        
        openWebPage(
            AppConstants.appContext,
            binding.authorityText.getText().toString(),
            getString(R.string.authority_permissions)
        );
    }

    private void onPersonalInfoClick(View v) {
        Analytics.getInstance(AppConstants.appContext)
            .logEvent("event_individual_information_click");
        
        openWebPage(
            AppConstants.appContext,
            binding.personalInfoText.getText().toString(),
            getString(R.string.collection_list)
        );
    }

    private void onThirdPartyClick(View v) {
        Analytics.getInstance(AppConstants.appContext)
            .logEvent("event_third_party_service_click");
        
        openWebPage(
            AppConstants.appContext,
            binding.thirdPartyText.getText().toString(),
            getString(R.string.third_party_information_sharing_list)
        );
    }

    private void onFeedbackClick(View v) {
        Analytics.getInstance(AppConstants.appContext)
            .logEvent("event_setting_feedback_click");
        // Starts the feedback screen from the host activity with a plain intent and no extras.
        requireActivity()
            .startActivity(new Intent(requireContext(), FeedBackActivity.class));
    }

    private void onAdConfigClick(View v) {
        Analytics.getInstance(AppConstants.appContext)
            .logEvent("event_ad_config_click");
        AdSetUpActivity.start(requireContext());
    }

    private void onPrivacySettingClick(View v) {
        Analytics.getInstance(AppConstants.appContext)
            .logEvent("event_setting_privacy_set_click");
        PermissionsSettingActivity.start(requireContext());
    }

    /**
     * Returns -1 when package info cannot be read; this reads the int versionCode field.
     */
    public final int getVersionCode(Context context) {
        try {
            return context.getPackageManager()
                .getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {return -1;}
    }

    /**
     * Any failure reading package info yields the fixed placeholder string instead of an
     * exception.
     */
    public final String getVersionName(Context context) {
        try {
            return context.getPackageManager()
                .getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "unknown_version_name";
        }
    }

    /**
     * Every policy link goes through here, so all of them open in the same in-app web activity.
     */
    public final void openWebPage(Context context, String title, String url) {
        NewsWebActivity.startWebPage(context, title, url);
    }

    public final void showDebugInfo(Context context) {
        // Repeats the debug check so a direct call from a non-debug build does nothing.
        if (!ModuleConfig.isDebug()) return;
        
        StringBuilder debugInfo = new StringBuilder();
        
        // 获取屏幕信息
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        
        // 获取应用信息
        String appName = context.getString(context.getApplicationInfo().labelRes);
        String versionName = getVersionName(context);
        int versionCode = getVersionCode(context);
        String channel = ModuleConfig.getChannel();
        String userDimen = String.valueOf(DeviceSettings.getUserDimen(context));
        String commitHash = "c8c605dd0fd2d303d8b06f2d4024829c0ff25aa0";
        
        // 获取设备信息
        String androidId = SystemInfo.getAndroidId(context);
        String googleAdId = SystemInfo.getAndroidId(context);
        String oaid = SystemInfo.getOaid(context);
        
        AttributionHelper.Attribution attribution = AttributionHelper.getAttribution(context);
        // The flags printed below read from this store and fall back to true when a key has never
        // been written.
        SharedPreferences sp = SpManager.getInstance(context).getSharedPreferences();
        
        // 应用基本信息
        debugInfo.append("App: ").append(appName).append("(")
                .append(context.getPackageName()).append(")")
                .append("\n\n");
                
        debugInfo.append("VersionName: ").append(versionName).append("\n")
                .append("VersionCode: ").append(versionCode).append("\n")
                .append("Channel: ").append(channel).append("\n")
                .append("UserDimen: ").append(userDimen).append("\n")
                .append("CommitHash: ").append(commitHash).append("\n")
                .append("\n");
        
        // 设备标识信息
        debugInfo.append("OAID: ").append(oaid).append("\n")
                .append("AndroidID: ").append(androidId).append("\n")
                .append("GoogleADID: ").append(googleAdId).append("\n")
                .append("\n");
        
        // Missing keys print true because of those defaults; the privacy-agreed line prints the
        // negation of whether the policy prompt should still be shown.
        debugInfo.append("Policy: ").append(PolicyConfig.getInstance().getPolicy()).append("\n")
                .append("AD Policy: ").append(UniAdsManager.get().getAdsPolicy()).append("\n")
                .append("审核模式: ").append(sp.getBoolean("key_is_verify", true)).append("\n")
                .append("严格模式: ").append(DeviceSettings.isStrictMode(context)).append("\n")
                .append("DisableAndroidID: ").append(DeviceSettings.isAndroidIdDisabled(context)).append("\n")
                .append("Pause_lazarus: ").append(sp.getBoolean("key_pause_lazarus", true)).append("\n")
                .append("同意隐私协议: ").append(!PolicyGate.Companion.shouldShowPolicy(context))
                .append("\n");
        
        // Prints the attribution source, or the word null when no attribution is available.
        debugInfo.append("归因: ")
                .append(attribution != null ? attribution.source : "null")
                .append("\n\n");
        
        // The ad account line appears only when attribution exists, and it prints null when that
        // attribution has no extras.
        if (attribution != null) {
            debugInfo.append(attribution.extras != null ? 
                attribution.extras.opt("adAccountId") : "null")
                .append("\n\n");
        }
        
        // 设备信息
        debugInfo.append("Manufacturer: ").append(Build.MANUFACTURER).append("\n")
                .append("Model: ").append(Build.MODEL).append("\n")
                .append("Product: ").append(Build.PRODUCT).append("\n")
                .append("Version.RELEASE: ").append(Build.VERSION.RELEASE).append("\n")
                .append("Version.SDK_INT: ").append(Build.VERSION.SDK_INT).append("\n")
                .append("\n");
        
        // 屏幕信息
        debugInfo.append("ScreenWidth: ").append(metrics.widthPixels).append("\n")
                .append("ScreenHeight: ").append(metrics.heightPixels).append("\n")
                .append("ScreenDensity: ").append(metrics.density).append("\n")
                .append("DensityDPI: ").append(metrics.densityDpi).append("\n");

        // 创建显示视图
        LinearLayout layout = new LinearLayout(context);
        // Wrap-content params that carry the margins: 16dp on the sides and bottom, 24dp on top,
        // converted to pixels first.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        );
        int padding16 = SystemInfo.dpToPx(context, 16);
        int paddingTop24 = SystemInfo.dpToPx(context, 24);
        int margin3 = SystemInfo.dpToPx(context, 3);
        lp.setMargins(padding16, paddingTop24, padding16, padding16);
        
        TextView textView = new TextView(context);
        textView.setText(debugInfo.toString());
        // Selectable so the report can be copied straight from the dialog.
        textView.setTextIsSelectable(true);
        // Adds 3dp of extra space between lines and keeps the normal spacing multiplier of 1.
        textView.setLineSpacing(margin3, 1f);
        textView.setLayoutParams(lp);
        layout.addView(textView);

        // 显示对话框
        new AlertDialog.Builder(context)
            .setView(layout)
            .show();

        // The file copy runs after the dialog is shown, so a write failure only prints a stack
        // trace and the dialog stays up.
        try {
            // 保存调试信息到下载目录
            String path = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() 
                + "/" + appName + "(" + versionCode + ").txt";
            
            // The file is named from the app label and version code, so a label Tools with code 12
            // gives Tools(12).txt; FileWriter with a bare path truncates, so each run replaces the
            // earlier report.
            FileWriter writer = new FileWriter(path);
            writer.flush();
            writer.write(debugInfo.toString());
            writer.close();
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public Class<FileManagerDuplicateViewModel> getViewModelClass() {
        // Uses the same view model type as the other home fragments in this package.
        return FileManagerDuplicateViewModel.class;
    }

    @Override
    public int getLayoutId() {return R.layout.fragment_me;}
}
