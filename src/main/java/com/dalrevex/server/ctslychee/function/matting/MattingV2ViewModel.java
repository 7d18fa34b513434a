/*
 * View model for a background-removal screen. startMatting checks the file and the network, then
 * on a background task decodes the image and runs the segmentation model from ModelManager. It
 * builds an AiCutResult through MattingBitmapUtils and posts the bitmaps, the result, progress
 * values, a status and a result JSON. Every failure path goes through reportError to handleError,
 * which clears the matting flag and posts an error status. saveCutOut exports the edited image
 * from a CropImageView, saves a watermarked and an unwatermarked copy, and posts their paths. The
 * emit methods and the layout-sizing helpers serve the view layer directly.
 */
package com.dalrevex.server.ctslychee.function.matting;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.ViewGroup;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.util.ObjectsCompat;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.template.viewmodel.ImageProcessor;
import app.template.viewmodel.ToastUtils;
import app.util.MediaScanner;
import app.util.StoragePaths;

import com.dalrevex.server.ctslychee.R;
import com.dalrevex.server.ctslychee.function.matting.model.AiCutResult;
import com.dalrevex.server.ctslychee.function.save.Result;
import com.dalrevex.server.ctslychee.function.template.CropImageView;
import com.meet.module_base.BaseApp;

import json.JsonBuilder;
import segment.ModelManager;
import app.task.AsyncTask;

import java.io.File;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;

public class MattingV2ViewModel extends ViewModel {

    public String tag = "MattingV2ViewModel";

    public final ObservableBoolean loading = new ObservableBoolean();

    public final ObservableBoolean processing = new ObservableBoolean();

    /**
     * 原图
     */
    public final MutableLiveData<Bitmap> originalBitmap = new MutableLiveData<>();

    /**
     * Raw model output for the last successful run; originalBitmap holds the decoded bitmap it was
     * computed from.
     */
    public final MutableLiveData<Bitmap> cutBitmap = new MutableLiveData<>();

    /**
     * 抠图结果
     */
    public final MutableLiveData<AiCutResult> cutResult = new MutableLiveData<>();

    public final ObservableField<List<Object>> items = new ObservableField<>();

    public final ObservableField<List<Object>> categoryItems = new ObservableField<>();

    public final MutableLiveData<String> message = new MutableLiveData<>();

    public final ObservableField<String> title = new ObservableField<>();

    public final ObservableField<String> subtitle = new ObservableField<>();

    public final MutableLiveData<Bitmap> previewBitmap = new MutableLiveData<>();

    public final ObservableBoolean vip = new ObservableBoolean();

    /**
     * Receives the values produced by randomProgress during startMatting, so consecutive posts
     * rise roughly in steps of about 14.
     */
    public final MutableLiveData<Integer> percent = new MutableLiveData<>();

    /**
     * progress percent
     */
    public final MutableLiveData<Integer> progress = new MutableLiveData<>();

    /**
     * result json
     */
    public final MutableLiveData<JSONObject> resultJson = new MutableLiveData<>();

    /**
     * save
     */
    public final MutableLiveData<Boolean> saving = new MutableLiveData<>();

    /**
     * cutout
     */
    public final MutableLiveData<Boolean> matting = new MutableLiveData<>();

    /**
     * The message carries the action string of the run and the value is true only when the run
     * failed, as handleError posts it.
     */
    public final MutableLiveData<StatusMessage> status = new MutableLiveData<>();

    /**
     * save result
     */
    public final MutableLiveData<ResultData> saveResult = new MutableLiveData<>();

    /**
     * Set to true by showVipDialog; nothing in this class resets it.
     */
    public final MutableLiveData<Boolean> vipDialogVisible = new MutableLiveData<>();

    public final MutableLiveData<Integer> strokeWidth = new MutableLiveData<>();

    public final MutableLiveData<Integer> drawMode = new MutableLiveData<>();

    /**
     * apply event
     */
    public final MutableLiveData<Object> applyEvent = new MutableLiveData<>();

    /**
     * show vip dialog
     */
    public void showVipDialog() {
        vipDialogVisible.setValue(true);
    }

