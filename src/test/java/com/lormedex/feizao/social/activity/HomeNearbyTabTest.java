/*
 * Opens MainActivity with location permissions granted, selects the tab at index 4 and waits for
 * its list to hold two users from the backend. It then lays the list out so rows exist as
 * children. Finally it checks the second row's nickname, that the location request asked for pager
 * 0, and that tapping that row opens OthersActivity with the user's id under person_id.
 */
package com.lormedex.feizao.social.activity;

import static com.lormedex.feizao.Waits.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeNearbyTabTest extends SocialTestBase {

    @Test
    public void nearbyTabListsUsersAndOpensTheTappedProfile() throws Exception {
        // Fine and coarse location are granted before the activity is set up, since the tab's
        // users come from a by-location request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ((TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(4).select();
        // The fragment is looked up by the tag tab4, matching the selected index 4.
        RecyclerView list = main.getSupportFragmentManager().findFragmentByTag("tab4").getView().findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        // A RecyclerView creates no child views until measured and laid out, so getChildAt would
        // return null without these two calls.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);

        assertEquals("夏天的风", ((TextView) list.getChildAt(1).findViewById(R.id.tv_nickname)).getText().toString());
        // The first load of the tab requests pager 0.
        assertEquals("0", backend.lastRequest("/social/getUsersByLocation").params.get("pager"));
        list.getChildAt(1).performClick();
        Intent profile = shadowOf(main).getNextStartedActivity();
        assertEquals(OthersActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("20002", profile.getStringExtra("person_id"));
    }
}
