/*
 * Exercises three side panels of the old room on a plain Activity: the driver ticket panel, the
 * activity entries and the first-recharge welfare entry. The driver test checks the ticket flag, a
 * countdown read after simulated time passes, and that the close button reaches the listener once.
 * The activity test updates one entry by activityId and adds pair text, then reads the entry's
 * label. The welfare test reads the offer from UserInfoConfig, opens it by click, and checks that
 * the entry is removed after a status update.
 */
package com.lormedex.feizao.live.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.live.model.LiveRoomActivityBean;
import com.lormedex.feizao.live.model.OnActivityPairInfo;
import com.lormedex.feizao.social.model.FirstCharge;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The old room's side panels: ticket (driver), activity entries, welfare entry. */
@RunWith(RobolectricTestRunner.class)
public class OldRoomPanelsTest {
    /**
     * JUnit makes a new test instance for each method, so every test gets its own freshly set up
     * activity.
     */
    private final Activity room = Robolectric.setupActivity(Activity.class);

    @Test
    public void theDriverPanelCountsDownAndForgetsAQueriedTicket() {
        LiveDriverLayout driver = new LiveDriverLayout(room);
        List<String> closed = new ArrayList<>();
        driver.setOnCloseDriverLayoutListener(() -> closed.add("closed"));
        driver.setTicketId("42");
        assertTrue(driver.hasTicketId());
        // A ticket id of "0" counts as no ticket.
        driver.setTicketId("0");
        assertFalse(driver.hasTicketId());

        driver.startCountdown(65);
        // Advances Robolectric's main looper clock by 2 s and runs what falls due, taking 65 s
        // down to 63 s, shown as 01:03 in minutes and seconds.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("01:03 后发车", ((TextView) driver.findViewById(R.id.tv_driver_countdown)).getText().toString());
        driver.findViewById(R.id.iv_driver_close).performClick();
        assertEquals(1, closed.size());
    }

    @Test
    public void anActivityEntryTakesNewProgressAndPairInfo() {
        LiveActivityLayout layout = new LiveActivityLayout(room);
        LiveRoomActivityBean entry = new LiveRoomActivityBean();
        entry.activityId = "a1";
        entry.activityPropertyCount = 3;
        entry.targetNum = 10;
        layout.setData(new ArrayList<>(Collections.singletonList(entry)));
        LiveRoomActivityBean update = new LiveRoomActivityBean();
        update.activityId = "a1";
        update.activityPropertyCount = 7;
        // The update carries the new count 7 and a target of -1. The label is still expected to
        // show the original target, giving "7/10".
        update.targetNum = -1;
        layout.updateActivity(update);
        OnActivityPairInfo pair = new OnActivityPairInfo();
        pair.activityId = "a1";
        pair.content = "鹊桥已搭成";
        // Matched to the same entry by activityId. Its content is expected on a second line under
        // the progress.
        layout.updatePairInfo(pair);

        assertEquals("7/10\n鹊桥已搭成", ((TextView) layout.getChildAt(0)).getText().toString());
    }

    @Test
    public void theFirstRechargeEntryGoesAwayOncePaid() {
        FirstCharge offer = new FirstCharge();
        offer.isShow = true;
        offer.imagePrefix = "http://img/";
        offer.homeImageName = "first.png";
        // The welfare panel takes its offer from the shared user config, so it is set before the
        // layout is built.
        UserInfoConfig.getInstance().encourageFirstRechargeInfo = offer;
        LiveWelfareLayout welfare = new LiveWelfareLayout(room);
        List<String> opened = new ArrayList<>();
        welfare.setOnWelfareClickListener((url, type) -> opened.add(url));
        welfare.refresh();
        // The first child is the entry that refresh built from the offer. Its click is expected to
        // give a recharge page URL.
        welfare.getChildAt(0).performClick();
        assertTrue(opened.get(0).contains("/h5/rechargeApp"));

        // After updateStatus(2), both the welfare data and the entry's view are expected to be
        // gone.
        welfare.updateStatus(2);
        assertNull(welfare.getWelfare());
        assertEquals(0, welfare.getChildCount());
    }
}
