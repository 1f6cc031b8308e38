/*
 * Checks the me tab with ClientConfig built as channel 3 and the user marked logged in. The tab at
 * index 6 must show nickname, follower count and ID and hide group_left. Its menu entry named by
 * me_live must start ReadyToLiveActivity with extra_rid 9001. The singleton is swapped in through
 * reflection and cleared in finally so later tests keep their own config.
 */
package com.lormedex.feizao.social.activity;

import static com.lormedex.feizao.Waits.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.base.app.config.ClientConfig;
import com.lormedex.feizao.R;
import com.lormedex.feizao.activities.MainActivity;
import com.lormedex.feizao.config.AppLocalConfig;
import com.lormedex.feizao.live.activities.ReadyToLiveActivity;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserTabTheme3_4Test extends SocialTestBase {

    @Test
    public void channelThreeMeTabShowsMyInfoAndMyLiveOpensTheReadyScreen() throws Exception {
        Constructor<ClientConfig> channel = ClientConfig.class.getDeclaredConstructor(int.class);
        channel.setAccessible(true);
        Field instance = ClientConfig.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The static instance is replaced before MainActivity starts, so the tab is built for
        // channel 3.
        instance.set(null, channel.newInstance(3));
        try {
            MainActivity main = Robolectric.setupActivity(MainActivity.class);
            // isLogged is set after setup but before the tab is selected, so the tab finds a
            // logged-in user.
            AppLocalConfig.getInstance().isLogged = true;
            ((TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(6).select();
            View tab = main.getSupportFragmentManager().findFragmentByTag("tab6").getView();
            TextView nickname = tab.findViewById(R.id.tv_nickname);
            waitUntil(() -> "小飞侠".equals(nickname.getText().toString()));
            assertEquals("156", ((TextView) tab.findViewById(R.id.tv_followers_count)).getText().toString());
            assertEquals("ID：10086", ((TextView) tab.findViewById(R.id.tv_user_id)).getText().toString());
            // With channel 3, group_left is hidden.
            assertEquals(View.GONE, tab.findViewById(R.id.group_left).getVisibility());

            RecyclerView menu = tab.findViewById(R.id.recycler_view);
            // measure(0, 0) passes UNSPECIFIED specs on both sides; the layout that follows gives
            // the full frame so menu rows are created.
            menu.measure(0, 0);
            menu.layout(0, 0, 1080, 1920);
            // Rows are matched by their shown name against the me_live string, so the test does
            // not depend on where the live entry sits.
            for (int i = 0; i < menu.getChildCount(); i++) {
                View item = menu.getChildAt(i);
                if (main.getString(R.string.me_live).equals(((TextView) item.findViewById(R.id.tv_name)).getText().toString())) {
                    item.performClick();
                }
            }
            // The start of the ready screen is awaited by peeking, which leaves the Intent queued
            // for the read below.
            waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
            Intent ready = shadowOf(main).getNextStartedActivity();
            assertEquals(ReadyToLiveActivity.class.getName(), ready.getComponent().getClassName());
            assertEquals("9001", ready.getStringExtra("extra_rid"));
        } finally {
            // Clearing instance even when an assert fails keeps channel 3 out of later tests.
            instance.set(null, null);
        }
    }
}
