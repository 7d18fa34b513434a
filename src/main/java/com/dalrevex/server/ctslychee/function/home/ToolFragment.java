/*
 * Page with a single template list inside a ViewPager under a pull-to-refresh layout, plus two
 * views that open the magnifier. onCreate creates the camera permission requester, and initViews
 * builds the pager and binds the clicks. Refresh and load-more gestures are forwarded to the
 * current TemplateListFragment. That fragment reports back through a callback that ends the
 * animations and toggles load-more. The magnifier opens at once when camera access is granted, and
 * otherwise only after the permission result confirms access.
 */
package com.dalrevex.server.ctslychee.function.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.databinding.PageRefreshBaseBinding;
import app.dialog.PermissionDialogs;
import app.dialog.PermissionRequester;

import analytics.Analytics;

import com.dalrevex.server.ctslychee.R;
import com.dalrevex.server.ctslychee.function.magnifier.MagnifierActivity;
import com.dalrevex.server.ctslychee.function.template.TemplateListFragment;
import com.dalrevex.server.ctslychee.function.util.AppMPSPUtils;
import com.dalrevex.server.ctslychee.function.util.PermissionUtils2;
import com.zenralix.matrix.SystemInfo;

import java.util.ArrayList;
import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import nano.PTu;

import base.BaseBindingFragment;
import base.FileManagerDuplicateViewModel;

import core.AppConstants;

public class ToolFragment extends BaseBindingFragment<FileManagerDuplicateViewModel, PageRefreshBaseBinding> {
    
    public String tag = "FuncFragment";
    public TemplateListFragment listFragment;

    public final void setupPager() {
        // Nothing is built once the host activity is gone, so pagerAdapter stays null, which the
        // refresh handlers check for.
        if (!SystemInfo.isActivityAlive(getActivity())) return;
        
        // The list's category has id -1, and its key keeps the default of a fresh object.
        PTu.CategoryInfo info = new PTu.CategoryInfo();
        info.name = getContext().getString(R.string.functions);
        info.id = -1;

        // The flag reads true until first use and is cleared right away with a synchronous commit,
        // so the guide is requested only on the first visit.
        boolean isInPsFragment = AppMPSPUtils.Companion.getInstance().getSharedPrefs().getBoolean("is_in_ps_fragment", true);
        if (isInPsFragment) {
            AppMPSPUtils.Companion.getInstance().getSharedPrefs().edit().putBoolean("is_in_ps_fragment", false).commit();
        }

        // 创建模板列表Fragment
        listFragment = TemplateListFragment.newInstanceWithGuide(
                String.valueOf(info.id), info.key, false,
                isInPsFragment,
                "", new TemplateListFragment.TemplateListCallback() {
                    @Override
                    public void setRefreshing(boolean refreshing) {
                        // finishRefresh takes the flag as its success argument, and load-more is
                        // turned back on after each refresh.
                        binding.refreshLayout.finishRefresh(refreshing);
                        binding.refreshLayout.setEnableLoadMore(true);
                    }

                    @Override
                    public void onHidden() {
                        binding.refreshLayout.setEnableLoadMore(true);
                        binding.refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onLoadFinished(boolean hasData, boolean hasMoreData) {
                        // finishLoadMore takes a success flag, here whether any data arrived.
                        binding.refreshLayout.finishLoadMore(hasData);
                        if (hasMoreData) {
                            binding.refreshLayout.setEnableLoadMore(false);
                        }
                    }
                }, false);
        // After a recreation the child manager has restored the list, and the pager shows that
        // one: it takes the callback and receives the refreshes.
        for (Fragment restored : getChildFragmentManager().getFragments()) {
            if (restored instanceof TemplateListFragment) {
                ((TemplateListFragment) restored).setCallback(listFragment.callback);
                listFragment = (TemplateListFragment) restored;
            }
        }
        
        // 设置ViewPager
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(listFragment);
        
        // Assigned to the field the refresh listener reads; the offscreen limit of 1 keeps one
        // neighbouring page alive.
        pagerAdapter = new HomePagerAdapter(getChildFragmentManager(), fragments);
        binding.viewPager.setOffscreenPageLimit(1);
        binding.viewPager.setAdapter(pagerAdapter);

        setupPageChangeListener();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_glass;
    }

    @NonNull
    @Override
    public Class<FileManagerDuplicateViewModel> getViewModelClass() {
        return FileManagerDuplicateViewModel.class;
    }

    @Override
    public void initViews() {
        setupPager();
        bindClickListeners();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, before initViews binds the clicks that pass it to the camera dialog.
        magnifierPermission = new PermissionRequester(this, () -> startMagnifier());
    }

    public final void openMagnifier() {
        Analytics.getInstance(AppConstants.appContext).logEvent("event_magnifier_click");
        
        // With camera access granted the dialog is skipped; otherwise the requester's callback,
        // startMagnifier, opens the screen later.
        if (PermissionUtils2.INSTANCE.isCameraGranted()) {
            startActivity(new Intent(getContext(), MagnifierActivity.class));
        } else {
            PermissionDialogs.showCameraDialog(
                requireActivity(), 
                magnifierPermission
            );
        }
    }

    private void startMagnifier() {
        // Rechecks the grant so a refused request opens nothing.
        if (PermissionUtils2.INSTANCE.isCameraGranted()) {
            startActivity(new Intent(getContext(), MagnifierActivity.class));
        }
    }

    public final void bindClickListeners() {
        // The title text and the image both go through openMagnifier, so either click logs the
        // same event.
        binding.titleText.setOnClickListener(this::onMagnifierIconClick);
        binding.imageView.setOnClickListener(this::onMagnifierButtonClick);
    }

    private void onMagnifierIconClick(View v) {
        openMagnifier();
    }
    private void onMagnifierButtonClick(View v) {
        openMagnifier();
    }

    public PermissionRequester magnifierPermission;

    public final void setupPageChangeListener() {
        binding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // 防止npe
                if (pagerAdapter != null) {
                    // The cast holds because the only page the pager holds is the template list.
                    TemplateListFragment currentFragment = 
                        (TemplateListFragment) pagerAdapter.getItem(
                            binding.viewPager.getCurrentItem());
                    currentFragment.refresh();
                }
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Same null guard and cast as onRefresh; asks the current list to load its next
                // page.
                if (pagerAdapter != null) {
                    ((TemplateListFragment) pagerAdapter.getItem(binding.viewPager.getCurrentItem())).loadMore();
                }
            }
        });
    }

    public HomePagerAdapter pagerAdapter;

    public class HomePagerAdapter extends FragmentPagerAdapter {
        
        public List<Fragment> fragments;

        @SuppressLint("WrongConstant")
        public HomePagerAdapter(FragmentManager manager, List<Fragment> fragments) {
            // Uses the visible-hint behavior rather than limiting the lifecycle to the current
            // page, unlike TabPagerAdapter.
            super(manager, FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {return fragments.size();}

        @Override
        public Fragment getItem(int position) {return fragments.get(position);}
    }
}
