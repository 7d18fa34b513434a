/*
 * Loads one page of templates for a category and publishes the outcome through resultState for
 * data binding. loadTemplates first sets a result holding only the page number. It then runs a
 * background task that reads either the templates bundled in the app's assets or a page from the
 * remote API. Each outcome is mapped to a success or error TemplateGetResult that carries the same
 * page.
 */
package app.template.viewmodel;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Looper;

import androidx.databinding.ObservableField;
import androidx.lifecycle.ViewModel;

import app.task.AsyncTask;
import app.template.download.TemplateApi;

import com.dalrevex.server.ctslychee.function.template.ThemeTemplateViewModel;
import com.dalrevex.server.ctslychee.function.template.model.DataBean;
import com.dalrevex.server.ctslychee.function.template.model.TemplateGetResult;
import com.dalrevex.server.ctslychee.function.template.model.TemplateListBean;
import com.meet.module_base.BaseApp;

import java.util.Objects;

public class TemplateListViewModel extends ViewModel {
    public final ObservableField<TemplateGetResult> resultState = new ObservableField<>();

    public TemplateListViewModel() {
        super();
    }

    @SuppressLint("CheckResult")
    public void loadTemplates(final String categoryId, final int page, final boolean readNative) {
        resultState.set(new TemplateGetResult(page));

        new AsyncTask<TemplateListBean.DataBeanPage>() {
            @Override
            public void onError(Throwable e) {
                // Each exception type maps to its own result code; anything unrecognised reports
                // errOther.
                if (e instanceof ThemeTemplateViewModel.TemplateException.NetworkException) {
                    resultState.set(new TemplateGetResult(page, TemplateGetResult.Result.notNet));
                } else if (e instanceof ThemeTemplateViewModel.TemplateException.RequestException) {
                    resultState.set(new TemplateGetResult(page, TemplateGetResult.Result.errRequest));
                } else if (e instanceof ThemeTemplateViewModel.TemplateException.DataException) {
                    resultState.set(new TemplateGetResult(page, TemplateGetResult.Result.errData));
                } else {
                    resultState.set(new TemplateGetResult(page, TemplateGetResult.Result.errOther));
                }
            }

            @Override
            public TemplateListBean.DataBeanPage doInBackground() throws Throwable {
                if (readNative && Objects.equals(categoryId, "-1")) {
                    try {
                        return readBundledTemplates(BaseApp.u()).data;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return null;
                    }
                }
                // Pages are requested 20 entries at a time.
                TemplateListBean listBean = TemplateApi.getTemplateList(categoryId, page, 20);

                // A null response counts as a request error, while a response without a data page
                // or entry list counts as a data error.
                if (listBean == null) {
                    throw new ThemeTemplateViewModel.TemplateException.RequestException();
                }

                if (listBean.data == null || listBean.data.data == null) {
                    throw new ThemeTemplateViewModel.TemplateException.DataException();
                }
                return listBean.data;
            }

            @Override
            public void onSuccess(TemplateListBean.DataBeanPage t) {
                resultState.set(new TemplateGetResult(page, TemplateGetResult.Result.success, t));
            }
        }.execute();
    }

    public final String getRawResourceUri(Context context, String resourceName) {
        try {
            Resources resources = context.getResources();
            // getIdentifier returns 0 for an unknown name; the name lookups below then throw, and
            // the catch returns an empty string.
            int resourceId = resources.getIdentifier(resourceName, "raw", context.getPackageName());
            return Uri.parse(String.format("%s://%s/%s/%s", ContentResolver.SCHEME_ANDROID_RESOURCE, resources.getResourcePackageName(resourceId), resources.getResourceTypeName(resourceId), resources.getResourceEntryName(resourceId))).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public final TemplateListBean readBundledTemplates(Context context) {
        // Throws when called on the main thread; loadTemplates calls it from its background task.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            throw new IllegalThreadStateException("Not loading in main thread");
        }
        TemplateListBean bean = JsonUtils.fromAsset(context, "img.json", TemplateListBean.class);
        if (bean != null) {
            // Each entry's thumbnail fields hold raw resource names in the asset and are replaced
            // by resource URIs; a name with no matching resource becomes an empty string.
            for (DataBean item : bean.data.data) {
                item.thumbnail_origin_url = getRawResourceUri(context, item.thumbnail_origin_url);
                item.thumbnail_url = getRawResourceUri(context, item.thumbnail_url);
            }
        }

        return bean;
    }
}
