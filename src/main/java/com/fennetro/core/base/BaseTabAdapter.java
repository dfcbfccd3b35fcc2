/*
 * Supplies a ViewPager with fixed fragments from fragList and optional titles from a parallel
 * array.
 */
package com.fennetro.core.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages of fragments; titles[i] is the title of page i.
 */
public class BaseTabAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> fragList;
    private String[] titles;

    public BaseTabAdapter(FragmentManager fm, ArrayList<Fragment> fragList, String[] titles) {
        super(fm);
        this.fragList = fragList;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the same fragment instances it was given.
        return fragList.get(position);
    }

    @Override
    public int getCount() {
        return fragList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A missing title gives null: with three pages and two titles, page 2 has no title, and a
        // null array leaves every page untitled.
        return titles != null && position < titles.length ? titles[position] : null;
    }
}
