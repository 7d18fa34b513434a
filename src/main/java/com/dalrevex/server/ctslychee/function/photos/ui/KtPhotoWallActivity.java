/*
 * Shows device images in a three-column grid from PhotoWallViewModel and, in picker mode, returns
 * the tapped image's path to the caller. The toolbar's third button opens KtPhotoAlbumActivity
 * with the view model's album list and the current picker settings. The chosen album comes back
 * through onNewIntent, which retitles the toolbar and asks the view model to switch folder. The
 * grid adapter shares viewModel.images, and a list-change callback refreshes it.
 */
package com.dalrevex.server.ctslychee.function.photos.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import app.databinding.ActivityPhotoWallBinding;

import app.util.ToastUtils;

import util.ListChangedCallback;

import com.dalrevex.server.ctslychee.R;
import com.dalrevex.server.ctslychee.function.ads.AdUtils;
import com.dalrevex.server.ctslychee.function.photos.model.PhotoAlbumBean;
import com.dalrevex.server.ctslychee.function.util.PermissionUtils;
import com.zenralix.matrix.SystemInfo;
import com.zenralix.uniads.AdCallback;
import com.zenralix.uniads.AdLoadListener;
import com.zenralix.uniads.AdResult;
import com.zenralix.uniads.AdSlot;
import com.zenralix.uniads.StandaloneAd;
import com.zenralix.uniads.UniAds;
import com.zenralix.uniads.UniAdsManager;

import base.BaseActivity;

import photos.ui.ImageAdapter;
import photos.ui.PhotoWallViewModel;

import common.ActivityNavigator;

import java.io.Serializable;

public class KtPhotoWallActivity extends BaseActivity<PhotoWallViewModel, ActivityPhotoWallBinding> {

    public String tag = "PhotoWallActivity";
    public String title;
    public ImageAdapter adapter;
    public boolean pickerBackground;
    /**
     * The default of 10 matches the fallback used when cut_tyep is read from an intent.
     */
    public int cutType = 10;
    public boolean showAd = false;

    @Override
    public int getLayoutId() {
        return R.layout.kt_main_activity_photo_wall;
    }

    @NonNull
    @Override
    public Class<PhotoWallViewModel> getViewModelClass() {
        return PhotoWallViewModel.class;
    }

    @Override
    public void initContent() {
        initData();
        initToolbar();
        initGrid();

    }

    public void initData() {
        title = getResources().getString(R.string.tab_recent);
        readIntentExtras();
        if (showAd) {
            loadReplaceAd();
        }
    }

    public void initToolbar() {
        binding.statusBar.leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.statusBar.secondText.setText(title);
        binding.statusBar.thirdText.setText(getResources().getString(R.string.photo_select_album));
        binding.statusBar.thirdText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Passes the view model's current albums along with both picker settings, so the
                // settings survive the round trip through the album screen.
                bundle.putSerializable("albumList", (Serializable) viewModel.getAlbums());
                bundle.putBoolean("pickerBackground", pickerBackground);
                bundle.putInt("cut_tyep", cutType);
                ActivityNavigator.start(KtPhotoAlbumActivity.class, KtPhotoWallActivity.this, bundle);
            }
        });

    }

    public void initGrid() {
        // The adapter is given viewModel.images itself, so a notify call is enough to show newly
        // loaded images.
        adapter = new ImageAdapter(R.layout.rv_item_image, viewModel.images);
        binding.recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        binding.recyclerView.setAdapter(adapter);
        viewModel.images.addOnListChangedCallback(new ListChangedCallback() {
            @Override
            public void onListChanged() {
                // The empty-result toast waits for isLoaded, so an empty list before loading
                // finishes shows nothing.
                if (viewModel.images.size() == 0 && viewModel.isLoaded()) {
                    ToastUtils.showShortToast(getString(R.string.photo_not_found));
                }
                adapter.notifyDataSetChanged();
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Permission is checked on each tap; without it the screen closes after the toast.
                if (!PermissionUtils.hasStoragePermission()) {
                    ToastUtils.showShortToast(getString(R.string.photo_please_turn_on_permissions));
                    finish();
                    return;
                }
                // Outside picker mode, a tap does nothing here.
                if (pickerBackground) {
                    Intent intent = new Intent();
                    intent.putExtra("path", viewModel.images.get(position).getImgPath());
                    // The path is returned with RESULT_CANCELED, so the caller must look for the
                    // path extra rather than for RESULT_OK.
                    setResult(RESULT_CANCELED, intent);
                    finish();
                }
            }
        });
        // Loading starts last, so the callback above already sees the first results.
        viewModel.loadImages();
    }

    public final void loadReplaceAd() {
        // The placement must be enabled and the loader non-null; if either check fails, the ad is
        // skipped silently.
        if (AdUtils.isEnabled("replace_portrait_standalone")) {
            AdSlot<StandaloneAd> adSlot = UniAdsManager.get().createStandaloneLoader("replace_portrait_standalone");
            if (adSlot != null) {
                if (!adSlot.hasActivity()) {
                    adSlot.attachActivity(this);
                }
                // The width is the screen less 32dp; for example, a 1080px screen where 32dp is
                // 96px gives 984.
                adSlot.setSize(SystemInfo.getScreenWidth(this) - SystemInfo.dpToPx(this, 32), -1);
                adSlot.setListener(new AdLoadListener<StandaloneAd>() {
                    @Override
                    public void onLoadSuccess(AdResult<StandaloneAd> result) {
                        // The load can finish after the screen has closed, and in that case this
                        // check drops the result.
                        if (!SystemInfo.isActivityAlive(KtPhotoWallActivity.this)) {
                            return;
                        }
                        StandaloneAd interstitialAd = result.get();
                        if (interstitialAd != null) {
                            interstitialAd.registerCallback(new AdCallback() {
                                @Override
                                public void onAdShown(UniAds ads) {
                                }

                                @Override
                                public void onAdDismissed(UniAds ads) {
                                    // Recycles the ad once it is dismissed, when one is passed.
                                    if (ads != null) {
                                        ads.recycle();
                                    }
                                }

                                @Override
                                public void onAdClicked(UniAds ads) {

                                }
                            });
                            try {
                                // The ad is shown only while the activity is still running, and
                                // any error from show is swallowed, so a failed show leaves the
                                // page as it is.
                                if (!isFinishing() && !isDestroyed()) {
                                    interstitialAd.show(KtPhotoWallActivity.this);
                                }
                            } catch (Throwable err) {
                            }
                        }
                    }

                    @Override
                    public void onLoadFailure() {

                    }
                });
                adSlot.load();
            }
        }
    }

    /**
     * Missing extras reset the fields to false and 10.
     */
    public final void readIntentExtras() {
        pickerBackground = getIntent().getBooleanExtra("pickerBackground", false);
        cutType = getIntent().getIntExtra("cut_tyep", 10);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, which both the album lookup and
        // readIntentExtras rely on.
        setIntent(intent);
        PhotoAlbumBean album = (PhotoAlbumBean) getIntent().getSerializableExtra("albumItem");
        if (album != null) {
            binding.statusBar.secondText.setText(album.getFolderName());
            // For example, choosing an album named Camera sets the toolbar to Camera and asks the
            // view model to load that folder.
            viewModel.selectFolder(album.getFolderName());
        }
        // Re-read after every new intent; the album screen sends both settings back, so they
        // normally stay the same.
        readIntentExtras();

    }


}
