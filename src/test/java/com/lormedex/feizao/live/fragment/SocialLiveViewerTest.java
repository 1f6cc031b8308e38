package com.lormedex.feizao.live.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.live.model.SocialLiveRoomInfoBean;
import com.lormedex.feizao.live.model.event.SocialRoomInfoEvent;
import com.lormedex.feizao.live.model.http.WaitingAnchor;
import com.lormedex.feizao.ui.SocialLiveWaitingBottomSheetFragment;
import com.tencent.rtmp.TXLivePlayer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SocialLiveViewerTest {

    private ActivityController<FragmentActivity> room;

    private FragmentActivity host(Fragment fragment) {
        room = Robolectric.buildActivity(FragmentActivity.class).setup();
        if (fragment != null) {
            room.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        }
        return room.get();
    }

    @After
    public void leaveRoom() {
        room.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }

    @Test
    public void viewerVideoLayerPlaysTheRoomsFlvStream() throws Exception {
        SocialLiveUserCameraFragment layer = SocialLiveUserCameraFragment.newInstance("3003");
        host(layer);
        SocialLiveRoomInfoBean info = new SocialLiveRoomInfoBean();
        info.isPlaying = SocialLiveRoomInfoBean.PLAYING;
        info.videoPlayFlv = "http://play.example/live/3003.flv";

        EventBus.getDefault().post(new SocialRoomInfoEvent(info, true, false));

        TXLivePlayer player = field(layer, "player");
        assertTrue(player.isPlaying());
        assertEquals("http://play.example/live/3003.flv", field(player, "playUrl"));
    }

    @Test
    public void waitingSheetListsTheWaitingUsers() {
        FragmentActivity activity = host(null);
        List<WaitingAnchor> anchors = new ArrayList<>();
        for (String mid : new String[]{"501", "502"}) {
            WaitingAnchor anchor = new WaitingAnchor();
            anchor.mid = mid;
            anchors.add(anchor);
        }
        SocialLiveWaitingBottomSheetFragment sheet = SocialLiveWaitingBottomSheetFragment.newInstance(false);
        sheet.setAnchors(anchors);
        sheet.show(activity.getSupportFragmentManager(), null);
        ShadowLooper.idleMainLooper();

        assertEquals("等待连麦（2人）", ((TextView) sheet.getView().findViewById(R.id.tv_waiting_title)).getText().toString());
        assertEquals(2, ((RecyclerView) sheet.getView().findViewById(R.id.rv_waiting)).getAdapter().getItemCount());
    }
}
