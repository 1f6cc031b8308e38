package com.lormedex.feizao.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.activities.MainActivity;
import com.lormedex.feizao.config.AppLocalConfig;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.server.BackendStandIn;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.start(new File("stubs/server/data"));
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("api_base_url", backend.baseUrl()).commit();
        RongIM.getInstance().logout();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static MainActivity openMessageTab() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ((TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(2).select();
        // Selecting the tab posts work to the main looper; idling runs it so the fragment's views
        // exist.
        ShadowLooper.idleMainLooper();
        return main;
    }

    private static void deliver(String from, String text) {
        // Both the target id and the sender id are set to from, so the message belongs to a
        // private conversation with that user.
        Message incoming = Message.obtain(from, Conversation.ConversationType.PRIVATE, TextMessage.obtain(text));
        incoming.setSenderUserId(from);
        RongIMClient.getInstance().deliver(incoming);
    }

    private static ListView laidOutList(MainActivity main) {
        ListView list = (ListView) main.findViewById(R.id.rc_list);
        // Robolectric performs no real layout, so the list is measured and laid out at 1080x1920
        // to create its rows; without this getChildAt(0) has nothing to return.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void loginConnectsTheImWithTheServersTokenAndLogoutDisconnects() {
        MainActivity main = openMessageTab();
        // The user id and token are set after the tab opens; the broadcast below is what makes the
        // app connect with them.
        UserInfoConfig.getInstance().id = "10086";
        UserInfoConfig.getInstance().ryToken = "ry-token-10086";
        AppLocalConfig.getInstance().isLogged = true;
        main.sendBroadcast(new Intent("login_status_change_action").setPackage(main.getPackageName()));
        ShadowLooper.idleMainLooper();
        // The extra second lets the delayed connect work run before the status is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertEquals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED,
                RongIM.getInstance().getCurrentConnectionStatus());
        assertEquals("10086", RongIM.getInstance().getCurrentUserId());

        // With the flag cleared, the same broadcast disconnects the client.
        AppLocalConfig.getInstance().isLogged = false;
        main.sendBroadcast(new Intent("login_status_change_action").setPackage(main.getPackageName()));
        ShadowLooper.idleMainLooper();
        assertEquals(RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED,
                RongIM.getInstance().getCurrentConnectionStatus());
    }

    @Test
    public void aReceivedMessageIsListedAndOpensItsConversation() {
        // The display name is cached before delivery, so the row title shows 甜甜圈 rather than the
        // id 20001.
        RongIM.getInstance().refreshUserInfoCache(new UserInfo("20001", "甜甜圈", null));
        deliver("20001", "晚上好");

        // The message was delivered before the tab opened, so it has to appear from the tab's
        // initial load.
        MainActivity main = openMessageTab();
        ListView list = laidOutList(main);
        View row = list.getChildAt(0);
        assertEquals("甜甜圈", ((TextView) row.findViewById(R.id.rc_conversation_title)).getText().toString());
        assertEquals("晚上好", ((TextView) row.findViewById(R.id.rc_conversation_content)).getText().toString());

        // Tapping the row starts a conversation URI that names the private target 20001 and a
        // title query.
        list.performItemClick(row, 0, 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals("rong://" + main.getPackageName() + "/conversation/private?targetId=20001&title=%E7%94%9C%E7%94%9C%E5%9C%88",
                next.getData().toString());

        // The ignore-messages button clears unread counts, leaving 0 for private conversations.
        main.findViewById(R.id.me_message_ignore_message).performClick();
        assertEquals(0, RongIMClient.getInstance().getUnreadCount(Conversation.ConversationType.PRIVATE));
    }

    @Test
    public void aMessageDeliveredWhileTheTabShowsIsListedAtOnceWithItsUnreadCount() {
        MainActivity main = openMessageTab();
        // The sender id differs between runs, for example "3" followed by up to five digits, so
        // messages from a fixed id used elsewhere do not mix in.
        String sender = "3" + System.nanoTime() % 100000;
        RongIM.getInstance().refreshUserInfoCache(new UserInfo(sender, "小鹿", null));
        deliver(sender, "在吗");
        deliver(sender, "看直播吗");
        // Both messages arrive while the tab shows; idling lets the list update before it is read.
        ShadowLooper.idleMainLooper();

        View row = laidOutList(main).getChildAt(0);
        assertEquals("小鹿", ((TextView) row.findViewById(R.id.rc_conversation_title)).getText().toString());
        assertEquals("看直播吗", ((TextView) row.findViewById(R.id.rc_conversation_content)).getText().toString());
        TextView unread = (TextView) row.findViewById(R.id.rc_unread_message);
        assertEquals(View.VISIBLE, unread.getVisibility());
        // Two deliveries show the latest text, "看直播吗", with an unread count of 2.
        assertEquals("[2条未读]", unread.getText().toString());
    }
}
