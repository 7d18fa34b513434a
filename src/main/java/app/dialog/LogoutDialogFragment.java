/*
 * Confirmation dialog with a cancel option and a logout option: cancel dismisses it, while logout
 * records an analytics event and hands the app's own package name to ShellUtils.clearPackage.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import analytics.Analytics;

import com.dalrevex.server.ctslychee.R;
import com.dalrevex.server.ctslychee.function.util.ShellUtils;

import app.databinding.TripleTextBinding2;

import core.AppConstants;

import viewmodel.AdSetUpViewModel;

public class LogoutDialogFragment extends BaseDialogFragment<AdSetUpViewModel, TripleTextBinding2> {
    @Override
    public void setupDialog(@NonNull Dialog dialog) {
        super.setupDialog(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Re-applies the full-width, content-height size at every start, on top of the layout the
        // base class sets in onViewCreated.
        Window window = getDialog().getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }



    @Override
    public Class<AdSetUpViewModel> getViewModelClass() {
        return AdSetUpViewModel.class;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must follow super.onViewCreated; binding was already set by onCreateView before this
        // point.
        bindClickListeners();

    }

    /**
     * Does not dismiss the dialog itself.
     */
    private void onLogoutClick(View view) {
        Analytics.getInstance(AppConstants.appContext).logEvent("event_logout_click");
        ShellUtils.clearPackage(getContext().getPackageName());
    }

    private void onCancelClick(View view) {
        dismiss();
    }


    public void bindClickListeners() {
        // firstText cancels and secondText logs out.
        binding.firstText.setOnClickListener(this::onCancelClick);
        binding.secondText.setOnClickListener(this::onLogoutClick);
    }
    @Override
    public int getLayoutId() {
        return R.layout.dialog_cancel_privacy;
    }
}
