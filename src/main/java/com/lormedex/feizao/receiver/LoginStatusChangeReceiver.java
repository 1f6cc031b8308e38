/*
 * Passes each broadcast it receives to the one registered listener as a login code: 1 if the app's
 * local config says logged in, else 0. The code is read from AppLocalConfig when the broadcast
 * arrives, not from the intent.
 */
package com.lormedex.feizao.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lormedex.feizao.config.AppLocalConfig;

/**
 * 登录状态改变广播（login_status_change_action）：登录后为 1，退出后为 0
 */
public class LoginStatusChangeReceiver extends BroadcastReceiver {

    public interface LoginStatusListener {
        void onLoginStatusChanged(int loginChangeType);
    }

    private LoginStatusListener loginStatusListener;

    public void setLoginStatusListener(LoginStatusListener loginStatusListener) {
        this.loginStatusListener = loginStatusListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // With no listener set, the broadcast is simply dropped.
        if (loginStatusListener != null) {
            loginStatusListener.onLoginStatusChanged(AppLocalConfig.getInstance().isLogged ? 1 : 0);
        }
    }
}
