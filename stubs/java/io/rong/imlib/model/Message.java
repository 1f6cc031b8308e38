// Stands in for io.rong.imlib.model.Message (RongCloud IM SDK, not served): one stored message of the
// in-memory IM: id, conversation, sender, direction, sent status, time, content and extra.
package io.rong.imlib.model;

public class Message {

    public enum MessageDirection {
        SEND, RECEIVE
    }

    public enum SentStatus {
        SENDING(10), FAILED(20), SENT(30), RECEIVED(40), READ(50), DESTROYED(60), CANCELED(70);

        private final int value;

        SentStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /** The status with the given value; SENDING for an unknown one. */
        public static SentStatus setValue(int value) {
            for (SentStatus status : values()) {
                if (status.value == value) {
                    return status;
                }
            }
            return SENDING;
        }
    }

    private int messageId;
    private Conversation.ConversationType conversationType;
    private String targetId;
    private String senderUserId;
    private MessageDirection messageDirection;
    private SentStatus sentStatus;
    private long sentTime;
    private MessageContent content;
    private String extra;

    public static Message obtain(String targetId, Conversation.ConversationType type, MessageContent content) {
        Message message = new Message();
        message.targetId = targetId;
        message.conversationType = type;
        message.content = content;
        message.sentTime = System.currentTimeMillis();
        return message;
    }

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public void setConversationType(Conversation.ConversationType conversationType) {
        this.conversationType = conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public void setSenderUserId(String senderUserId) {
        this.senderUserId = senderUserId;
    }

    public MessageDirection getMessageDirection() {
        return messageDirection;
    }

    public void setMessageDirection(MessageDirection messageDirection) {
        this.messageDirection = messageDirection;
    }

    public SentStatus getSentStatus() {
        return sentStatus;
    }

    public void setSentStatus(SentStatus sentStatus) {
        this.sentStatus = sentStatus;
    }

    public long getSentTime() {
        return sentTime;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    public MessageContent getContent() {
        return content;
    }

    public void setContent(MessageContent content) {
        this.content = content;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
