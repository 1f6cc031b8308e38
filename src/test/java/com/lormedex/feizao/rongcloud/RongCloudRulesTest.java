/*
 * Checks, under Robolectric, how the app's RongCloud pieces behave: conversation-list rows, the
 * long-press message menu, custom and text notice rows with their taps, and invite lookup in the
 * message list adapter. Each test hosts views in a plain Activity, drives a provider, helper or
 * adapter directly, and then reads the outcome. That outcome comes from bound TextViews, the next
 * started Intent on a shadow, or the messages the IM client still stores. For the row checks,
 * model builds a private conversation, row inflates and binds it, and text reads a label by id.
 */
package com.lormedex.feizao.rongcloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.rongcloud.helper.MessagePopupManager;
import com.lormedex.feizao.rongcloud.model.CustomizeMessage;
import com.lormedex.feizao.rongcloud.provider.CustomizeMessageProvider;
import com.lormedex.feizao.rongcloud.provider.CustomizeTextMessageProvider;
import com.lormedex.feizao.social.activity.OthersActivity;
import com.lormedex.feizao.user.act.PersonInfoActivity;
import com.lormedex.feizao.rongcloud.model.RongConstants;
import com.lormedex.feizao.rongcloud.model.RongConversationModel;
import com.lormedex.feizao.rongcloud.provider.ConversationListProvider;
import com.lormedex.feizao.rongcloud.provider.MessageListAdapterZx;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class RongCloudRulesTest {

    /**
     * Inflates a row under a throwaway FrameLayout parent and binds the model at position 0, so
     * each call yields a fresh row with no state shared between asserts.
     */
    private static View row(Activity activity, RongConversationModel model) {
        ConversationListProvider provider = new ConversationListProvider();
        View view = provider.newView(activity, new FrameLayout(activity));
        provider.bindView(view, 0, model);
        return view;
    }

    /**
     * The id must name a TextView; any other view type fails here with a ClassCastException before
     * the assert runs.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Gives every model the same private type, title and text message, so only target and unread
     * count differ. The conversation content is derived last, after the fields it is built from
     * are set.
     */
    private static RongConversationModel model(String target, int unread) {
        RongConversationModel model = new RongConversationModel();
        model.setConversationType(Conversation.ConversationType.PRIVATE);
        model.setConversationTargetId(target);
        model.setUIConversationTitle("甜甜圈");
        model.setUnReadMessageCount(unread);
        model.setMessageContent(TextMessage.obtain("晚上好"));
        model.setConversationContent(model.buildConversationContent(model));
        return model;
    }

    @Test
    public void conversationRows() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // The same model with 120 unread shows the capped 99+ label, while 3 unread shows the
        // exact count inside the same brackets.
        assertEquals("[99+条未读]", text(row(activity, model("20001", 120)), R.id.rc_unread_message));
        assertEquals("[3条未读]", text(row(activity, model("20001", 3)), R.id.rc_unread_message));
        // A target equal to RongConstants.SERVICE_ID replaces the model's own title with the fixed
        // customer-service title.
        assertEquals("官方客服", text(row(activity, model(RongConstants.SERVICE_ID, 0)), R.id.rc_conversation_title));

        // With nothing unread and no draft, the content line shows the new-message label rather
        // than the text message set in model.
        assertEquals("[新消息]", text(row(activity, model("20001", 0)), R.id.rc_conversation_content));
        RongConversationModel drafted = model("20001", 0);
        // The draft case switches the type to SYSTEM and expects the draft label, one space, then
        // the draft text.
        drafted.setConversationType(Conversation.ConversationType.SYSTEM);
        drafted.setDraft("明天见");
        assertEquals("[草稿] 明天见", text(row(activity, drafted), R.id.rc_conversation_content));
    }

    @Test
    public void longPressMenuDeletesTheMessageAndHidesCopyForImages() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // The current user and an image message inserted into private conversation 30001 give the
        // menu a real stored message to act on.
        RongIM.getInstance().setCurrentUserInfo(new UserInfo("10086", "小飞侠", null));
        RongIM.getInstance().insertMessage(Conversation.ConversationType.PRIVATE, "30001", "30001", ImageMessage.obtain(), null);
        // Reads the message back from the client so the menu receives the stored Message and not
        // only its content.
        Message image = RongIMClient.getInstance().getLatestMessages(Conversation.ConversationType.PRIVATE, "30001", 1).get(0);
        View anchor = new View(activity);
        // The anchor is attached as the content view so the popup has a window to show against.
        activity.setContentView(anchor);

        MessagePopupManager.getInstance(activity).showMessageMenu(anchor, image.getContent(), image);
        // The popup is taken from the application shadow as the latest PopupWindow shown.
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(View.GONE, popup.getContentView().findViewById(R.id.copy).getVisibility());
        popup.getContentView().findViewById(R.id.delete).performClick();

        // After the delete tap, asking for one latest message of conversation 30001 returns an
        // empty list, so the stored image is gone.
        assertTrue(RongIMClient.getInstance().getLatestMessages(Conversation.ConversationType.PRIVATE, "30001", 1).isEmpty());
    }

    @Test
    public void customNoticeShowsWhoFollowedAndItsTapOpensTheProfile() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // The content string is left empty; the JSON extra alone carries the format, sender
        // nickname, jump target and uid that drive the row.
        CustomizeMessage content = CustomizeMessage.obtain("");
        content.setExtra("{\"formatType\":\"attention\",\"fromNickname\":\"甜甜圈\",\"jumpKey\":\"userDetail\",\"uid\":\"20001\"}");
        Message message = Message.obtain("20001", Conversation.ConversationType.PRIVATE, content);
        message.setMessageDirection(Message.MessageDirection.RECEIVE);
        CustomizeMessageProvider provider = new CustomizeMessageProvider();
        View view = provider.newView(activity, new FrameLayout(activity));
        // Called as a list would: inflate under a parent, then bind at position 0 with the content
        // and its UIMessage wrapper.
        provider.bindView(view, 0, content, UIMessage.obtain(message));

        assertEquals("甜甜圈", text(view, R.id.custom_title));
        assertEquals("关注了你", text(view, R.id.custom_content));
        // The tap follows jumpKey userDetail and uid 20001 to a profile Intent carrying that uid
        // under PersonInfoActivity.EXTRA_USER_ID.
        provider.onItemClick(view, 0, content, UIMessage.obtain(message));
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("20001", next.getStringExtra(PersonInfoActivity.EXTRA_USER_ID));
    }

    @Test
    public void aTextNoticeTapOpensTheProfileOfItsUser() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        TextMessage content = TextMessage.obtain("甜甜圈关注了你");
        // The same jumpKey and uid in a plain TextMessage extra route the tap to OthersActivity
        // with the uid under person_id instead.
        content.setExtra("{\"jumpKey\":\"userDetail\",\"uid\":\"20001\"}");
        Message message = Message.obtain("20001", Conversation.ConversationType.PRIVATE, content);

        // A bare View built on the activity serves as the clicked view, and the Intent is then
        // read from that activity's shadow.
        new CustomizeTextMessageProvider().onItemClick(new View(activity), 0, content, UIMessage.obtain(message));

        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(OthersActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("20001", next.getStringExtra("person_id"));
    }

    @Test
    public void inviteIsFoundByTheIdInItsExtra() throws Exception {
        MessageListAdapterZx adapter = new MessageListAdapterZx(Robolectric.setupActivity(Activity.class));
        // Three messages with invite ids 7, 8 and an empty string land at positions 0, 1 and 2 in
        // that order.
        for (String invite : new String[]{"7", "8", ""}) {
            Message message = Message.obtain("20001", Conversation.ConversationType.PRIVATE, TextMessage.obtain("邀请"));
            message.setExtra("{\"inviteId\":\"" + invite + "\"}");
            adapter.add(UIMessage.obtain(message));
        }
        assertEquals(1, adapter.findPositionByInviteId("8"));
        // An empty query is not matched and gives -1, even though the third message carries an
        // empty inviteId.
        assertEquals(-1, adapter.findPositionByInviteId(""));
    }
}
