/*
 * Starts LivePresenter against a proxy view that records the first argument of each view call
 * under the method name. It then connects the shared LiveSocketManager to the LiveSocketStandIn
 * server for room 102 and polls until the balance call shows up. The balance and the box list are
 * then checked. The finally block undoes the presenter, the singleton connection and the server in
 * that order, even when an assertion fails.
 */
package com.lormedex.feizao.live.presenter;

import static org.junit.Assert.assertEquals;

import com.lormedex.feizao.live.model.LiveBoxBean;
import com.lormedex.feizao.live.model.OnAccountChange;
import com.lormedex.feizao.live.presenter.contract.LivePresenterView;
import com.lormedex.feizao.server.LiveSocketStandIn;
import com.lormedex.feizao.websocket.live.LiveSocketManager;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The old live room's presenter hands the room socket's balance and box messages to the room. */
@RunWith(RobolectricTestRunner.class)
public class LivePresenterTest {

    @Test
    public void theRoomSocketsBalanceAndBoxesReachTheRoom() throws Exception {
        // A concurrent map, so the view can record from whatever thread the presenter calls it on
        // while the loop below reads it.
        Map<String, Object> shown = new ConcurrentHashMap<>();
        // Only calls with arguments are kept, and a later call with the same name overwrites the
        // earlier one. The proxy returns null for every method.
        LivePresenterView room = (LivePresenterView) Proxy.newProxyInstance(LivePresenterView.class.getClassLoader(),
                new Class[]{LivePresenterView.class}, (proxy, method, args) -> {
                    if (args != null) {
                        shown.put(method.getName(), args[0]);
                    }
                    return null;
                });
        LiveSocketStandIn socket = LiveSocketStandIn.start(new File("stubs/server/data"));
        LivePresenter presenter = new LivePresenter(RuntimeEnvironment.getApplication(), room);
        try {
            // Started before the socket connects, so nothing the presenter sets up in start can
            // miss the scripted messages.
            presenter.start();
            // Room 102's script: a new box, then user 2001's balance.
            LiveSocketManager.getInstance().connect(socket.host(), String.valueOf(socket.port()), "102");
            // Up to 300 rounds of 10 ms sleep, each followed by running the main looper's pending
            // tasks. Since the balance comes last in the script, reaching it means the box call is
            // expected too. On timeout the loop just ends, and the next line fails on the missing
            // entry.
            for (int i = 0; i < 300 && !shown.containsKey("onAccountChange"); i++) {
                Thread.sleep(10);
                ShadowLooper.idleMainLooper();
            }
            assertEquals("880", ((OnAccountChange) shown.get("onAccountChange")).coin);
            assertEquals("box7", ((List<LiveBoxBean>) shown.get("appendBoxList")).get(0).id);
        } finally {
            // The manager is a process-wide singleton, so it is disconnected here or the next test
            // would inherit the connection.
            presenter.release();
            LiveSocketManager.getInstance().disconnect();
            socket.shutdown();
        }
    }
}
