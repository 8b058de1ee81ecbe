/*
 * Serves fragments from a list to a view pager by position; the page count is zero while the list
 * is null, and otherwise it is the list size.
 */
package com.zalronia.tanker.business.pay.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class CouponAdapter extends FragmentPagerAdapter {

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return null == fragments ? 0 : fragments.size();
    }

    private List<Fragment> fragments;
    protected CouponAdapter() {
        super(null);
    }

}
