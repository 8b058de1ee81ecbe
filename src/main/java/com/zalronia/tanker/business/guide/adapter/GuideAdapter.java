/*
 * Pager adapter over a fixed list of prebuilt views: each page is the list element itself, added
 * to the pager when needed and removed when released, never reinflated.
 */
package com.zalronia.tanker.business.guide.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class GuideAdapter extends PagerAdapter {

    private List<View> views;

    public GuideAdapter(List<View> views){
        this.views = views;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages rather than an exception.
        return views == null?0:views.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager)container).removeView(views.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by identity, because instantiateItem returns the very view it added.
        return view ==((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ((ViewPager) container).addView(views.get(position), 0);
        return views.get(position);
    }

}
