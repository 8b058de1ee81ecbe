/*
 * Pager adapter over caller-built views that setData can replace as a whole. Each view is its own
 * page key and is detached from any previous parent before it is added. Because getItemPosition
 * returns POSITION_NONE, every page is rebuilt after a replacement.
 */
package com.zalronia.tanker.business.home.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 停车场/找车照片的翻页, 页面是预先建好的 View
 */
public class ImageAdapter extends PagerAdapter {

    private List<View> views;

    public ImageAdapter(List<View> views) {
        this.views = views;
    }

    /**
     * After the list is replaced, notifying makes the pager ask getItemPosition about each live
     * page, and the answer is always POSITION_NONE.
     */
    public void setData(List<View> views) {
        this.views = views;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // 调用方传的是 item 布局里的 ImageView, 先从它原来的父布局取下
        if (views.get(position).getParent() != null) {
            ((ViewGroup) views.get(position).getParent()).removeView(views.get(position));
        }
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * setData 换了整组页面, 旧页面要重新实例化
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
