package com.lormedex.feizao.rongcloud;

import static com.lormedex.feizao.Waits.waitFor;
import static com.lormedex.feizao.Waits.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.lormedex.feizao.R;
import com.lormedex.feizao.FeizaoApp;
import com.lormedex.feizao.config.AppLocalConfig;
import com.lormedex.feizao.live.activities.LiveCameraStreamActivity;
import com.lormedex.feizao.rongcloud.act.RongCloudConversationActivity;
import com.lormedex.feizao.server.BackendStandIn;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class RongCloudConversationActivityTest {
    private BackendStandIn backend;
    private String target;

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.start(new File("stubs/server/data"));
        // commit writes synchronously, so the screen's first request already uses the backend's
        // URL.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("api_base_url", backend.baseUrl()).commit();
        AppLocalConfig.getInstance().isLogged = true;
        // The current user is set before connect, with a token and no callback.
        RongIM.getInstance().setCurrentUserInfo(new UserInfo("10086", "小飞侠", null));
        RongIM.connect("ry-token-10086", null);
        // A new conversation id for each test keeps messages stored by earlier tests out of
        // stored(). For example, a nanoTime of 987654321 gives 54321 and the id "254321".
        target = "2" + System.nanoTime() % 100000;
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** The screen as UserProfileRouter.startConversation opens it. */
    private RongCloudConversationActivity open() {
        Uri uri = Uri.parse("rong://com.lormedex.feizao/conversation/private?targetId=" + target + "&title=甜甜圈");
        // setup() takes the activity through to resumed, as a real open would.
        return Robolectric.buildActivity(RongCloudConversationActivity.class, new Intent(Intent.ACTION_VIEW, uri)).setup().get();
    }

    private List<Message> stored() {
        return RongIMClient.getInstance().getLatestMessages(Conversation.ConversationType.PRIVATE, target, 10);
    }

    private void deliver(String text) {
        Message incoming = Message.obtain(target, Conversation.ConversationType.PRIVATE, TextMessage.obtain(text));
        // The sender is the target, so the message arrives from the other party rather than from
        // user 10086.
        incoming.setSenderUserId(target);
        RongIMClient.getInstance().deliver(incoming);
    }

    private static void send(RongCloudConversationActivity screen, String text) {
        ((EditText) screen.findViewById(R.id.playing_et_msg_content)).setText(text);
        screen.findViewById(R.id.playing_btn_send_msg).performClick();
    }

    @Test
    public void sendingATextGoesThroughTheServerAndIsMarkedSent() throws Exception {
        RongCloudConversationActivity screen = open();
        send(screen, "你好呀");
        // No answer is set, so the send relies on BackendStandIn's default reply. The wait ends
        // once the first stored message is marked sent.
        waitUntil(() -> !stored().isEmpty() && stored().get(0).getSentStatus() == Message.SentStatus.SENT);

        BackendStandIn.Request request = backend.lastRequest("/iM/sendPrivateMsg");
        assertEquals("TxtMsg", request.params.get("type"));
        assertEquals(target, request.params.get("toUid"));
        assertEquals("你好呀", request.params.get("message"));
        assertEquals("你好呀", ((TextMessage) stored().get(0).getContent()).getContent());
        // The input is expected to be cleared after a send that goes through.
        assertEquals("", ((EditText) screen.findViewById(R.id.playing_et_msg_content)).getText().toString());
    }

    @Test
    public void aRefusedTextIsMarkedFailedWithTheServersReason() throws Exception {
        // Code 1 with a reason makes the server refuse the send.
        backend.answer("/iM/sendPrivateMsg", "{\"code\":1,\"msg\":\"对方拒收私信\",\"data\":null}");
        RongCloudConversationActivity screen = open();
        send(screen, "在吗");
        ListView list = (ListView) screen.findViewById(R.id.fragment_message_list);
        // Two rows: the failed message and the notice carrying the server's reason.
        waitUntil(() -> list.getAdapter().getCount() == 2);

        assertEquals(Message.SentStatus.FAILED, stored().get(0).getSentStatus());
        UIMessage notice = (UIMessage) list.getAdapter().getItem(1);
        assertEquals("对方拒收私信", ((InformationNotificationMessage) notice.getContent()).getMessage());
    }

    @Test
    public void aMessageArrivingWhileOpenIsShownAndRead() throws Exception {
        RongCloudConversationActivity screen = open();
        deliver("晚上好");
        // Runs the posted main-thread work, so the delivered message reaches the list.
        ShadowLooper.idleMainLooper();

        ListView list = (ListView) screen.findViewById(R.id.fragment_message_list);
        assertEquals(1, list.getAdapter().getCount());
        assertNotNull(((UIMessage) list.getAdapter().getItem(0)).getContent());
        // Receiving the message while the screen is open is expected to leave no unread private
        // messages.
        assertEquals(0, RongIMClient.getInstance().getUnreadCount(Conversation.ConversationType.PRIVATE));
    }

    @Test
    public void deletingAMessageFromItsMenuTakesItsRowAwayAtOnce() {
        RongCloudConversationActivity screen = open();
        deliver("第一条");
        deliver("第二条");
        ShadowLooper.idleMainLooper();
        ListView list = (ListView) screen.findViewById(R.id.fragment_message_list);
        // ListView creates its row views only during layout, so without these two calls
        // getChildAt(0) would be null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        ((ViewGroup) list.getChildAt(0)).getChildAt(0).performLongClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.delete).performClick();
        ShadowLooper.idleMainLooper();

        // Only the second delivered text remains, both in the list and in storage.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("第二条", ((TextMessage) ((UIMessage) list.getAdapter().getItem(0)).getContent()).getContent());
        assertEquals(1, stored().size());
    }

    @Test
    public void theEmojiDeleteKeyTakesALoneClosingBracketAsOneCharacter() {
        RongCloudConversationActivity screen = open();
        EditText input = (EditText) screen.findViewById(R.id.playing_et_msg_content);
        input.setText("abc]");
        // The cursor is placed after the lone closing bracket.
        input.setSelection(4);
        ViewPager pager = (ViewPager) screen.findViewById(R.id.face_viewpager);
        pager.measure(0, 0);
        // Laying out the pager creates its first emoji page, and the last cell of that grid is the
        // delete key.
        pager.layout(0, 0, 1080, 468);

        GridView page = (GridView) pager.getChildAt(0);
        page.performItemClick(null, page.getAdapter().getCount() - 1, 0);

        // With no opening bracket before it, "]" is removed as a single character, leaving "abc".
        assertEquals("abc", input.getText().toString());
    }

    @Test
    public void aPrivateLiveInviteOpensTheCameraRoomTheServerGives() throws Exception {
        // The server answers the invite with room 7788.
        backend.answer("/room/invitePrivateLive", "{\"code\":0,\"msg\":\"\",\"data\":{\"rid\":\"7788\"}}");
        // The permissions are granted up front, so the test does not depend on a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);
        FeizaoApp.isLiving = false;
        ShadowSystemClock.advanceBy(Duration.ofSeconds(6));
        RongCloudConversationActivity screen = open();
        screen.findViewById(R.id.btn_private_live).performClick();
        // peek leaves the started intent in place, so the next line can take it.
        waitFor(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);

        Intent started = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(LiveCameraStreamActivity.class.getName(), started.getComponent().getClassName());
        // The room extra is a Map carrying the server's rid and an anchor_private flag as strings.
        Map<?, ?> room = (Map<?, ?>) started.getSerializableExtra(LiveCameraStreamActivity.EXTRA_ANCHOR_RID);
        assertEquals("7788", room.get("rid"));
        assertEquals("true", room.get("anchor_private"));
    }
}
