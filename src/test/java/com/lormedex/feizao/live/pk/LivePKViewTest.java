/*
 * Builds LivePKView inside a bare activity, sets it up for mid 2002 and checks that its action
 * button starts PkAnchorListActivity carrying that mid.
 */
package com.lormedex.feizao.live.pk;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.lormedex.feizao.R;
import com.lormedex.feizao.live.activities.PkAnchorListActivity;
import com.lormedex.feizao.live.model.LivePKConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Out of a PK the anchor's panel opens the list of anchors to invite; invitations and scores: LiveCameraStreamActivityTest. */
@RunWith(RobolectricTestRunner.class)
public class LivePKViewTest {

    @Test
    public void theAnchorOpensTheInviteList() {
        Activity room = Robolectric.buildActivity(Activity.class).setup().get();
        LivePKView pk = new LivePKView(room);
        // The button is then looked up through the activity, so after init the view has to be in
        // the activity's hierarchy.
        pk.init(false, "2002", new LivePKConfig(), true);

        room.findViewById(R.id.btn_pk_action).performClick();
        Intent list = Shadows.shadowOf(room).getNextStartedActivity();
        assertEquals(PkAnchorListActivity.class.getName(), list.getComponent().getClassName());
        // The mid passed to init reaches the list as EXTRA_MID_KEY.
        assertEquals("2002", list.getStringExtra(PkAnchorListActivity.EXTRA_MID_KEY));
    }
}
