/*
 * Enters a social room the way the app does: a plain activity calls ActivityNavigator, and the
 * started intent is replayed into SocialLiveUserActivity. A BackendStandIn answers HTTP calls and
 * a LiveSocketStandIn serves the room socket. The tests drive the bottom bar found inside the
 * fy_others_layer fragment. click drains the main looper before and after each tap, back sends a
 * down/up key pair, and the shared Waits.waitFor polls for socket frames, requests or view state.
 * enter and leave are static and package-visible so other tests in the package can call them.
 */
package com.lormedex.feizao.live.fragment;

import static com.lormedex.feizao.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.app.util.ActivityNavigator;
import com.lormedex.feizao.config.AppLocalConfig;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.fansmedal.model.FansMedalBean;
import com.lormedex.feizao.fansmedal.model.FansMedalListBean;
import com.lormedex.feizao.live.activity.SocialLiveUserActivity;
import com.lormedex.feizao.live.model.LiveCommonInfoBean;
import com.lormedex.feizao.live.presenter.LiveSocialPresenter;
import com.lormedex.feizao.live.ui.LiveFansMedalLayout;
import com.lormedex.feizao.server.BackendStandIn;
import com.lormedex.feizao.server.LiveSocketStandIn;
import com.lormedex.feizao.websocket.live.LiveSocketManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The room's bottom bar, gift panel and fans medal panel, in a social room entered as the app enters one. */
@RunWith(RobolectricTestRunner.class)
public class LiveBottomBarTest {
    private BackendStandIn backend;
    private LiveSocketStandIn socket;
    private ActivityController<SocialLiveUserActivity> room;
    /**
     * Root view of the bottom bar fragment; all bar lookups start from it.
     */
    private View bar;

    @Before
    public void enterRoom() throws Exception {
        backend = BackendStandIn.start(new File("stubs/server/data"));
        socket = LiveSocketStandIn.start(new File("stubs/server/data"));
        room = enter(backend, socket, "5501");
        // The bar sits two fragments deep: the fy_others_layer fragment in the activity, and
        // inside its child manager the fy_live_bottom fragment.
        Fragment layer = room.get().getSupportFragmentManager().findFragmentById(R.id.fy_others_layer);
        bar = layer.getChildFragmentManager().findFragmentById(R.id.fy_live_bottom).getView();
    }

