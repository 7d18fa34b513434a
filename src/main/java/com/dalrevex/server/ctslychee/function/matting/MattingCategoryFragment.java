/*
 * Shows matting template categories as tabs over a pager, with one CategoryItemFragment page per
 * category and a bottom bar to confirm or back out of a background change. onInitialize calls
 * bindViewModel, which gets the activity-scoped BackgroundViewModel and MattingV2ViewModel,
 * observes the category list and then starts loading it. Each time the list arrives, setupTabs
 * builds the adapter and the tab views, and the current page is given the second held bean. The
 * progress bar follows the loading flag, and the top and bottom layouts follow the visible flag
 * that onHiddenChanged sets. The dataBean field is passed to every page the adapter creates and is
 * refreshed from CategoryItemFragment.appliedBean after a confirm.
 */
package com.dalrevex.server.ctslychee.function.matting;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import app.databinding.AbstractMattingBinding;
import app.databinding.ItemTitleBinding;
import app.template.viewmodel.BackgroundViewModel;
import app.util.DataBeanHolder;

import com.dalrevex.server.ctslychee.R;
import com.dalrevex.server.ctslychee.function.template.model.DataBean;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

import nano.PTu;

import base.BaseBindingFragment;

/**
 * 抠图模版分类
 */
public class MattingCategoryFragment extends BaseBindingFragment<CategoryViewModel, AbstractMattingBinding> {
    /**
     * Set in onInitialize and used by the tab listeners for colors and drawables, so it is null
     * before then.
     */
    public Context context;
    public MattingV2ViewModel sharedViewModel;
    //获取更换背景的数据集
    public BackgroundViewModel backgroundViewModel;
    public DataBean dataBean;
    /**
     * Stays null until setupTabs runs while the fragment is attached, which is why every use
     * checks it first.
     */
    public CategoryPagerAdapter pagerAdapter;


    public class CategoryPagerAdapter extends FragmentStatePagerAdapter {
        public CategoryPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Reads viewModel.categories on each call instead of keeping a copy, and a null list
            // counts as zero pages.
            List<PTu.CategoryInfo> categories = viewModel.categories.getValue();
            return categories == null ? 0 : categories.size();
        }

