/*
 * Keeps a repeating ping on the main thread. startPing launches MainService and posts the ping,
 * which sends MessageBuilder.mPing() over the socket and then reposts itself. The delay is
 * chatPingInterval seconds, or 20 when there is no config or the value is not positive. The
 * pinging flag stops a second start from adding a parallel chain, and stopPing removes the pending
 * ping.
 */
package com.lormedex.feizao.voicechat.helper;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.lormedex.feizao.FeizaoApp;
import com.lormedex.feizao.MainService;
import com.lormedex.feizao.websocket.service.MessageBuilder;
import com.lormedex.feizao.websocket.service.WebSocketManager;

import tv.guojiang.core.util.ToastUtils;

/**
 * 接听状态心跳：开启后按 chatPingInterval（秒，默认 20）向 socket 发送 mPing，服务器据此把用户算作可接听；
 * 同时启动 MainService，由它把推送的来电（onChatMatch）带到语聊界面。
 */
public final class MPingHelper {
    private static final MPingHelper instance = new MPingHelper();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean pinging;
    private final Runnable ping = new Runnable() {
        @Override
        public void run() {
            WebSocketManager.getInstance().send(MessageBuilder.mPing());
            int seconds = FeizaoApp.chatConfig != null && FeizaoApp.chatConfig.chatPingInterval > 0
                    ? FeizaoApp.chatConfig.chatPingInterval : 20;
            // Example: an interval of 15 gives 15000 ms. The long multiply keeps large intervals
            // from overflowing int.
            handler.postDelayed(this, seconds * 1000L);
        }
    };

    private MPingHelper() {
    }

    public static MPingHelper getInstance() {
        return instance;
    }

    public boolean isPinging() {
        return pinging;
    }

    public void startPing() {
        if (!pinging) {
            pinging = true;
            ToastUtils.getContext().startService(new Intent(ToastUtils.getContext(), MainService.class));
            handler.post(ping);
        }
    }

    public void stopPing() {
        pinging = false;
        handler.removeCallbacks(ping);
    }
}
