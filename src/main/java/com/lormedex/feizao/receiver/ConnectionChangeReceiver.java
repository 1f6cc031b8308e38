/*
 * Turns each connectivity broadcast into listener calls. onReceive reads the active network once
 * and reports through two optional listeners. The first tells connected, disconnected or
 * reconnected apart using the previous broadcast's result. The second tells Wi-Fi from other
 * networks.
 */
package com.lormedex.feizao.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络变化广播：按当前网络告知 Wi-Fi、移动网络或断开。
 */
public class ConnectionChangeReceiver extends BroadcastReceiver {

    public interface OnNetworkChangeListener {
        void onWifiConnected();

        void onDisconnected();

        void onMobileConnected();
    }

    /** The form ReadyToLiveActivity uses: connected (first or again after a loss) or lost. */
    public interface OnNetChangeListener {
        void onConnected();

        void onDisconnected();

        void onReconnected();
    }

    private OnNetworkChangeListener listener;
    private OnNetChangeListener netChangeListener;
    /**
     * True when the previous broadcast found no connection; starts false, so the first connected
     * broadcast reports onConnected.
     */
    private boolean lost;

    public void setOnNetChangeListener(OnNetChangeListener listener) {
        this.netChangeListener = listener;
    }

    public void setOnNetworkChangeListener(OnNetworkChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network both count as disconnected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        boolean connected = info != null && info.isConnected();
        if (netChangeListener != null) {
            if (!connected) {
                netChangeListener.onDisconnected();
            } else if (lost) {
                netChangeListener.onReconnected();
            } else {
                netChangeListener.onConnected();
            }
        }
        // Updated on every broadcast, even with no netChangeListener, so reconnect detection stays
        // correct once one is set.
        lost = !connected;
        if (listener == null) {
            return;
        }
        if (!connected) {
            listener.onDisconnected();
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            listener.onWifiConnected();
        } else {
            listener.onMobileConnected();
        }
    }
}
