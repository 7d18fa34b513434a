/*
 * Builds GET URLs under baseUrl, runs each request synchronously through one shared OkHttp client,
 * and parses JSON bodies with Gson into the requested model class. Because execute blocks until
 * the response arrives, every public method must run off the Android main thread.
 */
package app.template.download;

import com.dalrevex.server.ctslychee.function.template.ThemeTemplateViewModel;
import com.dalrevex.server.ctslychee.function.template.model.ColorBackgroundBean;
import com.dalrevex.server.ctslychee.function.template.model.ImageBackgroundBean;
import com.dalrevex.server.ctslychee.function.template.model.TemplateListBean;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.List;

import nano.PTu;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Blocking client of the template server, whose address is the system property
 * template.server.url (this machine by default). An unreachable server throws NetworkException,
 * an HTTP error gives null.
 */
public class TemplateApi {
    public static final String DEFAULT_URL = "http://127.0.0.1:8690";
    static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Gson GSON = new Gson();

    /**
     * The property is read on every call, so changing it affects the next request without a
     * restart.
     */
    public static String baseUrl() {
        return System.getProperty("template.server.url", DEFAULT_URL);
    }

    public static TemplateListBean getTemplateList(String categoryId, int page, int perPage) throws ThemeTemplateViewModel.TemplateException.NetworkException {
        // For example, categoryId 5, page 2 and perPage 20 give baseUrl plus
        // /templates?category_id=5&page=2&per_page=20.
        return get(url("templates").addQueryParameter("category_id", categoryId)
                .addQueryParameter("page", String.valueOf(page))
                .addQueryParameter("per_page", String.valueOf(perPage)).build(), TemplateListBean.class);
    }

    /**
     * The server's categories in a list that callers may add to.
     */
    public static List<PTu.CategoryInfo> getCategories() throws ThemeTemplateViewModel.TemplateException.NetworkException {
        CategoryList list = get(url("categories").build(), CategoryList.class);
        // Returns null on an HTTP error. It also returns null when the JSON has no data field.
        return list == null ? null : list.data;
    }

    public static ColorBackgroundBean getColorBackgrounds() throws ThemeTemplateViewModel.TemplateException.NetworkException {
        return get(url("backgrounds/colors").build(), ColorBackgroundBean.class);
    }

    public static ImageBackgroundBean getImageBackgrounds(String categoryId) throws ThemeTemplateViewModel.TemplateException.NetworkException {
        return get(url("backgrounds/images").addQueryParameter("category_id", categoryId).build(), ImageBackgroundBean.class);
    }

    private static HttpUrl.Builder url(String path) {
        // HttpUrl.get throws IllegalArgumentException for a malformed base URL. addPathSegments
        // splits on slashes, so backgrounds/colors becomes two segments.
        return HttpUrl.get(baseUrl()).newBuilder().addPathSegments(path);
    }

    private static <T> T get(HttpUrl url, Class<T> cls) throws ThemeTemplateViewModel.TemplateException.NetworkException {
        // try-with-resources closes the response on every path, which releases the connection.
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            // A non-2xx status or a missing body gives null, not an exception.
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            // Parse failures throw Gson's runtime exceptions, which the catch below does not turn
            // into NetworkException.
            return GSON.fromJson(response.body().charStream(), cls);
        } catch (IOException e) {
            // Any IOException, such as a refused connection or a timeout, is reported as
            // NetworkException.
            throw new ThemeTemplateViewModel.TemplateException.NetworkException();
        }
    }

    /**
     * Matches the categories response shape. Only data is read; status is parsed but unused here.
     */
    static class CategoryList {
        String status;
        java.util.ArrayList<PTu.CategoryInfo> data;
    }
}
