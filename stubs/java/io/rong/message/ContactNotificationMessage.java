// Stands in for io.rong.message.ContactNotificationMessage (RongCloud IM SDK, not served): a contact
// request event.
package io.rong.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:ContactNtf", flag = MessageTag.ISPERSISTED)
public class ContactNotificationMessage extends MessageContent {
}
