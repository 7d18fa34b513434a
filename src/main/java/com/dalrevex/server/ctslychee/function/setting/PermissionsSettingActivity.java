/*
 * Shows whether four permissions are granted (location, camera, storage and phone state) and sends
 * a tap on any row to the system's details page for this app, where the user changes permissions.
 * The status labels are recomputed in initViews, in onResume and after a permission-request
 * result. This keeps them current when the user returns from the system page. initViews also shows
 * the stored charge-protect state as an icon and may hide the verify group based on a stored flag.
 */
package com.dalrevex.server.ctslychee.function.setting;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

import com.dalrevex.server.ctslychee.R;
import com.dalrevex.server.ctslychee.function.util.PermissionUtils;
import com.dalrevex.server.ctslychee.function.util.PermissionUtils2;

import app.databinding.AbstractGridLayoutBinding;

import app.policy.CommonPrefs;

import base.BaseActivity;

import viewmodel.AdSetUpViewModel;

import prefs.SpManager;

public class PermissionsSettingActivity extends BaseActivity<AdSetUpViewModel, AbstractGridLayoutBinding> {

    /**
     * Preference key that initViews reads. Nothing in this class writes it, so the icon only
     * reflects whatever value is already stored.
     */
    public final String chargeProtectKey = "charge_protect_mode";

    @MainThread
    public static void start(Context context) {
        Intent starter = new Intent(context, PermissionsSettingActivity.class);
        // If this screen is already in the task, the activities above it are closed instead of a
        // new copy being stacked on top.
        starter.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(starter);
    }

    public final void applyIconDrawable() {
        // getDimension returns pixels as a float, and the cast truncates the fraction. For
        // example, 52.5 becomes 52.
        int drawableSize = (int) this.getResources().getDimension(R.dimen.icon52);
        Drawable drawable = AppCompatResources.getDrawable(
                PermissionsSettingActivity.this, R.drawable.icon_back);
        // setCompoundDrawablesRelative uses the drawable's own bounds. A freshly loaded drawable
        // has empty bounds, so it would not show without this step. "Relative" places the icon at
        // the start side: the left in left-to-right layouts and the right in right-to-left ones.
        drawable.setBounds(0, 0, drawableSize, drawableSize);
        binding.backButton.setCompoundDrawablesRelative(drawable, null, null, null);
    }

    public final void bindClickListeners() {
        binding.backButton.setOnClickListener(this::onBackClick);
        // All four rows run the same action, opening the app's settings page.
        binding.firstPermissionItem.setOnClickListener(this::onFirstPermissionClick);
        binding.secondPermissionItem.setOnClickListener(this::onSecondPermissionClick);
        binding.thirdPermissionItem.setOnClickListener(this::onThirdPermissionClick);
        binding.fourthPermissionItem.setOnClickListener(this::onFourthPermissionClick);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Repaints the labels after the parent class has handled the result, so they reflect any
        // newly granted permission.
        refreshStatusLabels();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning from the system settings page resumes this activity, so changes made there
        // show up here.
        refreshStatusLabels();
    }

    @Override
    public void initViews() {
        applyIconDrawable();
        bindClickListeners();
        refreshStatusLabels();

        boolean chargeProtectOn = CommonPrefs.Companion.getFlag(chargeProtectKey, false);
        int iconResource = chargeProtectOn ? R.drawable.switch_btn_on : R.drawable.switch_btn_off;
        binding.chargeProtectIcon.setImageResource(iconResource);

        // A null preferences object skips the verify check, so the group keeps its layout
        // visibility.
        SharedPreferences prefs = SpManager.getInstance(getBaseContext()).getPreferences();
        if (prefs != null) {
            // The default is true, so an absent key hides the group. The group stays visible only
            // when false is stored, and nothing here ever makes it visible again.
            boolean showVerify = prefs.getBoolean("key_is_verify", true);
            if (showVerify) {
                binding.verifyGroup.setVisibility(View.GONE);
            }
        }
    }
    // 更新权限状态显示
    public final void refreshStatusLabels() {
        // Each of the four blocks uses one check to choose both the granted or denied string and
        // the matching color, so text and color always agree. The camera check comes from
        // PermissionUtils2, and the other three come from PermissionUtils.
        if (PermissionUtils.hasLocationPermission()) {
            binding.locationStatus.setText(R.string.permission_granted);
            binding.locationStatus.setTextColor(
                    this.getResources().getColor(R.color.permission_state_granted));
        } else {
            binding.locationStatus.setText(R.string.permission_denied);
            binding.locationStatus.setTextColor(
                    this.getResources().getColor(R.color.permission_state_denied));
        }

        if (PermissionUtils2.INSTANCE.isCameraGranted()) {
            binding.cameraStatus.setText(R.string.permission_granted);
            binding.cameraStatus.setTextColor(
                    this.getResources().getColor(R.color.permission_state_granted));
        } else {
            binding.cameraStatus.setText(R.string.permission_denied);
            binding.cameraStatus.setTextColor(
                    this.getResources().getColor(R.color.permission_state_denied));
        }

        if (PermissionUtils.hasStoragePermission()) {
            binding.storageStatus.setText(R.string.permission_granted);
            binding.storageStatus.setTextColor(
                    this.getResources().getColor(R.color.permission_state_granted));
        } else {
            binding.storageStatus.setText(R.string.permission_denied);
            binding.storageStatus.setTextColor(
                    this.getResources().getColor(R.color.permission_state_denied));
        }

        // The fourth label is the phone-state row.
        if (PermissionUtils.hasPhoneStatePermission()) {
            binding.extraStatus.setText(R.string.permission_granted);
            binding.extraStatus.setTextColor(
                    this.getResources().getColor(R.color.permission_state_granted));
        } else {
            binding.extraStatus.setText(R.string.permission_denied);
            binding.extraStatus.setTextColor(
                    this.getResources().getColor(R.color.permission_state_denied));
        }
    }

    public final void openAppSettings() {
        // The "package" URI built from this app's own package name opens the details page for this
        // app instead of a generic settings list.
        Intent openSetting = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        openSetting.setData(Uri.fromParts("package", this.getPackageName(), null));
        // Request code 1 is not handled in this class. Fresh status comes from onResume when the
        // user returns.
        startActivityForResult(openSetting, 1);
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void onFirstPermissionClick(View view) {
        // Each row opens the same page, and the user picks the permission there.
        openAppSettings();
    }

    private void onSecondPermissionClick(View view) {
        openAppSettings();
    }

    private void onThirdPermissionClick(View view) {
        openAppSettings();
    }

    private void onFourthPermissionClick(View view) {
        openAppSettings();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_permissions_setting;
    }

    @Override
    @NonNull
    public Class<AdSetUpViewModel> getViewModelClass() {
        // This screen reuses the ad settings view model class and does not call it in the code
        // shown.
        return AdSetUpViewModel.class;
    }
}
