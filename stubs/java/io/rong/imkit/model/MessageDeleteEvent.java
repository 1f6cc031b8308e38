// Stands in for the IMKit 2.x deleted-message event (RongCloud, not served): RongIM posts it on the
// kit's event bus (RongContext.getEventBus) once messages are deleted, naming their ids.
package io.rong.imkit.model;

public class MessageDeleteEvent {
    private final int[] messageIds;

    public MessageDeleteEvent(int[] messageIds) {
        this.messageIds = messageIds;
    }

    public int[] getMessageIds() {
        return messageIds;
    }
}
