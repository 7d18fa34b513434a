/*
 * Shows a finished photo with a watermark, lets the user open, share or set it as wallpaper, and
 * unlocks a copy without the watermark after a rewarded ad. initData reads both photo paths from
 * the intent and then wires the views. The view model loads and saves the bitmaps, and the
 * activity reacts through three LiveData observers. A save runs from checkPermissionAndSave to
 * showRewardAdThenSave, then through RewardAdCallback, RewardAdListener or ShowDismissCallback,
 * and ends in saveNoWatermark either directly or through the pendingResume flag read in onResume.
 * currentPath, currentBitmap and noWatermark track which version is on screen and drive sharing,
 * the wallpaper and the analytics events.
 */
package com.dalrevex.server.ctslychee.function.save;

import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.Observer;

import com.zenralix.uniads.AdSlot;
import com.zenralix.uniads.StandaloneAd;
import com.zenralix.uniads.UniAdsManager;

import com.dalrevex.server.ctslychee.R;
import com.dalrevex.server.ctslychee.function.ads.AdUtils;
import com.dalrevex.server.ctslychee.function.template.TemplateListFragment;
import com.dalrevex.server.ctslychee.function.template.model.DataBean;
import com.dalrevex.server.ctslychee.function.util.PermissionUtils2;
import com.google.android.material.tabs.TabLayout;
import com.zenralix.matrix.SystemInfo;
import com.zenralix.uniads.UniAdsExtensions;
import com.meet.module_base.BaseApp;

import app.template.viewmodel.CategoryCache;
import common.LoadingHelper;
import app.template.viewmodel.ToastUtils;

import util.ViewUtils;
import app.util.DataBeanHolder;
import util.ShareUtils;

import app.databinding.ToolbarLayoutBinding;
import app.databinding.ViewTextBinding;

import app.dialog.PermissionDialogs;

import analytics.EventLogger;
import analytics.AnalyticsParams;

import base.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * getViewModelClass and getLayoutId return the view model class and layout that match the two type
 * arguments.
 */
public class KtPhotoSaveActivity extends BaseActivity<PhotoSaveViewModel, ToolbarLayoutBinding> {

    /**
     * Assigned only when the no-watermark save succeeds, so setAsWallpaper can only use the
     * unlocked photo and does nothing before that.
     */
    @Nullable
    public Bitmap currentBitmap;

    /**
     * The file that the open and share buttons act on. It starts as the watermarked path and
     * switches to the saved path after a successful save.
     */
    @Nullable
    public String currentPath;

    /**
     * Holds the last wallpaper-failure dialog so its buttons and onDestroy can dismiss it.
     */
    public AlertDialog errorDialog;

    @Nullable
    public String noWatermarkPath;

    /**
     * Set by ShowDismissCallback. onResume clears it and then saves the no-watermark photo.
     */
    public boolean pendingResume = false;

    @Nullable
    public String watermarkPath;

    /**
     * Becomes true after the first successful wallpaper change, and any later attempt only shows a
     * toast.
     */
    public boolean wallpaperSet = false;

    /**
     * Picks the nowatermark or watermark event names in onStart and onStop, and is set once the
     * unlocked copy is saved.
     */
    public boolean noWatermark = false;

    /**
     * One helper is shared by the ad flow and the view model's loading observer, so either one may
     * dismiss what the other showed.
     */
    public final LoadingHelper loadingHelper = new LoadingHelper();

    /**
     * Save the no-watermark photo.
     */
    public final void saveNoWatermark(boolean rewarded) {
        // Any loading left from the ad flow is dismissed first. The view model's loading LiveData
        // then drives the helper during the load.
        this.hideLoading();
        EventLogger.logEvent("event_nowatermark_photo_save_click");
        // The result arrives in the getSavedResult observer registered in initViews.
        super.viewModel.loadBmpWithoutWater(this.noWatermarkPath);
    }

    /**
     * Handle the save button click.
     */
    public final void checkPermissionAndSave() {
        // Nothing happens unless SystemInfo.isActivityAlive accepts the activity. With storage
        // granted the ad flow starts; otherwise PermissionDialogs shows its dialog with request 1.
        if (SystemInfo.isActivityAlive(this.getActivity())) {
            if (PermissionUtils2.INSTANCE.isStorageGranted()) {
                showRewardAdThenSave();
            } else {
                // The request code is 1, but onRequestPermissionsResult ignores the code and only
                // rechecks storage.
                PermissionDialogs.showOverlayDialog(this.getActivity(), 1);
            }
        }
    }

