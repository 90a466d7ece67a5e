/*
 * Pages for a ViewPager2, one per Fragment in the caller's list. createFragment returns the list's
 * own instance at that position, and the page count is the list size.
 */
package com.lorvevia.aijia.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 * ViewPager2 的分页适配器：一页一个调用者给出的 Fragment（标签文字由调用者的 TabLayout 设置）
 */
public class TabPagerAdapter extends FragmentStateAdapter {

    private List<Fragment> fragments;

    /**
     * For pages hosted directly by an activity.
     */
    public TabPagerAdapter(@NonNull FragmentActivity activity, List<Fragment> fragments) {
        super(activity);
        this.fragments = fragments;
    }

    /**
     * For pages nested inside a fragment; here the list comes first and the host fragment second.
     */
    public TabPagerAdapter(List<Fragment> fragments, @NonNull Fragment fragment) {
        super(fragment);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
