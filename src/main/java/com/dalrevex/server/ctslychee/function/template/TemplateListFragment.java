/*
 * Shows one category's templates in a two-column staggered grid, loading them page by page through
 * TemplateListViewModel. Factory methods store the category and options as arguments, which are
 * read back in onViewCreated. Loading waits until the view exists and the page is visible, and
 * then setupRecycler builds the adapter over dataList and requests the first page. Each change of
 * the view model's resultState runs handleResult, which appends or clears rows, switches
 * PageLoadLayout between the list, empty and error views, reports analytics, and tells the parent
 * through TemplateListCallback whether more pages remain. loadMore, refresh and the retry button
 * send further requests that come back through the same path.
 */
package com.dalrevex.server.ctslychee.function.template;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Observable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dalrevex.server.ctslychee.R;
import com.dalrevex.server.ctslychee.function.template.model.DataBean;
import com.dalrevex.server.ctslychee.function.template.model.TemplateGetResult;
import com.dalrevex.server.ctslychee.function.template.model.TemplateListBean;

import analytics.EventReporter;
import base.BaseBindingFragment;
import app.databinding.PageRecyclerBaseBinding;
import common.ActivityNavigator;
import app.template.viewmodel.CategoryCache;
import app.template.viewmodel.TemplateListViewModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TemplateListFragment extends BaseBindingFragment<TemplateListViewModel, PageRecyclerBaseBinding> {

    /**
     * 子页面加载状态回调
     */
    public interface TemplateListCallback {

        /**
         * 设置是否下拉
         */
        void setRefreshing(boolean enabled);

        /**
         * 子fragment失去焦点执行
         */
        void onHidden();

        /**
         * 通知完成模板列表数据的加载
         * @param result 是否加载成功
         * @param isLast 当前页是否是最后一页
         */
        void onLoadFinished(boolean result, boolean isLast);
    }

    public Context context;
    public String categoryId;

    /**
     * When true, page 1 is requested with the view model's third argument set, and the page
     * counter stays at 1, so loadMore asks for page 1 again; it drops to false after a success
     * with a positive code.
     */
    public boolean loadAssets = false;
    /**
     * Last page appended to dataList; loadMore requests page + 1, e.g. after page 3 arrives the
     * next request is for page 4. clearData resets it to 1.
     */
    public int page = 1;

    /**
     * Handed to the adapter in setupRecycler and changed in place here, so every add, remove or
     * clear must be followed by the matching adapter notify call.
     */
    public List<DataBean> dataList = new ArrayList<>();
    public TemplateAdapter adapter;

    public boolean needGuide = false;
    public boolean hasOtherFlag = false;

    /**
     * These three flags gate the first load: tryLoadData runs setupRecycler only when the view
     * exists, the page is visible and needLoad is still set, and onDestroy resets them so a
     * recreated fragment loads again.
     */
    public boolean viewCreated = false;
    public boolean visibleHint = false;
    public boolean needLoad = true;

    public TemplateListCallback callback;

    public String themeType;
    public String templateUrl;
    public boolean recommend;

    /**
     * 为false时列表底部内边距置为0
     */
    public boolean applyPadding = false;

    /**
     * A click on an ad row drops that row from the list in place; any other row is reported and
     * opens KtTemplateActivity with the template and this fragment's category, theme and
     * group-photo flag.
     */
    public TemplateAdapter.OnItemClickListener itemClickListener = new TemplateAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            DataBean bean = dataList.get(position);

            if (bean.isAd) {
                // The row is removed by object while the adapter is told by position, so both must
                // refer to the same index.
                dataList.remove(bean);
                adapter.notifyItemRemoved(position);
            } else {
                reportTemplateClick(bean);

                // 打开模板页
                Bundle bundle = new Bundle();
                bundle.putSerializable("pickerTemplate", bean);
                bundle.putString("fragment_category_id", categoryId);
                bundle.putString("fragment_theme_type", themeType);
                bundle.putBoolean("EXTRA_IS_GROUP_PHOTO", isGroupPhoto);
                ActivityNavigator.start(KtTemplateActivity.class, getActivity(), bundle);
            }
        }
    };
    /**
     * Read from the arguments under EXTRA_IS_GROUP_PHOTO with false as the default; the factory
     * methods here do not put that key.
     */
    public boolean isGroupPhoto = false;


    /**
     * Every option goes into the arguments bundle so readArguments can read it back; the callback
     * is set on the instance directly and is not part of the bundle.
     */
    public static TemplateListFragment newInstance(String categoryId, String themeType, boolean loadAssets,
                                                   String templateUrl, boolean recommend, TemplateListCallback callback) {
        TemplateListFragment fragment = new TemplateListFragment();
        fragment.setCallback(callback);

        Bundle bundle = new Bundle();
        bundle.putString("fragment_category_id", categoryId);
        bundle.putString("fragment_theme_type", themeType);
        bundle.putBoolean("fragment_theme_recommend", recommend);
        bundle.putBoolean("fragment_them_load_assets", loadAssets);
        bundle.putString("fragment_theme_template_url", templateUrl);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Same as newInstance but also stores needGuide, which setupRecycler passes to the adapter;
     * the recommend and loadAssets parameters come in a different order than in newInstance.
     */
    public static TemplateListFragment newInstanceWithGuide(String categoryId, String themeType, boolean recommend,
                                                            boolean loadAssets, String templateUrl,
                                                            TemplateListCallback callback, boolean needGuide) {
        TemplateListFragment fragment = new TemplateListFragment();
        fragment.setCallback(callback);

        Bundle bundle = new Bundle();
        bundle.putString("fragment_category_id", categoryId);
        bundle.putString("fragment_theme_type", themeType);
        bundle.putBoolean("fragment_theme_recommend", recommend);
        bundle.putBoolean("fragment_them_load_assets", loadAssets);
        bundle.putBoolean("fragment_theme_need_guide", needGuide);
        bundle.putString("fragment_theme_template_url", templateUrl);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * 根据加载结果展示下拉刷新状态
     */
    public final void handleLoadState(TemplateGetResult result) {

        // With no callback nothing happens. A success with rows gives onLoadFinished(true, false),
        // plus setRefreshing(true) on page 1; a success with an empty page gives
        // onLoadFinished(true, true); unknown gives setRefreshing(true).
        if (result.result != TemplateGetResult.Result.unknown && callback != null) {
            if (result.result == TemplateGetResult.Result.success) {
                TemplateListBean.DataBeanPage dataBeanPage = result.page;
                int currentPage = dataBeanPage.current_page;
                List<DataBean> list = dataBeanPage.data;

                // 当前页的模板列表有数据（没到最后一页）
                if (list != null && list.size() > 0) {
                    if (currentPage == 1) {
                        callback.setRefreshing(true);
                        callback.onLoadFinished(true, false);
                    } else {
                        // 上拉加载
                        callback.onLoadFinished(true, false);
                    }
                } else {
                    // 到头了
                    callback.onLoadFinished(true, true);
                }
            } else {
                // A failure with code 1 only turns refreshing off and reports no finished load;
                // any other failure reports onLoadFinished(false, false).
                if (result.code == 1) {
                    callback.setRefreshing(false);
                } else {
                    callback.onLoadFinished(false, false);
                }
            }
        } else {
            // 不确定的加载结果
            if (callback != null) {
                callback.setRefreshing(true);
            }
        }
    }

    /**
     * Called from both observeViewModel and setUserVisibleHint because either may come last; once
     * setupRecycler has run, needLoad makes later calls do nothing.
     */
    public final void tryLoadData() {
        if (viewCreated && visibleHint && needLoad) {
            setupRecycler();
            needLoad = false;
        }
    }

    public void loadMore() {

        // An item count above dataList.size() means the end-of-list footer sits at index
        // dataList.size(), so it is removed before the next page is requested.
        if (adapter != null && adapter.getItemCount() > dataList.size()) {
            adapter.setFooterView(null);
            adapter.notifyItemRemoved(dataList.size());
        }
        int requestPage = 1;
        // While loadAssets is set, page is pinned to 1 and page 1 is requested again; otherwise
        // the next page is requested, e.g. page 2 after page 1. The third argument is always false
        // here.
        if (loadAssets && page == 1) {
            // 继续加载第一页
            requestPage = 1;
        } else {
            // 加载下一页
            requestPage = page + 1;
        }

        viewModel.loadTemplates(categoryId, requestPage, false);
    }


    public final void handleResult(TemplateGetResult result) {
        // Results that arrive before setupRecycler has built the adapter are dropped.
        if (adapter == null) {
            return;
        }

        switch (result.result) {
            case success: {
                // The state overlay is removed before rows are appended so that the list shows.
                binding.pageLoadLayout.clearStateViews();

                TemplateListBean.DataBeanPage dataBeanPage = result.page;
                appendPage(dataBeanPage);

                // Load analytics are sent only for a success with a positive code, and an empty
                // page is logged as a failure.
                if (result.code > 0) {
                    boolean isEmptyData = dataBeanPage == null || dataBeanPage.data == null || dataBeanPage.data.size() == 0;
                    String logResult = "success";
                    String logReason = "success";
                    if (isEmptyData) {
                        logResult = "failed";
                        logReason = "列表数据返回长度为0";
                    }
                    reportLoadResult(logResult, logReason);
                }
            }
            break;
            case unknown: {
                // adapter无数据的时候才展示占位图
                if (adapter.getItemCount() == 0) {
                    binding.pageLoadLayout.showEmptyView();
                }
            }
            break;
            case notNet:
            case errNet:
            case errRequest:
            case errData:
            case errOther: {
                // adapter无数据的时候才展示占位图
                if (adapter.getItemCount() == 0) {
                    binding.pageLoadLayout.showErrorView();
                }
                // The enum constant's name is sent as the failure reason.
                reportLoadResult("failed", result.result.toString());
            }
            break;

            default:
                break;
        }
        // Runs for every result, after the rows and overlays are updated, so the parent sees the
        // final state.
        handleLoadState(result);

        // 加载过全部数据
        if (result.result == TemplateGetResult.Result.success && result.code > 0) {
            loadAssets = false;
        }
    }

    public final boolean shouldClearData(int currentPage) {
        boolean shouldClear = false;

        // Only page 1 clears, and not while loadAssets is set: page 1 with loadAssets false gives
        // true, and page 2 gives false.
        if (loadAssets && currentPage == 1) {
            // 加载资源时的第一页不清理数据
        } else if (currentPage == 1) {
            shouldClear = true;
        }

        return shouldClear;
    }

    public final void appendPage(TemplateListBean.DataBeanPage dataBeanPage) {
        if (dataBeanPage == null) {
            return;
        }

        // While loadAssets is set, the counter ignores the server's current_page and stays at 1.
        page = loadAssets ? 1 : dataBeanPage.current_page;
        List<DataBean> list = dataBeanPage.data;

        /*当前页的模板列表有数据（没到最后一页）*/
        if (list != null && list.size() > 0) {
            // 刷新第一页的时候要清理数据
            if (shouldClearData(page)) {
                clearData();
            }
            dataList.addAll(list);
            // The inserted range starts at the old size, e.g. 20 existing rows plus 10 new gives
            // notifyItemRangeInserted(20, 10).
            adapter.notifyItemRangeInserted(dataList.size() - list.size(), list.size());
        } else {
            /*到头了*/
            adapter.setFooterView(getLayoutInflater().inflate(R.layout.recycler_item_layout, null));
            try {
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Reloads the list from its first page.
     */
    public void refresh() {
        // Rows are cleared and page reset before the request, so the returned page 1 lands in an
        // empty list.
        clearData();
        viewModel.loadTemplates(categoryId, 1, false);
    }

    public final void clearData() {
        page = 1;
        int size = dataList.size();
        dataList.clear();
        // Notifies only when an adapter exists and there were rows, so calling this before
        // setupRecycler, as readArguments does, only resets the state.
        if (adapter != null && size > 0) {
            adapter.notifyDataSetChanged();
        }
    }

    public final void reportTemplateClick(DataBean dataBean) {
        // Any exception while building or sending the event is caught and printed, so the click
        // still goes on to open the template; state is lock when ads_unlock is 1 and unlock
        // otherwise.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", CategoryCache.getInstance().getCategoryName(dataBean.category_cn));
            jsonObject.put("template_id", dataBean.id);
            String state = "unlock";
            if (dataBean.ads_unlock == 1) {
                state = "lock";
            }
            jsonObject.put("state", state);
            jsonObject.put("URL", dataBean.template_url);

            EventReporter.report("event_template_click", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void reportTemplateLoad() {
        try {
            JSONObject jsonObject = new JSONObject();
            // categoryId must parse as an integer; a null or non-numeric id throws inside the try,
            // and the event is skipped.
            jsonObject.put("type", CategoryCache.getInstance().getCategoryName(Integer.parseInt(categoryId)));
            jsonObject.put("template_id", categoryId);
            jsonObject.put("URL", templateUrl);

            String eventName = "event_template_load";
            if (recommend) {
                eventName = "event_recommend_template_load";
                jsonObject.put("URL", templateUrl);
            }
            EventReporter.report(eventName, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void reportLoadResult(String logResult, String logReason) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", CategoryCache.getInstance().getCategoryName(Integer.parseInt(categoryId)));
            jsonObject.put("template_id", categoryId);
            jsonObject.put("result", logResult);
            jsonObject.put("reason", logReason);
            // URL is added only for recommended lists, which also use the recommend event names.
            if (recommend) {
                jsonObject.put("URL", templateUrl);
            }

            String eventName = "event_template_load_result";
            if (recommend) {
                eventName = "event_recommend_template_load_result";
            }

            EventReporter.report(eventName, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        viewCreated = false;
        visibleHint = false;
        needLoad = true;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // viewCreated is set before observeViewModel runs, so its tryLoadData call can see it.
        viewCreated = true;
        super.onViewCreated(view, savedInstanceState);
        readArguments();
        observeViewModel();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility may arrive before or after the view exists: becoming visible tries the first
        // load, and becoming hidden tells the parent.
        visibleHint = isVisibleToUser;
        if (visibleHint) {
            tryLoadData();
        } else {
            if (callback != null) {
                callback.onHidden();
            }
        }
    }

    @Override
    public void initContext() {
        this.context = getContext();
    }

    public void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            categoryId = arguments.getString("fragment_category_id");
            themeType = arguments.getString("fragment_theme_type");
            recommend = arguments.getBoolean("fragment_theme_recommend");
            needGuide = arguments.getBoolean("fragment_theme_need_guide");
            loadAssets = arguments.getBoolean("fragment_them_load_assets");
            templateUrl = arguments.getString("fragment_theme_template_url");
            isGroupPhoto = arguments.getBoolean("EXTRA_IS_GROUP_PHOTO", false);
        }
        // Resets page and rows for each new view, giving page 1 and an empty list.
        clearData();
    }

    public final void setupRecycler() {
        adapter = new TemplateAdapter(context, dataList, hasOtherFlag);
        adapter.setNeedGuide(needGuide);
        adapter.setOnItemClickListener(itemClickListener);
        // IndexOutOfBoundsException thrown during layout is caught and printed, so that layout
        // pass is skipped rather than crashing.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        };
        // GAP_HANDLING_NONE keeps the manager from moving items between the two columns to fill
        // gaps.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);

        if (!applyPadding) {
            // Keeps the left, top and right padding and sets only the bottom to 0.
            binding.recyclerView.setPadding(binding.recyclerView.getPaddingLeft(), binding.recyclerView.getPaddingTop(),
                    binding.recyclerView.getPaddingRight(), 0);
        }

        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);
        binding.pageLoadLayout.setOnPageLoadLayoutListener(new PageLoadLayout.OnPageLoadLayoutListener() {
            @Override
            public void onRetry() {
                // 加载失败了，点击重试
                clearData();
                // clearData resets page to 1 first, so a retry always asks for page 1 with the
                // third argument true.
                viewModel.loadTemplates(categoryId, page, true);
            }
        });
        // The first request is page 1 with the third argument set when loadAssets is true, and
        // otherwise the page counter, which is 1 after readArguments.
        viewModel.loadTemplates(categoryId, loadAssets ? 1 : page, loadAssets);
        reportTemplateLoad();
    }

    public void observeViewModel() {
        // 数据监听
        viewModel.resultState.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                handleResult(viewModel.resultState.get());
            }
        });
        tryLoadData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.kt_main_fragment_template;
    }

    @NonNull
    @Override
    public Class<TemplateListViewModel> getViewModelClass() {
        return TemplateListViewModel.class;
    }

    public void setCallback(TemplateListCallback callback) {
        this.callback = callback;
    }

    public TemplateListFragment setApplyPadding(boolean applyPadding) {
        this.applyPadding = applyPadding;
        return this;
    }
}
