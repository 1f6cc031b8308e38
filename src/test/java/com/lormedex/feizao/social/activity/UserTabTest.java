/*
 * Checks the me tab of MainActivity when FlavorConfig is built with value 6. The singleton is
 * replaced through reflection, the tab at index 6 is selected, and the test waits for the nickname
 * to load. It then checks the follower count and ID labels and taps settings. The finally block
 * clears the singleton so later tests do not run with this flavor.
 */
package com.lormedex.feizao.social.activity;

import static com.lormedex.feizao.Waits.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import com.build.flavor.config.FlavorConfig;
import com.lormedex.feizao.R;
import com.lormedex.feizao.activities.MainActivity;
import com.lormedex.feizao.activities.SettingsActivity;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserTabTest extends SocialTestBase {

    @Test
    public void flavorSixMeTabShowsMyInfoAndOpensSettings() throws Exception {
        // The int constructor is reached through getDeclaredConstructor and setAccessible.
        Constructor<FlavorConfig> flavor = FlavorConfig.class.getDeclaredConstructor(int.class);
        flavor.setAccessible(true);
        Field instance = FlavorConfig.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The static instance is replaced before MainActivity starts, so the tabs are built with
        // flavor 6.
        instance.set(null, flavor.newInstance(6));
        try {
            MainActivity main = Robolectric.setupActivity(MainActivity.class);
            ((TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(6).select();
            View tab = main.getSupportFragmentManager().findFragmentByTag("tab6").getView();
            TextView nickname = tab.findViewById(R.id.tv_nickname);
            // The tab loads its data from the backend; the nickname showing is the signal that the
            // labels are filled.
            waitUntil(() -> "小飞侠".equals(nickname.getText().toString()));
            assertEquals("156", ((TextView) tab.findViewById(R.id.tv_followers_count)).getText().toString());
            assertEquals("ID：10086", ((TextView) tab.findViewById(R.id.tv_user_id)).getText().toString());

            // The settings Intent is read right after the tap, with no wait.
            tab.findViewById(R.id.group_settings).performClick();
            assertEquals(SettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // Clearing instance even when an assert fails keeps flavor 6 out of later tests.
            instance.set(null, null);
        }
    }
}
