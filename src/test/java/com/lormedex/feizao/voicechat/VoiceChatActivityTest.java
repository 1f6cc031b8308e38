/*
 * Tests VoiceChatActivity over the socket set up through socket() and the socket field, together
 * with the HTTP backend. One test matches and then cancels. One routes a pushed onChatMatch
 * message through MainService into an incoming call and answers it. One passes an onChatBegin
 * message to socket() and checks the voice room join, the ping and the unlock of the peer's name.
 * Each test waits for screen text or for a message the socket received before it asserts.
 */
package com.lormedex.feizao.voicechat;

import static com.lormedex.feizao.Waits.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.lormedex.feizao.FeizaoApp;
import com.lormedex.feizao.MainService;
import com.lormedex.feizao.R;
import com.lormedex.feizao.model.ResultBean;
import com.lormedex.feizao.voicechat.activity.VoiceChatActivity;
import com.lormedex.feizao.voicechat.model.OnChatMatchBean;
import com.youme.voiceengine.api;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import tv.guojiang.core.message.Message2;
import tv.guojiang.core.message.MessageCenter;

@RunWith(RobolectricTestRunner.class)
public class VoiceChatActivityTest extends VoiceTestBase {

    /**
     * The intent carries ACTION_TYPE_LAUNCH as its action type, and the matching and chat-begin
     * tests build the page from it.
     */
    private static Intent launch() {
        return new Intent(RuntimeEnvironment.getApplication(), VoiceChatActivity.class)
                .putExtra(VoiceChatActivity.EXTRA_ACTION_TYPE, VoiceChatActivity.ACTION_TYPE_LAUNCH);
    }

    @Test
    public void matchingShowsTheWaitingCountAndCloseCancels() throws Exception {
        socket();
        VoiceChatActivity page = Robolectric.buildActivity(VoiceChatActivity.class, launch()).setup().get();
        // The broadcast below goes out only after the page has connected, because with no
        // connection nothing would receive it.
        waitUntil(() -> !socket.getConnections().isEmpty());
        socket.broadcast("{\"cmd\":\"onUpdateOnlineNum\",\"data\":{\"num\":7}}");
        TextView count = page.findViewById(R.id.tv_chat_msg2);
        waitUntil(() -> "7人正在等待".equals(count.getText().toString()));
        assertEquals("正在为你匹配…", ((TextView) page.findViewById(R.id.tv_chat_msg1)).getText().toString());
        assertEquals("7人正在等待", count.getText().toString());

        // Closing while matching must send a cancelCall command over the socket and finish the
        // page.
        tap(page.findViewById(R.id.btn_chat_close));
        waitUntil(() -> socketReceived("cancelCall"));

        // The received messages form the failure text, so a failed check shows what the socket
        // actually got.
        assertTrue(socket.received().toString(), socketReceived("\"cmd\":\"cancelCall\""));
        assertTrue(page.isFinishing());
    }

    @Test
    public void pushedCallOpensTheIncomingScreenAndAnswerTellsTheServer() throws Exception {
        socket();
        MainService service = Robolectric.buildService(MainService.class).create().get();
        // The service instance and activityCount 1 are set before the message is sent. The service
        // is then expected to start VoiceChatActivity in ACTION_TYPE_CHAT_IN mode.
        FeizaoApp.activityCount = 1;
        OnChatMatchBean bean = OnChatMatchBean.obtainBean("甜甜圈", "");
        bean.chatId = "105";
        bean.type = 3;
        ResultBean<OnChatMatchBean> pushed = new ResultBean<>();
        pushed.data = bean;
        MessageCenter.getInstance().send(new Message2("onChatMatch", "onChatMatch", pushed));
        // The intent is captured from the service and reused to build the page, so the page gets
        // the caller's name and chatId 105.
        Intent started = shadowOf(service).getNextStartedActivity();
        assertEquals(VoiceChatActivity.ACTION_TYPE_CHAT_IN, started.getIntExtra(VoiceChatActivity.EXTRA_ACTION_TYPE, 0));

        VoiceChatActivity page = Robolectric.buildActivity(VoiceChatActivity.class, started).setup().get();
        waitUntil(() -> page.findViewById(R.id.tv_chat_name) != null);
        assertEquals("甜甜圈", ((TextView) page.findViewById(R.id.tv_chat_name)).getText().toString());
        tap(page.findViewById(R.id.btn_chat_answer));
        // Answering must send an answer command carrying chatId 105.
        waitUntil(() -> socketReceived("answer"));

        assertTrue(socketReceived("{\"cmd\":\"answer\",\"chatId\":\"105\"}"));
    }

    @Test
    public void beganChatJoinsTheRoomPingsAndUnlocksThePeer() throws Exception {
        // The onChatBegin message names room r1 and chat 105, and the page must join voice room r1
        // and send chatPing for 105.
        socket("{\"cmd\":\"onChatBegin\",\"data\":{\"roomId\":\"r1\",\"chatId\":\"105\",\"toUid\":\"20001\",\"payUid\":\"20001\",\"type\":1}}");
        VoiceChatActivity page = Robolectric.buildActivity(VoiceChatActivity.class, launch()).setup().get();
        waitUntil(() -> socketReceived("chatPing"));
        TextView payMsg = page.findViewById(R.id.tv_chat_pay_msg);
        assertEquals("限时免费中", payMsg.getText().toString());
        assertTrue(api.isInChannel("r1"));
        assertTrue(socketReceived("{\"cmd\":\"chatPing\",\"chatId\":\"105\"}"));

        tap(page.findViewById(R.id.iv_user_header));
        // The header tap opens a dialog, and its positive button confirms. Only then must
        // unlockUserInfo be sent with chatId 105 and the peer's name be shown.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive));
        TextView name = page.findViewById(R.id.tv_chat_name);
        waitUntil(() -> "甜甜圈".equals(name.getText().toString()));

        assertEquals("105", backend.lastRequest("/voiceChat/unlockUserInfo").params.get("chatId"));
        assertEquals("甜甜圈", name.getText().toString());
    }
}
