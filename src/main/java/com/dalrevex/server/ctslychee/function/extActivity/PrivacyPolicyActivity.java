/*
 * Shows a consent page whose agreement and policy texts carry tappable links, and which can't be
 * left with the back key. Cancel only closes the page and records nothing. Agree first records
 * consent with attribution, the agreement manager and device settings. It then applies the stored
 * ad configuration and marks the policy as shown. Next it opens SplashActivity with this page's
 * launch extras and reports key event 1 and an analytics event, then finishes.
 */
package com.dalrevex.server.ctslychee.function.extActivity;

import android.content.Intent;
import android.text.method.LinkMovementMethod;
import android.widget.Button;

import androidx.annotation.NonNull;

import agreement.AgreementManager;

import analytics.Analytics;

import com.dalrevex.server.ctslychee.R;
import com.dalrevex.server.ctslychee.function.mainpage.SplashActivity;
import com.dalrevex.server.ctslychee.function.util.PermissionPolicyUtil;
import com.zenralix.attribute.AttributionHelper;
import com.meet.module_base.BaseApp;
import com.meet.module_base.utils.ReportKeyEventUtils;

import core.AppConstants;

import app.databinding.ButtonScrollBaseBinding;

import base.BaseActivity;
import base.FileManagerDuplicateViewModel;

import prefs.SpManager;
import prefs.SpStore;

/**
 * 隐私政策确认页
 */
public class PrivacyPolicyActivity extends BaseActivity<FileManagerDuplicateViewModel, ButtonScrollBaseBinding> {
    
    @Override
    public int getLayoutId() {
        return R.layout.activity_privacy_policy;
    }

    @Override
    @NonNull
    public Class<FileManagerDuplicateViewModel> getViewModelClass() {
        return FileManagerDuplicateViewModel.class;
    }

    /**
     * LinkMovementMethod is what lets the link spans in the built texts respond to taps; without
     * it they would show but not react.
     */
    @Override
    public void initView() {
        ((ButtonScrollBaseBinding) binding).contentText.setText(AgreementHelper.INSTANCE.buildAgreementText(this));
        ((ButtonScrollBaseBinding) binding).contentText.setMovementMethod(LinkMovementMethod.getInstance());
        ((ButtonScrollBaseBinding) binding).policyText.setText(AgreementHelper.INSTANCE.buildPolicyText(this));
        ((ButtonScrollBaseBinding) binding).policyText.setMovementMethod(LinkMovementMethod.getInstance());

        ((ButtonScrollBaseBinding) binding).cancelButton.setOnClickListener(v -> {
            PrivacyPolicyActivity.this.finish();
        });

        ((Button) ((ButtonScrollBaseBinding) binding).agreeButton).setOnClickListener(v -> {
            // Consent is recorded in three places before the ad configuration is applied through
            // loadAdsOnAgree and the policy is marked shown.
            AttributionHelper.start();
            AgreementManager.getInstance().onAgreed(null);
            com.zenralix.matrix.DeviceSettings.setAgreed(PrivacyPolicyActivity.this, true);
            loadAdsOnAgree(PrivacyPolicyActivity.this);
            PermissionPolicyUtil.INSTANCE.markPolicyShown();

            // The extras of the intent that opened this page are copied, so SplashActivity
            // receives the same launch data.
            Intent intent = new Intent(PrivacyPolicyActivity.this, SplashActivity.class);
            intent.putExtras(PrivacyPolicyActivity.this.getIntent());
            startActivity(intent);
            // Key event 1 goes through the attribution-aware report when attribution data exists,
            // and through reportLocalEvent otherwise.
            if (AttributionHelper.getAttribution(PrivacyPolicyActivity.this) != null) {
                ReportKeyEventUtils.reportKeyEvent(String.valueOf(1), PrivacyPolicyActivity.this);
            } else {
                ReportKeyEventUtils.INSTANCE.reportLocalEvent(1);
            }

            Analytics.get(AppConstants.appContext).onEvent("policy_dialog_confirm");
            // Finishing after startActivity leaves the splash page in front, with this page
            // removed from the stack.
            PrivacyPolicyActivity.this.finish();
        });
    }

    /**
     * Reads stored ad configuration bytes, using the strict key when device strict mode is on. The
     * bytes are passed to the ad manager only when they exist and ads are not disabled app-wide.
     */
    private void loadAdsConfiguration() {
        SpStore store = SpManager.get(AppConstants.appContext).getStore("page_ads_configuration");
        try {
            byte[] config = store.getBytes(
                    com.zenralix.matrix.DeviceSettings.isStrictMode(this) ? "key_strict_ads_configuration" : "key_ads_configuration", null);
            if (config != null && !BaseApp.isAdsDisabled()) {
                com.zenralix.uniads.UniAdsManager.get().updateConfiguration(config);
            }
        } catch (Exception ex) {
            // 广告配置读取失败时忽略
        }


    }

    /**
     * Static entry used by the agree handler; it only forwards to the instance method.
     */
    private static void loadAdsOnAgree(PrivacyPolicyActivity context) {
        context.loadAdsConfiguration();
    }

    // 屏蔽返回键，必须做出选择
    @Override
    public void onBackPressed() {

    }
}
