// Stands in for com.yanzhenjie.permission.AndPermission (2.x for the support library, not served; the
// served 2.0.x builds are for AndroidX). a(fragment) (obfuscated) = with(fragment).
package com.yanzhenjie.permission;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.yanzhenjie.permission.option.Option;

public final class AndPermission {
    private AndPermission() {
    }

    public static Option with(Context context) {
        return new Option(context);
    }

    public static Option with(Fragment fragment) {
        return new Option(fragment.getActivity());
    }

    public static Option a(Fragment fragment) {
        return with(fragment);
    }
}
