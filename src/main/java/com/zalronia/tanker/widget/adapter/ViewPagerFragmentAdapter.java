/*
 * FragmentPagerAdapter over a fragment list and a parallel title array. When either is null or
 * empty it falls back to zero pages, a blank Fragment and an empty title.
 */
package com.zalronia.tanker.widget.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class ViewPagerFragmentAdapter extends FragmentPagerAdapter {

    private String[] titles;
    private List<Fragment> fragments;

    @Override
    public Fragment getItem(int position) {
        return fragments != null && fragments.size() > 0 ? fragments.get(position) : new Fragment();
    }

    @Override
    public int getCount() {
        return fragments != null && fragments.size() > 0 ? fragments.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles must hold an entry for every page index that is requested.
        return titles != null && titles.length > 0 ? titles[position] : "";
    }

    protected ViewPagerFragmentAdapter(FragmentManager fm) {
        super(fm);
    }
}
