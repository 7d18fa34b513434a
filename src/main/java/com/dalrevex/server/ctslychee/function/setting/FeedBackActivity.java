/*
 * Runs the feedback form. The view model is bound into the layout, and two text watchers record
 * whether each field holds text. The view model's enabled flag is kept true only while both fields
 * are non-empty. Three view-model streams are observed. A submit result shows the too-often toast
 * and goes back, a close request goes back, and a toast event shows a string resource. The toolbar
 * icon finishes the screen directly.
 */
package com.dalrevex.server.ctslychee.function.setting;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalrevex.server.ctslychee.R;
import com.zenralix.matrix.SystemInfo;

import app.databinding.EditSettingBinding;

import viewmodel.FeedBackViewModel;

import base.BaseActivity;

public class FeedBackActivity extends BaseActivity<FeedBackViewModel, EditSettingBinding> {
    /**
     * Tracks whether valueEdit holds text. It stays false until that field first changes.
     */
    public boolean firstInputFilled;
    /**
     * Tracks whether nameEdit holds text. It stays false until that field first changes.
     */
    public boolean secondInputFilled;


    private void showToast(Integer resId) {
        // An id of 0 is treated as "no message" and shows nothing. A null id throws here, because
        // comparing it with 0 unboxes it.
        if (resId == 0) return;
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
        // Hands the view model to the layout as its entry variable, so layout expressions can read
        // its fields.
        binding.setEntry(viewModel);

        binding.valueEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                // Any text at all counts as filled, including whitespace. For example, a single
                // space gives true.
                firstInputFilled =
                        !(s.toString().isEmpty());
                updateSubmitEnabled();
            }
        }) ;

        binding.nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                secondInputFilled =
                        !(s.toString().isEmpty());
                updateSubmitEnabled();
            }
        });

        // The three observers are tied to this activity's lifecycle and only receive events while
        // it is active.
        viewModel.submitResult.observe(this, this::onSubmitResult);
        viewModel.closeEvent.observe(this, this::onCloseRequested);
        viewModel.toastEvent.observe(this, this::showToast);

        binding.toolbar.icon.setOnClickListener(this::onCancelClick);
        binding.toolbar.label.setText(this.getString(R.string.title_feedback));

        // Syncs the flag once at start. On a fresh screen both fields are empty, so this sets
        // enabled to false.
        updateSubmitEnabled();
    }

    /**
     * The result id is ignored, so every submit result takes the same toast-and-back path in
     * checkAndExit.
     */
    private void onSubmitResult(Integer resId) {
        checkAndExit();

    }

    /**
     * When SystemInfo.isActivityAlive(this) is false, this does nothing and the screen stays open. Otherwise it
     * shows the too-often toast and goes back.
     */
    public final void checkAndExit() {
        if (!SystemInfo.isActivityAlive(this)) {
            return;
        }
        Toast.makeText(this, R.string.toast_feedback_too_often, Toast.LENGTH_SHORT).show();
        onBackPressed();
    }

    private void onCloseRequested(Integer resId) {
        // Goes through onBackPressed, so normal back handling applies. The cancel icon instead
        // calls finish directly.
        onBackPressed();
    }

    private void onCancelClick(View view) {
        finish();
    }

    public final void updateSubmitEnabled() {
        // Example: text in valueEdit but an empty nameEdit gives true && false, so enabled is
        // false.
        viewModel.enabled.set(firstInputFilled && secondInputFilled);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feed_back;
    }

    @Override
    @NonNull
    public Class<FeedBackViewModel> getViewModelClass() {
        return FeedBackViewModel.class;
    }

}
