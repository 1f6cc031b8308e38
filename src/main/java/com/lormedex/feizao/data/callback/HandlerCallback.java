package com.lormedex.feizao.data.callback;

import android.os.Handler;
import android.os.Message;

import cn.lormedex.feizao.framework.net.impl.NetCallback;

/**
 * Posts a request's outcome to a handler: what 130 with the data on success, what 131 with the
 * server's message (String) on failure.
 */
public class HandlerCallback implements NetCallback {

    public static final int MSG_SUCCESS = 130;
    public static final int MSG_FAILED = 131;

    private final Handler handler;

    public HandlerCallback(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onCallback(boolean success, String errorCode, String errorMsg, Object result) {
        handler.sendMessage(Message.obtain(handler, success ? MSG_SUCCESS : MSG_FAILED, success ? result : errorMsg));
    }
}
