/*
 * Reacts to the activity web dialog's pay dialogs closing by draining the owning
 * LiveBaseActivity's jsonQueue one entry at a time. An empty queue dismisses the dialog; otherwise
 * the head entry is passed to the page's showWebviewAnimation function.
 */
package com.lormedex.feizao.live.activities;

import com.e.a.j;

/**
 * 活动弹框
 */
class ActivityWebCallback extends LiveBaseActivity.JsBridgeCallback {

    private final LiveBaseActivity liveActivity;

    ActivityWebCallback(LiveBaseActivity liveActivity) {
        // JsBridgeCallback is an inner class of LiveBaseActivity, so this qualified super call is
        // needed to bind it to that enclosing instance.
        liveActivity.super();
        this.liveActivity = liveActivity;
    }

    @Override
    public void onPayDialogsClosed(boolean isFromShowWebActions, String title, String content) {
        j.e("炸房 onLoadUrlFinished: " + isFromShowWebActions);
        if (liveActivity.jsonQueue.isEmpty()) {
            liveActivity.activityWebDialog.dismiss();
        } else {
            j.c("显示炸房的信息");
            // 依次播放队列中的动画
            if (!liveActivity.jsonQueue.isEmpty()) {
                // poll removes the entry, so each close plays exactly one queued item and the next
                // close moves on to the following one.
                liveActivity.activityWebDialog.loadUrl("javascript:showWebviewAnimation('" + String.valueOf(liveActivity.jsonQueue.poll()) + "')");
            }
        }
    }
}