    /**
     * Build the analytics parameters.
     */
    public final @NonNull JSONObject buildAnalyticsParams() {
        DataBean secondBean = DataBeanHolder.getInstance().getSecondBean();
        // Without a second bean the events carry an empty parameter object.
        if (secondBean == null) {
            return new JSONObject();
        }
        AnalyticsParams params = new AnalyticsParams();
        String categoryName = CategoryCache.getInstance().getCategoryName(secondBean.category_cn);
        // type is added only when the cache maps category_cn to a non-empty name.
        if (!TextUtils.isEmpty(categoryName)) {
            params.put("type", categoryName);
        }
        params.put("URL", secondBean.template_url);
        params.put("template_id", secondBean.id);
        // ads_unlock equal to 1 reports lock, and any other value reports unlock.
        params.put("state", secondBean.ads_unlock == 1 ? "lock" : "unlock");
        return params.build();
    }


    public void initViews() {
        // The six views that get click handlers below are passed to ViewUtils.apply together.
        View[] views = new View[6];
        views[0] = binding.backgroundView;
        views[1] = binding.titleView;
        views[2] = binding.tabContainer;
        views[3] = binding.addButton;
        views[4] = binding.closeButton;
        views[5] = binding.menuButton;
        ViewUtils.apply(views);
        binding.backgroundView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KtPhotoSaveActivity.this.finish();
            }
        });
        binding.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventLogger.logEvent("event_open_photo_click");
                // MediaScanOpener scans the file and then opens the content URI the scan returns.
                // currentPath must be non-null here, or the File constructor throws.
                new MediaScanOpener(KtPhotoSaveActivity.this, new File(KtPhotoSaveActivity.this.currentPath));
            }
        });
        binding.tabContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KtPhotoSaveActivity.this.checkPermissionAndSave();
            }
        });
        // 8 is View.GONE and 0 is View.VISIBLE, so VIP users don't see searchButton.
        if (BaseApp.isVip(this)) {
            ((ToolbarLayoutBinding) binding).searchButton.setVisibility(8);
        } else {
            ((ToolbarLayoutBinding) binding).searchButton.setVisibility(0);
        }
        // On success the watermarked bitmap is shown, currentPath is reset to watermarkPath, the
        // header is hidden and tabContainer, which starts the save, is shown. On failure there is
        // only a toast.
        viewModel.getBitmapResult().observe(this, new Observer<Result<Bitmap>>() {
            @Override
            public void onChanged(Result<Bitmap> result) {
                if (result.isSuccess()) {
                    KtPhotoSaveActivity.this.binding.shadowView.setImageBitmap(result.value);
                    KtPhotoSaveActivity.this.adjustPreviewSize(result.value);
                    KtPhotoSaveActivity.this.currentPath = KtPhotoSaveActivity.this.watermarkPath;
                    KtPhotoSaveActivity.this.binding.headerLayout.setVisibility(View.GONE);
                    KtPhotoSaveActivity.this.binding.tabContainer.setVisibility(View.VISIBLE);
                    return;
                }
                ToastUtils.showToast(KtPhotoSaveActivity.this.getActivity(), KtPhotoSaveActivity.this.getString(R.string.no_watermark_banner_photo_open_failed));
            }
        });
        // A successful save switches the page to the unlocked state. The header is shown and
        // tabContainer is hidden, so the save can't be started again from the layout. The close
        // and show events are logged here because no onStop or onStart separates the two states.
        viewModel.getSavedResult().observe(this, new Observer<PhotoSaveViewModel.SaveResult>() {
            @Override
            public void onChanged(PhotoSaveViewModel.SaveResult saveResult) {
                if (saveResult.isSuccess()) {
                    KtPhotoSaveActivity.this.noWatermark = true;
                    KtPhotoSaveActivity.this.currentPath = saveResult.getPath();
                    KtPhotoSaveActivity.this.currentBitmap = saveResult.value;
                    KtPhotoSaveActivity.this.binding.shadowView.setImageBitmap(saveResult.value);
                    KtPhotoSaveActivity.this.adjustPreviewSize(saveResult.value);
                    KtPhotoSaveActivity.this.binding.headerLayout.setVisibility(View.VISIBLE);
                    KtPhotoSaveActivity.this.binding.tabContainer.setVisibility(View.GONE);
                    EventLogger.logEvent("event_watermark_photo_save_page_close");
                    EventLogger.logEvent("event_nowatermark_photo_save_page_show");
                    return;
                }
                ToastUtils.showToast(KtPhotoSaveActivity.this.getActivity(), KtPhotoSaveActivity.this.getString(R.string.save_failed));
            }
        });
        // Mirrors the view model's loading flag onto the shared LoadingHelper.
        viewModel.getLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean loading) {
                if (loading) {
                    KtPhotoSaveActivity.this.loadingHelper.show(KtPhotoSaveActivity.this);
                } else {
                    KtPhotoSaveActivity.this.loadingHelper.dismiss();
                }
            }
        });
        // addButton shares the current file as an image, and closeButton below shares it as a
        // plain file.
        binding.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareUtils.shareImage(KtPhotoSaveActivity.this.getActivity(), new File(KtPhotoSaveActivity.this.currentPath), true);
            }
        });
        binding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareUtils.shareFile(KtPhotoSaveActivity.this.getActivity(), new File(KtPhotoSaveActivity.this.currentPath));
            }
        });
        binding.menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KtPhotoSaveActivity.this.setAsWallpaper();
            }
        });
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                // A tab without a custom view is neither styled nor switched to.
                if (customView != null) {
                    KtPhotoSaveActivity.this.highlightTab(customView);
                    // false switches the page without a smooth scroll.
                    KtPhotoSaveActivity.this.binding.viewPager.setCurrentItem(tab.getPosition(), false);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView != null) {
                    KtPhotoSaveActivity.this.unhighlightTab(customView);
                }
            }
        });
        // One title gives one tab and one page from TemplatePagerAdapter.
        List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.save_result_recommendation));
        binding.viewPager.setAdapter(new TemplatePagerAdapter(getSupportFragmentManager(), titles));
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        int outerPadding = getResources().getDimensionPixelSize(R.dimen.dp_15);
        int innerPadding = getResources().getDimensionPixelSize(R.dimen.dp_20);
        int size = titles.size();
        for (int i = 0; i < size; i++) {
            TabLayout.Tab tab = binding.tabLayout.getTabAt(i);
            if (tab != null) {
                ViewTextBinding tabBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.kt_main_save_success_tab_item, null, false);
                tabBinding.contentText.setText(titles.get(i));
                View root = tabBinding.getRoot();
                // The first tab starts with dp_15 and the others with dp_20. The end padding is
                // dp_20 except on the last tab, where innerPadding is overwritten with dp_15
                // before use. With the single title, i=0 is both first and last, so the padding is
                // (dp_15, 0, dp_15, 0).
                int startPadding = i == 0 ? outerPadding : innerPadding;
                if (i == size - 1) {
                    innerPadding = outerPadding;
                }
                root.setPadding(startPadding, 0, innerPadding, 0);
                tab.setCustomView(tabBinding.getRoot());
                // Styled directly, because setting the custom view doesn't call the selection
                // listener.
                if (i == 0) {
                    highlightTab(tabBinding.getRoot());
                }
            }
        }
        TabLayout.Tab firstTab = binding.tabLayout.getTabAt(0);
        if (firstTab != null) {
            firstTab.select();
        }
        // Runs last, after every observer is registered, so the bitmap result is not missed.
        super.viewModel.loadBmp(this.watermarkPath);
    }

    public void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            this.watermarkPath = intent.getStringExtra("HAIR_PHOTO_PATH");
            this.noWatermarkPath = intent.getStringExtra("HAIR_PHOTO_PATH_WITHOUT_WATERMARK");
            // Both extras are required, and missing either one closes the page. finish doesn't
            // stop this method or the initViews call that follows it in initData.
            if (TextUtils.isEmpty(this.watermarkPath) || TextUtils.isEmpty(this.noWatermarkPath)) {
                finish();
            }
            // The watermarked photo is the current file until the unlocked copy is saved.
            this.currentPath = this.watermarkPath;
        }
    }

    /**
     * Show the reward ad and then save.
     */
    public final void showRewardAdThenSave() {
        // The loading is shown before anything else, so every exit below or in the ad callbacks
        // has to dismiss it.
        this.loadingHelper.show(this);
        // When the slot is disabled, the photo is saved at once without an ad.
        if (!AdUtils.isEnabled("nowatermark_save_reward")) {
            saveNoWatermark(false);
            return;
        }
        // A one-element array lets the reward listener set the flag and RewardAdCallback and
        // RewardAdListener read it later. It is checked when the ad is dismissed.
        boolean[] rewarded = {false};
        AdSlot<StandaloneAd> loader = UniAdsManager.get().createStandaloneLoader("nowatermark_save_reward");
        // Without a loader the loading is hidden and nothing is saved.
        if (loader == null) {
            hideLoading();
            return;
        }
        if (!loader.hasActivity()) {
            loader.attachActivity(getActivity());
        }
        loader.setExtension(UniAdsExtensions.REWARD_LISTENER, new UniAdsExtensions.RewardListener() {
            @Override
            public void onRewardVerify(boolean z, int i, String str, int i2, String str2) {
                // A verified reward only sets the flag, and the save happens on dismissal. A
                // failed verification hides the loading.
                if (z) {
                    rewarded[0] = true;
                } else {
                    hideLoading();
                }
            }
        });
        // The width is the screen width minus 32dp.
        loader.setSize(SystemInfo.getScreenWidth(getActivity()) - SystemInfo.dpToPx(getActivity(), 32), -1);
        loader.setListener(new RewardAdCallback(this, rewarded));
        loader.load();
    }

    /**
     * Adjust the preview size.
     */
    public final void adjustPreviewSize(Bitmap bitmap) {
        int width = binding.cardView.getWidth();
        // Before layout the card width is 0, and the method returns without changing anything.
        if (width <= 0) {
            return;
        }
        int bitmapWidth = bitmap.getWidth();
        // The height follows the bitmap's aspect ratio. A 1080x1920 bitmap on a 960px card gives a
        // ratio of 1.777… and a height of (int) 1706.67 = 1706.
        float ratio = (bitmap.getHeight() * 1.0f) / bitmapWidth;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.cardView.getLayoutParams();
        
        layoutParams.width = width;
        layoutParams.height = (int) (width * ratio);
    }

    /**
     * Highlight the selected tab.
     */
    public final void highlightTab(View view) {
        // Paired with unhighlightTab. Both expect tv_item_tab_theme and tab_indicator in the tab view,
        // and a change to the selected look must be mirrored there.
        TextView textView = view.findViewById(R.id.tv_item_tab_theme);
        // Selected look is 18sp, bold, with the indicator visible.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        view.findViewById(R.id.tab_indicator).setVisibility(View.VISIBLE);
    }

    /**
     * Unhighlight the selected tab.
     */
    public final void unhighlightTab(View view) {
        TextView textView = view.findViewById(R.id.tv_item_tab_theme);
        // The unselected look undoes highlightTab: 16sp, normal weight, with the indicator gone.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        view.findViewById(R.id.tab_indicator).setVisibility(View.GONE);
    }

    /**
     * Set as wallpaper.
     */
    public final void setAsWallpaper() {
        if (this.wallpaperSet) {
            ToastUtils.showToast(this, getString(R.string.hair_set_result_already));
            return;
        }
        Bitmap bitmap = this.currentBitmap;
        // Nothing happens until a no-watermark save has set currentBitmap.
        if (bitmap == null) {
            return;
        }
        try {
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
            int desiredMinimumWidth = wallpaperManager.getDesiredMinimumWidth();
            int desiredMinimumHeight = wallpaperManager.getDesiredMinimumHeight();
            int screenWidth = SystemInfo.getScreenWidth(this);
            // The target bitmap has the size WallpaperManager asks for, which may be wider than
            // the screen.
            Bitmap wallpaper = Bitmap.createBitmap(desiredMinimumWidth, desiredMinimumHeight, Bitmap.Config.ARGB_8888);
            // The photo is drawn screen-wide, centered horizontally in the wallpaper.
            int offset = desiredMinimumWidth - screenWidth;
            // The whole photo is stretched to screenWidth by the full height. For a desired size
            // of 2160x1920 and a 1080px screen, offset is 1080 and the photo covers x from 540 to
            // 1620.
            new Canvas(wallpaper).drawBitmap(this.currentBitmap, new Rect(0, 0, this.currentBitmap.getWidth(), this.currentBitmap.getHeight()), new Rect(offset / 2, 0, offset / 2 + screenWidth, desiredMinimumHeight), new Paint());
            wallpaperManager.setBitmap(wallpaper);
            ToastUtils.showToast(this, getString(R.string.hair_set_success));
            this.wallpaperSet = true;
        } catch (Throwable e) {
            e.printStackTrace();
            showWallpaperFailDialog();
        }
    }

    /**
     * Show the wallpaper set failure.
     */
    public final void showWallpaperFailDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.hair_set_fail);
        builder.setMessage(R.string.hair_set_fail_reason_tip);
        builder.setNegativeButton(R.string.hair_amazes_dialog_btn_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (KtPhotoSaveActivity.this.errorDialog != null) {
                    KtPhotoSaveActivity.this.errorDialog.dismiss();
                }
            }
        });
        // The positive button opens this app's system settings and then closes the dialog.
        builder.setPositiveButton(R.string.hair_set_fail_give_permission, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (KtPhotoSaveActivity.this.errorDialog != null) {
                    KtPhotoSaveActivity.this.openAppSettings();
                    KtPhotoSaveActivity.this.errorDialog.dismiss();
                }
            }
        });
        // Not cancelable, so only the two buttons close the dialog.
        builder.setCancelable(false);
        // Stored so the button handlers and onDestroy can dismiss this same dialog.
        this.errorDialog = builder.show();
    }

    /**
     * Open the app settings.
     */
    public final void openAppSettings() {
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The package: URI points the details screen at this app. A missing settings screen is
            // printed and ignored.
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes a wallpaper-failure dialog that is still open, and any loading, along with the
        // activity.
        if (this.errorDialog != null) {
            this.errorDialog.dismiss();
        }
        hideLoading();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every request code arrives here, and a storage grant from any request starts the ad
        // flow.
        if (PermissionUtils2.INSTANCE.isStorageGranted()) {
            showRewardAdThenSave();
        }
    }

    /**
     * Saves the no-watermark photo once the rewarded ad has flagged it.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (this.pendingResume) {
            // Cleared before saving, so a later resume does not save again.
            this.pendingResume = false;
            hideLoading();
            saveNoWatermark(true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Uses the nowatermark event once the unlocked copy has been saved, and the watermark
        // event before that.
        EventLogger.logEventWithParams(this.noWatermark ? "event_nowatermark_photo_save_page_show" : "event_watermark_photo_save_page_show", buildAnalyticsParams());
    }

    @Override
    public void onStop() {
        super.onStop();
        EventLogger.logEvent(this.noWatermark ? "event_nowatermark_photo_save_page_close" : "event_watermark_photo_save_page_close");
        // The loading is dismissed whenever the page stops, including while the ad activity covers
        // it.
        this.loadingHelper.dismiss();
    }

    @Override
    public void initData() {
        // The extras have to be read first, because initViews ends by loading watermarkPath.
        readIntentExtras();
        initViews();
    }

    /**
     * Returns this activity. The ad callbacks use it for showing the ad and for lifecycle checks.
     */
    KtPhotoSaveActivity getActivity() {
        return this;
    }

    public final void hideLoading() {
        this.loadingHelper.dismiss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.kt_main_hair_save_activity;
    }

    @Override
    @NonNull
    public Class<PhotoSaveViewModel> getViewModelClass() {
        return PhotoSaveViewModel.class;
    }

    public static class TemplatePagerAdapter extends FragmentStatePagerAdapter {
        public List<String> titles;

        public TemplatePagerAdapter(FragmentManager fm, List<String> titleList) {
            super(fm);
            this.titles = titleList;
        }

        public Fragment getItem(int position) {
            // Each position gets a new TemplateListFragment with the same arguments. The title
            // list only sets the page count and the tab labels.
            TemplateListFragment fragment = TemplateListFragment.newInstance("", "detail", false, "", true, null);
            fragment.setApplyPadding(true);
            return fragment;
        }

        @Override
        public int getCount() {
            return this.titles.size();
        }

        @Override
        @Nullable
        public CharSequence getPageTitle(int position) {
            return this.titles.get(position);
        }
    }
}
