// Stands in for io.rong.imkit.model.ConversationKey (RongCloud IMKit 2.x, not served): a
// conversation's cache key (target id and type).
package io.rong.imkit.model;

import io.rong.imlib.model.Conversation;

public class ConversationKey {
    private final String key;

    private ConversationKey(String key) {
        this.key = key;
    }

    public static ConversationKey obtain(String targetId, Conversation.ConversationType type) {
        return new ConversationKey(targetId + type.getName());
    }

    public String getKey() {
        return key;
    }
}
