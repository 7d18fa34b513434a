/*
 * Connects the manual-adjust panel's controls to a MattingV2ViewModel shared across the activity.
 * bindListeners runs from initialize and first copies the current draw mode and stroke width into
 * that model. It then forwards later seek bar, radio, undo, redo, back and confirm actions to the
 * model as value updates and emitted events.
 */
package com.dalrevex.server.ctslychee.function.matting;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;

import com.dalrevex.server.ctslychee.R;

import base.BaseBindingFragment;
import app.databinding.AbstractMattingSettingsBinding;
import viewmodel.ImageAdjustViewModel;

public class ImageAdjustFragment extends BaseBindingFragment<ImageAdjustViewModel, AbstractMattingSettingsBinding> {

    /**
     * Scoped to the activity rather than this fragment, so other fragments of the same activity
     * that request it get the same drawMode, strokeWidth and events.
     */
    public MattingV2ViewModel sharedViewModel;

    public void bindListeners() {
        // The fragment must be attached and binding inflated, because getActivity and the binding
        // views are used immediately.
        this.sharedViewModel = ViewModelProviders.of(this.getActivity())
                .get(MattingV2ViewModel.class);
        // Initial values are pushed before the listeners are attached, so the shared model matches
        // the current widgets. drawMode is 1 when rbFirst is checked, otherwise 2.
        sharedViewModel.drawMode.setValue( binding.rbFirst.isChecked()? 1 : 2);
        // strokeWidth is the seek bar's integer progress, used without scaling.
        sharedViewModel.strokeWidth.setValue(binding.seekBar.getProgress());
        // The label shows the raw progress, for example "12" for progress 12.
        binding.tvProgress.setText(binding.seekBar.getProgress() + "");
        binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // strokeWidth and the progress label both follow the seek bar on every change,
                // user-driven or not.
                sharedViewModel.strokeWidth.setValue(progress);
                binding.tvProgress.setText(progress + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
         });

        binding.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Reads rbFirst instead of checkedId, so any other checked button maps to mode 2.
                sharedViewModel.drawMode.setValue( binding.rbFirst.isChecked()? 1 : 2);
            }
        });
        binding.btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The refresh button (iv_revoke) undoes the last mark; the reset button
                // (iv_restore) redoes it.
                sharedViewModel.emitUndo();
            }
        });

        binding.btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                sharedViewModel.emitRedo();
            }
        });
        binding.btnErase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        binding.btnRepair.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        binding.bottomLayout.setOnBottomLayoutClickListener(new SwitchBackgroundBottomLayout.OnBottomLayoutClickListener() {
            @Override
            public void onBackClick() {
                // Back emits a close event and confirm emits an apply event; the observers of the
                // shared model decide what each one does.
                sharedViewModel.emitClose();
            }

            @Override
            public void onConfirmClick() {
                sharedViewModel.emitApply();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.kt_main_fragment_manual_optimize;
    }

    @NonNull
    @Override
    public Class<ImageAdjustViewModel> getViewModelClass() {
        return ImageAdjustViewModel.class;
    }

    @Override
    public void initialize() {
        bindListeners();
    }
}
