// Stands in for io.rong.imkit.SendImageManager (RongCloud IMKit 2.x, not served): the queue of images
// waiting to be sent, per conversation.
package io.rong.imkit;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.rong.imlib.model.Conversation;
import io.rong.message.ImageMessage;

public class SendImageManager {
    private static final SendImageManager INSTANCE = new SendImageManager();
    private final Map<String, List<ImageMessage>> pending = new HashMap<>();

    public static SendImageManager getInstance() {
        return INSTANCE;
    }

    /** Drops the images of the conversation that are still waiting. */
    public synchronized void cancelSendingImages(Conversation.ConversationType type, String targetId) {
        pending.remove(type.getName() + targetId);
    }
}
