/*
 * Hosts the gift panel for room 101 with the user at level 4 and waits for the level text to read
 * Lv.5, one above the current level; the finally block destroys the activity even when the wait
 * fails.
 */
package com.lormedex.feizao.live.gift;

import static com.lormedex.feizao.Waits.waitFor;

import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.config.UserInfoConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LiveGiftFragmentTest {

    @Test
    public void giftPanelShowsTheUsersNextLevel() throws Exception {
        // Set before the panel is created, so the panel reads level 4 when it fills in the text.
        UserInfoConfig.getInstance().level = 4;
        ActivityController<FragmentActivity> room = Robolectric.buildActivity(FragmentActivity.class).setup();
        try {
            LiveGiftFragment panel = LiveGiftFragment.newInstance(true, "101");
            room.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, panel).commitNow();

            TextView level = panel.getView().findViewById(R.id.tv_user_level);
            waitFor(() -> "Lv.5".equals(level.getText().toString()));
        } finally {
            room.pause().stop().destroy();
        }
    }
}
