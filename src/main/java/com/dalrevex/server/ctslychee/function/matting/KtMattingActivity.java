/*
 * Runs an editor in which a photo is cut out by an asynchronous matting view model and placed as
 * movable layers on a crop canvas, over a template, a background bitmap or a plain color.
 * initViews wires the buttons and LiveData observers, then loads the template or default
 * background and starts the first cut. The cut and the template may arrive in either order, so
 * currentResult and pendingCutResult hold whichever comes first until the other arrives. Picker
 * results come back through onActivityResult, where currentAction decides whether the new cut is
 * added or replaces selectedRectView. The beauty panel rebuilds the top layer from currentBitmap,
 * and bitMapInfoMap is the snapshot that cancel restores.
 */
package com.dalrevex.server.ctslychee.function.matting;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.core.util.ObjectsCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import analytics.AnalyticsHelper;
import analytics.AnalyticsParams;
import base.BaseActivity;
import common.ActivityNavigator;
import app.template.viewmodel.BackgroundViewModel;
import app.template.viewmodel.CategoryCache;
import app.template.viewmodel.ImageProcessor;
import common.LifecycleHelper;
import common.RectView;
import app.template.viewmodel.ToastUtils;
import app.databinding.MattingPageBase;
import app.dialog.PermissionDialogs;
import event.ShareEvent;
import app.util.DataBeanHolder;
import util.EventBusHelper;
import util.ViewGroupUtils;

import com.dalrevex.server.ctslychee.R;
import com.dalrevex.server.ctslychee.function.matting.model.AiCutResult;
import com.dalrevex.server.ctslychee.function.matting.model.BitMapInfo;
import com.dalrevex.server.ctslychee.function.matting.model.ImageBean;
import com.dalrevex.server.ctslychee.function.photos.ui.KtPhotoWallActivity;
import com.dalrevex.server.ctslychee.function.save.KtPhotoSaveActivity;
import com.dalrevex.server.ctslychee.function.template.CropImageView;
import com.dalrevex.server.ctslychee.function.template.model.DataBean;
import com.dalrevex.server.ctslychee.function.template.model.TemplateLayoutBean;
import com.dalrevex.server.ctslychee.function.util.PermissionUtils2;
import com.bumptech.glide.Glide;
import com.zenralix.matrix.SystemInfo;

import app.template.model.TemplateResult;

import app.task.AsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The viewModel and binding fields used throughout are typed by the two type arguments, and
 * getViewModelClass and getLayoutId return the class and layout that go with them.
 */
public class KtMattingActivity extends BaseActivity<MattingV2ViewModel, MattingPageBase> {
    /**
     * Key under which openAdjustDimension stores true in the shared store before it opens the
     * dimension page.
     */
    public static String HAS_DUCT_CONSUME_KEY = "hasDuctConsume";
    /**
     * Snapshot of each layer's info, taken when the beauty panel opens or is confirmed and put
     * back by restoreBitMapInfos on cancel. Starts empty.
     */
    public HashMap<RectView, BitMapInfo> bitMapInfoMap;
    /**
     * Shown with a progress value while matting runs and removed when it stops.
     */
    public final LoadingOverlay progressOverlay;
    /**
     * One loading dialog shared by saving, template loading and the dimension export, so any of
     * them can hide it. releaseResources hides it too.
     */
    public final LifecycleHelper loadingDialogHelper;
    /**
     * Background picker fragment, shown by the background button. It is added hidden in initViews.
     */
    public final MattingCategoryFragment editFragment;
    /**
     * Brush editing fragment, shown together with resultView in cutout mode. It is added hidden in
     * initViews.
     */
    public final ImageAdjustFragment cutoutFragment;
    /**
     * Built on first use by showRedeemDialog and reused on every later back press.
     */
    public MessageDialog leaveDialog;
    /**
     * Shared store from SharedDataStore.getInstance that carries bitmaps and layout params to
     * KtAdjustDimensionActivity, which reads them by key.
     */
    public SharedDataStore dimensionHelper;
    /**
     * Source of template results, plain colors, background bitmaps and a loading flag, separate
     * from the matting viewModel.
     */
    public BackgroundViewModel matteViewModel;
    /**
     * Retry view attached to loadingContainer when the initial cut fails. A tap on it restarts the
     * cut.
     */
    public final DetachableView retryView;
    /**
     * Template result that arrived before the initial cut. The cut observer applies it and then
     * sets it back to null.
     */
    public TemplateResult currentResult;
    /**
     * Second template bean read at start. When it is non-null, the initial cut has to wait for the
     * template result.
     */
    public DataBean templateBean;
    /**
     * Base bitmap the two sliders rebuild the top layer from. While it is null, slider moves do
     * nothing.
     */
    public Bitmap currentBitmap;
    /**
     * Layer chosen by a double tap. The cut observer replaces it on ACTION_REPLACE and then sets
     * it back to null.
     */
    public RectView selectedRectView;
    /**
     * Action handed to startAiCut when the picker returns: ACTION_ADD or ACTION_REPLACE, with
     * ACTION_INIT as the starting value.
     */
    public String currentAction;
    /**
     * Initial cut that arrived before the template result. The template observer applies it and
     * sets it back to null.
     */
    public AiCutResult pendingCutResult;
    /**
     * Passed to startMatting on each cut. It is read from the cut_tyep extra, and the default is
     * 10.
     */
    public int cutType;
    /**
     * Template slot that receives the fresh cut in applyCutResult. The value -1 means no slot gets
     * it.
     */
    public int clickedModelIndex;
    /**
     * Photo being cut. getPhotoPath reads it, and each picker result replaces it.
     */
    public ImageBean imageBean;
    /**
     * When true, onResume clears it first and then calls reloadCutout once.
     */
    public boolean needsResumeRefresh;

