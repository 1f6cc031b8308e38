/*
 * Builds list-row models for chat conversations, either from a stored Conversation or from a
 * single Message, on top of the library's UIConversation. Both factories resolve a title and
 * avatar from the source data and fall back to the template registered for the conversation type.
 * When isGathered is set, they use the type's gathered title and no icon instead. Each factory
 * calls buildConversationContent last, after every other field is filled. The extra flags
 * (mentioned, nickname, remark, verified, portraitName, sendFailed, fromLiveRoom) are plain state
 * set by callers; the conversation list adapter reads verified to show the badge.
 */
package com.lormedex.feizao.rongcloud.model;

import android.net.Uri;
import android.os.Parcel;
import android.text.TextUtils;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

public class RongConversationModel extends UIConversation {

    /**
     * Requires an initialized RongContext and a template registered for the conversation's type;
     * otherwise it throws before building anything. The later template lookups rely on these
     * checks and do not test for null.
     */
    public static RongConversationModel buildFromConversation(Conversation conversation, boolean isGathered) {

        if(RongContext.getInstance() == null){
            throw new ExceptionInInitializerError("RongContext hasn't been initialized !!");
        }

        if(RongContext.getInstance().getConversationTemplate(conversation.getConversationType().getName()) == null){
            throw new IllegalArgumentException("the conversation type hasn't been registered! type:"+conversation.getConversationType());
        }

        MessageContent messageContent = conversation.getLatestMessage();
        String title = conversation.getConversationTitle();
        Uri iconUri = null;

        if (!TextUtils.isEmpty(conversation.getPortraitUrl())) {
            iconUri = Uri.parse(conversation.getPortraitUrl());
        }

        // If either value is missing, both come from the template. For example, a conversation
        // with title "A" but an empty portrait URL gets the template's title as well as its
        // portrait, so "A" is dropped.
        if (title == null || iconUri == null) {
            title = RongContext.getInstance().getConversationTemplate(conversation.getConversationType().getName())
                    .getTitle(conversation.getTargetId());
            iconUri = RongContext.getInstance().getConversationTemplate(conversation.getConversationType().getName())
                    .getPortraitUri(conversation.getTargetId());
        }

        RongConversationModel uiConversation = new RongConversationModel();

        uiConversation.setMessageContent(messageContent);
        uiConversation.setUnReadMessageCount(conversation.getUnreadMessageCount());
        uiConversation.setUIConversationTime(conversation.getSentTime());
        uiConversation.setConversationGatherState(isGathered);

        // A gathered row shows the type's shared title and no icon, whatever the conversation's
        // own title and portrait were.
        if (isGathered && RongContext.getInstance() != null) {
            uiConversation.setUIConversationTitle(RongContext.getInstance().getGatheredConversationTitle(conversation.getConversationType()));
            uiConversation.setIconUrl(null);
        } else {
            uiConversation.setUIConversationTitle(title);
            uiConversation.setIconUrl(iconUri);
        }

        uiConversation.setConversationType(conversation.getConversationType());
        uiConversation.setTop(conversation.isTop());
        uiConversation.setSentStatus(conversation.getSentStatus());
        uiConversation.setConversationTargetId(conversation.getTargetId());
        uiConversation.setConversationSenderId(conversation.getSenderUserId());
        uiConversation.setLatestMessageId(conversation.getLatestMessageId());
        uiConversation.setDraft(conversation.getDraft());

        // A non-empty draft clears the sent status, so the row reflects the draft rather than the
        // last send state.
        if (!TextUtils.isEmpty(conversation.getDraft())) {
            uiConversation.setSentStatus(null);
        }
        uiConversation.setConversationContent(uiConversation.buildConversationContent(uiConversation));
        return uiConversation;
    }

