/*
 * Checks two behaviours of the main page's tab at slot 4. The first is the profile guide: when the
 * user still has to complete their info, opening the tab starts the complete-info screen, and a
 * RESULT_OK from it starts the avatar upload screen. The second is location: opening the tab asks
 * for fine location, and once the permission is granted its list loads two items and keeps them
 * across a tab switch. The @Before sets up the shared UserInfoConfig user that both tests start
 * from.
 */
package com.lormedex.feizao.activities;

import static com.lormedex.feizao.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.social.activity.SocialGuideCompleteInfoActivity;
import com.lormedex.feizao.social.activity.SocialGuideUploadAvatarActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/** The main page's tabs: the nearby tab's guide and location permission. */
@RunWith(RobolectricTestRunner.class)
public class MainPageHandOnTest extends ScreenTestBase {

    private MainActivity main;

    @Before
    public void user() {
        UserInfoConfig me = UserInfoConfig.getInstance();
        me.id = "10001";
        // No head picture and no pending profile completion is the default, so only the guide test
        // goes down the guide path.
        me.headPic = null;
        me.needCompleteUserInfo = false;
    }

    /**
     * Selecting a tab by its index in the main TabLayout is how both tests switch pages; slot 4
     * holds the fragment tagged "tab4".
     */
    private void openTab(int slot) {
        ((TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(slot).select();
    }

    @Test
    public void theGuideGoesOnWhenItsFirstStepReturns() {
        // Set before the activity is built so the main page sees a user with incomplete info.
        UserInfoConfig.getInstance().needCompleteUserInfo = true;
        main = Robolectric.setupActivity(MainActivity.class);
        openTab(4);
        ShadowActivity.IntentForResult complete = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(SocialGuideCompleteInfoActivity.class.getName(), complete.intent.getComponent().getClassName());

        // Feeding back RESULT_OK as the complete-info screen's result is what moves the guide to
        // its next step.
        shadowOf(main).receiveResult(complete.intent, Activity.RESULT_OK, null);

        ShadowActivity.IntentForResult avatar = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(SocialGuideUploadAvatarActivity.class.getName(), avatar.intent.getComponent().getClassName());
        // The avatar step is started with request code 222.
        assertEquals(222, avatar.requestCode);
    }

    @Test
    public void nearbyTabAsksForLocationThenLoads() throws Exception {
        main = Robolectric.setupActivity(MainActivity.class);
        openTab(4);
        // The permission request runs only after the posted work on the main looper is drained.
        ShadowLooper.idleMainLooper();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertNotNull(asked);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked.requestedPermissions[0]);

        // Permissions are granted in the shadow application first, so that later checks agree with
        // the result delivered next.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // The grant array must match the requested permissions one for one; every entry here is
        // PERMISSION_GRANTED.
        int[] granted = new int[asked.requestedPermissions.length];
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        RecyclerView list = main.getSupportFragmentManager().findFragmentByTag("tab4").getView().findViewById(R.id.recyclerView);
        // The backend answers the nearby list with two entries.
        waitFor(() -> list.getAdapter().getItemCount() == 2);

        // Going to slot 0 and back must keep the loaded list: the count is still 2 right after
        // returning.
        openTab(0);
        openTab(4);
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
