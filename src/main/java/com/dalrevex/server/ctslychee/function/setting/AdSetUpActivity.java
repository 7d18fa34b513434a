/*
 * Runs the ad recommendation settings screen, which has a back button and one on/off switch.
 * initViews draws the saved state and logs a page-show event. Each tap on the switch inverts the
 * state through updateSwitchState, which redraws the label and icon, updates switchOn and writes
 * the preference, then logs the new state. Because switchOn is read only once, when the activity
 * object is built, later changes come from taps on this screen.
 */
package com.dalrevex.server.ctslychee.function.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalrevex.server.ctslychee.R;

import analytics.Analytics;

import app.databinding.AdSetUpBinding;

import app.policy.CommonPrefs;

import base.BaseActivity;

import core.AppConstants;

import viewmodel.AdSetUpViewModel;

/**
 * Ad recommendation settings screen. The toggle state lives in the
 * "is_show_allow_recommend_switch" preference, and switchOn mirrors it while the screen is
 * open.
 */
public class AdSetUpActivity extends BaseActivity<AdSetUpViewModel,AdSetUpBinding> {

    /**
     * Defaults to false when the flag has never been written.
     */
    public boolean switchOn = CommonPrefs.Companion.getFlag(
            "is_show_allow_recommend_switch", false);


    @MainThread
    public static void start(Context context) {
        Intent starter = new Intent(context, AdSetUpActivity.class);
        // With FLAG_ACTIVITY_CLEAR_TOP, if this screen is already in the task, the activities
        // above it are closed instead of a second copy being stacked on top.
        starter.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(starter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
        binding.backButton.setOnClickListener(this::back);
        // Also writes the same value back to the preference, so opening the screen stores an
        // explicit false when the flag was missing.
        updateSwitchState(switchOn);
        binding.switchView.setOnClickListener(this::onSwitchClick);
        Analytics.getInstance(AppConstants.appContext).logEvent("event_ad_config_page_show");

    }

    private void onSwitchClick(View view){
        if (switchOn) {
            updateSwitchState(false);
        }
        else {
            updateSwitchState(true);
        }
        String param = switchOn ? "on" : "off";
        Analytics.getInstance(AppConstants.appContext).logEvent("event_ad_config_switch_click",
                "state",param);

    }

    /**
     * The argument must not be null, because the condition unboxes it. ad_set_text is a format
     * string that takes the localized on or off word. The view is updated first, then the field,
     * then the stored flag, so any code that reads switchOn after this call sees the new value.
     */
    public final void updateSwitchState(Boolean checked) {
        if (checked) {
            binding.recommendText.setText(
                    String.format(this.getString(R.string.ad_set_text),
                    this.getString(R.string.ad_set_on)));
            binding.switchIcon.setImageResource(R.drawable.switch_btn_on);
        } else {
            binding.recommendText.setText(String.format(this.getString(R.string.ad_set_text),
                    this.getString(R.string.ad_set_off)));
            binding.switchIcon.setImageResource(R.drawable.switch_btn_off);
        }
        switchOn = checked;
        CommonPrefs.Companion.setFlag("is_show_allow_recommend_switch", checked);
    }

    private void back(View view) {
        onBackPressed();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_ad_setup;
    }

    @Override
    @NonNull
    public Class<AdSetUpViewModel> getViewModelClass() {
        return AdSetUpViewModel.class;
    }
}
