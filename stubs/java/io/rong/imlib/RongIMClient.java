// Stands in for io.rong.imlib.RongIMClient (RongCloud IM SDK 2.x, not served): an in-memory IM
// client. connect(token) signs the current user in (an empty token is refused); messages are stored
// per conversation with ids, sent status and unread counts; drafts, chat rooms, the blacklist and
// customer service sessions are kept here; deliver(message) is what the IM server does when a
// message for this user arrives. Callbacks run on the main thread.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.rong.imlib.model.CSCustomServiceInfo;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.CustomServiceMode;

public class RongIMClient {

    public enum ErrorCode {
        UNKNOWN, IPC_DISCONNECT, RC_CONN_TOKEN_INCORRECT, RC_CHATROOM_NOT_EXIST, NOT_IN_CHATROOM,
        REJECTED_BY_BLACKLIST, RC_MSG_NOT_FOUND
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);

        public abstract void onTokenIncorrect();
    }

    /** Progress of a send, by message id. */
    public abstract static class SendMessageCallback {
        public abstract void onSuccess(Integer messageId);

        public abstract void onError(Integer messageId, ErrorCode errorCode);
    }

    public abstract static class SendImageMessageCallback {
        public abstract void onAttached(Message message);

        public abstract void onError(Message message, ErrorCode code);

        public abstract void onSuccess(Message message);

        public abstract void onProgress(Message message, int progress);
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            NETWORK_UNAVAILABLE, CONNECTED, CONNECTING, DISCONNECTED, KICKED_OFFLINE_BY_OTHER_CLIENT,
            TOKEN_INCORRECT
        }

        void onChanged(ConnectionStatus status);
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    private static final RongIMClient INSTANCE = new RongIMClient();
    private final Handler main = new Handler(Looper.getMainLooper());

    private String currentUserId;
    private ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    private ConnectionStatusListener connectionStatusListener;
    private OnReceiveMessageListener receiveMessageListener;
    private final Map<String, Conversation> conversations = new LinkedHashMap<>();
    private final List<Message> messages = new ArrayList<>();
    private int nextMessageId = 1;
    private final Set<String> blacklist = new HashSet<>();
    private final Set<String> chatRooms = new HashSet<>();
    private final Set<String> joinedChatRooms = new HashSet<>();
    private final Map<String, ICustomServiceListener> customServices = new HashMap<>();
    private final Map<String, String> evaluations = new HashMap<>();
    private final List<Runnable> changeWatchers = new ArrayList<>();
    private final List<java.util.function.Consumer<Message>> messageTaps = new ArrayList<>();

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    void run(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            main.post(r);
        }
    }

    // ---- session ----

    /** Signs userId in with token; an empty token is refused as incorrect. */
    public synchronized void connect(String token, String userId, final ConnectCallback callback) {
        // Any non-empty token is accepted, and the user id comes from the caller. The real SDK
        // takes no user id: it checks the token with the IM server and learns the user id from it.
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(userId)) {
            setStatus(ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT);
            if (callback != null) {
                run(callback::onTokenIncorrect);
            }
            return;
        }
        currentUserId = userId;
        setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
        if (callback != null) {
            run(() -> callback.onSuccess(userId));
        }
    }

    /** Signs out; what was stored stays for the next sign-in of the same user. */
    public synchronized void logout() {
        setStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
    }

    private void setStatus(final ConnectionStatusListener.ConnectionStatus newStatus) {
        status = newStatus;
        final ConnectionStatusListener l = connectionStatusListener;
        if (l != null) {
            run(() -> l.onChanged(newStatus));
        }
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    private boolean connected() {
        return status == ConnectionStatusListener.ConnectionStatus.CONNECTED;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public void setConnectionStatusListener(ConnectionStatusListener listener) {
        connectionStatusListener = listener;
    }

    public void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveMessageListener = listener;
    }

    /** Runs r after every change of the stored messages or unread counts. */
    public synchronized void addChangeWatcher(Runnable r) {
        changeWatchers.add(r);
    }

    /** tap hears (on the main thread) every message sent or received. */
    public synchronized void addMessageTap(java.util.function.Consumer<Message> tap) {
        messageTaps.add(tap);
    }

    private void tap(final Message m) {
        for (java.util.function.Consumer<Message> t : new ArrayList<>(messageTaps)) {
            run(() -> t.accept(m));
        }
    }

    private void changed() {
        for (Runnable r : new ArrayList<>(changeWatchers)) {
            run(r);
        }
    }

    public boolean getReadReceipt() {
        return false;
    }

    // ---- messages ----

    private static String key(Conversation.ConversationType type, String targetId) {
        return type.getName() + ":" + targetId;
    }

    public synchronized Conversation getConversation(Conversation.ConversationType type, String targetId) {
        return conversations.get(key(type, targetId));
    }

    private Conversation conversationOf(Conversation.ConversationType type, String targetId) {
        Conversation c = conversations.get(key(type, targetId));
        if (c == null) {
            c = new Conversation(type, targetId);
            conversations.put(key(type, targetId), c);
        }
        return c;
    }

    private static boolean persisted(MessageContent content) {
        MessageTag tag = content == null ? null : content.getClass().getAnnotation(MessageTag.class);
        return tag == null || (tag.flag() & MessageTag.ISPERSISTED) != 0;
    }

    private static boolean counted(MessageContent content) {
        MessageTag tag = content == null ? null : content.getClass().getAnnotation(MessageTag.class);
        return tag == null || (tag.flag() & MessageTag.ISCOUNTED) == MessageTag.ISCOUNTED;
    }

    private Message store(Message m) {
        m.setMessageId(nextMessageId++);
        if (m.getSentTime() == 0) {
            m.setSentTime(System.currentTimeMillis());
        }
        if (persisted(m.getContent())) {
            messages.add(m);
            conversationOf(m.getConversationType(), m.getTargetId()).setLatest(m);
        }
        return m;
    }

    /** Stores a message locally only; it is outgoing when senderId is the current user. */
    public synchronized void insertMessage(Conversation.ConversationType type, String targetId, String senderId,
                                           MessageContent content, final ResultCallback<Message> callback) {
        Message m = Message.obtain(targetId, type, content);
        m.setSenderUserId(senderId);
        boolean mine = senderId != null && senderId.equals(currentUserId);
        m.setMessageDirection(mine ? Message.MessageDirection.SEND : Message.MessageDirection.RECEIVE);
        m.setSentStatus(mine ? Message.SentStatus.SENT : Message.SentStatus.RECEIVED);
        final Message stored = store(m);
        changed();
        if (callback != null) {
            run(() -> callback.onSuccess(stored));
        }
    }

    /** Sends message from the current user: stored, then SENT, or FAILED when not connected or blocked. */
    public synchronized void sendMessage(Message message, String pushContent, String pushData,
                                         final IRongCallback.ISendMessageCallback callback) {
        // pushContent and pushData are ignored here. In the real SDK they are the push
        // notification text and payload for recipients who are offline.
        message.setSenderUserId(currentUserId);
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSentStatus(Message.SentStatus.SENDING);
        final Message m = store(message);
        final ErrorCode error = !connected() ? ErrorCode.IPC_DISCONNECT
                : blacklist.contains(m.getTargetId()) ? ErrorCode.REJECTED_BY_BLACKLIST : null;
        m.setSentStatus(error == null ? Message.SentStatus.SENT : Message.SentStatus.FAILED);
        changed();
        tap(m);
        if (callback != null) {
            run(() -> {
                callback.onAttached(m);
                if (error == null) {
                    callback.onSuccess(m);
                } else {
                    callback.onError(m, error);
                }
            });
        }
    }

    /** What the IM server does when message reaches this user: stored, counted unread, announced. */
    public synchronized Message deliver(final Message message) {
        if (blacklist.contains(message.getSenderUserId())) {
            return null;
        }
        message.setMessageDirection(Message.MessageDirection.RECEIVE);
        message.setSentStatus(Message.SentStatus.RECEIVED);
        final Message m = store(message);
        if (persisted(m.getContent()) && counted(m.getContent())) {
            Conversation c = conversationOf(m.getConversationType(), m.getTargetId());
            c.setUnreadMessageCount(c.getUnreadMessageCount() + 1);
        }
        final OnReceiveMessageListener l = receiveMessageListener;
        if (l != null) {
            // left is always 0 here. The real SDK passes how many more messages of the current
            // batch are still to arrive.
            run(() -> l.onReceived(m, 0));
        }
        changed();
        tap(m);
        return m;
    }

    /** The latest count messages of a conversation, oldest first. */
    public synchronized List<Message> getLatestMessages(Conversation.ConversationType type, String targetId, int count) {
        List<Message> result = new ArrayList<>();
        for (Message m : messages) {
            if (m.getConversationType() == type && m.getTargetId().equals(targetId)) {
                result.add(m);
            }
        }
        return result.size() > count ? new ArrayList<>(result.subList(result.size() - count, result.size())) : result;
    }

    /** Conversations of the given types, latest first. */
    public synchronized List<Conversation> getConversationList(Conversation.ConversationType... types) {
        List<Conversation> result = new ArrayList<>();
        for (Conversation c : conversations.values()) {
            for (Conversation.ConversationType type : types) {
                if (c.getConversationType() == type && (c.getLatest() != null || !TextUtils.isEmpty(c.getDraft()))) {
                    result.add(c);
                }
            }
        }
        result.sort((a, b) -> Long.compare(b.getSentTime(), a.getSentTime()));
        return result;
    }

    public synchronized int getUnreadCount(Conversation.ConversationType... types) {
        int count = 0;
        for (Conversation c : getConversationList(types)) {
            count += c.getUnreadMessageCount();
        }
        return count;
    }

    public synchronized boolean setMessageSentStatus(int messageId, Message.SentStatus sentStatus) {
        for (Message m : messages) {
            if (m.getMessageId() == messageId) {
                m.setSentStatus(sentStatus);
                changed();
                return true;
            }
        }
        return false;
    }

    public synchronized boolean deleteMessages(int[] messageIds) {
        boolean any = false;
        for (int id : messageIds) {
            Iterator<Message> it = messages.iterator();
            while (it.hasNext()) {
                Message m = it.next();
                if (m.getMessageId() == id) {
                    it.remove();
                    any = true;
                    Conversation c = conversationOf(m.getConversationType(), m.getTargetId());
                    if (c.getLatest() == m) {
                        List<Message> rest = getLatestMessages(m.getConversationType(), m.getTargetId(), 1);
                        c.setLatest(rest.isEmpty() ? null : rest.get(0));
                    }
                }
            }
        }
        changed();
        return any;
    }

    public synchronized boolean clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId) {
        Conversation c = getConversation(type, targetId);
        if (c != null) {
            c.setUnreadMessageCount(0);
            changed();
        }
        return c != null;
    }

    public synchronized void updateConversationInfo(Conversation.ConversationType type, String targetId, String title,
                                                    String portrait, final ResultCallback<Boolean> callback) {
        Conversation c = conversationOf(type, targetId);
        c.setConversationTitle(title);
        c.setPortraitUrl(portrait);
        if (callback != null) {
            run(() -> callback.onSuccess(true));
        }
    }

    public synchronized String getTextMessageDraft(Conversation.ConversationType type, String targetId) {
        Conversation c = getConversation(type, targetId);
        return c == null ? null : c.getDraft();
    }

    public synchronized boolean saveTextMessageDraft(Conversation.ConversationType type, String targetId, String text) {
        conversationOf(type, targetId).setDraft(TextUtils.isEmpty(text) ? null : text);
        changed();
        return true;
    }

    // ---- blacklist ----

    public synchronized void removeFromBlacklist(String userId, final OperationCallback callback) {
        final boolean ok = connected();
        if (ok) {
            blacklist.remove(userId);
        }
        if (callback != null) {
            run(() -> {
                if (ok) {
                    callback.onSuccess();
                } else {
                    callback.onError(ErrorCode.IPC_DISCONNECT);
                }
            });
        }
    }

    // ---- chat rooms ----

    public void joinChatRoom(String roomId, int defMessageCount, OperationCallback callback) {
        // defMessageCount is ignored in both join methods, so joining fetches no room history. In
        // the real SDK it sets how many recent room messages are pulled on joining.
        synchronized (this) {
            chatRooms.add(roomId);
        }
        joinExistChatRoom(roomId, defMessageCount, callback);
    }

    public void joinExistChatRoom(String roomId, int defMessageCount, final OperationCallback callback) {
        final ErrorCode error;
        synchronized (this) {
            error = !connected() ? ErrorCode.IPC_DISCONNECT : !chatRooms.contains(roomId) ? ErrorCode.RC_CHATROOM_NOT_EXIST : null;
            if (error == null) {
                joinedChatRooms.add(roomId);
            }
        }
        if (callback != null) {
            run(() -> {
                if (error == null) {
                    callback.onSuccess();
                } else {
                    callback.onError(error);
                }
            });
        }
    }

    public void quitChatRoom(String roomId, final OperationCallback callback) {
        final boolean was;
        synchronized (this) {
            was = joinedChatRooms.remove(roomId);
        }
        if (callback != null) {
            run(() -> {
                if (was) {
                    callback.onSuccess();
                } else {
                    callback.onError(ErrorCode.NOT_IN_CHATROOM);
                }
            });
        }
    }

    // ---- customer service ----

    /** Opens a robot-first session with the service account; the listener hears its events. */
    public void startCustomService(String kefuId, final ICustomServiceListener listener, CSCustomServiceInfo info) {
        final boolean ok;
        synchronized (this) {
            ok = connected();
            if (ok) {
                customServices.put(kefuId, listener);
            }
        }
        // The info argument is ignored, and a session always starts in robot-first mode. The real
        // SDK reports the mode the service account is configured with on the server.
        run(() -> {
            if (ok) {
                listener.onSuccess(new CustomServiceConfig());
                listener.onModeChanged(CustomServiceMode.CUSTOM_SERVICE_MODE_ROBOT_FIRST);
            } else {
                listener.onError(ErrorCode.IPC_DISCONNECT.ordinal(), ErrorCode.IPC_DISCONNECT.name());
            }
        });
    }

    public synchronized void stopCustomService(String kefuId) {
        customServices.remove(kefuId);
    }

    public synchronized void evaluateCustomService(String kefuId, boolean isRobotResolved, String knowledgeId) {
        // Only a tag string is kept, and knowledgeId is ignored. The real SDK sends the evaluation
        // to the server.
        evaluations.put(kefuId, "robot:" + isRobotResolved);
    }

    public synchronized void evaluateCustomService(String kefuId, int source, String suggest, String dialogId) {
        // suggest and dialogId are ignored, and only the score is kept. The real SDK sends all of
        // them to the server.
        evaluations.put(kefuId, "human:" + source);
    }

    /** The last evaluation given to a service account ("robot:true", "human:4"), or null. */
    public synchronized String getEvaluation(String kefuId) {
        return evaluations.get(kefuId);
    }
}
