/*
 * Resizes an edited bitmap to the selected crop size and writes it to the DCIM folder on a
 * background task, reporting progress and results through LiveData. cropBitmap picks the output
 * size from the CropInfo, drawWatermark overlays a drawable from resources, and saveImage chains
 * them and then scans the new file into the media store. The CropInfo arrives over the event bus.
 * registerEventBus must be called before onEvent can fill cropInfo. The registration is dropped
 * again in unregisterEventBus or onCleared.
 */
package com.dalrevex.server.ctslychee.function.matting;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Paint;

import androidx.core.content.ContextCompat;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import com.dalrevex.server.ctslychee.function.template.model.CropInfoBean;
import com.meet.module_base.BaseApp;

import app.template.viewmodel.ImageProcessor;
import app.template.viewmodel.ToastUtils;
import util.EventBusHelper;
import app.util.MediaScanner;
import app.util.StoragePaths;

import app.task.AsyncTask;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AdjustDimensionViewModel extends MattingV2ViewModel {
    public String tag2 = "AdjustDimensionViewModel";
    /**
     * saveSuccess, loading2 and the inherited message are written with postValue, which may be
     * called from any thread, and observers receive the values on the main thread.
     */
    public final MutableLiveData<Boolean> saveSuccess = new MutableLiveData<>();
    public final MutableLiveData<Boolean> loading2 = new MutableLiveData<>();
    public final ObservableField<String> path = new ObservableField<>();
    public final ObservableBoolean isBusy = new ObservableBoolean();
    public final ObservableBoolean isSaving = new ObservableBoolean();
    /**
     * Holds the last CropInfo posted on the event bus. It stays null until one arrives after
     * registerEventBus.
     */
    public final ObservableField<CropInfoBean.CropInfo> cropInfo = new ObservableField<>();

    /**
     * Returns null for a null input. Otherwise it loads a drawable resource as a bitmap and
     * returns whatever MattingBitmapUtils builds from both.
     */
    private Bitmap drawWatermark(Bitmap bg) {
        if (bg == null) {
            return null;
        }
        Bitmap water = ImageProcessor.drawableToBitmap(ContextCompat.getDrawable(BaseApp.getContext(), 2114781246));
        return MattingBitmapUtils.drawWatermark(bg, water, BaseApp.getContext());
    }

    @Override
    public void onCleared() {
        super.onCleared();
        EventBusHelper.unregister(this);
    }

    /**
     * Returns the input bitmap unchanged when cropInfo is null or its type is PROPORTION. For
     * ID_PHOTO the dp fields are passed straight through as the pixel size. For ONLINE_RETAILERS
     * the Px floats are cut to int, so a width of 800.9 becomes 800.
     */
    public Bitmap cropBitmap(CropInfoBean.CropInfo cropInfo, Bitmap bitmap) {
        Paint p = new Paint();
        p.setDither(true);
        p.setFilterBitmap(true);
        p.setAntiAlias(true);
        if (cropInfo != null) {
            int width = 0;
            int height = 0;
            if (cropInfo.CropType != CropInfoBean.PROPORTION) {
                if (cropInfo.CropType == CropInfoBean.ID_PHOTO) {
                    width = cropInfo.ImageViewWidthdp;
                    height = cropInfo.ImageViewHeightdp;
                } else if (cropInfo.CropType == CropInfoBean.ONLINE_RETAILERS) {
                    width = (int) cropInfo.ImageViewWidthPx;
                    height = (int) cropInfo.ImageViewHeightPx;
                }
                return Bitmap.createScaledBitmap(bitmap, width, height, true);
            }
        }
        return bitmap;
    }

    @SuppressLint({"CheckResult"})
    public void saveImage(final CropInfoBean.CropInfo cropInfo, final Bitmap bitmap, final boolean addWatermark, final boolean jpg) {
        this.loading2.postValue(true);
        new AsyncTask<Void>() {
            @Override
            public void onError(Throwable error) {
                // Shows a string resource as a toast and clears loading2. saveSuccess and message
                // keep their earlier values.
                ToastUtils.showToastById(BaseApp.getContext(), 2114978223);
                AdjustDimensionViewModel.this.loading2.postValue(false);
            }

            @Override
            public Void doInBackground() {
                String extension = jpg ? ".jpg" : ".png";
                String filePath = StoragePaths.dcimPath + File.separator + "backgrounderaser_" + (System.currentTimeMillis() / 1000) + extension;
                Bitmap cropBitmap = AdjustDimensionViewModel.this.cropBitmap(cropInfo, bitmap);
                ImageProcessor.saveBitmap(AdjustDimensionViewModel.this.drawWatermark(cropBitmap), filePath);
                // The same crop without the watermark is written under a fixed name, so each save
                // replaces the previous one.
                ImageProcessor.saveBitmap(cropBitmap, StoragePaths.dcimPath + File.separator + "no_water_pic");
                // Only the watermarked file is handed to the media scanner.
                MediaScanner.scanFiles(BaseApp.getContext(), new String[]{filePath}, false);
                AdjustDimensionViewModel.this.message.postValue(filePath);
                AdjustDimensionViewModel.this.saveSuccess.postValue(true);
                AdjustDimensionViewModel.this.loading2.postValue(false);
                return null;
            }
        }.execute();
    }

    /**
     * Delivered on the main thread, so cropInfo.set notifies data-bound views there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CropInfoBean.CropInfo cropInfo) {
        this.cropInfo.set(cropInfo);
    }

    public void registerEventBus() {
        EventBusHelper.register(this);
    }

    public void unregisterEventBus() {
        EventBusHelper.unregister(this);
    }
}
