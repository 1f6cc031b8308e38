/*
 * Exercises RongCloudEventHandler directly after clearing its static instance and calling init
 * with the test application. A portrait tap in a private chat returns true and starts
 * PersonInfoActivity with the tapped user's id, and a KICKED_OFFLINE_BY_OTHER_CLIENT status sends
 * the action_user_offline broadcast. The conversation-activity registry reports has, push and pop
 * results for one type and target pair. Both tests clear the instance before init so each gets a
 * handler on its own application.
 */
package com.lormedex.feizao.rongcloud.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.lormedex.feizao.user.act.PersonInfoActivity;

import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The IM handler the app registers at start: a portrait tap opens the profile; a login elsewhere signs out. */
@RunWith(RobolectricTestRunner.class)
public class RongCloudEventHandlerTest {

    @Test
    public void portraitTapOpensTheProfileAndALoginElsewhereIsBroadcast() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // one handler a process: the one an earlier test's application made is dropped
        java.lang.reflect.Field instance = RongCloudEventHandler.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        RongCloudEventHandler.init(app);
        RongCloudEventHandler handler = RongCloudEventHandler.getInstance();
        Activity chat = Robolectric.setupActivity(Activity.class);

        // True marks the tap as handled; the profile Intent carries the UserInfo id 2001 under
        // PersonInfoActivity.EXTRA_USER_ID.
        assertTrue(handler.onUserPortraitClick(chat, ConversationType.PRIVATE, new UserInfo("2001", "小鹿", null)));
        Intent profile = shadowOf(app).getNextStartedActivity();
        assertEquals(PersonInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("2001", profile.getStringExtra(PersonInfoActivity.EXTRA_USER_ID));

        handler.onChanged(ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT);
        // The broadcast is already recorded when onChanged returns, with no looper idling, and it
        // is the first one the application sent in this test.
        assertEquals("action_user_offline", shadowOf(app).getBroadcastIntents().get(0).getAction());
    }

    @Test
    public void noConversationOpenIsReportedWithoutThrowing() throws Exception {
        // The same reset as the first test, repeated because each test runs on a new application.
        java.lang.reflect.Field instance = RongCloudEventHandler.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        RongCloudEventHandler.init(RuntimeEnvironment.getApplication());
        RongCloudEventHandler handler = RongCloudEventHandler.getInstance();

        // Before any push, has and pop for PRIVATE 2001 both return false, so popping an unknown
        // pair is reported, not thrown.
        assertFalse(handler.hasConversationActivity(ConversationType.PRIVATE, "2001"));
        assertFalse(handler.popConversationActivity(ConversationType.PRIVATE, "2001"));
        // Push returns true; the next pop finds and removes that entry, returning true, and has is
        // false again afterwards.
        assertTrue(handler.pushConversationActivity(ConversationType.PRIVATE, "2001", Robolectric.setupActivity(Activity.class)));
        assertTrue(handler.popConversationActivity(ConversationType.PRIVATE, "2001"));
        assertFalse(handler.hasConversationActivity(ConversationType.PRIVATE, "2001"));
    }
}
