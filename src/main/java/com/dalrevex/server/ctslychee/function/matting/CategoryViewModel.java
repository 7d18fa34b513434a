/*
 * Backs a category picker: loadCategories sets the title and makes the picker visible, then
 * fetches categories off the main thread once per view model. The fetched list comes back with two
 * locally built entries in front of it. It is published both to the categories LiveData and to the
 * shared CategoryCache singleton. The loading flag stays true from the start of a fetch until
 * onSuccess or onFailure clears it.
 */
package com.dalrevex.server.ctslychee.function.matting;

import android.annotation.SuppressLint;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dalrevex.server.ctslychee.R;
import com.meet.module_base.BaseApp;

import java.util.List;

import app.template.download.TemplateApi;
import app.task.AsyncTask;
import app.template.viewmodel.CategoryCache;
import nano.PTu;

public class CategoryViewModel extends ViewModel {

    public final ObservableField<String> title = new ObservableField<>();

    public final ObservableBoolean loading = new ObservableBoolean();

    public final ObservableBoolean visible = new ObservableBoolean();

    public final ObservableArrayList<String> labels = new ObservableArrayList<>();

    /**
     * Holds the fetched list, with the recommend entry at index 0 and the local entry at index 1;
     * a non-empty value here makes later loadCategories calls skip the network.
     */
    public final MutableLiveData<List<PTu.CategoryInfo>> categories = new MutableLiveData<>();

    @SuppressLint("CheckResult")
    public void loadCategories() {
        title.set(BaseApp.getContext().getString(R.string.mal_edit_category_title));
        visible.set(true);
        // Title and visibility are set before this check, so a repeat call still shows the picker
        // while reusing the list already held; on this path loading is never touched.
        if (categories.getValue() != null && categories.getValue().size() > 0) {
            return;
        }
        loading.set(true);

        new AsyncTask<List<PTu.CategoryInfo>>() {
            @Override
            public List<PTu.CategoryInfo> doInBackground() throws Throwable {
                List<PTu.CategoryInfo> mCategoryList = TemplateApi.getCategories();
                // A null or empty result throws, which sends control to onFailure; the two
                // synthetic entries are therefore never published on their own.
                if (mCategoryList != null && mCategoryList.size() > 0) {
                    PTu.CategoryInfo recommendCategoryInfo = new PTu.CategoryInfo();
                    recommendCategoryInfo.name = BaseApp.getContext().getString(R.string.mal_edit_category_recommend);
                    // The negative ids keep these two entries apart from server categories: -100
                    // marks the recommend entry and -1 the local one.
                    recommendCategoryInfo.id = -100;

                    PTu.CategoryInfo localCategoryInfo = new PTu.CategoryInfo();
                    localCategoryInfo.name = BaseApp.getContext().getString(R.string.mal_edit_category_local);
                    localCategoryInfo.id = -1;
                    mCategoryList.add(0, recommendCategoryInfo);
                    mCategoryList.add(1, localCategoryInfo);
                    return mCategoryList;
                } else {
                    throw new Throwable();
                }
            }

            @Override
            public void onSuccess(List<PTu.CategoryInfo> list) {
                if (list != null) {
                    categories.setValue(list);
                    // Writing the cache here means other screens reading CategoryCache see the
                    // same list, including the two prepended entries.
                    CategoryCache.getInstance().categories = list;
                }

                loading.set(false);
            }

            @Override
            public void onFailure(Throwable t) {
                loading.set(false);
            }
        }.execute();
    }
}
