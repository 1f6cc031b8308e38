// Stands in for io.rong.imkit.model.UIConversation (RongCloud IMKit 2.x, not served): a conversation
// list row: title, icon, latest content and its summary, time, unread count, draft, sent status.
package io.rong.imkit.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;

import io.rong.imkit.RongContext;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;

public class UIConversation implements Parcelable {

    public enum UnreadRemindType {
        NO_REMIND, REMIND_ONLY, REMIND_WITH_COUNTING
    }

    private MessageContent messageContent;
    private int unReadMessageCount;
    private long uiConversationTime;
    private boolean conversationGatherState;
    private String uiConversationTitle;
    private Uri iconUrl;
    private Conversation.ConversationType conversationType;
    private boolean top;
    private Message.SentStatus sentStatus;
    private String conversationTargetId;
    private String conversationSenderId;
    private int latestMessageId;
    private String draft;
    private Spannable conversationContent;
    private UnreadRemindType unReadType = UnreadRemindType.REMIND_WITH_COUNTING;

    /** The row's one-line summary of its latest content: the provider's summary or the kit's own. */
    public Spannable buildConversationContent(UIConversation conversation) {
        MessageContent content = conversation.getMessageContent();
        if (content == null) {
            return new SpannableString("");
        }
        IContainerItemProvider.MessageProvider provider = RongContext.getInstance().getMessageTemplate(content.getClass());
        Spannable summary = provider == null ? null : provider.getContentSummary(content);
        if (summary != null) {
            return summary;
        }
        String text = content instanceof TextMessage ? ((TextMessage) content).getContent()
                : content instanceof InformationNotificationMessage ? ((InformationNotificationMessage) content).getMessage()
                : content instanceof ImageMessage ? "[图片]" : "";
        return new SpannableString(text == null ? "" : text);
    }

    public MessageContent getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(MessageContent messageContent) {
        this.messageContent = messageContent;
    }

    public int getUnReadMessageCount() {
        return unReadMessageCount;
    }

    public void setUnReadMessageCount(int unReadMessageCount) {
        this.unReadMessageCount = unReadMessageCount;
    }

    public UnreadRemindType getUnReadType() {
        return unReadType;
    }

    public long getUIConversationTime() {
        return uiConversationTime;
    }

    public void setUIConversationTime(long time) {
        this.uiConversationTime = time;
    }

    public boolean getConversationGatherState() {
        return conversationGatherState;
    }

    public void setConversationGatherState(boolean state) {
        this.conversationGatherState = state;
    }

    public String getUIConversationTitle() {
        return uiConversationTitle;
    }

    public void setUIConversationTitle(String title) {
        this.uiConversationTitle = title;
    }

    public Uri getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(Uri iconUrl) {
        this.iconUrl = iconUrl;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public void setConversationType(Conversation.ConversationType conversationType) {
        this.conversationType = conversationType;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public Message.SentStatus getSentStatus() {
        return sentStatus;
    }

    public void setSentStatus(Message.SentStatus sentStatus) {
        this.sentStatus = sentStatus;
    }

    public String getConversationTargetId() {
        return conversationTargetId;
    }

    public void setConversationTargetId(String conversationTargetId) {
        this.conversationTargetId = conversationTargetId;
    }

    public String getConversationSenderId() {
        return conversationSenderId;
    }

    public void setConversationSenderId(String conversationSenderId) {
        this.conversationSenderId = conversationSenderId;
    }

    public int getLatestMessageId() {
        return latestMessageId;
    }

    public void setLatestMessageId(int latestMessageId) {
        this.latestMessageId = latestMessageId;
    }

    public String getDraft() {
        return draft;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }

    public Spannable getConversationContent() {
        return conversationContent;
    }

    public void setConversationContent(Spannable conversationContent) {
        this.conversationContent = conversationContent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(conversationType == null ? null : conversationType.name());
        dest.writeString(conversationTargetId);
        dest.writeString(uiConversationTitle);
    }
}
