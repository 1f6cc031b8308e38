package com.lormedex.feizao.voicechat.helper;

/**
 * 进入直播间时暂停接听心跳，离开时恢复。
 */
public final class VoiceChatFreezeHelper {
    private static final VoiceChatFreezeHelper instance = new VoiceChatFreezeHelper();

    private boolean frozen;

    private VoiceChatFreezeHelper() {
    }

    public static VoiceChatFreezeHelper getInstance() {
        return instance;
    }

    /** Stops the accept-calls ping if it runs, remembering to restart it. */
    public void freeze() {
        if (MPingHelper.getInstance().isPinging()) {
            MPingHelper.getInstance().stopPing();
            frozen = true;
        }
    }

    /** Restarts the ping that freeze stopped. */
    public void unfreeze() {
        if (frozen) {
            frozen = false;
            MPingHelper.getInstance().startPing();
        }
    }

    /** Forgets a frozen ping, so unfreeze does not restart it. */
    public void release() {
        frozen = false;
    }
}
