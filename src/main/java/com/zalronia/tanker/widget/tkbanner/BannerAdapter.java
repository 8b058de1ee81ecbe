/*
 * Feeds a fixed list of prebuilt page views to a ViewPager and uses each view itself as its page
 * key. A page is added to the pager when it is instantiated and removed again when it is
 * destroyed, so the same view objects from the list come back each time.
 */
package com.zalronia.tanker.widget.tkbanner;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Banner轮播图使用PagerAdapter作为他们的数据适配器
 */
public class BannerAdapter extends PagerAdapter {

    private final LayoutInflater inflater;
    private List<View> views;

    public BannerAdapter(Activity context, List<View> views) {
        this.views = views;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the view itself, so an identity comparison is enough to match a
        // page to its key.
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The cast requires the container to be a ViewPager; the same list entry is both added and
        // returned as the key.
        ViewPager viewPager = (ViewPager) container;
        viewPager.addView(views.get(position), 0);
        return views.get(position);
    }
}
