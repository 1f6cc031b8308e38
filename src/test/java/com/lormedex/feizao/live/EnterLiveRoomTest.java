/*
 * Drives UserProfileRouter from a plain activity and reads the intents it starts through
 * Robolectric's shadow. Opening a room from a list map and switching rooms by id should both start
 * the room activity with the rid in EXTRA_RID.
 */
package com.lormedex.feizao.live;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lormedex.feizao.android.util.UserProfileRouter;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EnterLiveRoomTest {

    @Test
    public void aRoomFromTheListAndASwitchFromABarrageOpenTheRoomWithItsId() {
        Activity home = Robolectric.setupActivity(Activity.class);
        Map<String, String> room = new HashMap<>();
        room.put("rid", "8801");
        room.put("videoPlayUrl", "rtmp://live.example/8801");

        // The map's rid becomes EXTRA_RID; the play URL is also in the map but is not checked.
        UserProfileRouter.navigate(home, room);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals("com.lormedex.feizao.live.activity.SocialLiveUserActivity", next.getComponent().getClassName());
        assertEquals("8801", next.getStringExtra("EXTRA_RID"));

        // getNextStartedActivity consumes each intent, so this call sees only the switch's intent.
        UserProfileRouter.openSocialLiveRoom(home, "8802", true);
        assertEquals("8802", shadowOf(home).getNextStartedActivity().getStringExtra("EXTRA_RID"));
    }
}
