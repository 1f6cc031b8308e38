/*
 * Pop-up whose content is inflated from the given layout. It is focusable and closes on a tap
 * outside it. setItemClickListener wires one view inside it so the pop-up closes before that
 * view's listener runs.
 */
package com.lormedex.feizao.live.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 直播间菜单弹窗：内容是给定的布局，点其中一项先收起菜单再交给该项的监听者
 */
public class LiveMenuPopWindow extends PopupWindow {

    public LiveMenuPopWindow(Context context, int layoutRes) {
        super(LayoutInflater.from(context).inflate(layoutRes, null), ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
    }

    public void setItemClickListener(int id, View.OnClickListener listener) {
        // The id must exist in the layout, and the listener must not be null, since it is called
        // without a check.
        getContentView().findViewById(id).setOnClickListener(v -> {
            dismiss();
            listener.onClick(v);
        });
    }
}
