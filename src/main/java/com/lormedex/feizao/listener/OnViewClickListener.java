package com.lormedex.feizao.listener;

import android.view.View;

/** Told when a view inside a component is clicked. */
public interface OnViewClickListener {
    void onViewClick(View view);
}
