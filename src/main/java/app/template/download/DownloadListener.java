/*
 * Callbacks for one template download, each given its DownloadResult.
 */
package app.template.download;

public interface DownloadListener {
    void onProgress(DownloadResult result);

    void onSuccess(DownloadResult result);

    void onError(Throwable error, DownloadResult result);
}