    /**
     * Unlike buildFromConversation, this factory does not check the context or the template before
     * use. It also starts the title as "" rather than null.
     */
    public static RongConversationModel buildFromMessage(Message message, boolean isGathered) {

        String title = "";
        Uri portraitUri = null;
        UserInfo user = message.getContent().getUserInfo();
        Conversation.ConversationType conversationType = message.getConversationType();

        // Takes the name and portrait from the message's own user info only when that user is the
        // conversation target in a private or system chat. It then writes them into the client's
        // stored conversation, using "" when there is no portrait.
        if (user != null && message.getTargetId().equals(user.getUserId()) && (conversationType.equals(Conversation.ConversationType.PRIVATE) || conversationType.equals(Conversation.ConversationType.SYSTEM))) {
            portraitUri = user.getPortraitUri();
            title = user.getName();
            RongIMClient.getInstance().updateConversationInfo(message.getConversationType(), message.getTargetId(), title, portraitUri != null ? portraitUri.toString() : "", null);
        }

        // Because title starts as "", the template fallback runs only when the portrait is null or
        // the user's name was null. With no context, the values from the message (or "" and null)
        // are kept.
        if (RongContext.getInstance() != null) {
            if (portraitUri == null || title == null) {
                title = RongContext.getInstance().getConversationTemplate(message.getConversationType().getName()).getTitle(message.getTargetId());
                portraitUri = RongContext.getInstance().getConversationTemplate(message.getConversationType().getName()).getPortraitUri(message.getTargetId());
            }
        }

        MessageTag tag = message.getContent().getClass().getAnnotation(MessageTag.class);
        RongConversationModel conversation = new RongConversationModel();

        if (tag != null) {
            // Sets one unread message only when both of the two lowest flag bits are set: flag 3
            // or 7 counts, while 1 or 2 does not. Otherwise the unread count is left unset.
            if ((tag.flag() & 3) == 3) {
                conversation.setUnReadMessageCount(1);
            }
        }

        conversation.setMessageContent(message.getContent());
        conversation.setUIConversationTime(message.getSentTime());

        if (isGathered) {
            conversation.setUIConversationTitle(RongContext.getInstance().getGatheredConversationTitle(message.getConversationType()));
            conversation.setIconUrl(null);
        } else {
            conversation.setUIConversationTitle(title);
            conversation.setIconUrl(portraitUri);
        }
        conversation.setConversationType(message.getConversationType());
        conversation.setConversationTargetId(message.getTargetId());

        // An outgoing message is attributed to the signed-in user; an incoming one to its sender.
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            conversation.setConversationSenderId(RongIM.getInstance().getCurrentUserId());
        } else {
            conversation.setConversationSenderId(message.getSenderUserId());
        }

        conversation.setSentStatus(message.getSentStatus());
        conversation.setLatestMessageId(message.getMessageId());
        conversation.setConversationGatherState(isGathered);
        conversation.setConversationContent(conversation.buildConversationContent(conversation));

        return conversation;
    }


    public boolean isMentioned() {
        return mentioned;
    }

    public void setMentioned(boolean mentioned) {
        this.mentioned = mentioned;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public String getPortraitName() {
        return portraitName;
    }

    public void setPortraitName(String portraitName) {
        this.portraitName = portraitName;
    }

    public boolean isSendFailed() {
        return sendFailed;
    }

    public void setSendFailed(boolean sendFailed) {
        this.sendFailed = sendFailed;
    }

    /**
     * Opened from a live room (the live room's conversation panel)
     */
    public boolean isFromLiveRoom() {
        return fromLiveRoom;
    }

    public void setFromLiveRoom(boolean fromLiveRoom) {
        this.fromLiveRoom = fromLiveRoom;
    }

    /**
     * Extra display state, not filled by either factory; callers set it after building.
     */
    private boolean fromLiveRoom;

    private boolean mentioned;
    private String nickname;
    private String remark;
    private boolean verified;
    private String portraitName;
    private boolean sendFailed;

    /**
     * Reports no special parcel contents.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
