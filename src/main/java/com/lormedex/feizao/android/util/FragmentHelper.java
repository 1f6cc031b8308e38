package com.lormedex.feizao.android.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * Fragment 的添加、替换与移除（允许在状态保存后提交）。
 */
public final class FragmentHelper {

    private FragmentHelper() {
    }

    /** Adds the fragment into the container unless it is already added. */
    public static void addFragment(FragmentManager manager, Fragment fragment, int containerId) {
        if (!fragment.isAdded()) {
            manager.beginTransaction().add(containerId, fragment).commitAllowingStateLoss();
        }
    }

    /** Puts the fragment in the container in place of whatever it holds. */
    public static void replaceFragment(FragmentManager manager, Fragment fragment, int containerId) {
        manager.beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }

    public static void removeFragment(FragmentManager manager, Fragment fragment) {
        manager.beginTransaction().remove(fragment).commitAllowingStateLoss();
    }
}
