// Stands in for com.viewpagerindicator.IconPageIndicator (ViewPagerIndicator 2.4.1; the served apklib
// does not compile against API 35): a row of icons, one per page of a ViewPager whose adapter is an
// IconPagerAdapter; the current page's icon is selected. Page changes are passed on to the listener.
package com.viewpagerindicator;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Unlike the library, selecting a page never scrolls the icon row to bring that icon into view,
 * and the icons get no indicator style.
 */
public class IconPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    private final LinearLayout iconsLayout;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private int selectedIndex;

    public IconPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        iconsLayout = new LinearLayout(context);
        addView(iconsLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager view) {
        if (viewPager == view) {
            return;
        }
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        if (view.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        viewPager = view;
        view.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        iconsLayout.removeAllViews();
        IconPagerAdapter adapter = (IconPagerAdapter) viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            ImageView view = new ImageView(getContext());
            view.setImageResource(adapter.getIconResId(i));
            iconsLayout.addView(view);
        }
        if (selectedIndex >= adapter.getCount()) {
            selectedIndex = adapter.getCount() - 1;
        }
        setCurrentItem(selectedIndex);
        requestLayout();
    }

    public void setCurrentItem(int item) {
        if (viewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        selectedIndex = item;
        viewPager.setCurrentItem(item);
        for (int i = 0; i < iconsLayout.getChildCount(); i++) {
            iconsLayout.getChildAt(i).setSelected(i == item);
        }
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        setCurrentItem(position);
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
