/*
 * Holds state that a download fills in step by step. The constructor fixes the source row, target
 * directory and file name, and setters later record the zip path, extraction directory, success
 * flag and TemplateBean.
 */
package app.template.download;

import com.dalrevex.server.ctslychee.function.template.model.DataBean;
import com.dalrevex.server.ctslychee.function.template.model.TemplateBean;

import java.util.List;

/**
 * One template download: where the zip went, where it was extracted, the extracted files and
 * the stored row.
 */
public class DownloadResult {
    public String templateId;
    public List<String> files;
    private final DataBean dataBean;
    private final String saveDir;
    private final String fileName;
    /**
     * Remains null until setFilePath is called; extractDir and templateBean likewise stay null
     * until set.
     */
    private String filePath;
    private String extractDir;
    private boolean extractSuccess;
    private TemplateBean templateBean;

    public DownloadResult(DataBean dataBean, String saveDir, String fileName) {
        this.dataBean = dataBean;
        // templateId is copied from dataBean.id once. A null dataBean throws NullPointerException
        // here.
        this.templateId = dataBean.id;
        this.saveDir = saveDir;
        this.fileName = fileName;
    }

    /**
     * Read from dataBean on each call rather than copied, as getTitle also is.
     */
    public int getAdsUnlock() {
        return dataBean.ads_unlock;
    }

    public String getTitle() {
        return dataBean.title_cn;
    }

    public TemplateBean getTemplateBean() {
        return templateBean;
    }

    public void setTemplateBean(TemplateBean templateBean) {
        this.templateBean = templateBean;
    }

    public String getSaveDir() {
        return saveDir;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getExtractDir() {
        return extractDir;
    }

    public void setExtractDir(String extractDir) {
        this.extractDir = extractDir;
    }


    public void setExtractSuccess(boolean extractSuccess) {
        this.extractSuccess = extractSuccess;
    }
}
