/*
 * Exercises smaller room panels with no backend: the game list and game page dialogs, the bottom
 * mic list and the audio listener layer, each in its own plain FragmentActivity. room builds and
 * records an activity so leaveRooms can destroy each one after the test. host also sets EXTRA_RID
 * on a fragment that has no arguments. Panels are driven by EventBus posts and direct clicks, and
 * the RoomEvents subscriber collects what they post back.
 */
package com.lormedex.feizao.live.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.live.model.LiveGame;
import com.lormedex.feizao.live.model.ModeratorHostBean;
import com.lormedex.feizao.live.model.SocialLiveAnchorCameraInfoBean;
import com.lormedex.feizao.live.model.SocialLiveRoomInfoBean;
import com.lormedex.feizao.live.model.event.SocialLiveCameraIWantLinkEvent;
import com.lormedex.feizao.live.model.event.SocialLiveCameraInfoChangeEvent;
import com.lormedex.feizao.live.model.event.SocialRoomInfoEvent;
import com.lormedex.feizao.live.social.SocialCameraManager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LiveRoomPanelsTest {

    /**
     * JUnit makes a new instance for each test, so this list holds only the activities the current
     * test built.
     */
    private final List<ActivityController<FragmentActivity>> rooms = new ArrayList<>();

    private FragmentActivity room() {
        ActivityController<FragmentActivity> room = Robolectric.buildActivity(FragmentActivity.class).setup();
        rooms.add(room);
        return room.get();
    }

    @After
    public void leaveRooms() {
        for (ActivityController<FragmentActivity> room : rooms) room.pause().stop().destroy();
        // Drains work that the destroyed activities posted.
        ShadowLooper.idleMainLooper();
    }

    private FragmentActivity host(Fragment fragment, String rid) {
        Bundle args = new Bundle();
        args.putString("EXTRA_RID", rid);
        // Arguments from newInstance are kept; EXTRA_RID is set only on a fragment built without
        // any.
        if (fragment.getArguments() == null) fragment.setArguments(args);
        FragmentActivity room = room();
        room.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return room;
    }

    private static LiveGame game(String type, boolean redPoint) {
        LiveGame game = new LiveGame();
        game.type = type;
        game.url = "https://game.example/" + type;
        // The game page sizes its window height as screen width divided by this ratio, rounded;
        // for example, a 480 px width gives 320.5, which truncates to 320.
        game.widthHeight = 1.5f;
        game.isRedPoint = redPoint;
        return game;
    }

    @Test
    public void tappingAnUnreadGameMarksItReadAndOpensIt() {
        // dice is already in readGames, so of the two flagged games only wheel is unread and
        // hasUnreadGames is true.
        UserInfoConfig.getInstance().readGames = "dice";
        ArrayList<LiveGame> games = new ArrayList<>();
        games.add(game("dice", true));
        games.add(game("wheel", true));
        assertTrue(GameListDialog.hasUnreadGames(games));

        GameListDialog dialog = GameListDialog.newInstance(games);
        List<LiveGame> opened = new ArrayList<>();
        dialog.setGameClickListener(opened::add);
        FragmentActivity room = room();
        dialog.show(room.getSupportFragmentManager(), GameListDialog.FRAGMENT_TAG);
        ShadowLooper.idleMainLooper();
        RecyclerView list = dialog.getView().findViewById(R.id.recycler_view);
        list.measure(0, 0);
        // Measuring and laying out the list makes it bind holders, so position 1 can be found.
        list.layout(0, 0, 1000, 200);
        assertEquals(2, list.getAdapter().getItemCount());

        // Tapping wheel passes it to the listener and marks it read, which leaves no flagged game
        // unread.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();

        assertEquals("wheel", opened.get(0).type);
        assertFalse(GameListDialog.hasUnreadGames(games));
    }

    @Test
    public void bottomMicListShowsTheRoomAndAnEmptySlotTapAsksToLink() {
        // A fresh camera manager, so its list holds only the slot set below.
        SocialCameraManager.resetInstance(true);
        SocialLiveCameraInfoBottomFragment fragment = SocialLiveCameraInfoBottomFragment.newInstance("3003");
        FragmentActivity room = host(fragment, "3003");
        RoomEvents requests = new RoomEvents();
        // Registered after hosting, so it counts only what the slot tap posts.
        EventBus.getDefault().register(requests);

        SocialLiveRoomInfoBean info = new SocialLiveRoomInfoBean();
        info.id = "3003";
        // The bare room info bean is the event; the assertion right after the post shows the
        // header updates synchronously.
        EventBus.getDefault().post(info);
        assertEquals("ID：3003", ((TextView) room.findViewById(R.id.tv_room_num)).getText().toString());

        // An empty slot built for position 2 is the list's only entry; the change event makes the
        // panel reload from the manager.
        SocialLiveAnchorCameraInfoBean slot = SocialLiveAnchorCameraInfoBean.generateEmptyBean(2);
        SocialCameraManager.getInstance(true).setCameraList(new ArrayList<>(Collections.singletonList(slot)));
        EventBus.getDefault().post(new SocialLiveCameraInfoChangeEvent());
        RecyclerView list = room.findViewById(R.id.recycler_video_views);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 200);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        // Exactly one SocialLiveCameraIWantLinkEvent reached the subscriber.
        assertEquals(1, requests.count);
        EventBus.getDefault().unregister(requests);
    }

    @Test
    public void audioListenerLayerShowsTheRoomOfTheModerator() {
        SocialLiveAudioUserLayerFragment layer = SocialLiveAudioUserLayerFragment.newInstance("3003");
        FragmentActivity room = host(layer, "3003");
        SocialLiveRoomInfoBean info = new SocialLiveRoomInfoBean();
        info.moderatorHost = new ModeratorHostBean();
        // Only the moderator's fuid is set, and the layer shows that 2002 as the ID.
        info.moderatorHost.fuid = "2002";

        EventBus.getDefault().post(new SocialRoomInfoEvent(info, true, true));

        assertEquals("ID：2002", ((TextView) room.findViewById(R.id.tv_anchor_id)).getText().toString());
        // Closing the layer finishes its activity.
        layer.closeLayer();
        assertTrue(room.isFinishing());
    }

    @Test
    public void gamePageLoadsTheGameAndItsRechargeCallReachesTheRoom() throws Exception {
        GameContentDialog dialog = GameContentDialog.newInstance(game("wheel", false));
        FragmentActivity room = room();
        dialog.show(room.getSupportFragmentManager(), GameContentDialog.FRAGMENT_TAG);
        ShadowLooper.idleMainLooper();
        WebView page = dialog.getView().findViewById(R.id.web_view);
        assertEquals("https://game.example/wheel", Shadows.shadowOf(page).getLastLoadedUrl());
        int width = room.getResources().getDisplayMetrics().widthPixels;
        // The window height follows width / widthHeight + 0.5, cast to int, so rounding matches
        // the dialog's.
        assertEquals((int) (width / 1.5f + 0.5f), dialog.getDialog().getWindow().getAttributes().height);

        RoomEvents listener = new RoomEvents();
        EventBus.getDefault().register(listener);
        // The page exposes a JavaScript interface named gBridge. recharge is found by reflection,
        // and setAccessible lets the call through even if the bridge class is not public; the call
        // then runs it as page script would.
        Object bridge = Shadows.shadowOf(page).getJavascriptInterface("gBridge");
        Method recharge = bridge.getClass().getMethod("recharge");
        recharge.setAccessible(true);
        recharge.invoke(bridge);
        EventBus.getDefault().unregister(listener);

        // The call posted one GameActionEvent with recharge set and refreshPackage clear,
        // delivered before the unregister.
        assertTrue(listener.actions.get(0).recharge);
        assertFalse(listener.actions.get(0).refreshPackage);
    }

    public static class RoomEvents {
        /**
         * Link requests seen.
         */
        int count;
        final List<GameContentDialog.GameActionEvent> actions = new ArrayList<>();

        @Subscribe
        public void onAction(GameContentDialog.GameActionEvent event) {
            actions.add(event);
        }

        @Subscribe
        public void onLink(SocialLiveCameraIWantLinkEvent event) {
            count++;
        }
    }
}
