// Stands in for io.rong.imkit.RongIM (RongCloud IMKit 2.x, not served): the UI-side face of the
// in-memory IM in io.rong.imlib.RongIMClient. Keeps the providers and listeners the app registers
// (RongContext hands them to the conversation screens), the current user's details and the unread
// count listeners, and forwards messages, drafts and conversation state to the client. Messages sent
// or received, and deletions (MessageDeleteEvent), are posted on the kit's event bus.
package io.rong.imkit;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.rong.imkit.model.GroupUserInfo;
import io.rong.imkit.model.MessageDeleteEvent;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;

public class RongIM {

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface GroupInfoProvider {
        Group getGroupInfo(String groupId);
    }

    public interface GroupUserInfoProvider {
        GroupUserInfo getGroupUserInfo(String groupId, String userId);
    }

    public interface LocationProvider {
        void onStartLocation(Context context, LocationCallback callback);

        interface LocationCallback {
            void onSuccess(Uri uri, double lat, double lng, String poi);

            void onFailure(String msg);
        }
    }

    public interface ConversationBehaviorListener {
        boolean onUserPortraitClick(Context context, Conversation.ConversationType type, UserInfo userInfo);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType type, UserInfo userInfo);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link);

        boolean onMessageLongClick(Context context, View view, Message message);
    }

    public interface ConversationListBehaviorListener {
        boolean onConversationPortraitClick(Context context, Conversation.ConversationType type, String targetId);

        boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType type, String targetId);

        boolean onConversationLongClick(Context context, View view, UIConversation conversation);

        boolean onConversationClick(Context context, View view, UIConversation conversation);
    }

    public interface OnReceiveUnreadCountChangedListener {
        void onMessageIncreased(int count);
    }

    private static final RongIM INSTANCE = new RongIM();
    static ConversationBehaviorListener conversationBehaviorListener;
    static ConversationListBehaviorListener conversationListBehaviorListener;
    static GroupInfoProvider groupInfoProvider;
    static final Map<Conversation.ConversationType, InputProvider.ExtendProvider[]> inputProviders = new HashMap<>();

    static {
        // The kit announces every message sent or received on its event bus.
        RongIMClient.getInstance().addMessageTap(message -> RongContext.getInstance().getEventBus().post(message));
    }

    private final RongIMClient client = RongIMClient.getInstance();
    private UserInfo currentUserInfo;
    private boolean messageAttachedUserInfo;

    public static RongIM getInstance() {
        return INSTANCE;
    }

    /** Signs the current user (setCurrentUserInfo) in with token. */
    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        UserInfo me = INSTANCE.currentUserInfo;
        // The user id passed on comes from setCurrentUserInfo, not from the token, and is null
        // when no current user has been set; with IMKit, the server works out the user from the
        // token alone.
        RongIMClient.getInstance().connect(token, me == null ? null : me.getUserId(), callback);
    }

    public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
        conversationBehaviorListener = listener;
    }

    public static void setConversationListBehaviorListener(ConversationListBehaviorListener listener) {
        conversationListBehaviorListener = listener;
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        RongUserInfoManager.getInstance().setUserInfoProvider(provider, isCacheUserInfo);
    }

    public static void setGroupInfoProvider(GroupInfoProvider provider, boolean isCacheGroupInfo) {
        // isCacheGroupInfo is ignored in this stub, where the provider is only stored; IMKit uses
        // that flag to decide whether group info from the provider is cached.
        groupInfoProvider = provider;
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        RongIMClient.getInstance().setOnReceiveMessageListener(listener);
    }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        RongIMClient.getInstance().setConnectionStatusListener(listener);
    }

    /** provider draws the messages of the content class its ProviderTag names. */
    public static void registerMessageTemplate(io.rong.imkit.widget.provider.IContainerItemProvider.MessageProvider provider) {
        RongContext.getInstance().registerMessageTemplate(provider);
    }

    public static void resetInputExtensionProvider(Conversation.ConversationType type, InputProvider.ExtendProvider[] providers) {
        inputProviders.put(type, providers);
    }

    public String getCurrentUserId() {
        return client.getCurrentUserId();
    }

    public RongIMClient.ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return client.getCurrentConnectionStatus();
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
        currentUserInfo = userInfo;
        RongUserInfoManager.getInstance().put(userInfo);
    }

    public void setMessageAttachedUserInfo(boolean state) {
        messageAttachedUserInfo = state;
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        RongUserInfoManager.getInstance().put(userInfo);
    }

    public void logout() {
        client.logout();
    }

    private MessageContent attach(MessageContent content) {
        if (messageAttachedUserInfo && content.getUserInfo() == null) {
            content.setUserInfo(currentUserInfo);
        }
        return content;
    }

    public void insertMessage(Conversation.ConversationType type, String targetId, String senderUserId,
                              MessageContent content, RongIMClient.ResultCallback<Message> callback) {
        client.insertMessage(type, targetId, senderUserId, attach(content), callback);
    }

    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                            String pushContent, String pushData, final RongIMClient.SendMessageCallback callback,
                            final RongIMClient.ResultCallback<Message> resultCallback) {
        client.sendMessage(Message.obtain(targetId, type, attach(content)), pushContent, pushData,
                new io.rong.imlib.IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(Message message) {
                        if (resultCallback != null) {
                            resultCallback.onSuccess(message);
                        }
                    }

                    @Override
                    public void onSuccess(Message message) {
                        if (callback != null) {
                            callback.onSuccess(message.getMessageId());
                        }
                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                        if (callback != null) {
                            callback.onError(message.getMessageId(), errorCode);
                        }
                    }
                });
    }

    public void sendImageMessage(Conversation.ConversationType type, String targetId, ImageMessage content,
                                 String pushContent, String pushData, final RongIMClient.SendImageMessageCallback callback) {
        client.sendMessage(Message.obtain(targetId, type, attach(content)), pushContent, pushData,
                new io.rong.imlib.IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(Message message) {
                        if (callback != null) {
                            callback.onAttached(message);
                        }
                    }

                    @Override
                    public void onSuccess(Message message) {
                        if (callback != null) {
                            // No upload takes place here, so progress is reported once, at 100,
                            // just before onSuccess; IMKit reports image upload progress step by
                            // step as it goes.
                            callback.onProgress(message, 100);
                            callback.onSuccess(message);
                        }
                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                        if (callback != null) {
                            callback.onError(message, errorCode);
                        }
                    }
                });
    }

    private static <T> void answer(final RongIMClient.ResultCallback<T> callback, final T value, final boolean ok,
                                   final RongIMClient.ErrorCode error) {
        if (callback != null) {
            RongContext.post(() -> {
                if (ok) {
                    callback.onSuccess(value);
                } else {
                    callback.onError(error);
                }
            });
        }
    }

    public void setMessageSentStatus(int messageId, Message.SentStatus status, RongIMClient.ResultCallback<Boolean> callback) {
        boolean ok = client.setMessageSentStatus(messageId, status);
        answer(callback, ok, ok, RongIMClient.ErrorCode.RC_MSG_NOT_FOUND);
    }

    public void deleteMessages(int[] messageIds, RongIMClient.ResultCallback<Boolean> callback) {
        boolean ok = client.deleteMessages(messageIds);
        if (ok) {
            RongContext.post(() -> RongContext.getInstance().getEventBus().post(new MessageDeleteEvent(messageIds)));
        }
        answer(callback, ok, ok, RongIMClient.ErrorCode.RC_MSG_NOT_FOUND);
    }

    public void getTextMessageDraft(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<String> callback) {
        answer(callback, client.getTextMessageDraft(type, targetId), true, null);
    }

    public void saveTextMessageDraft(Conversation.ConversationType type, String targetId, String content,
                                     RongIMClient.ResultCallback<Boolean> callback) {
        answer(callback, client.saveTextMessageDraft(type, targetId, content), true, null);
    }

    public void clearTextMessageDraft(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        answer(callback, client.saveTextMessageDraft(type, targetId, null), true, null);
    }

    public void quitChatRoom(String chatRoomId, RongIMClient.OperationCallback callback) {
        client.quitChatRoom(chatRoomId, callback);
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        boolean ok = client.clearMessagesUnreadStatus(type, targetId);
        answer(callback, ok, ok, RongIMClient.ErrorCode.UNKNOWN);
    }

    public void removeFromBlacklist(String userId, RongIMClient.OperationCallback callback) {
        client.removeFromBlacklist(userId, callback);
    }

    /** The conversations of the given types, latest first. */
    public void getConversationList(RongIMClient.ResultCallback<List<Conversation>> callback, Conversation.ConversationType... types) {
        answer(callback, client.getConversationList(types), true, null);
    }

    /** The latest count messages of a conversation, oldest first. */
    public void getLatestMessages(Conversation.ConversationType type, String targetId, int count,
                                  RongIMClient.ResultCallback<List<Message>> callback) {
        answer(callback, client.getLatestMessages(type, targetId, count), true, null);
    }

    /** listener hears the unread total of types whenever it changes. */
    public void setOnReceiveUnreadCountChangedListener(final OnReceiveUnreadCountChangedListener listener,
                                                       final Conversation.ConversationType... types) {
        final int[] last = {-1};
        Runnable watcher = () -> {
            int count = client.getUnreadCount(types);
            if (count != last[0]) {
                last[0] = count;
                listener.onMessageIncreased(count);
            }
        };
        client.addChangeWatcher(watcher);
        RongContext.post(watcher);
    }
}
