/*
 * Shows a picked template as an editable background with portrait cutout slots, and leads the user
 * from a slot or the side button to the photo wall and then the matting screen. initView reads the
 * template from the intent and asks TemplateUtils whether it is ad-locked; the view model then
 * loads its layers. The view model's result LiveData fills the crop view through showCutResult.
 * pendingReward is the shared gate: while it is true, every entry point shows a rewarded ad first,
 * and only a verified reward clears it and continues. The photo wall result under request code 99
 * hands the chosen path to the matting activity and closes this one.
 */
package com.dalrevex.server.ctslychee.function.template;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import com.zenralix.uniads.AdCallback;
import com.zenralix.uniads.AdLoadListener;
import com.zenralix.uniads.AdResult;
import com.zenralix.uniads.AdSlot;
import com.zenralix.uniads.StandaloneAd;
import com.zenralix.uniads.UniAdsManager;
import base.BaseActivity;
import common.ActivityNavigator;
import common.LoadingHelper;
import app.template.viewmodel.BackgroundViewModel;
import app.template.viewmodel.CategoryCache;
import common.RectView;
import app.databinding.MattingBinding;
import app.dialog.PermissionDialogs;
import app.template.model.TemplateResult;
import analytics.EventReporter;
import app.util.DataBeanHolder;
import app.util.StoragePaths;
import app.util.StorageUtils;
import app.util.TemplateUtils;
import util.ViewUtils;

import com.dalrevex.server.ctslychee.R;
import com.dalrevex.server.ctslychee.function.ads.AdUtils;
import com.dalrevex.server.ctslychee.function.matting.KtMattingActivity;
import com.dalrevex.server.ctslychee.function.matting.model.AiCutResult;
import com.dalrevex.server.ctslychee.function.matting.model.ImageBean;
import com.dalrevex.server.ctslychee.function.photos.ui.KtPhotoWallActivity;
import com.dalrevex.server.ctslychee.function.template.model.DataBean;
import com.dalrevex.server.ctslychee.function.util.PermissionUtils2;
import com.zenralix.matrix.SystemInfo;
import com.zenralix.uniads.UniAds;
import com.zenralix.uniads.UniAdsExtensions;
import com.mars.library.common.utils.ClickUtils;
import com.mars.library.function.filemanager.control.FileDataProvider;
import com.meet.module_base.BaseApp;

import org.json.JSONObject;

public class KtTemplateActivity extends BaseActivity<BackgroundViewModel, MattingBinding> {

    /**
     * Holds the single storage write permission; permissions starts out pointing at this same
     * array.
     */
    public final String[] storagePermissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public DataBean template;
    public String[] permissions = storagePermissions;
    /**
     * True while the template is locked and no verified reward has been earned. The slot
     * double-click, the side button and the permission result all check it to choose between
     * showing the ad and going straight to the photo wall.
     */
    public boolean pendingReward = false;
    /**
     * Model index of the last double-clicked slot, passed to matting as CLICKED_MODEL_INDEX; it
     * stays at its previous value, 0 at first, when the side button is used instead.
     */
    public int clickedModelIndex = 0;
    /**
     * Loading indicator shown while the reward ad loads; it is dismissed on load failure, on ad
     * dismissal and in onStop.
     */
    public final LoadingHelper adHelper = new LoadingHelper();
    /**
     * Set when an ad reports it was shown, so onDestroy can recycle it.
     */
    public UniAds adsInstance;

    @Override
    public int getLayoutId() {
        return R.layout.kt_main_activity_template;
    }

    @NonNull
    @Override
    public Class<BackgroundViewModel> getViewModelClass() {
        return BackgroundViewModel.class;
    }

    @Override
    public void onBackPressed() {
        finishActivity();
    }

    @Override
    public void initView() {
        template = (DataBean) getIntent().getSerializableExtra("pickerTemplate");
        // Without a template or a template URL there is nothing to render, so the activity closes
        // before any view setup.
        if (template == null || TextUtils.isEmpty(template.template_url)) {
            finish();
            return;
        }
        loadTemplateState();
        // The side button stays disabled until showCutResult has placed the layers.
        binding.sideBar.setEnabled(false);
        setupCropImageView();
        setupCropListeners();
        bindEvents();
    }

    public final void finishActivity() {
        finish();
    }

