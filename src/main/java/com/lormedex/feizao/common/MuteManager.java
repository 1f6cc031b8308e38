/*
 * Lazily created singleton that answers whether the current user is banned from speaking. It reads
 * isBan and banLeftTime from UserInfoConfig and shows a toast when the user is banned.
 */
package com.lormedex.feizao.common;

import android.content.Context;

import com.lormedex.feizao.R;
import com.lormedex.feizao.config.UserInfoConfig;

import tv.guojiang.core.util.ToastUtils;

/**
 * 禁言：用户被禁言时不能发言，并提示。
 */
public final class MuteManager {

    private static MuteManager instance;
    private final Context context;

    private MuteManager(Context context) {
        // Only the application context is kept, since the singleton outlives the screen that first
        // asks for it.
        this.context = context.getApplicationContext();
    }

    public static synchronized MuteManager getInstance(Context context) {
        if (instance == null) {
            instance = new MuteManager(context);
        }
        return instance;
    }

    /** Whether the user is banned from speaking; if so, says so (for good when banLeftTime is -1). */
    public boolean isMuted() {
        UserInfoConfig config = UserInfoConfig.getInstance();
        if (!config.isBan) {
            return false;
        }
        // A banLeftTime of -1 picks the permanent-ban message, and any other value picks the timed
        // one.
        ToastUtils.showToast(context.getString(config.banLeftTime == -1
                ? R.string.common_muted_forever_tip : R.string.common_muted_tip));
        return true;
    }
}
