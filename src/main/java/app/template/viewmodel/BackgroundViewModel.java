/*
 * Holds the state of a background-editing screen and loads the background it shows, publishing
 * results to observers through LiveData and data-binding fields. loadTemplate picks one of three
 * paths: a plain colour or placeholder image, a local image file, or loadTemplateData.
 * loadTemplateData reads a stored template, and when nothing usable is stored it falls back to
 * downloadBackground and then prepareResult. Each path does its work in a background task and
 * posts to bitmap, color or result, setting isLoading true at the start and false when a value or
 * an error arrives. saveErasedImage exports the edited image from the crop view to the camera
 * directory once result holds a template.
 */
package app.template.viewmodel;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.util.ObjectsCompat;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.room.template.TemplateDao;
import app.task.AsyncTask;
import app.task.VoidAsyncTask;
import app.template.download.DownloadListener;
import app.template.download.DownloadResult;
import app.template.download.TemplateDownloader;
import app.template.model.TemplateResult;
import app.util.BitmapLoader;
import app.util.DataBeanHolder;
import app.util.MediaScanner;
import app.util.StoragePaths;
import app.util.TemplateUtils;

import com.dalrevex.server.ctslychee.R;
import com.dalrevex.server.ctslychee.function.template.CropImageView;
import com.dalrevex.server.ctslychee.function.template.db.TemplateDataBase;
import com.dalrevex.server.ctslychee.function.template.model.DataBean;
import com.dalrevex.server.ctslychee.function.template.model.TemplateBean;
import com.dalrevex.server.ctslychee.function.template.model.TemplateLayoutBean;
import com.zenralix.matrix.SystemInfo;
import com.meet.module_base.BaseApp;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BackgroundViewModel extends ViewModel {

    /**
     * Supplied by the screen through the setters at the end of the class; either may stay null.
     */
    public View.OnClickListener backClickListener;
    public View.OnClickListener saveClickListener;
    /**
     * Both flags are changed through setProgressVisible and setInteractive, which notify observers
     * even when the value does not change.
     */
    public final ObservableBoolean progressVisible = new ObservableBoolean();
    public final ObservableBoolean interactive = new ObservableBoolean(true);

    // 模版所有信息
    public final MutableLiveData<TemplateResult> result = new MutableLiveData<>();
    /**
     * Set when the chosen background is a plain colour; bitmap is set instead for images and the
     * placeholder drawable.
     */
    public final MutableLiveData<String> color = new MutableLiveData<>();
    public final MutableLiveData<Bitmap> bitmap = new MutableLiveData<>();

    // 加载相关
    public final MutableLiveData<Boolean> isLoading = new MutableLiveData<>();
    /**
     * Posted true by markEmpty on the plain-colour and local-image paths; nothing in this class
     * posts it back to false.
     */
    public final MutableLiveData<Boolean> emptyState = new MutableLiveData<>();

    /**
     * Opened from the app context in the constructor and shared by every lookup, insert and delete
     * step below.
     */
    public TemplateDao templateDao;
    /**
     * savedPath receives the output file after a successful save; sourcePath is only read as an
     * argument to the crop view's export.
     */
    public final ObservableField<String> savedPath = new ObservableField<>();
    public final ObservableField<String> sourcePath = new ObservableField<>();

    /**
     * Passes a null view, so a listener must not rely on its argument.
     */
    public void triggerBackClick() {
        if (backClickListener != null) {
            backClickListener.onClick(null);
        }
    }

    public BackgroundViewModel() {
        super();
        templateDao = TemplateDataBase.getDao(BaseApp.u());
    }

    /**
     * An empty thumbnail_url means a plain background, flagLocal means thumbnail_url is a local
     * image path, and anything else is a remote template handed to loadTemplateData.
     */
    public void loadTemplate(DataBean dataBean, boolean asSecondBean) {
        if (dataBean == null) {
            return;
        }
        isLoading.postValue(true);
        new VoidAsyncTask() {
            @Override
            public Void doInBackground() {
                if (TextUtils.isEmpty(dataBean.thumbnail_url)) {
                    // 纯色背景
                    DataBeanHolder.getInstance().setBean(dataBean);
                    if (asSecondBean) {
                        DataBeanHolder.getInstance().setSecondBean(dataBean);
                    }
                    markEmpty();
                    if (dataBean.isNoColor) {
                        // Decoded at the screen's width and height; if decoding yields null,
                        // bitmap keeps its old value but loading still ends.
                        Bitmap noBgBitmap = BitmapLoader.decodeResource(R.drawable.bg_remove_bkg, SystemInfo.getScreenWidth(BaseApp.u()), SystemInfo.getScreenHeight(BaseApp.u()), BaseApp.u());
                        if (noBgBitmap != null) {
                            bitmap.postValue(noBgBitmap);
                        }
                    } else {
                        color.postValue(dataBean.color);
                    }
                    isLoading.postValue(false);
                } else if (dataBean.flagLocal) {
                    DataBeanHolder.getInstance().setBean(dataBean);
                    if (asSecondBean) {
                        DataBeanHolder.getInstance().setSecondBean(dataBean);
                    }
                    markEmpty();

                    Bitmap localBitmap = ImageProcessor.loadBitmap(dataBean.thumbnail_url, true);
                    if (localBitmap != null) {
                        bitmap.postValue(localBitmap);
                    }
                    isLoading.postValue(false);
                } else {
                    // isLoading stays true on this branch; loadTemplateData or the download it
                    // starts clears it.
                    loadTemplateData(dataBean, false, asSecondBean);
                }
                return null;
            }

            @Override
            public void onError(Throwable e) {
                // Only the loading flag is cleared; no result or error value is posted.
                isLoading.postValue(false);
            }
        }.execute();
    }

    /**
     * Sizes params to the largest box with the image's aspect ratio that fits inside the view,
     * touching it on one side. Example: a 1000x2000 view with a 500x1500 image compares ratios 3
     * against 2, so height stays 2000 and width is 2000/3 truncated to 666; a 1000x1000 image
     * takes the else branch and gets width 1000 and height 1000.
     */
    public void fitLayoutParams(ViewGroup.LayoutParams params, int cropViewWidth, int cropViewHeight, int cropImageWidth, int cropImageHeight) {
        // Any size below 1 leaves params untouched, which also keeps the ratio divisions away from
        // zero.
        if (cropViewWidth < 1 || cropViewHeight < 1 || cropImageWidth < 1 || cropImageHeight < 1) {
            return;
        }
        if ((cropImageHeight * 1F / cropImageWidth) > (cropViewHeight * 1F / cropViewWidth)) {
            params.height = cropViewHeight;
            params.width = (int) (cropViewHeight / (cropImageHeight * 1F / cropImageWidth));
        } else {
            params.width = cropViewWidth;
            params.height = (int) (cropViewWidth * (cropImageHeight * 1F / cropImageWidth));
        }
    }

    /**
     * Template files are written under a background folder in the app's private files directory.
     * On success the download goes to prepareResult with the same flags; on failure result is
     * posted null and the screen is made non-interactive.
     */
    public void downloadBackground(final DataBean dataBean, final boolean asSecondBean, final boolean asJustPreviewBean) {
        String rootDir = BaseApp.u().getFilesDir().getAbsolutePath() + "/background";
        setProgressVisible(true);
        // Progress updates are ignored; the progress indicator set just above is the only sign of
        // activity.
        TemplateDownloader.getInstance().download(dataBean, rootDir, null, new DownloadListener() {
            @Override
            public void onProgress(DownloadResult result) {
            }

            @Override
            public void onSuccess(DownloadResult result) {
                prepareResult(result, asSecondBean, asJustPreviewBean);
            }

            @Override
            public void onError(Throwable error, DownloadResult result) {
                setInteractive(false);
                setProgressVisible(false);
                isLoading.postValue(false);
                BackgroundViewModel.this.result.postValue(null);
            }
        });
    }

    @SuppressLint("CheckResult")
    public void prepareResult(final DownloadResult downloadResult, final boolean asSecondBean, boolean justForPreview) {
        new AsyncTask<TemplateResult>() {
            @Override
            public void onError(Throwable e) {
                setProgressVisible(false);
                result.setValue(null);
                isLoading.setValue(false);
            }

            @Override
            public TemplateResult doInBackground() throws Throwable {
                try {
                    DownloadResult preparedTemp = TemplateUtils.prepareTemplate(downloadResult);
                    DownloadResult bean = TemplateUtils.insertTemplate(templateDao, preparedTemp);
                    bean = TemplateUtils.clearTemplateFiles(bean);
                    // The list is read by position: 0 is the background bitmap, 1 the foreground,
                    // 3 the layout text; a null at position 3 becomes an empty string.
                    List<Object> bitmapsAndLayout = TemplateUtils.toValues(bean);
                    Bitmap background = (Bitmap) bitmapsAndLayout.get(0);
                    Bitmap foreground = (Bitmap) bitmapsAndLayout.get(1);
                    String layoutJson = bitmapsAndLayout.get(3) == null ? "" : bitmapsAndLayout.get(3) + "";
                    // A missing background falls back to the placeholder drawable; only when that
                    // decode also fails is the whole preparation treated as failed.
                    if (background == null) {
                        background = BitmapLoader.decodeResource(R.drawable.bg_remove_bkg, SystemInfo.getScreenWidth(BaseApp.u()), SystemInfo.getScreenHeight(BaseApp.u()), BaseApp.u());
                    }
                    if (background == null) {
                        throw new Exception("bitmapsAndLayout bg bitmap is null");
                    }
                    TemplateLayoutBean layoutBean = JsonUtils.fromJson(layoutJson, TemplateLayoutBean.class);
                    TemplateResult templateResult = new TemplateResult();
                    templateResult.background = background;
                    templateResult.foreground = foreground;
                    DataBean templateInfo = new DataBean();
                    // Only the id is taken from the download, whereas loadTemplateData passes the
                    // caller's full bean as templateInfo.
                    templateInfo.id = downloadResult.templateId;
                    templateResult.templateInfo = templateInfo;
                    templateResult.asSecondBean = asSecondBean;
                    // The preview flag is carried in persisted.
                    templateResult.persisted = justForPreview;
                    if (layoutBean != null) {
                        // Cutout layer paths are relative and are resolved against the parent
                        // directory of layoutJson taken as a file path.
                        File currentRootDir = new File(layoutJson).getParentFile();
                        templateResult.backgroundLayer = layoutBean.getBackgroundLayer();
                        // A missing background layer is replaced by one of the screen size.
                        if (templateResult.backgroundLayer == null) {
                            templateResult.backgroundLayer = new TemplateLayoutBean.Layer();
                            templateResult.backgroundLayer.width = SystemInfo.getScreenWidth(BaseApp.u());
                            templateResult.backgroundLayer.height = SystemInfo.getScreenHeight(BaseApp.u());
                        }
                        templateResult.foregroundLayer = layoutBean.getForegroundLayer();
                        if (layoutBean.layers != null && !layoutBean.layers.isEmpty()) {
                            List<TemplateResult.CutoutItem> cutouts = new ArrayList<>();
                            for (TemplateLayoutBean.Layer layer : layoutBean.layers) {
                                // Only layers whose type equals "cutout" become cutout items;
                                // ObjectsCompat.equals also accepts a null type without throwing.
                                if (ObjectsCompat.equals(layer.type, "cutout")) {
                                    TemplateResult.CutoutItem cutoutItem = new TemplateResult.CutoutItem();
                                    cutoutItem.layer = layer;
                                    cutoutItem.bitmap = ImageProcessor.decodeBitmap(new File(currentRootDir, layer.path).getAbsolutePath());
                                    cutouts.add(cutoutItem);
                                }
                            }
                            templateResult.cutouts = cutouts;
                        }
                    }
                    return templateResult;
                } catch (Throwable e) {
                    String templateId = downloadResult.templateId;
                    TemplateBean exists = templateDao.getByTemplateId(templateId);
                    TemplateUtils.deleteTemplate(templateDao, templateId, exists);
                    throw e;
                }
            }

            @Override
            public void onSuccess(TemplateResult t) {
                setProgressVisible(false);
                result.setValue(t);
                isLoading.setValue(false);
            }
        }.execute();
    }

    /**
     * Returns previewView's own LayoutParams object, changed in place. The caller still has to apply
     * it to the view.
     */
    public ViewGroup.LayoutParams getFitLayoutParams(
            @NonNull ImageView previewView, @NonNull CropImageView cropImageView) {
        // The crop view's own size is the box to fit into, and its visible image area supplies the
        // aspect ratio.
        int layoutWidth = cropImageView.getWidth();
        int layoutHeight = cropImageView.getHeight();
        Rect realSize = cropImageView.getActualShowArea();
        int imageWidth = realSize.width();
        int imageHeight = realSize.height();

        ViewGroup.LayoutParams oldParams = previewView.getLayoutParams();

        // Changed in place; if any size is below 1 the params come back unchanged.
        fitLayoutParams(oldParams, layoutWidth, layoutHeight, imageWidth, imageHeight);

        return oldParams;
    }

    @SuppressLint("CheckResult")
    public synchronized void loadTemplateData(final DataBean dataBean, final boolean justPreviewBean, final boolean asSecondBean) {
        if (dataBean == null) {
            return;
        }
        isLoading.postValue(true);
        new AsyncTask<TemplateResult>() {
            @Override
            public void onError(Throwable e) {
                result.postValue(null);
                isLoading.postValue(false);
            }

            @Override
            public TemplateResult doInBackground() {
                // 从数据库查询数据
                Object templateBean = TemplateUtils.resolveTemplate(templateDao, dataBean);
                TemplateUtils.TemplateResult templateResult = TemplateUtils.loadTemplate(templateDao, dataBean, templateBean);
                // On this branch downloadBackground does the work, and its own callbacks post
                // result and isLoading.
                if (templateResult == null || templateResult.isEmpty()) {
                    if (templateResult != null && templateResult.adsUnlock != -1) {
                        dataBean.ads_unlock = templateResult.adsUnlock;
                    }

                    downloadBackground(dataBean, asSecondBean, justPreviewBean);
                } else {
                    TemplateLayoutBean layoutBean = JsonUtils.fromJson(templateResult.templateInfo, TemplateLayoutBean.class);
                    TemplateResult result = new TemplateResult();
                    result.persisted = justPreviewBean;
                    // A stored template without a background still gets the placeholder drawable,
                    // so onSuccess, which needs a background, publishes it.
                    result.background = templateResult.background == null ? BitmapLoader.decodeResource(R.drawable.bg_remove_bkg, SystemInfo.getScreenWidth(BaseApp.u()), SystemInfo.getScreenHeight(BaseApp.u()), BaseApp.u()) : templateResult.background;
                    result.foreground = templateResult.foreground;
                    result.templateInfo = dataBean;
                    result.asSecondBean = asSecondBean;
                    if (layoutBean != null) {
                        // Here templateInfo holds the layout text, and its parent directory
                        // anchors the cutout paths.
                        File currentRootDir = new File(templateResult.templateInfo).getParentFile();
                        result.backgroundLayer = layoutBean.getBackgroundLayer();
                        if (result.backgroundLayer == null) {
                            result.backgroundLayer = new TemplateLayoutBean.Layer();
                            result.backgroundLayer.width = SystemInfo.getScreenWidth(BaseApp.u());
                            result.backgroundLayer.height = SystemInfo.getScreenHeight(BaseApp.u());
                        }
                        result.foregroundLayer = layoutBean.getForegroundLayer();
                        if (layoutBean.layers != null && !layoutBean.layers.isEmpty()) {
                            List<TemplateResult.CutoutItem> cutouts = new ArrayList<>();
                            for (TemplateLayoutBean.Layer layer : layoutBean.layers) {
                                if (ObjectsCompat.equals(layer.type, "cutout")) {
                                    TemplateResult.CutoutItem cutoutItem = new TemplateResult.CutoutItem();
                                    cutoutItem.layer = layer;
                                    cutoutItem.bitmap = ImageProcessor.decodeBitmap(new File(currentRootDir, layer.path).getAbsolutePath());
                                    cutouts.add(cutoutItem);
                                }
                            }
                            result.cutouts = cutouts;
                        }
                    }
                    return result;
                }

                // Returned only on the download branch; it has no background, so onSuccess posts
                // nothing and leaves isLoading to the download callbacks.
                return new TemplateResult();
            }

            @Override
            public void onSuccess(TemplateResult result) {
                // A result without a background is dropped, which keeps the empty download-branch
                // result out of the result stream.
                if (result.background != null) {
                    isLoading.postValue(false);
                    BackgroundViewModel.this.result.postValue(result);
                }
            }
        }.execute();
    }

    /**
     * Posts the placeholder drawable at screen size into bitmap; a failed decode posts nothing but
     * still ends loading.
     */
    public void loadDefaultBackground() {
        isLoading.postValue(true);
        new VoidAsyncTask() {
            @Override
            public Void doInBackground() {
                Bitmap defaultBitmap = BitmapLoader.decodeResource(R.drawable.bg_remove_bkg, SystemInfo.getScreenWidth(BaseApp.u()), SystemInfo.getScreenHeight(BaseApp.u()), BaseApp.u());
                if (defaultBitmap != null) {
                    bitmap.postValue(defaultBitmap);
                }
                isLoading.postValue(false);
                return null;
            }

            @Override
            public void onError(Throwable e) {
                isLoading.postValue(false);
            }
        }.execute();
    }

    @SuppressLint("CheckResult")
    public void saveErasedImage(CropImageView cropView) {
        // Saving needs a loaded template; when result is null the call does nothing, not even show
        // a toast.
        if (result.getValue() == null) {
            return;
        }
        ToastUtils.showToastById(BaseApp.u(), R.string.template_led_hint_pro_saving);
        new AsyncTask<String>() {
            @Override
            public String doInBackground() {
                // The file name uses whole seconds since the epoch, so two saves within the same
                // second share one path.
                final String path = StoragePaths.dcimPath + File.separator + "backgrounderaser_" + System.currentTimeMillis() / 1000 + ".jpg";
                ImageProcessor.saveBitmap(cropView.exportBitmap(null, sourcePath.get()), path);
                MediaScanner.scanFiles(BaseApp.u(), new String[]{path}, false);

                return path;
            }

            @Override
            public void onSuccess(String path) {
                savedPath.set(path);
                ToastUtils.showToastById(BaseApp.u(), R.string.template_led_hint_pro_saved);
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showToastById(BaseApp.u(), R.string.template_led_warn_pro_saving);
            }
        }.execute();
    }

    /**
     * ObservableBoolean.set notifies only when the value changes, so an unchanged value calls
     * notifyChange instead; bound views refresh on every call.
     */
    public final void setProgressVisible(boolean visible) {
        if (progressVisible.get() == visible) {
            progressVisible.notifyChange();
        } else {
            progressVisible.set(visible);
        }
    }

    /**
     * Same rule as setProgressVisible.
     */
    public final void setInteractive(boolean val) {
        if (interactive.get() == val) {
            interactive.notifyChange();
        } else {
            interactive.set(val);
        }
    }

    /**
     * Uses postValue, so it can be called from the background tasks above.
     */
    public void markEmpty() {
        emptyState.postValue(true);
    }

    public void setBackClickListener(View.OnClickListener backClickListener) {
        this.backClickListener = backClickListener;
    }

    public void setSaveClickListener(View.OnClickListener saveClickListener) {
        this.saveClickListener = saveClickListener;
    }
}
