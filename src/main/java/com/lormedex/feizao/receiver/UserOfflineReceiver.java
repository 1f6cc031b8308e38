/*
 * When this broadcast arrives, the code shows a toast, marks the local login state as logged out,
 * sends a login_status_change_action broadcast limited to this app, and opens the login screen.
 */
package com.lormedex.feizao.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lormedex.feizao.R;
import com.lormedex.feizao.activities.LoginActivity;
import com.lormedex.feizao.config.AppLocalConfig;

import tv.guojiang.core.util.ToastUtils;

/**
 * 账号在其他设备登录（融云 action_user_offline）：告知用户，退出登录（login_status_change_action），打开登录页。
 */
public class UserOfflineReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ToastUtils.showToast(R.string.user_offline_tip);
        // The status is written before the broadcast goes out, because LoginStatusChangeReceiver
        // reads it from AppLocalConfig and not from the intent.
        AppLocalConfig.getInstance().updateLoginStatus(false);
        context.sendBroadcast(new Intent("login_status_change_action").setPackage(context.getPackageName()));
        // The receiver's context need not be an Activity, and Android requires
        // FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity context.
        context.startActivity(new Intent(context, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
