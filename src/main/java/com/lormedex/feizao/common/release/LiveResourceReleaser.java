package com.lormedex.feizao.common.release;

import com.lormedex.feizao.live.model.LiveFullDialogQueue;

/**
 * 释放上一个直播间留下的全局资源
 */
public final class LiveResourceReleaser {

    private LiveResourceReleaser() {
    }

    /** Drops the full-screen dialogs still queued for the room being left. */
    public static void release() {
        LiveFullDialogQueue.INSTANCE.reset();
    }
}
