/*
 * Dismiss listener that makes the owning LiveBaseActivity's bottom bar and chat toggle button
 * visible again, whichever dialog it is attached to.
 */
package com.lormedex.feizao.live.activities;

import android.content.DialogInterface;
import android.view.View;

/**
 * 复原底部栏
 */
class BottomBarRestoreListener implements DialogInterface.OnDismissListener {

    private final LiveBaseActivity liveActivity;

    BottomBarRestoreListener(LiveBaseActivity liveActivity) {
        this.liveActivity = liveActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Both views are set to VISIBLE without checking their earlier state.
        liveActivity.bottomBarLayout.setVisibility(View.VISIBLE);
        liveActivity.chatToggleButton.setVisibility(View.VISIBLE);
    }
}
