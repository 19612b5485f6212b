package com.valretro.waimaibiz.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager adapter of a row of tabs: one fragment a page, each titled by the title at its index.
 * setData replaces the titles, and a TabLayout set up with the pager shows the new ones.
 */
public class OrderListFragmentAdapter extends FragmentPagerAdapter {

    private CharSequence[] titles;
    private final List<Fragment> fragments;

    /**
     * Both lists are kept as given; pages come from fragments and titles are matched by index.
     */
    public OrderListFragmentAdapter(FragmentManager fm, CharSequence[] titles, List<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    /**
     * The new array needs an entry for every fragment, or getPageTitle throws.
     */
    public void setData(CharSequence[] titles) {
        this.titles = titles;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // An array shorter than the fragment list throws ArrayIndexOutOfBoundsException here.
        return titles[position];
    }
}
