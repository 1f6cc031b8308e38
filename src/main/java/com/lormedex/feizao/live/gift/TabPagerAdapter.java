/*
 * Pager adapter over a list of title-and-fragment pairs, which back the gift panel's tabs.
 */
package com.lormedex.feizao.live.gift;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物面板的标签页
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

    private final List<Page> pages = new ArrayList<>();

    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Copies the entries into its own list, so later changes to the caller's list do not reach the
     * pager, then notifies the pager.
     */
    public void setPages(List<Page> pages) {
        this.pages.clear();
        this.pages.addAll(pages);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int i) {
        // Returns the stored Page instance, so the fragments a panel helper built are the ones
        // handed to the pager.
        return pages.get(i).fragment;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pages.get(position).title;
    }

    public static class Page {
        final String title;
        final Fragment fragment;

        public Page(String title, Fragment fragment) {
            this.title = title;
            this.fragment = fragment;
        }
    }
}
