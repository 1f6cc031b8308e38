/*
 * Hosts single room fragments (chat list, barrage lanes, gift play layer) in a plain
 * FragmentActivity and points them at BackendStandIn through the api_base_url preference. After
 * each fragment is attached, the LiveSocketManager singleton is connected to LiveSocketStandIn for
 * room 4207. The frames that socket sends show up as chat lines, barrages or likes, and one test
 * injects an onLogin message straight through MessageCenter. Shared singletons (user id,
 * LiveCommonInfoBean room, SocialCameraManager, AppLocalConfig) are set in enterRoom and cleared
 * in leaveRoom. The local waitFor moves the main looper clock on in 100 ms steps so delayed posts
 * run.
 */
package com.lormedex.feizao.live.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.config.AppLocalConfig;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.live.model.LiveCommonInfoBean;
import com.lormedex.feizao.live.model.OnLoginBean;
import com.lormedex.feizao.live.model.event.SocialEffectEvent;
import com.lormedex.feizao.model.ResultBean;
import com.lormedex.feizao.live.social.SocialCameraManager;
import com.lormedex.feizao.server.BackendStandIn;
import com.lormedex.feizao.server.LiveSocketStandIn;
import com.lormedex.feizao.websocket.live.LiveSocketManager;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import tv.guojiang.core.message.Message2;
import tv.guojiang.core.message.MessageCenter;

/** The room's chat list, barrage lanes, user card and gift layer, with the room socket stand-in (room 4207). */
@RunWith(RobolectricTestRunner.class)
public class LiveChatBarrageTest {
    private BackendStandIn backend;
    private LiveSocketStandIn socket;
    private ActivityController<FragmentActivity> room;

    @Before
    public void enterRoom() throws Exception {
        backend = BackendStandIn.start(new File("stubs/server/data"));
        socket = LiveSocketStandIn.start(new File("stubs/server/data"));
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("api_base_url", backend.baseUrl()).commit();
        UserInfoConfig.getInstance().id = "2001";
        // Room 4207 with anchor 3001 on the shared bean; the user card request must carry 4207 as
        // rid.
        LiveCommonInfoBean.getLiveCommonInfoBean().setRoom("4207", "3001");
        // A fresh camera manager with an empty mic list, so no mic state carries over from another
        // test.
        SocialCameraManager.resetInstance(true);
        SocialCameraManager.getInstance(true).setCameraList(new ArrayList<>());
        room = Robolectric.buildActivity(FragmentActivity.class).setup();
    }

    @After
    public void leaveRoom() throws Exception {
        // The socket manager disconnects before the activity is destroyed. The static config, room
        // info and camera manager are cleared next, and the socket server and backend stop last.
        LiveSocketManager.getInstance().disconnect();
        room.pause().stop().destroy();
        // Clears the static AppLocalConfig instance, which the like test sets isLogged on.
        AppLocalConfig.instance = null;
        LiveCommonInfoBean.onDestroy();
        SocialCameraManager.resetInstance(true);
        socket.shutdown();
        backend.stop();
    }

    private void host(Fragment fragment) {
        room.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();
        // Connecting only after commitNow and a drain means the fragment is attached before any
        // frame arrives.
        LiveSocketManager.getInstance().connect(socket.host(), String.valueOf(socket.port()), "4207");
    }

    /**
     * Lays rv_chat out at 1000 by 1000 so the RecyclerView binds its holders. Returns the item at
     * the position as a TextView, or null while nothing is bound there.
     */
    private TextView chatLine(int position) {
        RecyclerView list = room.get().findViewById(R.id.rv_chat);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : (TextView) holder.itemView;
    }

    /**
     * The text of a lane's first flying barrage, or an empty string when the lane has none.
     */
    private static String flying(ViewGroup lane) {
        return lane.getChildCount() == 0 ? "" : ((TextView) lane.getChildAt(0)).getText().toString();
    }