    /** Enters room rid from a room list as signed-in viewer 2001 with 1000 coins; the room's socket is the stand-in. */
    static ActivityController<SocialLiveUserActivity> enter(BackendStandIn backend, LiveSocketStandIn socket, String rid) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("api_base_url", backend.baseUrl()).commit();
        // The room-info answer gives the socket's host and port as msgIp and msgPort, so the
        // connection the room opens is the one whose received frames the tests read; the anchor is
        // 3001.
        backend.answer(LiveSocialPresenter.ROOM_INFO, "{\"code\":0,\"msg\":\"\",\"data\":{\"id\":\"" + rid + "\",\"msgIp\":\""
                + socket.host() + "\",\"msgPort\":" + socket.port() + ",\"moderatorHost\":{\"id\":\"3001\",\"fuid\":\"3001\"}}}");
        // Login state, viewer id and coins go on the singletons before the room starts; the gift
        // test expects the balance to end with this 1000.
        AppLocalConfig.getInstance().isLogged = true;
        UserInfoConfig.getInstance().id = "2001";
        UserInfoConfig.getInstance().coin = "1000";
        Activity home = Robolectric.setupActivity(Activity.class);
        Map<String, String> info = new HashMap<>();
        info.put("rid", rid);
        // Robolectric records the intent toLiveRoom starts instead of launching it.
        // getNextStartedActivity hands that intent to buildActivity, and setup takes the room
        // through create, start and resume.
        ActivityNavigator.toLiveRoom(home, info);
        return Robolectric.buildActivity(SocialLiveUserActivity.class, shadowOf(home).getNextStartedActivity()).setup();
    }

    @After
    public void leaveRoom() throws Exception {
        leave(room, socket, backend);
    }

    static void leave(ActivityController<?> room, LiveSocketStandIn socket, BackendStandIn backend) throws Exception {
        // The activity is destroyed first, then the socket manager singleton disconnects before
        // its server shuts down, and the backend stops last.
        room.pause().stop().destroy();
        LiveSocketManager.getInstance().disconnect();
        socket.shutdown();
        backend.stop();
    }

    @Test
    public void chatLineFromTheBottomBarGoesOutOnTheRoomSocket() throws Exception {
        // The chat line leaves over the socket, so the test waits for the manager to report
        // connected before tapping.
        waitFor(() -> LiveSocketManager.getInstance().connected);
        click(R.id.live_chat);
        assertEquals(View.VISIBLE, bar.findViewById(R.id.groupChat).getVisibility());
        ((EditText) bar.findViewById(R.id.playing_et_msg_content)).setText("主播好");
        click(R.id.playing_btn_send_msg);

        // Frames reach the socket server asynchronously; the first one that contains the text is
        // parsed as JSON, and its cmd must be sendMsg.
        waitFor(() -> socket.received().stream().anyMatch(frame -> frame.contains("主播好")));
        JSONObject sent = new JSONObject(socket.received().stream().filter(f -> f.contains("主播好")).findFirst().get());
        assertEquals("sendMsg", sent.getString("cmd"));
        // Sending clears the input.
        assertEquals("", ((EditText) bar.findViewById(R.id.playing_et_msg_content)).getText().toString());
    }

    @Test
    public void giftButtonOpensTheGiftPanelAndATapOutsideClosesIt() throws Exception {
        View panel = room.get().findViewById(R.id.ry_gift_view);
        // The panel starts hidden before any tap.
        assertEquals(View.GONE, panel.getVisibility());
        click(R.id.playing_rl_gift);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // The balance text ends with the 1000 coins set in enter.
        assertTrue(((TextView) room.get().findViewById(R.id.tv_balance)).getText().toString().endsWith("1000"));
        // the room's gifts fill the panel's tabs
        waitFor(() -> ((TabLayout) panel.findViewById(R.id.tab_layout)).getTabCount() == 2);
        // The gifts request carries the room id 5501 as rid.
        assertEquals("5501", backend.lastRequest("/room/getRoomGifts").params.get("rid"));
        // A click on the panel's own root view plays the tap outside and hides it.
        click(R.id.ry_gift_view);
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void backClosesTheGiftPanelThenTheChatInputAndKeepsTheRoomAndItsInfo() throws Exception {
        // Waits until the room info has set rid 5501 on the LiveCommonInfoBean singleton, then
        // keeps that instance to show that back presses neither replace nor clear it.
        waitFor(() -> "5501".equals(LiveCommonInfoBean.getLiveCommonInfoBean().getRid()));
        LiveCommonInfoBean info = LiveCommonInfoBean.getLiveCommonInfoBean();
        click(R.id.playing_rl_gift);
        // The first back press hides only the gift panel.
        back();
        waitFor(() -> room.get().findViewById(R.id.ry_gift_view).getVisibility() == View.GONE);
        assertSame(info, LiveCommonInfoBean.getLiveCommonInfoBean());

        click(R.id.live_chat);
        // The second back press hides only the chat input; the activity must not be finishing.
        back();
        waitFor(() -> bar.findViewById(R.id.groupChat).getVisibility() == View.GONE);
        assertFalse(room.get().isFinishing());
        assertSame(info, LiveCommonInfoBean.getLiveCommonInfoBean());
        assertEquals("5501", info.getRid());
    }

    @Test
    public void fansMedalPanelShowsTheMedalsAndSelectsTheFirst() {
        LiveFansMedalLayout medals = bar.findViewById(R.id.panel_fans_medal);
        // The callback's anchor id is 3001, and the first medal below carries mid 3001.
        medals.setFansEmblemCallBack(anchor3001);
        FansMedalListBean data = new FansMedalListBean();
        data.list = new ArrayList<>();
        data.list.add(medal("m1", "3001", "小鹿", 1));
        data.list.add(medal("m2", "3002", "阿星", 0));
        // setData fills the panel synchronously: the first medal, status 1, is selected, so the
        // header shows its anchor name and the take button reads 取消佩戴.
        medals.setData(data);
        medals.setVisibility(View.VISIBLE);

        assertEquals("主播：小鹿", ((TextView) medals.findViewById(R.id.tv_emblem_anchor)).getText().toString());
        assertEquals("取消佩戴", ((TextView) medals.findViewById(R.id.btn_emblem_take)).getText().toString());
        ViewPager pages = medals.findViewById(R.id.vp_fans_emblem);
        // ViewPager builds its pages during measure, so an exact 1000 by 500 measure makes page 0,
        // a GridView, available.
        pages.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        GridView page = (GridView) pages.getChildAt(0);
        // Position 1 is the second medal, m2; building its view straight from the adapter checks
        // the name binding without a layout pass.
        View second = page.getAdapter().getView(1, null, page);
        assertEquals("阿星", ((TextView) second.findViewById(R.id.tv_emblem_name)).getText().toString());
    }

    @Test
    public void fansMedalPanelWithOnlyAnUnusableMedalOpensWithNothingSelected() throws Exception {
        LiveFansMedalLayout medals = bar.findViewById(R.id.panel_fans_medal);
        medals.setFansEmblemCallBack(anchor3001);
        FansMedalListBean data = new FansMedalListBean();
        data.list = new ArrayList<>();
        // One medal for the same anchor, but with status 9: the panel still lists it, yet the
        // header's anchor text stays empty.
        data.list.add(medal("m1", "3001", "小鹿", 9));
        medals.setData(data);
        medals.setVisibility(View.VISIBLE);

        ViewPager pages = medals.findViewById(R.id.vp_fans_emblem);
        pages.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        // Waits for exactly one page whose adapter holds the one medal before it reads the header.
        waitFor(() -> pages.getChildCount() == 1 && ((GridView) pages.getChildAt(0)).getAdapter().getCount() == 1);
        assertEquals("", ((TextView) medals.findViewById(R.id.tv_emblem_anchor)).getText().toString());
    }

    /** The medal panel's callback in room 5501, whose anchor is 3001. */
    private final LiveFansMedalLayout.FansMedalCallback anchor3001 = new LiveFansMedalLayout.FansMedalCallback() {
        // Medal actions and room entry do nothing here; only the anchor id is used.
        public void onMedalAction(int status, String medalId) {
        }

        public String getAnchorId() {
            return "3001";
        }

        public void onEnterRoom() {
        }
    };

    private static FansMedalBean medal(String id, String mid, String anchor, int status) {
        FansMedalBean medal = new FansMedalBean();
        medal.id = id;
        medal.mid = mid;
        medal.anchorName = anchor;
        medal.status = status;
        return medal;
    }

    /**
     * Back arrives as a down then an up event through dispatchKeyEvent, and the drain lets the
     * resulting hide run.
     */
    private void back() {
        room.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        room.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
    }

    /**
     * Drains first so pending view work is done, asserts that a click listener handled the tap
     * (performClick returns true only then), then drains again so posted reactions have run.
     */
    private void click(int id) {
        ShadowLooper.idleMainLooper();
        assertTrue(room.get().findViewById(id).performClick());
        ShadowLooper.idleMainLooper();
    }
}