    /**
     * Callers pass null layers for a free cut that is not bound to a template slot. The selected
     * flag decides whether the new layer starts selected.
     */
    public final void addCutLayer(AiCutResult aiCutResult, TemplateLayoutBean.Layer layer, TemplateLayoutBean.Layer bgLayer, boolean selected) {
        this.binding.cropImageView.addRectView(aiCutResult, CropImageView.RectViewOptions.create().setSelected(selected).setCutLayer(layer).setBgLayer(bgLayer));
    }

    public final void tryStartSave() {
        // Saving goes on only when SystemInfo.isActivityAlive returns true. If storage is not granted yet, the
        // overlay dialog is shown instead of saving.
        if (SystemInfo.isActivityAlive(getActivity())) {
            // Without the grant, saving can still start later from onRequestPermissionsResult,
            // which checks the grant again.
            if (PermissionUtils2.INSTANCE.isStorageGranted()) {
                saveCutout();
            } else {
                PermissionDialogs.showOverlayDialog(getActivity(), 1);
            }
        }
    }

    /**
     * The listeners are attached only when the dialog is first built, so one confirmed flag serves
     * every later show. It is an array because the anonymous listeners can only capture
     * effectively final locals.
     */
    public final void showRedeemDialog() {
        if (this.leaveDialog == null) {
            // Set when the user confirms, so the page closes once the dialog is dismissed
            boolean[] confirmed = new boolean[1];
            confirmed[0] = false;
            this.leaveDialog = new MessageDialog(this);
            this.leaveDialog.setTitle(R.string.redeem_pop_title);
            this.leaveDialog.setMessage(R.string.redeem_pop_content);
            this.leaveDialog.setOnOkClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The flag is set before dismiss so that the dismiss listener already sees the
                    // confirmation and finishes the page.
                    confirmed[0] = true;
                    KtMattingActivity.this.leaveDialog.dismiss();
                    AnalyticsHelper.logEvent("event_redeem_dialog_confirm_click");
                }
            });
            this.leaveDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    // A dismissal without a prior confirm, for example by cancelling, leaves the
                    // page open.
                    if (confirmed[0]) {
                        KtMattingActivity.this.finishActivity();
                    }
                }
            });
        }
        // The animators and width ratio are applied on every show, whether the dialog is new or
        // reused.
        this.leaveDialog.withShowAnimator(new ScaleInAnimator()).withDismissAnimator(new ScaleOutAnimator()).withWidthRatio(0.8f).show();
        AnalyticsHelper.logEvent("event_redeem_dialog_show");
    }

    /**
     * Progress 100 is the neutral point, and the label is the signed distance from it. For
     * example, 130 gives "+30", 70 gives "-30" and 100 gives "0".
     */
    public final String formatSaturationProgress(int progress) {
        if (progress > 100) {
            return "+" + (progress - 100);
        } else if (progress < 100) {
            // Concatenating the negative int keeps its own minus sign, so no sign is added here.
            return "" + (progress - 100);
        } else {
            return "0";
        }
    }

    /**
     * The action is stored before the picker starts, because onActivityResult reads it back when
     * request code 99 returns.
     */
    public final void openPhotoPicker(String action) {
        this.currentAction = action;
        Intent intent = new Intent(this, KtPhotoWallActivity.class);
        intent.putExtra("pickerBackground", true);
        intent.putExtra("EXTRA_IS_NEED_SHOW_AD", false);
        startActivityForResult(intent, 99, null);
    }

    public final void closeBeautyPanel() {
        // This method and openBeautyPanel set exactly opposite states.
        findViewById(R.id.crop_layout).setVisibility(View.GONE);
        this.binding.topBar.setVisibility(View.VISIBLE);
        this.binding.actionBar.setVisibility(View.VISIBLE);
    }

    /**
     * Undoes enterCutoutMode. It hides the brush fragment and result view, then shows the canvas
     * and action bar again. commitAllowingStateLoss lets it run even after the state is saved.
     */
    public final void hideResultView() {
        getSupportFragmentManager().beginTransaction().hide(this.cutoutFragment).commitAllowingStateLoss();
        this.binding.resultView.setVisibility(View.GONE);
        this.binding.actionBar.setVisibility(View.VISIBLE);
        this.binding.cropImageView.setVisibility(View.VISIBLE);
    }

    /**
     * Reads the template bean and intent extras first, because the observers wired below depend on
     * templateBean, imageBean, clickedModelIndex and cutType. Only at the end does it start
     * loading the template and the first cut, so every observer is in place before any result can
     * arrive.
     */
    public void initViews() {
        EventBusHelper.register(this);
        ViewGroupUtils.setClickableAll(new View[]{this.binding.backButton, this.binding.saveButton, this.binding.groupPhotoButton, this.binding.sizeButton, this.binding.beautifyButton, this.binding.cutoutButton, this.binding.backgroundButton, this.binding.adjustButton});
        // Whether this is null decides, in the cut observer, if the initial cut is drawn at once
        // or must wait for a template.
        this.templateBean = DataBeanHolder.getInstance().getSecondBean();
        this.matteViewModel = ViewModelProviders.of(this).get(BackgroundViewModel.class);
        Intent intent = getIntent();
        if (intent != null) {
            // The photoPath extra carries a serializable ImageBean, not a plain string.
            this.imageBean = (ImageBean) intent.getSerializableExtra("photoPath");
            this.clickedModelIndex = intent.getIntExtra("CLICKED_MODEL_INDEX", -1);
            this.cutType = intent.getIntExtra("cut_tyep", 10);
        }
        this.binding.backgroundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsHelper.logEvent("event_background_click");
                // The action bar stays hidden while the background fragment is open. The
                // vipDialogVisible observer shows it again.
                KtMattingActivity.this.binding.actionBar.setVisibility(View.GONE);
                KtMattingActivity.this.showEditFragment();
            }
        });
        this.binding.beautifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsHelper.logEvent("event_beautify_click");
                // Beautify works on the top layer only. Without a layer or its info, the panel
                // does not open.
                RectView topRectView = KtMattingActivity.this.binding.cropImageView.getTopRectView();
                if (topRectView == null) return;
                BitMapInfo bitMapInfo = KtMattingActivity.this.binding.cropImageView.getBitMapInfo(topRectView);
                if (bitMapInfo == null) return;
                // currentBitmap is the base that both seek bars render from. Each slider move
                // recomputes the layer from this bitmap, the layer before any slider moved.
                KtMattingActivity.this.currentBitmap = bitMapInfo.mBaseBitmap;
                // currentBitmap must be set before the setProgress calls below. When a value
                // changes, they call the slider listeners, which rebuild the layer from
                // currentBitmap.
                KtMattingActivity.this.openBeautyPanel();
                KtMattingActivity.this.binding.bottomPanel.lightSeekBar.setProgress(bitMapInfo.lightProgress);
                KtMattingActivity.this.binding.bottomPanel.saturationSeekBar.setProgress(bitMapInfo.saturationProgress);
                KtMattingActivity.this.binding.bottomPanel.saturationValueText.setText(KtMattingActivity.this.formatSaturationProgress(bitMapInfo.saturationProgress));
                KtMattingActivity.this.binding.bottomPanel.lightValueText.setText(KtMattingActivity.this.formatLightProgress(bitMapInfo.lightProgress));
                // The old snapshot is dropped, and a copy taken before any slider moves becomes
                // the state that onBackClick restores.
                KtMattingActivity.this.bitMapInfoMap.clear();
                KtMattingActivity.this.bitMapInfoMap = KtMattingActivity.this.snapshotBitMapInfos();
            }
        });
        // Key presses move each slider by one step.
        this.binding.bottomPanel.lightSeekBar.setKeyProgressIncrement(1);
        this.binding.bottomPanel.saturationSeekBar.setKeyProgressIncrement(1);
        // The two tabs are exclusive. Each one enables its own tab view, shows its own panel,
        // hides the other and swaps both icons.
        this.binding.bottomPanel.firstTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KtMattingActivity.this.binding.bottomPanel.firstTabView.setEnabled(true);
                KtMattingActivity.this.binding.bottomPanel.secondTabView.setEnabled(false);
                KtMattingActivity.this.binding.bottomPanel.secondPanel.setVisibility(View.GONE);
                KtMattingActivity.this.binding.bottomPanel.firstPanel.setVisibility(View.VISIBLE);
                KtMattingActivity.this.binding.bottomPanel.firstTabIcon.setImageResource(R.drawable.beauty_select);
                KtMattingActivity.this.binding.bottomPanel.secondTabIcon.setImageResource(R.drawable.beauty_select_bg2);
            }
        });
        this.binding.bottomPanel.secondTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KtMattingActivity.this.binding.bottomPanel.firstTabView.setEnabled(false);
                KtMattingActivity.this.binding.bottomPanel.secondTabView.setEnabled(true);
                KtMattingActivity.this.binding.bottomPanel.secondPanel.setVisibility(View.VISIBLE);
                KtMattingActivity.this.binding.bottomPanel.firstPanel.setVisibility(View.GONE);
                KtMattingActivity.this.binding.bottomPanel.firstTabIcon.setImageResource(R.drawable.beauty_select_bg);
                KtMattingActivity.this.binding.bottomPanel.secondTabIcon.setImageResource(R.drawable.beauty_select2);
            }
        });
        // The starting icons match the first tab being selected.
        this.binding.bottomPanel.firstTabIcon.setImageResource(R.drawable.beauty_select);
        this.binding.bottomPanel.secondTabIcon.setImageResource(R.drawable.beauty_select_bg2);
        this.binding.bottomPanel.switchBackgroundLayout.setOnBottomLayoutClickListener(new SwitchBackgroundBottomLayout.OnBottomLayoutClickListener() {
            @Override
            public void onConfirmClick() {
                // Confirm keeps the slider changes and takes a new snapshot, so a later cancel
                // returns to this confirmed state instead of an older one.
                KtMattingActivity.this.closeBeautyPanel();
                KtMattingActivity.this.binding.cropImageView.setShowBorder(true);
                KtMattingActivity.this.bitMapInfoMap.clear();
                KtMattingActivity.this.bitMapInfoMap = KtMattingActivity.this.snapshotBitMapInfos();
                KtMattingActivity.this.binding.cropImageView.invalidate();
            }

            @Override
            public void onBackClick() {
                // Back drops the slider changes by putting the snapshot taken when the panel
                // opened back on the canvas.
                KtMattingActivity.this.closeBeautyPanel();
                KtMattingActivity.this.restoreBitMapInfos();
            }
        });
        this.binding.bottomPanel.saturationSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int saturation, boolean fromUser) {
                if (KtMattingActivity.this.currentBitmap != null) {
                    RectView topRectView = KtMattingActivity.this.binding.cropImageView.getTopRectView();
                    if (topRectView == null) return;
                    BitMapInfo bitMapInfo = KtMattingActivity.this.binding.cropImageView.getBitMapInfo(topRectView);
                    if (bitMapInfo == null) return;
                    KtMattingActivity.this.binding.bottomPanel.saturationValueText.setText(KtMattingActivity.this.formatSaturationProgress(saturation));
                    // Each slider pairs its new value with the other slider's current position.
                    // With 100 and 127, the neutral values that applyResultBitmap resets to, the
                    // layer is rebuilt at the neutral setting.
                    int light = KtMattingActivity.this.binding.bottomPanel.lightSeekBar.getProgress();
                    bitMapInfo.mbitMap = ImageProcessor.adjust(KtMattingActivity.this.currentBitmap, saturation, light);
                    bitMapInfo.saturationProgress = saturation;
                    KtMattingActivity.this.binding.cropImageView.invalidate();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        this.binding.bottomPanel.lightSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int light, boolean fromUser) {
                if (KtMattingActivity.this.currentBitmap != null) {
                    // This label updates even when there is no top layer, unlike the saturation
                    // label, which is set only after those checks pass.
                    KtMattingActivity.this.binding.bottomPanel.lightValueText.setText(KtMattingActivity.this.formatLightProgress(light));
                    int saturation = KtMattingActivity.this.binding.bottomPanel.saturationSeekBar.getProgress();
                    RectView topRectView = KtMattingActivity.this.binding.cropImageView.getTopRectView();
                    if (topRectView == null) return;
                    BitMapInfo bitMapInfo = KtMattingActivity.this.binding.cropImageView.getBitMapInfo(topRectView);
                    if (bitMapInfo == null) return;
                    bitMapInfo.mbitMap = ImageProcessor.adjust(KtMattingActivity.this.currentBitmap, saturation, light);
                    bitMapInfo.lightProgress = light;
                    KtMattingActivity.this.binding.cropImageView.invalidate();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        this.binding.cropImageView.setChooseTopRectViewListener(new CropImageView.ChooseTopRectViewListener() {
            @Override
            public void onChooseTopRectView(RectView rectView) {
                if (rectView == null) return;
                BitMapInfo bitMapInfo = KtMattingActivity.this.binding.cropImageView.getBitMapInfo(rectView);
                if (bitMapInfo == null) return;
                KtMattingActivity.this.currentBitmap = bitMapInfo.mBaseBitmap;
                KtMattingActivity.this.binding.bottomPanel.lightSeekBar.setProgress(bitMapInfo.lightProgress);
                KtMattingActivity.this.binding.bottomPanel.saturationSeekBar.setProgress(bitMapInfo.saturationProgress);
                KtMattingActivity.this.binding.bottomPanel.saturationValueText.setText(KtMattingActivity.this.formatSaturationProgress(bitMapInfo.saturationProgress));
                KtMattingActivity.this.binding.bottomPanel.lightValueText.setText(KtMattingActivity.this.formatLightProgress(bitMapInfo.lightProgress));
            }
        });
        this.binding.sizeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsHelper.logEvent("event_size_click");
                KtMattingActivity.this.openAdjustDimension();
            }
        });
        this.binding.cutoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsHelper.logEvent("event_cutout_click");
                KtMattingActivity.this.enterCutoutMode();
            }
        });
        // Both fragments are added once into the same container and hidden. Later code only shows
        // and hides them.
        getSupportFragmentManager().beginTransaction().add(R.id.container, this.editFragment).add(R.id.container, this.cutoutFragment).hide(this.editFragment).hide(this.cutoutFragment).commitAllowingStateLoss();
        this.viewModel.originalBitmap.observe(this, new Observer<Bitmap>() {
            @Override
            public void onChanged(@Nullable Bitmap bitmap) {
                KtMattingActivity.this.binding.cropImageView.setOriginBitmap(bitmap);
            }
        });
        // Routes a cut by its action. For ACTION_INIT with a template, the cut is parked when the
        // template has not arrived yet, or applied when it has. For example, if the template
        // arrives first, currentResult is set, and this cut is applied right away and
        // currentResult is cleared.
        this.viewModel.cutResult.observe(this, new Observer<AiCutResult>() {
            @Override
            public void onChanged(@Nullable AiCutResult aiCutResult) {
                if (aiCutResult == null) return;
                if (ObjectsCompat.equals(aiCutResult.getAction(), "ACTION_INIT")) {
                    if (KtMattingActivity.this.templateBean == null) {
                        KtMattingActivity.this.addCutLayer(aiCutResult, null, null, true);
                    } else if (KtMattingActivity.this.currentResult == null) {
                        KtMattingActivity.this.pendingCutResult = aiCutResult;
                    } else {
                        KtMattingActivity.this.applyCutResult(aiCutResult, KtMattingActivity.this.currentResult);
                        KtMattingActivity.this.currentResult = null;
                    }
                } else if (ObjectsCompat.equals(aiCutResult.getAction(), "ACTION_ADD")) {
                    KtMattingActivity.this.addCutLayer(aiCutResult, null, null, true);
                } else if (ObjectsCompat.equals(aiCutResult.getAction(), "ACTION_REPLACE") && KtMattingActivity.this.selectedRectView != null) {
                    KtMattingActivity.this.binding.cropImageView.updateRectView(aiCutResult, KtMattingActivity.this.selectedRectView);
                    KtMattingActivity.this.selectedRectView = null;
                }
            }
        });
        // The Boolean value is not read. Any change closes the background fragment and brings back
        // the action bar.
        this.viewModel.vipDialogVisible.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean visible) {
                KtMattingActivity.this.getSupportFragmentManager().beginTransaction().hide(KtMattingActivity.this.editFragment).commitAllowingStateLoss();
                KtMattingActivity.this.binding.actionBar.setVisibility(View.VISIBLE);
            }
        });
        this.matteViewModel.result.observe(this, new Observer<TemplateResult>() {
            @Override
            public void onChanged(TemplateResult templateResult) {
                // A null result means loading failed. The canvas keeps whatever it already shows.
                if (templateResult == null) {
                    ToastUtils.showToast(getApplicationContext(), getString(R.string.Theme_download_fail));
                    return;
                }
                KtMattingActivity.this.currentResult = templateResult;
                // The global holder is updated so that later reads of the bean and second bean,
                // such as the save analytics, see this template.
                DataBeanHolder.getInstance().setBean(templateResult.templateInfo);
                if (templateResult.asSecondBean) {
                    DataBeanHolder.getInstance().setSecondBean(templateResult.templateInfo);
                }
                KtMattingActivity.this.matteViewModel.markEmpty();
                // This is the other half of the ACTION_INIT branch in the cut observer. A cut that
                // arrived before this template is applied here and then dropped. If persisted
                // is set but no cut has arrived yet, nothing is drawn here, and currentResult
                // waits for the cut.
                if (templateResult.persisted) {
                    if (KtMattingActivity.this.pendingCutResult != null) {
                        KtMattingActivity.this.applyCutResult(KtMattingActivity.this.pendingCutResult, templateResult);
                        KtMattingActivity.this.pendingCutResult = null;
                    }
                } else {
                    // A template that is not persisted is drawn straight away. The first cutout
                    // slot's layer is bound to the canvas but not selected.
                    KtMattingActivity.this.binding.cropImageView.setBackgroundBitmap(templateResult.background);
                    KtMattingActivity.this.binding.cropImageView.updateTemplateLayout(templateResult.backgroundLayer, templateResult.foregroundLayer);
                    KtMattingActivity.this.binding.cropImageView.setForegroundBitMap(templateResult.foreground);
                    if (templateResult.cutouts != null && !templateResult.cutouts.isEmpty()) {
                        KtMattingActivity.this.binding.cropImageView.setTemplateLayers(templateResult.backgroundLayer, templateResult.cutouts.get(0).layer, false);
                    }
                }
            }
        });
        this.matteViewModel.color.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String color) {
                // An empty string is ignored and "#" clears the custom area color. Any other value
                // goes to Color.parseColor, which throws IllegalArgumentException for a string it
                // cannot parse.
                if (!TextUtils.isEmpty(color)) {
                    KtMattingActivity.this.binding.cropImageView.setForegroundBitMap(null);
                    if ("#".equals(color)) {
                        KtMattingActivity.this.binding.cropImageView.resetShowAreaColor();
                    } else {
                        KtMattingActivity.this.binding.cropImageView.setActualShowAreaColor(Color.parseColor(color));
                    }
                }
            }
        });
        this.matteViewModel.bitmap.observe(this, new Observer<Bitmap>() {
            @Override
            public void onChanged(Bitmap bitmap) {
                // A new background bitmap replaces any template foreground, so the foreground is
                // cleared.
                if (bitmap != null) {
                    KtMattingActivity.this.binding.cropImageView.setBackgroundBitmap(bitmap);
                    KtMattingActivity.this.binding.cropImageView.setForegroundBitMap(null);
                }
            }
        });
        this.binding.groupPhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsHelper.logEvent("event_groupphoto_click");
                // When the canvas reports it is full, the toast is shown and the picker does not
                // open.
                if (KtMattingActivity.this.binding.cropImageView.isFull()) {
                    ToastUtils.showToastById(getApplicationContext(), R.string.crop_full_toast);
                } else {
                    KtMattingActivity.this.openPhotoPicker("ACTION_ADD");
                }
            }
        });
        this.viewModel.saveResult.observe(this, new Observer<MattingV2ViewModel.ResultData>() {
            @Override
            public void onChanged(MattingV2ViewModel.ResultData resultData) {
                // On success, the watermarked and the unwatermarked paths both go to the save
                // page, and this page closes.
                if (resultData.isSuccess()) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("HAIR_PHOTO_PATH", resultData.value);
                    bundle.putSerializable("HAIR_PHOTO_PATH_WITHOUT_WATERMARK", resultData.noWatermarkPath);
                    ActivityNavigator.start(KtPhotoSaveActivity.class, getApplicationContext(), bundle);
                    KtMattingActivity.this.finish();
                    return;
                }
                ToastUtils.showToast(getActivity(), KtMattingActivity.this.getString(R.string.hair_error_msg));
            }
        });
        this.binding.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsParams analyticsParams = new AnalyticsParams();
                DataBean secondBean = DataBeanHolder.getInstance().getSecondBean();
                // Without a second bean, the event is logged with empty params.
                if (secondBean != null) {
                    analyticsParams.put("template_id", secondBean.id).put("type", CategoryCache.getInstance().getCategoryName(secondBean.category_cn)).put("URL", secondBean.template_url);
                }
                AnalyticsHelper.logEvent("event_save_photo_click", analyticsParams.build());
                KtMattingActivity.this.tryStartSave();
            }
        });
        this.binding.cropImageView.setListener(new CropImageView.TouchListener() {
            @Override
            public void onCopyClick(RectView rectView) {
                KtMattingActivity.this.binding.cropImageView.duplicateRectView(rectView);
            }

            @Override
            public void onDoubleClick(RectView rectView) {
                // The double-tapped layer is remembered so that the ACTION_REPLACE cut from the
                // picker replaces it.
                KtMattingActivity.this.selectedRectView = rectView;
                KtMattingActivity.this.openPhotoPicker("ACTION_REPLACE");
            }

            @Override
            public void onCloseClick(RectView rectView) {
                KtMattingActivity.this.binding.cropImageView.removeRectView(rectView);
            }

            @Override
            public void onSingleClick(RectView rectView) {
            }

            @Override
            public void onTouchDown() {
            }

            @Override
            public void onTouchUp() {
            }
        });
        this.viewModel.saving.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean visible) {
                // The value is unboxed, so a null posted here throws.
                if (visible.booleanValue()) {
                    KtMattingActivity.this.loadingDialogHelper.show(getActivity());
                } else {
                    KtMattingActivity.this.loadingDialogHelper.hide();
                }
            }
        });
        this.viewModel.matting.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean running) {
                // While matting runs, the source photo is shown under the progress overlay. When
                // it stops, both are removed.
                if (running) {
                    KtMattingActivity.this.binding.previewImage.setVisibility(View.VISIBLE);
                    Glide.with(getActivity()).load(KtMattingActivity.this.getPhotoPath()).into(KtMattingActivity.this.binding.previewImage);
                    KtMattingActivity.this.progressOverlay.show(getActivity());
                    return;
                }
                KtMattingActivity.this.binding.previewImage.setVisibility(View.GONE);
                KtMattingActivity.this.progressOverlay.remove();
            }
        });
        this.viewModel.status.observe(this, new Observer<MattingV2ViewModel.StatusMessage>() {
            @Override
            public void onChanged(MattingV2ViewModel.StatusMessage statusMessage) {
                // True reports a failure. A failed ACTION_INIT gets the retry view and a hidden
                // save button, and any other failure only shows a toast. False restores the save
                // button and removes the retry view.
                if (statusMessage.value.booleanValue()) {
                    if (ObjectsCompat.equals(statusMessage.message, "ACTION_INIT")) {
                        KtMattingActivity.this.retryView.attach(KtMattingActivity.this.binding.loadingContainer, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The retry uses the current photo path and does nothing when that
                                // path is empty.
                                String photoPath = KtMattingActivity.this.getPhotoPath();
                                if (!TextUtils.isEmpty(photoPath)) {
                                    KtMattingActivity.this.startAiCut(photoPath, "ACTION_INIT");
                                }
                            }
                        });
                        KtMattingActivity.this.binding.saveButton.setVisibility(View.INVISIBLE);
                        return;
                    }
                    ToastUtils.showToast(getApplicationContext(), getString(R.string.edit_error_msg));
                    return;
                }
                KtMattingActivity.this.binding.saveButton.setVisibility(View.VISIBLE);
                KtMattingActivity.this.retryView.removeFromParent();
            }
        });
        this.viewModel.progress.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer value) {
                // Null progress values are skipped rather than passed to the overlay.
                if (value != null) {
                    KtMattingActivity.this.progressOverlay.setProgress(value);
                }
            }
        });
        this.binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KtMattingActivity.this.showRedeemDialog();
            }
        });
        this.matteViewModel.isLoading.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean visible) {
                // The value is unboxed, so null throws. This shares loadingDialogHelper with the
                // saving observer, and either source can hide the dialog.
                if (visible) {
                    KtMattingActivity.this.loadingDialogHelper.show(getActivity());
                } else {
                    KtMattingActivity.this.loadingDialogHelper.hide();
                }
            }
        });
        // These four events only carry a signal. The handlers ignore the payload.
        this.viewModel.undoEvent.observe(this, event -> onUndo(event));
        this.viewModel.redoEvent.observe(this, event -> onRedo(event));
        this.viewModel.closeEvent.observe(this, event -> onHideResultView(event));
        this.viewModel.applyEvent.observe(this, event -> applyResultBitmap(event));
        // The mode and stroke width set the brush that resultView uses in cutout mode.
        this.viewModel.drawMode.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer value) {
                if (value != null) {
                    KtMattingActivity.this.binding.resultView.setMode(value.intValue());
                }
            }
        });
        this.viewModel.strokeWidth.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer value) {
                if (value != null) {
                    KtMattingActivity.this.binding.resultView.setStrokeWidth(value.intValue());
                }
            }
        });
        AnalyticsParams analyticsParams = new AnalyticsParams();
        DataBean secondBean = DataBeanHolder.getInstance().getSecondBean();
        if (secondBean != null) {
            analyticsParams.put("template_id", secondBean.id).put("type", CategoryCache.getInstance().getCategoryName(secondBean.category_cn)).put("URL", secondBean.template_url).build();
        }
        AnalyticsHelper.logEvent("event_template_edit_page_show", analyticsParams.build());
        // The template load and the first cut start together, and either may finish first. The
        // template and cut observers above handle both orders.
        if (secondBean != null) {
            this.matteViewModel.loadTemplateData(secondBean, true, true);
        } else {
            this.matteViewModel.loadDefaultBackground();
        }
        String photoPath = getPhotoPath();
        // Without a photo path no cut starts, so the canvas shows only the background.
        if (!TextUtils.isEmpty(photoPath)) {
            startAiCut(photoPath, "ACTION_INIT");
        }
    }

    public final void applyCutResult(AiCutResult aiCutResult, TemplateResult templateResult) {
        // The method does nothing unless both results are present. The template background is set
        // as both the origin and the background bitmap.
        if (aiCutResult != null && templateResult != null) {
            this.binding.cropImageView.setOriginBitmap(templateResult.background);
            this.binding.cropImageView.setBackgroundBitmap(templateResult.background);
            this.binding.cropImageView.setForegroundBitMap(null);
            this.binding.cropImageView.updateTemplateLayout(templateResult.backgroundLayer, templateResult.foregroundLayer);
            this.binding.cropImageView.setForegroundBitMap(templateResult.foreground);
            // Example: with three cutouts and clickedModelIndex 1, slots 0 and 2 are rebuilt from
            // their own bitmaps and left unselected, and slot 1 gets the fresh cut and is
            // selected.
            if (templateResult.cutouts != null && !templateResult.cutouts.isEmpty()) {
                // There is one layer per template slot. Only the slot at clickedModelIndex gets
                // the fresh cut and is selected. Every other slot is rebuilt from its stored
                // bitmap. With the default of -1, or an index past the end, no slot receives
                // the fresh cut.
                for (int i = 0; i < templateResult.cutouts.size(); i++) {
                    TemplateResult.CutoutItem cutoutItem = templateResult.cutouts.get(i);
                    if (i == this.clickedModelIndex) {
                        addCutLayer(aiCutResult, cutoutItem.layer, templateResult.backgroundLayer, true);
                    } else {
                        addCutLayer(new AiCutResult(cutoutItem.bitmap), cutoutItem.layer, templateResult.backgroundLayer, false);
                    }
                }
            }
        }
    }

    /**
     * Hides the loading dialog and then saves the canvas again through the view model.
     */
    public final void reloadCutout() {
        releaseResources();
        this.viewModel.saveCutOut(this.binding.cropImageView, null);
    }

    /**
     * Shows the slider panel and hides both bars, the reverse of closeBeautyPanel.
     */
    public final void openBeautyPanel() {
        findViewById(R.id.crop_layout).setVisibility(View.VISIBLE);
        this.binding.topBar.setVisibility(View.GONE);
        this.binding.actionBar.setVisibility(View.GONE);
    }

    public final void showCutoutFragment() {
        getSupportFragmentManager().beginTransaction().hide(this.editFragment).show(this.cutoutFragment).commitAllowingStateLoss();
    }

    /**
     * Enters brush mode only when the top layer has a bitmap. The canvas is swapped for resultView
     * with that bitmap until applyResultBitmap or a close event calls hideResultView.
     */
    public final void enterCutoutMode() {
        RectView topRectView = this.binding.cropImageView.getTopRectView();
        if (topRectView != null) {
            Bitmap bitMap = this.binding.cropImageView.getBitMap(topRectView);
            if (bitMap != null) {
                this.binding.actionBar.setVisibility(View.GONE);
                this.binding.cropImageView.setVisibility(View.GONE);
                showCutoutFragment();
                this.binding.resultView.setVisibility(View.VISIBLE);
                this.binding.resultView.setBitmap(bitMap);
            }
        }
    }

    public final void showEditFragment() {
        getSupportFragmentManager().beginTransaction().hide(this.cutoutFragment).show(this.editFragment).commitAllowingStateLoss();
    }

    /**
     * An empty path starts nothing. The listener installed on every call finishes the page
     * whenever the view model calls it, whatever the action of the cut.
     */
    public final void startAiCut(String path, String action) {
        if (!TextUtils.isEmpty(path)) {
            this.viewModel.setErrorListener(new MattingV2ViewModel.ErrorListener() {
                @Override
                public void onError() {
                    if (!getActivity().isFinishing()) {
                        getActivity().finish();
                    }
                }
            });
            this.viewModel.startMatting(path, this.cutType, false, action);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.kt_main_activity_matting_v2;
    }

    @Override
    @NonNull
    public Class<MattingV2ViewModel> getViewModelClass() {
        return MattingV2ViewModel.class;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request 99 with result code 0 and data is handled. imageBean is replaced even if
        // the path is missing, but startAiCut then skips the cut.
        if (requestCode == 99 && resultCode == 0 && intent != null) {
            String path = intent.getStringExtra("path");
            this.imageBean = new ImageBean(path);
            startAiCut(path, this.currentAction);
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through the confirm dialog instead of closing the page at once.
        showRedeemDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
        // The dialog is dismissed so that its window does not outlive the activity.
        if (this.leaveDialog != null) {
            this.leaveDialog.dismiss();
        }
        AnalyticsParams analyticsParams = new AnalyticsParams();
        DataBean secondBean = DataBeanHolder.getInstance().getSecondBean();
        if (secondBean != null) {
            analyticsParams.put("template_id", secondBean.id).put("type", CategoryCache.getInstance().getCategoryName(secondBean.category_cn)).put("URL", secondBean.template_url);
        }
        AnalyticsHelper.logEvent("event_template_edit_page_close", analyticsParams.build());
        // The view model's resultJson is set back to null as the page closes.
        this.viewModel.resultJson.setValue(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShareEvent shareEvent) {
        // A share event closes this page, and it is delivered on the main thread.
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any permission result triggers a save once storage is granted, whatever the request
        // code.
        if (PermissionUtils2.INSTANCE.isStorageGranted()) {
            saveCutout();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.needsResumeRefresh) {
            this.needsResumeRefresh = false;
            reloadCutout();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping the page hides the shared loading dialog, for example when the dimension page
        // opens on top.
        releaseResources();
    }

    public final void openAdjustDimension() {
        // The dialog is shown on the main thread. Both canvas exports then run in doInBackground,
        // and onSuccess or onError hides the dialog again.
        this.loadingDialogHelper.show(getActivity());
        new AsyncTask<Void>() {
            @Override
            public Void doInBackground() {
                // Index 0 is the plain export and index 1 is the export with the extra true flag.
                // They are stored as the picture to save and as the frame's background, under the
                // keys that KtAdjustDimensionActivity reads.
                ArrayList<Bitmap> exports = new ArrayList<>();
                exports.add(KtMattingActivity.this.binding.cropImageView.exportBitmap(null, null));
                exports.add(KtMattingActivity.this.binding.cropImageView.exportBitmap(null, null, true));
                Intent intent = new Intent(KtMattingActivity.this, KtAdjustDimensionActivity.class);
                // The canvas's own layout size is the start point. The view model adjusts it, and
                // it is centered before being stored.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(KtMattingActivity.this.binding.cropImageView.getLayoutParams().width, KtMattingActivity.this.binding.cropImageView.getLayoutParams().height);
                FrameLayout.LayoutParams adjustedParams = (FrameLayout.LayoutParams) KtMattingActivity.this.viewModel.adjustLayoutParams(layoutParams, KtMattingActivity.this.binding.cropImageView);
                adjustedParams.gravity = Gravity.CENTER;
                KtMattingActivity.this.dimensionHelper.put(KtAdjustDimensionActivity.KEY_BACKGROUND_LAYOUT, adjustedParams);
                KtMattingActivity.this.dimensionHelper.put(KtAdjustDimensionActivity.KEY_MARKER_PICTURE, exports.get(1));
                KtMattingActivity.this.dimensionHelper.put(KtAdjustDimensionActivity.KEY_BACKGROUND_PICTURE, exports.get(0));
                boolean hasBackground = false;
                // Example: area color 0 and no background bitmap give false. Any other area color
                // except transparent white (#00FFFFFF), or any background bitmap, gives true.
                if (!(KtMattingActivity.this.binding.cropImageView.getActualShowAreaColor() == 0 || KtMattingActivity.this.binding.cropImageView.getActualShowAreaColor() == Color.parseColor("#00FFFFFF")) || KtMattingActivity.this.binding.cropImageView.getBackGroundBitmap() != null) {
                    hasBackground = true;
                }
                KtMattingActivity.this.dimensionHelper.put(KtAdjustDimensionActivity.KEY_HAS_BACKGROUND, hasBackground);
                // Stored as true when the view model's message has a value or its title is
                // non-null.
                KtMattingActivity.this.dimensionHelper.put(KtAdjustDimensionActivity.KEY_SAVED_PATH, KtMattingActivity.this.viewModel.message.getValue() != null || KtMattingActivity.this.viewModel.title.get() != null);
                KtMattingActivity.this.dimensionHelper.put(KtMattingActivity.HAS_DUCT_CONSUME_KEY, true);
                intent.putExtra("pickerTemplate", DataBeanHolder.getInstance().getSecondBean());
                ActivityStarter.startActivitySafely(KtMattingActivity.this, intent);
                return null;
            }

            @Override
            @UiThread
            public void onSuccess(Void result) {
                KtMattingActivity.this.loadingDialogHelper.hide();
            }

            @Override
            @UiThread
            public void onError(Throwable error) {
                KtMattingActivity.this.loadingDialogHelper.hide();
            }
        }.execute();
    }

    /**
     * Copies each layer's info, so the sliders' changes to the shown layers do not reach the
     * snapshot that cancel restores.
     */
    public final HashMap<RectView, BitMapInfo> snapshotBitMapInfos() {
        HashMap<RectView, BitMapInfo> map = this.binding.cropImageView.cloneBitMapInfos();
        for (Map.Entry<RectView, BitMapInfo> entry : map.entrySet()) {
            BitMapInfo info = entry.getValue();
            // The constructor does not take the base bitmap, so it is copied across after
            // construction.
            entry.setValue(new BitMapInfo(info.mOrgBitmap, info.mbitMap, info.saturationProgress, info.lightProgress, info.aiCutResult));
            entry.getValue().mBaseBitmap = info.mBaseBitmap;
        }
        return map;
    }

    public final void restoreBitMapInfos() {
        this.binding.cropImageView.setShowBorder(true);
        // HashMap.clone is shallow. The canvas gets a new map, but the BitMapInfo values are the
        // snapshot's own objects, which is why the beauty button takes a fresh snapshot each time
        // it opens the panel.
        this.binding.cropImageView.setBitMapInfos((Map) this.bitMapInfoMap.clone());
        this.binding.cropImageView.invalidate();
    }

    public final String getPhotoPath() {
        ImageBean currentImage = this.imageBean;
        // With no image, the result is an empty string, which startAiCut and the retry click treat
        // as nothing to cut.
        return currentImage != null ? currentImage.getImgPath() : "";
    }

    private Activity getActivity() {
        // Gives the anonymous listeners and tasks a short way to reach this activity as an
        // Activity.
        return this;
    }

    @Override
    public void initData() {
        // All setup happens in initViews.
        initViews();
    }

    public final void releaseResources() {
        // Only hides the shared loading dialog.
        this.loadingDialogHelper.hide();
    }

    // Maps a 0..255 brightness progress centred on 127 to a signed percentage label
    public final String formatLightProgress(int progress) {
        // 127 is neutral. Above it, the distance is scaled by 128, and at or below it, by 127,
        // truncated toward zero. Example: 255 gives "+100", 0 gives "-100", and both 128 (0.78)
        // and 126 (-0.78) truncate to 0, giving "0".
        String label = "0";
        if (progress > 127) {
            int percent = (int) ((((float) (progress - 127)) * 1.0f) / 128.0f * 100.0f);
            if (percent > 0) {
                label = "+" + percent;
            }
        } else {
            int percent = (int) ((((float) (progress - 127)) * 1.0f) / 127.0f * 100.0f);
            if (percent != 0) {
                label = String.valueOf(percent);
            }
        }
        return label;
    }

    public final void finishActivity() {
        // Called from the dismiss listener once the leave dialog has been confirmed.
        finish();
    }

    public final void saveCutout() {
        // The view model renders the canvas and reports through saveResult, while the saving flag
        // drives the loading dialog.
        this.viewModel.saveCutOut(this.binding.cropImageView, null);
    }

    private void onUndo(Object event) {
        this.binding.resultView.undo();
    }

    private void onRedo(Object event) {
        this.binding.resultView.redo();
    }

    private void onHideResultView(Object event) {
        hideResultView();
    }

    private void applyResultBitmap(Object event) {
        // Applies the brush result to the top layer, building it from the layer's original bitmap.
        RectView topRectView = this.binding.cropImageView.getTopRectView();
        if (topRectView != null) {
            BitMapInfo bitMapInfo = this.binding.cropImageView.getBitMapInfo(topRectView);
            if (bitMapInfo != null) {
                bitMapInfo.mbitMap = this.binding.resultView.getResultBitmap(bitMapInfo.mOrgBitmap);
                // The edit is made on the adjusted layer, so the sliders start from it again.
                bitMapInfo.mBaseBitmap = bitMapInfo.mbitMap;
                // The slider values reset to the neutral 100 and 127, so the panel starts from the
                // new base.
                bitMapInfo.saturationProgress = 100;
                bitMapInfo.lightProgress = 127;
                this.binding.cropImageView.invalidate();
                hideResultView();
            }
        }
    }

    /**
     * Both fragments and the helper objects are created once per activity instance. The defaults
     * here match the intent defaults used in initViews.
     */
    public KtMattingActivity() {
        this.editFragment = new MattingCategoryFragment();
        this.cutoutFragment = new ImageAdjustFragment();
        this.currentAction = "ACTION_INIT";
        this.bitMapInfoMap = new HashMap<>();
        this.dimensionHelper = SharedDataStore.getInstance();
        this.cutType = 10;
        this.clickedModelIndex = -1;
        this.needsResumeRefresh = false;
        this.loadingDialogHelper = new LifecycleHelper();
        this.progressOverlay = new LoadingOverlay();
        this.retryView = new DetachableView();
    }

}
