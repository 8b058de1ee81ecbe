/*
 * Feeds a ViewPager from a fixed list of fragments: page i is fragments.get(i), and a null list
 * gives zero pages.
 */
package com.zalronia.tanker.business.msg.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class MsgPagerAdapter extends FragmentPagerAdapter {

  private List<Fragment> fragments;
  public MsgPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
    super(fm);
    this.fragments = fragments;
  }

  @Override
  public Fragment getItem(int position) {
    return fragments.get(position);
  }

  @Override
  public int getCount() {
    return fragments == null ? 0 : fragments.size();
  }
}
