package com.valretro.waimaibiz.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of a pager whose titles are drawn by the screen itself: one fragment a page, in list order.
 */
public class ComTitleAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    /**
     * The list is kept as given; getCount follows its size, so a later change needs
     * notifyDataSetChanged.
     */
    public ComTitleAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
