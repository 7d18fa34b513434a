/*
 * Cropping screen. It receives a marker picture, a picture to crop and its layout from the
 * SharedDataStore singleton, and shows the marker picture as the crop view's background. A pager
 * of crop-type tabs sits under the crop view, and crop sizes published by the view model are
 * applied to that view. Confirming crops the bitmap to the selected rectangle and shows the
 * result; the title, visible only after that, starts the save. When the view model reports a saved
 * path, the save screen opens and this one finishes. initData must run readIntent before
 * observeViewModel, because setupTabs reads the titles that readIntent adds.
 */
package com.dalrevex.server.ctslychee.function.matting;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.Observer;

import com.dalrevex.server.ctslychee.R;
import com.dalrevex.server.ctslychee.function.save.KtPhotoSaveActivity;
import com.dalrevex.server.ctslychee.function.template.model.CropInfoBean;
import com.dalrevex.server.ctslychee.function.template.model.DataBean;
import com.google.android.material.tabs.TabLayout;

import analytics.AnalyticsHelper;
import base.BaseActivity;
import app.databinding.ItemTitleBinding;
import app.databinding.MattingPagerBinding;
import event.ShareEvent;
import common.ActivityNavigator;
import common.LifecycleHelper;
import util.EventBusHelper;
import app.util.StoragePaths;
import util.ViewGroupUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class KtAdjustDimensionActivity extends BaseActivity<AdjustDimensionViewModel, MattingPagerBinding> {


    /**
     * Keys for values passed through SharedDataStore; KEY_VIP_COUNT alone is read from the intent
     * extras.
     */
    public static String KEY_MARKER_PICTURE = "BACKGROUND_MARKERPICTURE";
    public static String KEY_BACKGROUND_PICTURE = "background_picture";
    public static String KEY_BACKGROUND_LAYOUT = "background_layout";
    public static String KEY_VIP_COUNT = "vip_count";
    public static String KEY_SAVED_PATH = "saved_path";
    public static String KEY_HAS_BACKGROUND = "has_background";


    public Bitmap backgroundBitmap;
    public Bitmap bitmap;
    public ViewGroup.LayoutParams layoutParams;
    public boolean hasSavedPath;
    public boolean hasBackground;
    public List<String> tabTitles = new ArrayList<>();
    public boolean pendingResume = false;
    public final LifecycleHelper lifecycleHelper = new LifecycleHelper();
    public DataBean dataBean;
    public CropInfoBean.CropInfo cropInfo;
    public boolean cropInitialized = false;

    public long vipCount;
    public TabPagerAdapter tabAdapter;

    /**
     * False until the first save request; saveImage passes the previous value, so only the first
     * call reports false.
     */
    public boolean saveStarted;


    /**
     * Crops the picture to the selection rectangle and shows it fitted in the parent. Any
     * exception is swallowed, and the toolbar and panel then stay as they were.
     */
    public void showResult(boolean confirmed) {
        try {
            if (confirmed) {
                RectF reactF = binding.screenshotView.getReactF();
                // The crop rectangle is measured against the view laid out with layoutParams, so
                // the bitmap is first scaled to that size to make rectangle units equal pixels.
                bitmap = Bitmap.createScaledBitmap(bitmap, layoutParams.width, layoutParams.height, true);
                // Example: a rectangle at left -5 with width 300 on a 280-pixel-wide bitmap starts
                // at x=0 and is 280 wide.
                int startX = (int) reactF.left < 0 ? 0 : (int) reactF.left;
                int startY = (int) reactF.top < 0 ? 0 : (int) reactF.top;
                // A start above or left of the bitmap is clamped to 0, and the size to what is left
                // of the bitmap from there.
                bitmap = Bitmap.createBitmap(bitmap, startX, startY, Math.min((int) reactF.width(), bitmap.getWidth() - startX),
                        Math.min((int) reactF.height(), bitmap.getHeight() - startY));
                binding.backButton.setImageBitmap(bitmap);
                binding.backButton.setVisibility(View.VISIBLE);
                FrameLayout parent = ((FrameLayout) binding.backButton.getParent());
                // Fits the cropped rectangle inside the parent while keeping its aspect ratio.
                // Example: a 300x200 crop in a 1080x1500 parent takes min(3.6, 7.5)=3.6 and
                // becomes 1080x720.
                float scale = Math.min(1.0f * parent.getWidth() / reactF.width(), 1.0f * parent.getHeight() / reactF.height());
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(this.layoutParams);
                layoutParams.width = (int) (reactF.width() * scale);
                layoutParams.height = (int) (reactF.height() * scale);
                layoutParams.gravity = Gravity.CENTER;
                binding.backButton.setLayoutParams(layoutParams);
                binding.screenshotView.setVisibility(View.GONE);
                // The crop view and side panel are hidden and the save title is shown, so saving
                // becomes possible only after a confirmed crop.
                binding.toolbar.title.setVisibility(View.VISIBLE);
                binding.leftPanel.setVisibility(View.GONE);
            } else {
                finish();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.kt_main_fragment_adjust_dimension;
    }

    @Override
    public void initData() {
        initClickListeners();
        readIntent();
        observeViewModel();
        viewModel.registerEventBus();
    }

    @NonNull
    @Override
    public Class<AdjustDimensionViewModel> getViewModelClass() {
        return AdjustDimensionViewModel.class;
    }

    public void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            SharedDataStore sharedDataStore = SharedDataStore.getInstance();
            backgroundBitmap = (Bitmap) sharedDataStore.get(KEY_MARKER_PICTURE);
            bitmap = (Bitmap) sharedDataStore.get(KEY_BACKGROUND_PICTURE);
            layoutParams = (ViewGroup.LayoutParams) sharedDataStore.get(KEY_BACKGROUND_LAYOUT);
            Object path = sharedDataStore.get(KEY_SAVED_PATH);
            // Each flag stays false unless a Boolean was stored under its key.
            if (path instanceof Boolean) {
                hasSavedPath = (boolean) path;
            }
            Object bg = sharedDataStore.get(KEY_HAS_BACKGROUND);
            if (bg instanceof Boolean) {
                hasBackground = (boolean) bg;
            }

            vipCount = intent.getLongExtra(KEY_VIP_COUNT, 0);
            if (layoutParams != null) {
                binding.screenshotView.setLayoutParams(layoutParams);
            }
            binding.screenshotView.setBackgroundDrawable(new BitmapDrawable(backgroundBitmap));
        }
        // With no saved-path message yet, saveSuccess starts as false, which shows the close
        // button.
        if (viewModel.message.getValue() == null) {
            viewModel.saveSuccess.setValue(false);
        }
        tabTitles.add(getString(R.string.txt_custom));
        tabTitles.add(getString(R.string.txt_1816));
        tabTitles.add(getString(R.string.txt_2116));
        // Read directly from getIntent(), outside the null check above.
        dataBean = (DataBean) getIntent().getSerializableExtra("pickerTemplate");

    }

    public final void setupTabs(List<String> tabTitles) {
        // Linking before the adapter is set lets TabLayout create one tab per page when the
        // adapter arrives, which the loop below then fills in.
        binding.tabBar.setupWithViewPager(binding.viewPager);
        binding.tabBar.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if (view != null) {
                    TextView tvTitle = view.findViewById(R.id.title_view);
                    tvTitle.setTextColor(Color.WHITE);
                    tvTitle.setBackground(ContextCompat.getDrawable(KtAdjustDimensionActivity.this, R.drawable.shape_tab_selected_bg));
                    binding.viewPager.setCurrentItem(tab.getPosition(), false);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if (view != null) {
                    TextView tvTitle = view.findViewById(R.id.title_view);
                    tvTitle.setTextColor(getResources().getColor(R.color.ff4f6364));
                    tvTitle.setBackground(ContextCompat.getDrawable(KtAdjustDimensionActivity.this, R.drawable.shape_tab_unselected_bg));
                }
            }
        });
        // Swiping is turned off, so pages change only through tab selection.
        binding.viewPager.setPagingEnabled(false);
        tabAdapter = new TabPagerAdapter(getSupportFragmentManager());
        binding.viewPager.setAdapter(tabAdapter);
        // Example: three titles give 3/2+1 = 2 pages kept on each side; an empty list uses 2.
        binding.viewPager.setOffscreenPageLimit(tabTitles.size() > 0 ? (tabTitles.size() / 2 + 1) : 2);
        for (int i = 0; i < tabTitles.size(); i++) {
            TabLayout.Tab tab = binding.tabBar.getTabAt(i);
            if (tab == null) {
                continue;
            }
            ItemTitleBinding itemTitleBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.kt_main_item_theme, null, false);
            itemTitleBinding.titleView.setText(tabTitles.get(i));
            // The first tab gets the selected style directly, because the selection listener fires
            // only on later changes.
            if (i == 0) {
                itemTitleBinding.titleView.setTextColor(Color.WHITE);
                itemTitleBinding.titleView.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_tab_selected_bg));
            }
            tab.setCustomView(itemTitleBinding.getRoot());
            binding.viewPager.setCurrentItem(0, false);
        }
    }

    public void initClickListeners() {
        ViewGroupUtils.setClickableAll(binding.toolbar.icon, binding.toolbar.title);
        binding.toolbar.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The title doubles as the save button and stays hidden until showResult(true) reveals it.
        binding.toolbar.title.setVisibility(View.GONE);
        binding.toolbar.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsHelper.logEvent("event_save_photo_click");
                saveImage();
            }
        });
    }

    public void observeViewModel() {
        viewModel.path.set(getString(R.string.tip_save_path));
        viewModel.isSaving.set(true);
        // A saved-path flag from the caller marks the save as already successful, which hides the
        // close button.
        if (hasSavedPath) {
            viewModel.saveSuccess.setValue(true);
        }
        setupTabs(this.tabTitles);
        binding.switchBackground.setOnBottomLayoutClickListener(new SwitchBackgroundBottomLayout.OnBottomLayoutClickListener() {
            @Override
            public void onConfirmClick() {
                showResult(true);
            }

            @Override
            public void onBackClick() {
                showResult(false);

            }
        });

        viewModel.cropInfo.addOnPropertyChangedCallback(new MainThreadCallback() {
            @Override
            public void onMainChanged() {
                // Each crop size published by the view model is kept for saveImage and applied to
                // the crop view.
                cropInfo = viewModel.cropInfo.get();
                binding.screenshotView.setCropSize(cropInfo);
            }
        });

        viewModel.message.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String path) {
                // A non-empty path means the save finished; the save screen gets that path plus a
                // fixed path under the DCIM folder. Then a ShareEvent is posted and this screen
                // closes.
                if (!TextUtils.isEmpty(path)) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("HAIR_PHOTO_PATH", path);
                    bundle.putSerializable("HAIR_PHOTO_PATH_WITHOUT_WATERMARK", StoragePaths.dcimPath + File.separator + "no_water_pic");
                    bundle.putSerializable("HAIR_DATA", null);
                    ActivityNavigator.start(KtPhotoSaveActivity.class, getApplicationContext(), bundle);
                    EventBusHelper.post(new ShareEvent());
                    finish();
                }
            }
        });
        viewModel.saveSuccess.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean success) {
                // A null value is ignored and leaves the close button as it is.
                if (success != null) {
                    if (success) {
                        binding.closeButton.setVisibility(View.GONE);
                    } else {
                        binding.closeButton.setVisibility(View.VISIBLE);
                        binding.closeButton.setImageResource(R.mipmap.activity_ic_close);
                    }
                }

            }
        });
        viewModel.loading2.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                if (isLoading) {
                    lifecycleHelper.show(KtAdjustDimensionActivity.this);
                } else {
                    lifecycleHelper.release();
                }
            }
        });
    }

    /**
     * Uses the bitmap as last set, which is the cropped one after showResult(true).
     */
    public final void saveImage() {
        viewModel.saveImage(cropInfo, bitmap, saveStarted, hasBackground);
        saveStarted = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (viewModel != null) {
            viewModel.unregisterEventBus();
        }
        // Clears the shared store so the bitmaps and flags passed in are not left for later
        // screens.
        SharedDataStore.getInstance().clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        // When pendingResume is set, returning to the foreground clears it and runs one save.
        if (pendingResume) {
            pendingResume = false;
            saveImage();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dismisses any loading indicator shown by the loading2 observer when the screen is no
        // longer visible.
        lifecycleHelper.release();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs only on the first focus gain and applies a default crop with both proportions set
        // to 100.
        if (hasFocus && !cropInitialized) {
            CropInfoBean.CropInfo cropInfo = new CropInfoBean.CropInfo(1, getString(R.string.txt_size_3308));
            cropInfo.setImageViewHeightProportion(100);
            cropInfo.setImageViewWidthProportion(100);
            binding.screenshotView.setCropSize(cropInfo);
            cropInitialized = true;
        }
    }

    /**
     * One CropTypeFragment per tab title; each page is created from its title alone.
     */
    public class TabPagerAdapter extends FragmentStatePagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabTitles.size();
        }


        @Override
        public Fragment getItem(int position) {
            return CropTypeFragment.newInstance(tabTitles.get(position));
        }
    }
}
