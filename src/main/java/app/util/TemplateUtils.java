/*
 * Moves templates between downloaded zips, extracted folders, the template database and in-memory
 * bitmaps. A download passes through prepareTemplate (unzip and list the files), then
 * insertTemplate (pick known files and store a TemplateBean), then toValues or clearTemplateFiles.
 * A cached entry goes through resolveTemplate and then loadTemplate, which drops entries older
 * than five days. The ads-unlock helpers copy the stored ads_unlock value between database rows
 * and DataBean objects.
 */
package app.util;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.text.format.DateUtils;

import app.template.download.DownloadResult;
import app.room.template.TemplateDao;
import app.task.AsyncTask;
import app.task.VoidAsyncTask;
import app.template.viewmodel.ImageProcessor;
import app.template.viewmodel.JsonUtils;
import app.template.viewmodel.PathUtils;
import com.dalrevex.server.ctslychee.function.template.db.TemplateDataBase;
import com.dalrevex.server.ctslychee.function.template.model.DataBean;
import com.dalrevex.server.ctslychee.function.template.model.TemplateBean;
import com.meet.module_base.BaseApp;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TemplateUtils {

    public static void deleteTemplate(TemplateDao templateDao, String templateID, TemplateBean templateBean) {
        // The database row is removed first, then the folder that holds the background file. Any
        // exception is swallowed, so callers never see a failure.
        try {
            templateDao.deleteByTemplateId(templateID);
            if (templateBean != null) {
                if (templateBean.backgroundsource != null) {
                    File parent = new File(templateBean.backgroundsource).getParentFile();
                    if (parent != null) {
                        JsonUtils.deleteFile(parent);
                    }
                }

            }
        } catch (Exception e) {

        }
    }

    public static DownloadResult insertTemplate(TemplateDao templateDao, DownloadResult result) {
        if (result.files != null) {
            String back = null;
            String front0 = null;
            String cutout = null;
            String info = null;

            // For each known file-name ending, the last matching path wins. Both "background" and
            // "backgournd" are accepted, as png or jpg. For example, [x/background.jpg,
            // x/foreground0.png] sets back and front0 and leaves cutout and info null.
            for (int i = 0; i < result.files.size(); i++) {
                String currentFile = result.files.get(i);
                if (currentFile == null)
                    continue;
                if (currentFile.endsWith("background.jpg") || currentFile.endsWith("backgournd.png")||currentFile.endsWith("backgournd.jpg")||currentFile.endsWith("background.png"))
                    back = currentFile;
                else if (currentFile.endsWith("foreground0.png"))
                    front0 = currentFile;
                else if (currentFile.endsWith("cutout.png"))
                    cutout = currentFile;
                else if (currentFile.endsWith("template.json"))
                    info = currentFile;
            }
            // Missing pieces are stored as null, and the ads-unlock value is taken from the
            // download result.
            TemplateBean templateBean = new TemplateBean(result.templateId, back, front0, cutout, info, result.getAdsUnlock());
            templateDao.insert(templateBean);
            result.setTemplateBean(templateBean);
        }

        return result;
    }

    public static List<Object> toValues(DownloadResult result) {
        // Always returns five entries in fixed order: background bitmap, foreground bitmap, cutout
        // bitmap, template.json path, then title. An empty source gives null in its slot. The
        // method needs the TemplateBean that insertTemplate sets on the result.
        List<Object> values = new ArrayList<>();
        if (!TextUtils.isEmpty(result.getTemplateBean().backgroundsource))
            values.add(ImageProcessor.loadBitmap(result.getTemplateBean().backgroundsource));
        else
            values.add(null);
        if (!TextUtils.isEmpty(result.getTemplateBean().foregroundsource))
            values.add(ImageProcessor.loadBitmap(result.getTemplateBean().foregroundsource));
        else
            values.add(null);
        if (!TextUtils.isEmpty(result.getTemplateBean().cutoutsource))
            values.add(ImageProcessor.loadBitmap(result.getTemplateBean().cutoutsource));
        else
            values.add(null);
        if (!TextUtils.isEmpty(result.getTemplateBean().getTemplateinfo()))
            values.add(result.getTemplateBean().getTemplateinfo());
        else
            values.add(null);
        if (!TextUtils.isEmpty(result.getTitle()))
            values.add(result.getTitle());
        else
            values.add(null);

        return values;
    }

    public static DownloadResult prepareTemplate(DownloadResult result) {
        // The zip sits at saveDir/fileName and is extracted into a folder beside it, named by
        // PathUtils.toFolderName. Files are listed whether or not unzip succeeded; the outcome is
        // kept in the extract-success flag.
        String path = result.getSaveDir() + File.separator + result.getFileName();
        result.setFilePath(path);
        String extractDir = result.getSaveDir() + File.separator + PathUtils.toFolderName(path);
        result.setExtractDir(extractDir);
        boolean extracted = JsonUtils.unzip(path, extractDir);
        result.setExtractSuccess(extracted);
        result.files = JsonUtils.listFiles(extractDir);
        return result;
    }

    public static TemplateResult loadTemplate(final TemplateDao templateDao, final DataBean dataBean, Object object) {
        // Only a TemplateBean, as returned by resolveTemplate for a stored row, is loaded. A
        // DataBean or any other object gives an empty result with adsUnlock -1.
        if (object instanceof TemplateBean) {
            try {
                final TemplateBean templateBean = (TemplateBean) object;
                int adsUnlock = templateBean.ads_unlock;

                File file = new File(templateBean.backgroundsource);
                // cached templates older than five days are dropped
                if ((System.currentTimeMillis() - file.lastModified() > DateUtils.DAY_IN_MILLIS * 5) || !file.exists()) {
                    TemplateResult result = new TemplateResult();
                    result.adsUnlock = adsUnlock;
                    deleteTemplate(templateDao, dataBean.id, templateBean);
                    return result;
                }
                Bitmap background = ImageProcessor.loadBitmap(templateBean.backgroundsource);
                Bitmap foreground = !TextUtils.isEmpty(templateBean.foregroundsource) ? ImageProcessor.loadBitmap(templateBean.foregroundsource) : null;
                Bitmap cutout = !TextUtils.isEmpty(templateBean.cutoutsource) ? ImageProcessor.loadBitmap(templateBean.cutoutsource) : null;
                String templateInfo = !TextUtils.isEmpty(templateBean.templateinfo) ? templateBean.templateinfo : null;
                TemplateResult result = new TemplateResult();
                result.background = background;
                result.foreground = foreground;
                result.cutout = cutout;
                result.templateInfo = templateInfo;
                if (templateBean.getDataBean() != null)
                    result.title = templateBean.getDataBean().title_cn;
                result.adsUnlock = adsUnlock;
                return result;
            } catch (Exception e) {
                // Any failure while reading, such as a null backgroundsource, removes the row and
                // folder and ends with an empty result whose adsUnlock is -1.
                deleteTemplate(templateDao, dataBean.id, (TemplateBean) object);
            }
        }

        return new TemplateResult();
    }

    public static Object resolveTemplate(TemplateDao templateDao, DataBean dataBean) {
        // Returns the stored TemplateBean, linked to the DataBean with ads_unlock copied over,
        // when its info is empty or ends with "template.json". A row with other info is deleted
        // and the DataBean is returned, as it is when no row exists.
        TemplateBean templateBean = templateDao.getByTemplateId(dataBean.id);
        if (templateBean == null) {
            return dataBean;
        } else if (TextUtils.isEmpty(templateBean.templateinfo) || templateBean.templateinfo.endsWith("template.json")) {

            dataBean.ads_unlock = templateBean.ads_unlock;
            templateBean.setDataBean(dataBean);
            return templateBean;
        } else {
            templateDao.deleteByTemplateId(dataBean.id);
            return dataBean;
        }

    }

    public static void fetchAdsUnlock(final DataBean dataBean, final TemplateCallback callback) {
        new AsyncTask<Integer>() {
            @Override
            public Integer compute() {
                // A stored row's ads_unlock is written into the DataBean and returned. With no
                // row, the DataBean's current value is returned. The result, or any failure, goes
                // to the callback.
                TemplateBean templateBean = TemplateDataBase.getDao(BaseApp.getContext()).getByTemplateId(dataBean.id);
                return templateBean == null ? dataBean.ads_unlock : (dataBean.ads_unlock = templateBean.ads_unlock);
            }

            @Override
            public void onFailure(Throwable t) {
                callback.onError();
            }

            @Override
            public void onSuccess(Integer value) {
                callback.onResult(value);
            }
        }.execute();
    }

    public static void fillAdsUnlock(List<DataBean> lstData) {
        if (lstData != null && lstData.size() > 0) {
            // Runs one query per item on the calling thread; items without a row keep their value.
            TemplateDao templateDao = TemplateDataBase.getDao(BaseApp.getContext());
            for (DataBean dataBean : lstData) {
                TemplateBean templateBean = templateDao.getByTemplateId(dataBean.id);
                if (templateBean != null)
                    dataBean.ads_unlock = templateBean.ads_unlock;
            }
        }
    }

    public static void updateAdsUnlock(final DataBean dataBean, final int adsUnlock) {
        new VoidAsyncTask() {
            @Override
            public Void compute() {
                TemplateBean templateBean = TemplateDataBase.getDao(BaseApp.getContext()).getByTemplateId(dataBean.id);
                // Both assignments sit inside the check, so with no row the DataBean's ads_unlock
                // is left unchanged too.
                if (templateBean != null) {
                    templateBean.ads_unlock = (dataBean.ads_unlock = adsUnlock);
                    TemplateDataBase.getDao(BaseApp.getContext()).update(templateBean);
                }
                return null;
            }
        }.execute();
    }

    /**
     * Needs the zip path set by prepareTemplate.
     */
    public static DownloadResult clearTemplateFiles(DownloadResult result) {
        // Only the zip file is deleted; the extracted folder that the stored template points to is
        // kept.
        JsonUtils.deleteFile(new File(result.getFilePath()));
        return result;
    }

    public interface TemplateCallback {
        void onResult(Integer value);

        void onError();
    }

    public static class TemplateResult {
        public Bitmap background;
        public Bitmap foreground;
        public Bitmap cutout;
        public String templateInfo;
        public String title;
        /**
         * -1 means no value was read. isEmpty ignores title and adsUnlock, so an expired result
         * counts as empty.
         */
        public int adsUnlock = -1;

        public boolean isEmpty() {
            return background == null && foreground == null && cutout == null && templateInfo == null;
        }


    }

}