    /**
     * undo event
     */
    public final MutableLiveData<Object> undoEvent = new MutableLiveData<>();

    /**
     * redo event
     */
    public final MutableLiveData<Object> redoEvent = new MutableLiveData<>();

    /**
     * close event
     */
    public final MutableLiveData<Object> closeEvent = new MutableLiveData<>();

    /**
     * Each emit posts a fresh Object, so every call is a new value even when the event repeats.
     */
    public void emitApply() {
        applyEvent.setValue(new Object());
    }

    public void emitUndo() {
        undoEvent.setValue(new Object());
    }

    public void emitClose() {
        closeEvent.setValue(new Object());
    }

    public void emitRedo() {
        redoEvent.setValue(new Object());
    }

    /**
     * The listener is called only for NetworkException failures in handleError.
     */
    public void setErrorListener(ErrorListener listener) {
        errorListener = listener;
    }

    /**
     * 开始抠图
     *
     * @param imagePath 图片路径
     * @param action    动作
     */
    @SuppressLint("CheckResult")
    public void startMatting(@NonNull String imagePath, int detailType, boolean originPic, String action) {
        // startTime is recorded even when the checks below return early, while the duration in the
        // result JSON is measured from start, taken after those checks.
        startTime = System.currentTimeMillis();

        // A missing file or no network returns silently: neither the matting flag nor status is
        // posted, so observers see no change.
        if (!new File(imagePath).exists()) {
            return;
        }

        if (!NetworkUtils.isNetworkAvailable(BaseApp.getContext())) {
            return;
        }

        final long start = System.currentTimeMillis();

        // postValue is used throughout because the same fields are also updated from the
        // background task.
        matting.postValue(true);

        status.postValue(new StatusMessage(action, false));

        // Step 1 of 7 yields a random value between 1 and 14.
        progress.postValue(randomProgress(1, stepCount));

        new AsyncTask<Void>() {

            @Override
            public Void doInBackground() {
                ModelManager.ModelWrapper model = ModelManager.getInstance().getModel();
                // Step 3 of 7 yields a value between 29 and 43.
                progress.postValue(calcProgress(MattingV2ViewModel.this, 3, stepCount));
                long timeStart = System.currentTimeMillis();
                Bitmap sampleBitmap = ImageProcessor.decodeBitmap(imagePath, 2000, true, true);

                // Each early return here goes through reportError first, so observers always get
                // matting false and an error status for these failures.
                if (sampleBitmap == null) {
                    // 抠图失败，发送通知消息，得到的sampleBitmap是null
                    reportError(MattingV2ViewModel.this, new Throwable("3.2_Sampling sampleBitmap is null"), action);
                    return null;
                }
                // 正式抠图
                if (model == null) {
                    // 抠图失败，发送通知消息
                    reportError(MattingV2ViewModel.this, new Throwable("ModelWrapper is null"), action);
                    return null;
                }

                AiCutResult aiCutResult = new AiCutResult();
                // A null model output and a null from buildCutResult both leave aiCutResult null
                // and are reported by the same check below.
                Bitmap bitmap = model.process(sampleBitmap);
                if (bitmap != null) {
                    aiCutResult = MattingBitmapUtils.buildCutResult(sampleBitmap, bitmap);
                } else {
                    aiCutResult = null;
                }

                // The duration is kept in this JSONObject only to be read back with optLong when
                // the result JSON is built.
                JSONObject jsonObject = new JSONObject();
                try {
                    long duration = System.currentTimeMillis() - start;
                    jsonObject.put("matting_duration", duration);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // On failure the error status is posted and the steps below are skipped, so a
                // later status does not hide the error.
                if (aiCutResult == null) {
                    reportError(MattingV2ViewModel.this, new Throwable("startMattingLocal AiCutResult is null!"), action);
                    return null;
                } else {
                    aiCutResult.setAction(action);
                    cutBitmap.postValue(bitmap);
                    originalBitmap.postValue(sampleBitmap);
                }

                // 更新进度
                progress.postValue(calcProgress(MattingV2ViewModel.this, 5, stepCount));

                // 发送抠图结果
                cutResult.postValue(aiCutResult);

                // Items are refreshed only for the initial run: with originPic the current list is
                // passed back in, which forces a change notification, and otherwise the list is
                // cleared to null.
                if (ObjectsCompat.equals(action, AiCutResult.ACTION_INIT)) {
                    if (originPic) {
                        updateItems(MattingV2ViewModel.this, items.get());
                    } else {
                        updateItems(MattingV2ViewModel.this, null);
                    }
                }

                // Success posts the matting flag first and then a status whose value is false, the
                // same shape as the status posted at the start.
                matting.postValue(false);

                status.postValue(new StatusMessage(action, false));

                resultJson.postValue(new JsonBuilder()
                        .put("cut_out_result", true)
                        .put("matting_duration", jsonObject.optLong("matting_duration"))
                        .build());

                return null;
            }

            @Override
            public void onFailure(Throwable t) {
                // 抠图失败，发送通知消息
                reportError(MattingV2ViewModel.this, t, action);
            }
        }.execute();
    }

    /**
     * handleError distinguishes failures by these subtypes: a NetworkException triggers the
     * network toast and the error listener.
     */
    public static class MattingException extends Exception {
        public static class NetworkException extends MattingException {
        }

        public static class UserOrVipInfoVerifyException extends MattingException {
        }
    }

    public interface ErrorListener {
        void onError();
    }

    /**
     * value holds the watermarked file path, and error, set only on failure, holds the thrown
     * cause.
     */
    public static class ResultData extends Result<String> {
        /**
         * 无水印图片路径
         */
        public String noWatermarkPath;
    }

    public static class StatusMessage extends Result<Boolean> {
        public String message;

        public StatusMessage(String message, boolean value) {
            this.message = message;
            this.value = value;
        }
    }

    /**
     * Every progress call in startMatting divides its step by this count.
     */
    public final int stepCount = 7;
    public long startTime;
    public ErrorListener errorListener;

    public static void reportError(MattingV2ViewModel viewModel, Throwable t, String action) {
        viewModel.handleError(t, action);
    }

    /**
     * Runs on whatever thread the failure happens on; the flags use postValue, so it can be called
     * from the background task.
     */
    public final void handleError(Throwable t, String action) {
        matting.postValue(false);

        status.postValue(new StatusMessage(action, true));

        // Only a NetworkException gets user feedback here: a toast and the error listener. Other
        // errors end with the status update above.
        if (t instanceof MattingException.NetworkException) {
            ToastUtils.showToastById(BaseApp.getContext(), R.string.mal_edit_network_error);
            if (errorListener != null) {
                errorListener.onError();
            }
            return;
        }
        boolean verifyFailed = t instanceof MattingException.UserOrVipInfoVerifyException;
    }

    /**
     * Returns a random percent inside the slice of 0 to 100 that belongs to currentStep; with
     * totalStep 7, step 3 has end round(42.86) = 43 and start round(28.57) = 29, so the result is
     * 29 to 43.
     */
    public final int randomProgress(@FloatRange(from = 1) float currentStep, int totalStep) {
        if (currentStep < 1) {
            throw new RuntimeException("Matting current step must be greater than or equal to 1");
        }

        int endOfRange = Math.round(currentStep / totalStep * 100);
        int startOfRange = Math.round((currentStep - 1) / totalStep * 100);

        Random random = new Random();

        // For the first step the slice would start at 0, so the start is itself drawn at random in
        // 1 to end; with totalStep 7 the result then falls between that start and 14.
        if (startOfRange == 0) {
            startOfRange = random.nextInt(endOfRange) + 1;
        }

        return random.nextInt(endOfRange - startOfRange + 1) + startOfRange;
    }

    /**
     * The size is based on the area where the image is actually shown inside the CropImageView,
     * not on the view's own bounds.
     */
    public ViewGroup.LayoutParams adjustLayoutParams(@NonNull ViewGroup.LayoutParams lp, @NonNull CropImageView cropImageView) {
        int containerWidth = cropImageView.getWidth();
        int containerHeight = cropImageView.getHeight();
        Rect rect = cropImageView.getActualShowArea();
        int bitmapWidth = rect.width();
        int bitmapHeight = rect.height();
        adjustLayoutSize(lp, containerWidth, containerHeight, bitmapWidth, bitmapHeight);
        return lp;
    }

    public void adjustLayoutSize(ViewGroup.LayoutParams lp,
                                  int containerWidth, int containerHeight,
                                  int bitmapWidth, int bitmapHeight) {

        // Any non-positive dimension leaves lp unchanged, which also keeps the divisions below
        // from using zero.
        if (containerWidth < 1 || containerHeight < 1 || bitmapWidth < 1 || bitmapHeight < 1) {
            return;
        }
        float ratioH = bitmapHeight * 1.0f / bitmapWidth;
        float ratioV = containerHeight * 1.0f / containerWidth;
        // The image fills the container's height when it is relatively taller and its width
        // otherwise; e.g. a 500x1000 image in a 1000x1000 container gives 500x1000, and a 1000x500
        // image gives 1000x500.
        if (ratioH > ratioV) {
            lp.height = containerHeight;
            lp.width = (int) (containerHeight / ratioH);
        } else {
            lp.width = containerWidth;
            lp.height = (int) (containerWidth * ratioH);
        }
    }

    @SuppressLint("CheckResult")
    public void saveCutOut(CropImageView cropImageView, String action) {
        // setValue here requires the main thread; saving is cleared with postValue from either
        // callback below.
        saving.setValue(true);

        new AsyncTask<Void>() {
            @Override
            public void onFailure(Throwable t) {
                ResultData resultData = new ResultData();
                resultData.error = t;
                saveResult.postValue(resultData);
                saving.postValue(false);
            }

            @Override
            public Void doInBackground() {
                // The name uses the current time in seconds, so two saves in the same second would
                // share a path.
                String path = StoragePaths.dcimPath + File.separator + "backgrounderaser_" + System.currentTimeMillis() / 1000 + ".jpg";

                Bitmap bitmapToSave;
                // Both saved files come from this single export; only the first has the watermark
                // drawn on it.
                bitmapToSave = cropImageView.exportBitmap(null, action);
                ImageProcessor.saveBitmap(applyWatermark(MattingV2ViewModel.this, bitmapToSave), path);

                String noWaterMarkPath = StoragePaths.dcimPath + File.separator + "no_water_" + "pic";
                ImageProcessor.saveBitmap(bitmapToSave, noWaterMarkPath);

                // Only the watermarked file is passed to the media scanner.
                MediaScanner.scanFiles(BaseApp.getContext(), new String[]{path}, false);

                ResultData resultData = new ResultData();

                resultData.value = path;
                resultData.noWatermarkPath = noWaterMarkPath;

                saveResult.postValue(resultData);

                saving.postValue(false);

                return null;
            }
        }.execute();

    }

    public static void updateItems(MattingV2ViewModel viewModel, List<Object> items) {
        viewModel.setItems(items);
    }

    public static int calcProgress(MattingV2ViewModel viewModel, @FloatRange(from = 1) float currentStep, int totalStep) {
        return viewModel.randomProgress(currentStep, totalStep);
    }

    public final void setItems(List<Object> items) {
        // ObservableField notifies only when the reference changes, so passing the current list
        // calls notifyChange to make bindings refresh anyway.
        if (this.items.get() == items) {
            this.items.notifyChange();
        } else {
            this.items.set(items);
        }
    }

    /**
     * 加水印
     */
    public static Bitmap applyWatermark(MattingV2ViewModel viewModel, Bitmap bitmap) {
        return viewModel.addWatermark(bitmap);
    }

    /**
     * 将水印图拼接到图片底部
     */
    public final Bitmap addWatermark(Bitmap original) {
        if (original == null) {
            return null;
        }
        // Passing a context places the watermark at the bottom center with the 30dp margin, rather
        // than in the image center.
        Bitmap watermark = ImageProcessor.drawableToBitmap(ContextCompat.getDrawable(BaseApp.getContext(), R.drawable.watermark_logo));
        return MattingBitmapUtils.drawWatermark(original, watermark, BaseApp.getContext());
    }
}
