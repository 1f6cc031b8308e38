/*
 * View contract that exposes a LifecycleOwner through getLifecycleOwner, for views to implement.
 */
package com.lormedex.feizao.base;

import android.arch.lifecycle.LifecycleOwner;

public interface BaseView {

    LifecycleOwner getLifecycleOwner();
}
