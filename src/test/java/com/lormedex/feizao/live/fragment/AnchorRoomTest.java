package com.lormedex.feizao.live.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.server.BackendStandIn;
import com.lormedex.feizao.server.LiveSocketStandIn;
import com.lormedex.feizao.ui.SocialLiveWaitingBottomSheetFragment;
import com.lormedex.feizao.websocket.live.LiveSocketManager;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The anchors' side of a social room: the host's panel, against the backend and room socket stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class AnchorRoomTest {
    private static final String RID = "3401";
    private BackendStandIn backend;
    private LiveSocketStandIn socket;
    private ActivityController<FragmentActivity> room;

    @Before
    public void start() throws Exception {
        backend = BackendStandIn.start(new File("stubs/server/data"));
        socket = LiveSocketStandIn.start(new File("stubs/server/data"));
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("api_base_url", backend.baseUrl()).commit();
        UserInfoConfig.getInstance().id = "2001";
    }

    @After
    public void stop() throws Exception {
        if (room != null) {
            room.pause().stop().destroy();
        }
        LiveSocketManager.getInstance().disconnect();
        socket.shutdown();
        backend.stop();
    }

    private FragmentActivity host(Fragment fragment) {
        room = Robolectric.buildActivity(FragmentActivity.class).setup();
        room.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return room.get();
    }

    @Test
    public void hostConnectsAWaitingUser() throws Exception {
        backend.answer("/socialRoom/waitingAnchors",
                "{\"code\":0,\"msg\":\"\",\"data\":[{\"mid\":\"5\",\"headPic\":\"a.png\"},{\"mid\":\"6\"}]}");
        backend.answer("/socialRoom/requestConnect", "{\"code\":0,\"msg\":\"\",\"data\":null}");
        Bundle args = new Bundle();
        args.putString("EXTRA_RID", RID);
        args.putBoolean("extra_host", true);
        SocialLiveAnchorsGroupFragment panel = SocialLiveAnchorsGroupFragment.newInstance(args);
        FragmentActivity activity = host(panel);
        waitFor(() -> backend.lastRequest("/socialRoom/waitingAnchors") != null);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);

        activity.findViewById(R.id.ll_apply).performClick();
        ShadowLooper.idleMainLooper();
        SocialLiveWaitingBottomSheetFragment sheet = (SocialLiveWaitingBottomSheetFragment)
                panel.getChildFragmentManager().getFragments().stream()
                        .filter(f -> f instanceof SocialLiveWaitingBottomSheetFragment).findFirst().get();
        // pull to refresh the waiting list
        SwipeRefreshLayout refresh = sheet.getView().findViewById(R.id.srl_waiting);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        waitFor(() -> sheet.getAnchors().size() == 2);

        RecyclerView list = sheet.getView().findViewById(R.id.rv_waiting);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_connect).performClick();

        waitFor(() -> backend.lastRequest("/socialRoom/requestConnect") != null);
        assertEquals("5", backend.lastRequest("/socialRoom/requestConnect").params.get("mid"));
        waitFor(() -> sheet.getAnchors().size() == 1);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }
}
