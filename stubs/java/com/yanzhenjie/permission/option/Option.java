// Stands in for com.yanzhenjie.permission.option.Option (AndPermission 2.x, not served): picks the kind of
// request. a() (obfuscated) = runtime().
package com.yanzhenjie.permission.option;

import android.content.Context;

import com.yanzhenjie.permission.f.a.a_2;

public final class Option {
    private final Context context;

    public Option(Context context) {
        this.context = context;
    }

    public a_2 runtime() {
        return new a_2(context);
    }

    public a_2 a() {
        return runtime();
    }
}
