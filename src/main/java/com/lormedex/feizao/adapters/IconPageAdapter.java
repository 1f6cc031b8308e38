/*
 * Pages a ViewPager through a fixed list of prebuilt views and gives the page indicator the same
 * icon for every page. A view is added to the container when its page is instantiated and removed
 * when the page is destroyed. Each view serves as its own page key.
 */
package com.lormedex.feizao.adapters;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.viewpagerindicator.IconPagerAdapter;

import java.util.List;

/**
 * 以View为页面的ViewPager适配器，每页在指示器上显示同一个图标
 */
public class IconPageAdapter<T extends View> extends PagerAdapter implements IconPagerAdapter {

    /**
     * The list is kept as given, so later changes to it need notifyDataSetChanged on this adapter.
     */
    private final List<T> views;
    private final int iconResId;

    public IconPageAdapter(List<T> views, int iconResId) {
        this.views = views;
        this.iconResId = iconResId;
    }

    @Override
    public int getIconResId(int index) {
        return iconResId;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The same view object comes back each time, so destroyItem must have removed it before it
        // is added again.
        T view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
