// Stands in for io.rong.message.GroupNotificationMessage (RongCloud IM SDK, not served): a group event
// (Add, Quit, Kicked, Rename ...).
package io.rong.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:GrpNtf", flag = MessageTag.ISPERSISTED)
public class GroupNotificationMessage extends MessageContent {
    private final String operation;

    public GroupNotificationMessage(String operation) {
        this.operation = operation;
    }

    public String getOperation() {
        return operation;
    }
}
