/*
 * Loads the background choices for one tab of a picker and publishes them through observable lists
 * and flags for data binding. loadBackgrounds picks the source from the tab position and category
 * id. The sources are pending templates from the local template database, a color list from
 * TemplateApi, or the images of one category from TemplateApi, each read on an AsyncTask. loading
 * is raised at the start of each call and lowered on every path, success or failure. A failed load
 * leaves the earlier list contents in place.
 */
package com.dalrevex.server.ctslychee.function.matting;

import android.annotation.SuppressLint;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.ViewModel;

import app.room.template.TemplateDao;
import app.util.TemplateUtils;

import com.dalrevex.server.ctslychee.function.template.db.TemplateDataBase;
import com.dalrevex.server.ctslychee.function.template.model.ColorBackgroundBean;
import com.dalrevex.server.ctslychee.function.template.model.DataBean;
import com.dalrevex.server.ctslychee.function.template.model.ImageBackgroundBean;
import com.dalrevex.server.ctslychee.function.template.model.TemplateBean;
import com.meet.module_base.BaseApp;

import app.task.AsyncTask;

import app.template.download.TemplateApi;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ThemeBackgroundViewModel extends ViewModel {
    public String tag = "ThemeBackgroundViewModel";
    public final ObservableBoolean loading = new ObservableBoolean();
    /**
     * Set only by the template branch. The color and image loads leave it unchanged.
     */
    public final ObservableBoolean empty = new ObservableBoolean();
    public final ObservableBoolean isTemplateTab = new ObservableBoolean();
    /**
     * Each list is cleared and refilled only by its own branch, so views bound to one list are not
     * affected by the other loads.
     */
    public final ObservableArrayList<DataBean> colorList = new ObservableArrayList<>();
    public final ObservableArrayList<DataBean> imageList = new ObservableArrayList<>();
    public final ObservableArrayList<DataBean> templateList = new ObservableArrayList<>();
    public TemplateDao database = TemplateDataBase.getDao(BaseApp.getContext());

    @SuppressLint({"CheckResult"})
    public void loadBackgrounds(int position, final String categoryId) {
        this.loading.set(true);
        if (position == 0) {
            this.isTemplateTab.set(true);
            if (categoryId.equals("-100")) {
                new AsyncTask<List<DataBean>>() {
                    @Override
                    public List<DataBean> doInBackground() {
                        // Each pending template becomes a DataBean built from its background
                        // source.
                        List<TemplateBean> templateBeans = TemplateDataBase.getDao(BaseApp.getContext()).getPendingTemplates();
                        List<DataBean> dataBeans = new ArrayList<>();
                        for (TemplateBean templateBean : templateBeans) {
                            DataBean dataBean = new DataBean(true, templateBean.backgroundsource);
                            // A new random id is made on every load, so the same template gets a
                            // different id each time.
                            dataBean.id = UUID.randomUUID().toString();
                            dataBeans.add(dataBean);
                        }
                        return dataBeans;
                    }

                    @Override
                    public void onSuccess(List<DataBean> list) {
                        // empty is true for an empty result, so the view can show its empty state.
                        if (list == null || list.size() == 0) {
                            ThemeBackgroundViewModel.this.empty.set(true);
                        } else {
                            ThemeBackgroundViewModel.this.empty.set(false);
                        }
                        ThemeBackgroundViewModel.this.templateList.clear();
                        ThemeBackgroundViewModel.this.templateList.addAll(list);
                        ThemeBackgroundViewModel.this.loading.set(false);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ThemeBackgroundViewModel.this.loading.set(false);
                    }
                }.execute();
                return;
            }
            // Other ids of the template tab have nothing to load.
            this.loading.set(false);
            return;
        }
        this.isTemplateTab.set(false);
        if (categoryId.equals("-1")) {
            new AsyncTask<List<String>>() {
                @Override
                public List<String> doInBackground() throws Throwable {
                    ColorBackgroundBean colorBackgroundBean = TemplateApi.getColorBackgrounds();
                    // A missing or empty color list in the response is thrown as an error. The
                    // load then takes the onError path and the old colors stay.
                    if (colorBackgroundBean == null || colorBackgroundBean.data == null || colorBackgroundBean.data.data == null || colorBackgroundBean.data.data.color == null || colorBackgroundBean.data.data.color.size() <= 0) {
                        throw new Throwable();
                    }
                    return colorBackgroundBean.data.data.color;
                }

                @Override
                public void onSuccess(List<String> list) {
                    if (list != null) {
                        // An extra "#" entry goes first, and the returned list is changed in
                        // place. A response of #FFFFFF and #000000 becomes three items: #, #FFFFFF
                        // and #000000.
                        list.add(0, "#");
                        // colorList is replaced, so a second load does not add the entries again.
                        ThemeBackgroundViewModel.this.colorList.clear();
                        for (String color : list) {
                            DataBean bean = new DataBean(color);
                            // The color string also serves as the id, so duplicate colors in a
                            // response share one id.
                            bean.id = color;
                            ThemeBackgroundViewModel.this.colorList.add(bean);
                        }
                    }
                    ThemeBackgroundViewModel.this.loading.set(false);
                }

                @Override
                public void onError(Throwable throwable) {
                    ThemeBackgroundViewModel.this.loading.set(false);
                }
            }.execute();
        } else {
            new AsyncTask<List<DataBean>>() {
                @Override
                public List<DataBean> doInBackground() throws Throwable {
                    ImageBackgroundBean imageBackgroundBean = TemplateApi.getImageBackgrounds(categoryId);
                    // An empty or missing image list is treated as an error in the same way as the
                    // color list.
                    if (imageBackgroundBean == null || imageBackgroundBean.data == null || imageBackgroundBean.data.size() <= 0) {
                        throw new Throwable();
                    } else {
                        TemplateUtils.fillAdsUnlock(imageBackgroundBean.data);
                        return imageBackgroundBean.data;
                    }
                }

                @Override
                public void onSuccess(List<DataBean> list) {
                    if (list != null) {
                        // imageList is replaced, the same as colorList.
                        ThemeBackgroundViewModel.this.imageList.clear();
                        ThemeBackgroundViewModel.this.imageList.addAll(list);
                    }
                    ThemeBackgroundViewModel.this.loading.set(false);
                }

                @Override
                public void onError(Throwable throwable) {
                    ThemeBackgroundViewModel.this.loading.set(false);
                }
            }.execute();
        }
    }
}