    public final void loadTemplateState() {
        // The lock state arrives in a callback. Template data is loaded on both outcomes, so the
        // page still renders if the lock lookup fails, but only the success path sends the show
        // event.
        TemplateUtils.fetchAdsUnlock(template, new TemplateUtils.TemplateCallback() {
            @Override
            public void onResult(Integer value) {
                // A null value keeps the template's existing ads_unlock and leaves the hint as
                // bindEvents set it.
                if (value != null) {
                    template.ads_unlock = value;
                    // Locked templates need a rewarded ad unless the app grants free access
                    if (value == 1 && !BaseApp.isAdFree(KtTemplateActivity.this)) {
                        pendingReward = true;
                        binding.hintText.setText(R.string.hint_template_locked);
                        binding.toolImage.setVisibility(View.VISIBLE);
                    } else {
                        binding.hintText.setText(R.string.hint_template_unlocked);
                        binding.toolImage.setVisibility(View.GONE);
                    }
                }
                viewModel.loadTemplateData(template, true, true);
                reportTemplateShow();
            }

            @Override
            public void onError() {
                viewModel.loadTemplateData(template, true, true);
            }
        });
    }

    public void setupCropImageView() {
        ViewUtils.apply(binding.sideBar, binding.coverImage);
        // Refits the preview image whenever the crop view's bottom edge moves; if
        // getFitLayoutParams returns null, the preview keeps its current params.
        binding.cropView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (bottom != oldBottom) {
                    ViewGroup.LayoutParams layoutParams = viewModel.getFitLayoutParams(binding.previewImage, binding.cropView);
                    if (layoutParams != null) {
                        binding.previewImage.setLayoutParams(layoutParams);
                    }

                }
            }
        });
        binding.cropView.setShowWaterMark(false);
        binding.cropView.setListener(new CropImageView.TouchListener() {
            @Override
            public void onCloseClick(RectView rectView) {
                binding.cropView.removeRectView(rectView);
            }

            @Override
            public void onDoubleClick(RectView rectView) {
                // Records the chosen slot before any dialog or ad, so the later matting launch
                // carries it.
                clickedModelIndex = rectView.getModelIndex();
                reportTemplateClick("portrait");
                // Checks storage permission first, then the reward gate;
                // onRequestPermissionsResult resumes the same choice once access is granted.
                if (!PermissionUtils2.INSTANCE.isStorageGranted()) {
                    PermissionDialogs.showOverlayDialog(KtTemplateActivity.this, 1);
                } else if (pendingReward) {
                    showRewardAd();
                } else {
                    // pendingReward is always false on this branch, so this passes false.
                    saveTemplateAndPickPhoto(pendingReward);
                }
            }

            @Override
            public void onTouchDown() {
            }

            @Override
            public void onSingleClick(RectView rectView) {
            }

            @Override
            public void onTouchUp() {
            }

            @Override
            public void onCopyClick(RectView rectView) {
                binding.cropView.duplicateRectView(rectView);
            }
        });
    }

    public void setupCropListeners() {
        binding.cropView.setChooseTopRectViewListener(new CropImageView.ChooseTopRectViewListener() {
            @Override
            public void onChooseTopRectView(RectView rectView) {
            }
        });
        // Both stay hidden until the view model publishes a non-null result.
        binding.cropView.setVisibility(View.GONE);
        binding.sideBar.setVisibility(View.GONE);
    }

    public void bindEvents() {
        viewModel.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishActivity();
            }
        });
        viewModel.setSaveClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cutPortrait();
            }
        });

        binding.coverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cover image taps go through the view model's back listener, which finishes the
                // activity.
                viewModel.triggerBackClick();
            }
        });
        // Starts with the unlocked hint; loadTemplateState's callback switches it to the locked
        // hint when a reward is needed.
        binding.hintText.setText(R.string.hint_template_unlocked);

        binding.sideBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Debounces repeated taps; a rejected tap does nothing and reports nothing.
                if (!ClickUtils.isClickAllowed()) {
                    return;
                }
                reportTemplateClick("button");
                if (!PermissionUtils2.INSTANCE.isStorageGranted()) {
                    PermissionDialogs.showOverlayDialog(KtTemplateActivity.this, 1);
                } else if (pendingReward) {
                    showRewardAd();
                } else {
                    saveTemplateAndPickPhoto(false);
                }
            }
        });

        viewModel.result.observe(this, new Observer<TemplateResult>() {
            @Override
            public void onChanged(TemplateResult result) {
                // A null result shows the bottom bar and hides the editing views; a non-null
                // result swaps them and renders the layers.
                if (result == null) {
                    binding.bottomBar.setVisibility(View.VISIBLE);
                    binding.sideBar.setVisibility(View.GONE);
                    binding.cropView.setVisibility(View.GONE);
                } else {
                    binding.bottomBar.setVisibility(View.GONE);
                    binding.sideBar.setVisibility(View.VISIBLE);
                    binding.cropView.setVisibility(View.VISIBLE);
                    showCutResult(result, true);
                }
            }
        });
        viewModel.isLoading.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean result) {
                // The footer bar serves as the loading indicator for the view model's work.
                if (result) {
                    binding.footerBar.setVisibility(View.VISIBLE);
                } else {
                    binding.footerBar.setVisibility(View.GONE);
                }

            }
        });
    }

    public final void showCutResult(TemplateResult result, boolean animate) {
        if (result == null) {
            return;
        }
        // The background bitmap serves as both origin and background. The foreground is cleared
        // while updateTemplateLayout applies the two layers and is set again afterwards.
        binding.cropView.setOriginBitmap(result.background);
        binding.cropView.setBackgroundBitmap(result.background);
        binding.cropView.setForegroundBitMap(null);
        binding.cropView.updateTemplateLayout(result.backgroundLayer, result.foregroundLayer);
        binding.cropView.setForegroundBitMap(result.foreground);
        if (result.cutouts != null && !result.cutouts.isEmpty()) {
            // For example, three cutouts give slots with model indexes 0, 1 and 2, and none of
            // them shows a close or copy control.
            for (int i = 0; i < result.cutouts.size(); i++) {
                TemplateResult.CutoutItem item = result.cutouts.get(i);
                // Only the first cutout starts selected
                CropImageView.RectViewOptions options = CropImageView.RectViewOptions.create()
                        .setCutLayer(item.layer)
                        .setBgLayer(result.backgroundLayer)
                        .setShowClose(false)
                        .setCopy(false)
                        .setSelected(i == 0)
                        .setModelIndex(i);
                binding.cropView.addRectView(new AiCutResult(item.bitmap), options);
            }
        }
        // Enabled after the layers are placed, even when the result has no cutouts.
        binding.sideBar.setEnabled(true);
    }

    public final void reportTemplateShow() {
        // Failures while building or sending the event are printed and swallowed, so analytics
        // never interrupts the page.
        try {
            JSONObject json = new JSONObject();
            json.put("type", CategoryCache.getInstance().getCategoryName(template.category_cn));
            // An ads_unlock of 1 is reported as lock; any other value is reported as unlock.
            json.put("unlocked", template.ads_unlock == 1 ? "lock" : "unlock");
            json.put("template_id", template.id);
            json.put("URL", template.template_url);
            EventReporter.report("event_template_page_show", json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * clickType is portrait for a slot double-click and button for the side button; the lock state
     * goes under state here rather than unlocked.
     */
    public final void reportTemplateClick(String clickType) {
        try {
            JSONObject json = new JSONObject();
            json.put("type", CategoryCache.getInstance().getCategoryName(template.category_cn));
            json.put("template_id", template.id);
            json.put("state", template.ads_unlock == 1 ? "lock" : "unlock");
            json.put("click_type", clickType);
            json.put("URL", template.template_url);
            EventReporter.report("event_replace_portrait_click", json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void saveTemplateAndPickPhoto(boolean pendingReward) {
        // Stores the flag, marks the template for immediate use and puts it in DataBeanHolder's
        // second slot before the photo wall opens.
        this.pendingReward = pendingReward;
        template.applyNow = true;
        DataBeanHolder.getInstance().setSecondBean(template);
        openPhotoWall();
    }

    public final void cutPortrait() {
        // There is nothing to save until the view model has produced a result.
        if (viewModel.result.getValue() == null) {
            return;
        }
        viewModel.saveErasedImage(binding.cropView);
    }

    /**
     * Starts matting with the chosen photo, the slot index and a cut type of 10, then finishes, so
     * backing out of matting does not return here.
     */
    public final void openMatting(String path) {
        Bundle bundle = new Bundle();
        ImageBean imageBean = new ImageBean(path);
        bundle.putSerializable("photoPath", imageBean);
        bundle.putInt("CLICKED_MODEL_INDEX", clickedModelIndex);
        bundle.putInt("cut_tyep", 10);
        ActivityNavigator.start(KtMattingActivity.class, this, bundle);
        finish();
    }

    public final void openPhotoWall() {
        Intent intent = new Intent(this, KtPhotoWallActivity.class);
        intent.putExtra("pickerBackground", true);
        intent.putExtra("EXTRA_IS_NEED_SHOW_AD", false);
        // Request code 99 is matched in onActivityResult.
        startActivityForResult(intent, 99, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 99 is the photo wall request started in openPhotoWall
        if (requestCode == 99) {
            // Continues only when the result code is 0 and data came back.
            if (resultCode == 0 && intent != null) {
                openMatting(intent.getStringExtra("path"));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the last shown ad after the base teardown.
        recycleAds();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] requestedPermissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, requestedPermissions, grantResults);
        // Ignores the request code and results and checks storage access directly. When access is
        // granted, it initialises the storage helpers and refreshes the file list, then resumes
        // the blocked flow: the reward ad if the template is still locked, otherwise the photo
        // wall.
        if (PermissionUtils2.INSTANCE.isStorageGranted()) {
            StorageUtils.init();
            StoragePaths.init();
            FileDataProvider.Companion.getInstance().refresh();
            if (pendingReward) {
                showRewardAd();
            } else {
                saveTemplateAndPickPhoto(false);
            }
        }
    }

    public void showRewardAd() {
        // When the reward placement is disabled, the lock is bypassed: the photo wall opens
        // directly and pendingReward becomes false.
        if (AdUtils.isEnabled("template_enable_reward")) {
            // Set by the reward callback once the ad reports a verified reward
            final boolean[] rewarded = new boolean[]{false};

            AdSlot<StandaloneAd> loader = UniAdsManager.get().createStandaloneLoader("template_enable_reward");
            // If no loader is available, nothing is shown and the user stays on this page.
            if (loader != null) {
                adHelper.show(this);
                // Attaches this activity only when the loader has none yet.
                if (!loader.hasActivity()) {
                    loader.attachActivity(this);
                }
                loader.setExtension(UniAdsExtensions.REWARD_LISTENER, new UniAdsExtensions.RewardListener() {
                    public void onRewardVerify(boolean success, int rewardType, String rewardPlacement, int amount, String transId) {
                        if (success) {
                            rewarded[0] = true;
                        }
                    }
                });
                // Uses the screen width minus 32 dp, with -1 for the height; for example, a 1080
                // px screen at density 3 gives 1080 - 96 = 984.
                loader.setSize(SystemInfo.getScreenWidth(this) - SystemInfo.dpToPx(this, 32), -1);
                loader.setListener(new RewardAdLoader(this, rewarded));
                loader.load();
            }
        } else {
            saveTemplateAndPickPhoto(false);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hides the loading indicator whenever the activity stops.
        adHelper.dismiss();
    }

    public final void recycleAds() {
        try {
            if (adsInstance != null) {
                // Errors from recycling are printed and swallowed, so onDestroy still completes.
                adsInstance.recycle();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * A static class with an explicit activity reference. It shows the ad only while the activity
     * is neither finishing nor destroyed, and it opens the photo wall when the load succeeds but
     * yields no ad.
     */
    private static class RewardAdLoader implements AdLoadListener<StandaloneAd> {
        private final KtTemplateActivity activity;
        private final boolean[] rewarded;

        public RewardAdLoader(KtTemplateActivity activity, boolean[] rewarded) {
            this.activity = activity;
            this.rewarded = rewarded;
        }

        @Override
        public void onLoadSuccess(AdResult<StandaloneAd> adHolder) {
            StandaloneAd result = adHolder.get();
            if (result != null) {
                result.registerCallback(new RewardAdCallback(this));
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    result.show(activity);
                }
            } else {
                activity.adHelper.dismiss();
                activity.saveTemplateAndPickPhoto(false);
            }
        }

        /**
         * Only the indicator is hidden here; pendingReward stays true, so the next tap tries the
         * ad again.
         */
        public void onLoadFailure() {
            activity.adHelper.dismiss();
        }
    }

    private static class RewardAdCallback implements AdCallback {
        private final RewardAdLoader loader;

        public RewardAdCallback(RewardAdLoader loader) {
            this.loader = loader;
        }

        public void onAdClicked(UniAds ads) {
        }

        /**
         * Dismissal is where the reward takes effect. With a verified reward, the lock is cleared
         * on screen, updateAdsUnlock receives 0 and the photo wall opens. Without one, the user
         * stays on the locked page. The ad is recycled either way.
         */
        public void onAdDismissed(UniAds ads) {
            loader.activity.adHelper.dismiss();
            if (loader.rewarded[0]) {
                loader.activity.pendingReward = false;
                loader.activity.binding.toolImage.setVisibility(View.GONE);
                loader.activity.binding.hintText.setText(R.string.hint_template_unlocked);
                TemplateUtils.updateAdsUnlock(loader.activity.template, 0);
                loader.activity.saveTemplateAndPickPhoto(false);
            }
            if (ads != null) {
                ads.recycle();
            }
        }

        public void onAdShown(UniAds ads) {
            // Kept so that recycleAds can release it in onDestroy; a later ad replaces the
            // reference.
            loader.activity.adsInstance = ads;
        }
    }
}
