/*
 * Opens the main page's tab at slot 6 with a user info answer that has an empty mobile. The test
 * checks that the nickname and fan count from "/user/getUserInfoConfig" appear on screen. It then
 * checks that the account-binding row is visible and that tapping it starts PhoneBindActivity for
 * a result.
 */
package com.lormedex.feizao.activities;

import static com.lormedex.feizao.Waits.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.view.View;

import com.lormedex.feizao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MeTabTest extends ScreenTestBase {

    @Test
    public void meTabShowsTheUserAndOpensPhoneBindingWhileNoMobileIsStored() throws Exception {
        // An empty "mobile" is the case under test: with no stored number the binding row must be
        // offered.
        backend.answer("/user/getUserInfoConfig", "{\"code\":0,\"msg\":\"\",\"data\":{\"id\":\"10086\","
                + "\"nickname\":\"小飞侠\",\"mobile\":\"\",\"fansNum\":156,\"attentionNum\":23}}");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        View root = main.findViewById(R.id.main_content);
        ((TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(6).select();
        // RankTabTest.shownTexts collects only texts that are actually visible, so this waits
        // until the loaded nickname is on screen.
        waitUntil(() -> RankTabTest.shownTexts(root).contains("小飞侠"));

        assertTrue(backend.lastRequest("/user/getUserInfoConfig") != null);
        // The collected texts are passed as the failure message, so a miss shows what was on
        // screen instead.
        assertTrue(RankTabTest.shownTexts(root).toString(), RankTabTest.shownTexts(root).contains("156"));
        View binding = root.findViewById(R.id.me_setting_account_layout);
        assertEquals(View.VISIBLE, binding.getVisibility());
        binding.performClick();
        ShadowActivity.IntentForResult next = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(PhoneBindActivity.class.getName(), next.intent.getComponent().getClassName());
        // The phone binding screen is started with request code 4098.
        assertEquals(4098, next.requestCode);
    }
}