        @Override
        public Fragment getItem(int position) {
            List<PTu.CategoryInfo> categories = viewModel.categories.getValue();
            // With no list, the page is still created, but with an empty category id.
            if (categories == null) {
                return CategoryItemFragment.newInstance(position, "", dataBean);
            }
            // 把数据给分发出去
            return CategoryItemFragment.newInstance(position, String.valueOf(categories.get(position).id), dataBean);
        }
    }

    @Override
    public void onInitialize() {
        context = getContext();
        bindViewModel();
    }

    /**
     * Loads the chosen bean into the activity-scoped BackgroundViewModel with the flag true, then
     * clears the user-visible hint of the page currently shown.
     */
    public void applyBackground(boolean confirmed){
        // Confirming applies the first held bean; otherwise the second bean is used.
        if (confirmed){
            backgroundViewModel.loadTemplate(DataBeanHolder.getInstance().getBean(),true);
        }else {
            backgroundViewModel.loadTemplate(DataBeanHolder.getInstance().getSecondBean(),true);
        }
        if (pagerAdapter != null) {
            // instantiateItem gives the page the pager already holds, not a new one.
            CategoryItemFragment fragment = (CategoryItemFragment) pagerAdapter.instantiateItem(binding.viewPager, binding.viewPager.getCurrentItem());
            fragment.setUserVisibleHint(false);
        }
    }
    /**
     * Returns null when the fragment is not attached, because getChildFragmentManager throws
     * without a host. Any other failure is printed and also gives null.
     */
    @Nullable
    public final FragmentManager getSafeChildFragmentManager() {
        try {
            if (!isAdded()) {
                return null;
            }
            return getChildFragmentManager();
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Runs on every emission of the category list, so each call adds one more tab-selected
     * listener and replaces the adapter.
     */
    public final void setupTabs(List<PTu.CategoryInfo> categories) {
        FragmentManager fragmentManager = getSafeChildFragmentManager();
        if (fragmentManager == null) {
            return;
        }
        // Linking before setAdapter still works because TabLayout rebuilds its tabs when the
        // pager's adapter changes, so getTabAt in the loop below finds them.
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The restyling and the jump to the page without animation happen only when the
                // tab has a custom view.
                View view = tab.getCustomView();
                if (view != null) {
                    TextView textView = view.findViewById(R.id.title_view);
                    textView.setTextColor(Color.WHITE);
                    textView.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_solid_color_card_selected));
                    binding.viewPager.setCurrentItem(tab.getPosition(), false);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if (view != null) {
                    TextView textView = view.findViewById(R.id.title_view);
                    textView.setTextColor(context.getResources().getColor(R.color.color_title_unselected));
                    textView.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_solid_color_card_normal));
                }
            }
        });
        binding.viewPager.setPagingEnabled(false);
        pagerAdapter = new CategoryPagerAdapter(fragmentManager);
        binding.viewPager.setAdapter(pagerAdapter);
        // Skips an index when the tab count is smaller than the category count.
        for (int i = 0; i < categories.size(); i++) {
            TabLayout.Tab tab = binding.tabLayout.getTabAt(i);
            if (tab == null) {
                continue;
            }
            ItemTitleBinding itemTitleBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.kt_main_item_theme, null, false);
            itemTitleBinding.titleView.setText(categories.get(i).name);
            // Index 1 is drawn as selected and the pager is moved to page 1. With 3 categories the
            // second tab is highlighted and page 1 is shown. With a single category, ViewPager
            // clamps the item to 0 and no tab is styled.
            if (i == 1) {
                itemTitleBinding.titleView.setTextColor(Color.WHITE);
                itemTitleBinding.titleView.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_solid_color_card_selected));
            }
            tab.setCustomView(itemTitleBinding.getRoot());
            binding.viewPager.setCurrentItem(1, false);
        }
    }

    public void bindViewModel() {
        backgroundViewModel = ViewModelProviders.of(getActivity()).get(BackgroundViewModel.class);
        sharedViewModel = ViewModelProviders.of(getActivity()).get(MattingV2ViewModel.class);
        // The observer is bound to this fragment's lifecycle, so updates stop once it is
        // destroyed.
        viewModel.categories.observe(this, new Observer<List<PTu.CategoryInfo>>() {
            @Override
            public void onChanged(List<PTu.CategoryInfo> categories) {
                setupTabs(categories);
                if (pagerAdapter == null) {
                    return;
                }
                // getItem builds a new page through newInstance, so this call acts on a fresh
                // instance, not on the one instantiateItem would return.
                CategoryItemFragment fragment = (CategoryItemFragment) pagerAdapter.getItem(binding.viewPager.getCurrentItem());
                fragment.applyBackgroundNow(DataBeanHolder.getInstance().getSecondBean());
            }
        });
        viewModel.loading.addOnPropertyChangedCallback(new MainThreadCallback() {
            @Override
            public void onMainChanged() {
                boolean loading = viewModel.loading.get();
                binding.progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
            }
        });
        viewModel.visible.addOnPropertyChangedCallback(new MainThreadCallback() {
            @Override
            public void onMainChanged() {
                boolean visible = viewModel.visible.get();
                binding.topLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
                binding.bottomLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        });
        // Called after the callbacks are attached, so the loading-flag changes it makes reach the
        // progress bar.
        viewModel.loadCategories();

        binding.switchBackground.setOnBottomLayoutClickListener(new SwitchBackgroundBottomLayout.OnBottomLayoutClickListener() {
            @Override
            public void onConfirmClick() {
                applyBackground(true);
                sharedViewModel.showVipDialog();
                // Only confirming refreshes dataBean; going back leaves it unchanged.
                updateDataBean();
            }

            @Override
            public void onBackClick() {
                applyBackground(false);
                sharedViewModel.showVipDialog();
            }
        });
    }
    public final void updateDataBean() {
        // Returns early when no categories are loaded, or before the adapter exists.
        if (pagerAdapter == null || pagerAdapter.getCount() <1){
            return;
        }
        // Each pass assigns the same static CategoryItemFragment.appliedBean, so dataBean ends as
        // that value whenever at least one page exists.
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            CategoryItemFragment fragment = (CategoryItemFragment) pagerAdapter.getItem(i);
            dataBean = CategoryItemFragment.appliedBean;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            viewModel.visible.set(false);
        } else {
            viewModel.visible.set(true);
        }
    }
    @Override
    public int getLayoutId() {
        return R.layout.kt_main_fragment_switch_background;
    }

    @NonNull
    @Override
    public Class<CategoryViewModel> getViewModelClass() {
        return CategoryViewModel.class;
    }

}
