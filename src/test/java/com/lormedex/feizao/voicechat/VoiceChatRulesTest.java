/*
 * Tests two rules without a server. The first is how VoiceChatFreezeHelper's freeze, unfreeze and
 * release control MPingHelper's ping. The second is how ConnectionChangeReceiver reports the type
 * of the active network. tearDown stops the ping and closes the WebSocketManager instance after
 * each test, so the next test does not start with a running ping.
 */
package com.lormedex.feizao.voicechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lormedex.feizao.receiver.ConnectionChangeReceiver;
import com.lormedex.feizao.voicechat.helper.MPingHelper;
import com.lormedex.feizao.voicechat.helper.VoiceChatFreezeHelper;
import com.lormedex.feizao.websocket.service.WebSocketManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class VoiceChatRulesTest {

    @After
    public void tearDown() {
        MPingHelper.getInstance().stopPing();
        WebSocketManager.getInstance().close();
    }

    @Test
    public void liveRoomFreezesTheAcceptPingAndUnfreezeRestartsItUnlessReleased() {
        MPingHelper ping = MPingHelper.getInstance();
        VoiceChatFreezeHelper freeze = VoiceChatFreezeHelper.getInstance();
        // Freezing must stop a running ping, and unfreezing must start it again.
        ping.startPing();
        freeze.freeze();
        assertFalse(ping.isPinging());
        freeze.unfreeze();
        assertTrue(ping.isPinging());

        freeze.freeze();
        // After release, unfreeze must no longer restart the ping.
        freeze.release();
        freeze.unfreeze();
        assertFalse(ping.isPinging());
    }

    @Test
    public void connectionReceiverTellsWifiMobileOrNoNetwork() {
        Context app = RuntimeEnvironment.getApplication();
        List<String> heard = new ArrayList<>();
        ConnectionChangeReceiver receiver = new ConnectionChangeReceiver();
        receiver.setOnNetworkChangeListener(new ConnectionChangeReceiver.OnNetworkChangeListener() {
            @Override
            public void onWifiConnected() {
                heard.add("wifi");
            }

            @Override
            public void onDisconnected() {
                heard.add("none");
            }

            @Override
            public void onMobileConnected() {
                heard.add("mobile");
            }
        });
        // The receiver is expected to read the active network from this shadowed
        // ConnectivityManager on each onReceive, so changing it before each call drives the three
        // callbacks in turn.
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        receiver.onReceive(app, change);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        receiver.onReceive(app, change);
        // A null active network must be reported as disconnected.
        shadowOf(manager).setActiveNetworkInfo(null);
        receiver.onReceive(app, change);

        // The list order must match the order of the three broadcasts: wifi, then mobile, then
        // none.
        assertEquals("[wifi, mobile, none]", heard.toString());
    }
}
