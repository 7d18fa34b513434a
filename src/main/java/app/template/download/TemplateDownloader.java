/*
 * Downloads a template's file on a background worker. download() queues a job that resolves
 * template_url against the template server and picks the file name, then hands both to fetch(),
 * which streams the HTTP body into saveDir. The job passes one DownloadResult, holding the bean,
 * folder and name, to every listener call it makes, and all of those calls run on the worker
 * thread.
 */
package app.template.download;

import com.dalrevex.server.ctslychee.function.template.model.DataBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches a template's zip (its template_url) into a folder on a worker thread; the listener is
 * called on that thread.
 */
public class TemplateDownloader {
    private static final TemplateDownloader INSTANCE = new TemplateDownloader();
    /**
     * There is only one thread, so queued downloads run one after another in the order download()
     * was called.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static TemplateDownloader getInstance() {
        return INSTANCE;
    }

    /**
     * A null fileName takes the last segment of the URL; a template_url without a host (the
     * bundled list's) is taken on the template server.
     */
    public void download(DataBean dataBean, String saveDir, String fileName, DownloadListener listener) {
        executor.execute(() -> {
            String name = fileName;
            // resolve() keeps an absolute URL whole and places a relative one against the base
            // URL; a link it cannot parse gives null, which fails below.
            HttpUrl url = dataBean.template_url == null ? null : HttpUrl.get(TemplateApi.baseUrl()).resolve(dataBean.template_url);
            if (name == null && url != null) {
                // Example: a URL ending in /t/abc.zip is saved as abc.zip.
                name = url.pathSegments().get(url.pathSize() - 1);
            }
            DownloadResult result = new DownloadResult(dataBean, saveDir, name);
            try {
                if (url == null) {
                    throw new IOException("bad template_url " + dataBean.template_url);
                }
                fetch(url, new File(saveDir, name), result, listener);
                listener.onSuccess(result);
            } catch (Throwable e) {
                listener.onError(e, result);
            }
        });
    }

    private void fetch(HttpUrl url, File target, DownloadResult result, DownloadListener listener) throws IOException {
        // FileOutputStream makes no folders, so the target's folder is made first.
        target.getParentFile().mkdirs();
        try (Response response = TemplateApi.CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code());
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int n;
                // onProgress runs once per chunk of at most 8192 bytes and gets only the result,
                // not a byte count.
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    listener.onProgress(result);
                }
            }
        }
    }
}
