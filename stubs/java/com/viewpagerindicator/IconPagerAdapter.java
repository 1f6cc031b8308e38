// Stands in for com.viewpagerindicator.IconPagerAdapter (ViewPagerIndicator 2.4.1; the served apklib does
// not compile against API 35): the pager adapter IconPageIndicator takes its icons from.
package com.viewpagerindicator;

public interface IconPagerAdapter {
    int getIconResId(int index);

    int getCount();
}