    @Test
    public void firstFlowerFromTheSocketShowsAsAChatLine() throws Exception {
        host(LiveBarrageChatFragment.newInstance("4207"));
        waitFor(() -> chatLine(0) != null);
        assertEquals("阿花 送了心", chatLine(0).getText().toString());
    }

    @Test
    public void tappingTheNicknameOpensTheUserCard() throws Exception {
        // The mic list was reset (as a room's state reset leaves it) before the tap.
        SocialCameraManager.getInstance(true).reset();
        host(LiveBarrageChatFragment.newInstance("4207"));
        waitFor(() -> chatLine(0) != null);
        Spanned line = (Spanned) chatLine(0).getText();
        // The nickname is the line's first ClickableSpan; calling onClick directly opens the user
        // card without a touch event.
        line.getSpans(0, line.length(), ClickableSpan.class)[0].onClick(chatLine(0));

        UserInfoDialog card = (UserInfoDialog) ShadowDialog.getLatestDialog();
        TextView fans = card.findViewById(R.id.item_fans_num);
        // The fans count fills in from the /room/getUserInfo reply; that request names user 2005
        // from the tapped line and room 4207.
        waitFor(() -> "41".equals(fans.getText().toString()));
        assertEquals("2005", backend.lastRequest("/room/getUserInfo").params.get("uid"));
        assertEquals("4207", backend.lastRequest("/room/getUserInfo").params.get("rid"));
        card.dismiss();
    }

    @Test
    public void barragesFlyInTheirLanes() throws Exception {
        // Holds back Choreographer frame callbacks so barrages stay in their lanes long enough to
        // be read.
        ShadowChoreographer.setPaused(true);
        host(LiveBarrageListFragment.newInstance("4207"));
        ViewGroup laneA = room.get().findViewById(R.id.danA);
        ViewGroup laneB = room.get().findViewById(R.id.danB);
        ViewGroup broadcastA = room.get().findViewById(R.id.broadcastDanmuA);
        // Waits on the broadcast lane and then checks all three: the room barrage is in lane B,
        // lane A stays empty, and the site broadcast is in broadcastA.
        waitFor(() -> broadcastA.getChildCount() > 0);

        assertEquals("阿花：晚上好", flying(laneB));
        assertEquals(0, laneA.getChildCount());
        assertEquals("大鹏：全站广播", flying(broadcastA));
    }

    @Test
    public void tappingTheHeartsSendsALikeToTheRoom() throws Exception {
        // Logged-in state is set before hosting; the tap then waits for the socket to be
        // connected.
        AppLocalConfig.getInstance().isLogged = true;
        host(LiveGiftPlayFragment.newInstance());
        waitFor(() -> LiveSocketManager.getInstance().connected);

        room.get().findViewById(R.id.favorLayout).performClick();

        // The like must be the exact frame {"cmd":"sendFavor"}: contains on the list compares
        // whole frames.
        waitFor(() -> socket.received().contains("{\"cmd\":\"sendFavor\"}"));
    }

    @Test
    public void anEntryStillShowsAfterTheEffectsSwitchIsTurnedOffWithNoneShowing() throws Exception {
        host(LiveGiftPlayFragment.newInstance());
        // Effects are switched off while no entry is showing; the entry sent next must still
        // appear.
        EventBus.getDefault().post(new SocialEffectEvent(false));
        OnLoginBean login = new OnLoginBean();
        login.uId = "2007";
        login.nickName = "小鹿";
        login.mountId = "3";
        login.mountName = "跑车";
        login.mountAction = "开着";
        ResultBean<OnLoginBean> frame = new ResultBean<>();
        frame.data = login;

        // An onLogin message for user 2007 with mount 3 goes straight into MessageCenter, without
        // passing through the socket.
        MessageCenter.getInstance().send(new Message2("onLogin", null, frame));

        waitFor(() -> room.get().findViewById(R.id.item_user_entry_layout).getVisibility() == View.VISIBLE);
    }

    /**
     * Up to 300 tries, each moving the main looper clock on by 100 ms and sleeping 10 ms. Instead
     * of returning, it fails the test through the final assertTrue on timeout.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }
}
