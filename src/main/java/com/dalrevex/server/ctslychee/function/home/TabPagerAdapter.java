/*
 * Fragment pager adapter backed by a list of pages, with addFragment appending to it. A separate
 * titles list supplies tab labels by position, but nothing here fills it. Only the current page is
 * moved to the resumed state.
 */
package com.dalrevex.server.ctslychee.function.home;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {

    public final List<Fragment> fragments = new ArrayList<>();
    public final List<String> titles = new ArrayList<>();

    public TabPagerAdapter(@NonNull FragmentManager fm) {
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Every tab label is empty while no titles exist, instead of failing on an index lookup.
        if (titles.size() == 0){
            return "";
        }
        return titles.get(position);
    }

    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids come from each fragment's hash code, so the pager tracks fragment instances rather
        // than positions.
        return fragments.get(position).hashCode();
    }
}
