// Stands in for io.rong.imkit.RongContext (RongCloud IMKit 2.x, not served): the IMKit's context on
// the application. Holds the conversation and message templates (providers) with their tags, the
// gather states, the open conversations, the kit's event bus (messages and drafts are posted there)
// and a background executor.
package io.rong.imkit;

import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.rong.imkit.model.ConversationInfo;
import io.rong.imkit.model.ConversationKey;
import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.PublicServiceProfile;
import io.rong.imlib.model.UserInfo;

public class RongContext extends ContextWrapper {

    /** The kit's own template for a conversation type: the other side's name and portrait. */
    @ConversationProviderTag(conversationType = "private", portraitPosition = 1)
    static class UserConversationProvider implements IContainerItemProvider.ConversationProvider<Object> {
        @Override
        public String getTitle(String id) {
            UserInfo user = RongUserInfoManager.getInstance().getUserInfo(id);
            return user == null || user.getName() == null ? id : user.getName();
        }

        @Override
        public Uri getPortraitUri(String id) {
            UserInfo user = RongUserInfoManager.getInstance().getUserInfo(id);
            return user == null ? null : user.getPortraitUri();
        }

        @Override
        public android.view.View newView(Context context, android.view.ViewGroup group) {
            return new android.widget.TextView(context);
        }

        @Override
        public void bindView(android.view.View view, int position, Object data) {
        }
    }

    private static RongContext instance;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Map<String, IContainerItemProvider.ConversationProvider> conversationTemplates = new HashMap<>();
    private final Map<Class<?>, IContainerItemProvider.MessageProvider> messageTemplates = new HashMap<>();
    private final Map<String, Boolean> gatherStates = new HashMap<>();
    private final Map<String, PublicServiceProfile> publicServices = new HashMap<>();
    private final Set<String> openConversations = new HashSet<>();
    private final EventBus eventBus = EventBus.builder().logNoSubscriberMessages(false).sendNoSubscriberEvent(false).build();
    private final ExecutorService background = Executors.newSingleThreadExecutor();

    private RongContext(Context base) {
        super(base);
    }

    /** The kit's context on the running application. */
    public static synchronized RongContext getInstance() {
        // In this stub, the context is built on whichever application ActivityThread reports as
        // current, and it is rebuilt whenever that application changes, so a new application gets
        // a new context with empty maps. IMKit's getInstance instead returns the context set up
        // when RongIM.init ran, and gives null before that.
        try {
            Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (instance == null || instance.getBaseContext() != app) {
                instance = new RongContext(app);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return instance;
    }

    /** Runs r on the main thread (now, when already there). */
    public static void post(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            MAIN.post(r);
        }
    }

    public void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        messageTemplates.put(provider.getClass().getAnnotation(ProviderTag.class).messageContent(), provider);
    }

    public IContainerItemProvider.ConversationProvider getConversationTemplate(String type) {
        IContainerItemProvider.ConversationProvider provider = conversationTemplates.get(type);
        return provider != null ? provider : new UserConversationProvider();
    }

    public ConversationProviderTag getConversationProviderTag(String type) {
        return getConversationTemplate(type).getClass().getAnnotation(ConversationProviderTag.class);
    }

    /** The provider registered for a message content class, or null. */
    public IContainerItemProvider.MessageProvider getMessageTemplate(Class<?> type) {
        return messageTemplates.get(type);
    }

    public ProviderTag getMessageProviderTag(Class<?> type) {
        IContainerItemProvider.MessageProvider provider = messageTemplates.get(type);
        return provider == null ? null : provider.getClass().getAnnotation(ProviderTag.class);
    }

    public String getGatheredConversationTitle(Conversation.ConversationType type) {
        return type.getName();
    }

    public void setConversationGatherState(String type, boolean state) {
        gatherStates.put(type, state);
    }

    public boolean getConversationGatherState(String type) {
        Boolean state = gatherStates.get(type);
        return state != null && state;
    }

    /** Whether new messages of the conversation notify; a conversation never muted does. */
    public boolean getConversationNotifyStatusFromCache(ConversationKey key) {
        // Always true in this stub, whatever the key, so a muted conversation still counts as
        // notifying; IMKit looks up the conversation's notification status in its cache.
        return true;
    }

    public PublicServiceProfile getPublicServiceInfoFromCache(String key) {
        return publicServices.get(key);
    }

    public void registerConversationInfo(ConversationInfo info) {
        openConversations.add(ConversationKey.obtain(info.getTargetId(), info.getConversationType()).getKey());
    }

    public void unregisterConversationInfo(ConversationInfo info) {
        if (info != null) {
            openConversations.remove(ConversationKey.obtain(info.getTargetId(), info.getConversationType()).getKey());
        }
    }

    /** Whether a conversation screen of it is open. */
    public boolean isConversationOpen(Conversation.ConversationType type, String targetId) {
        return openConversations.contains(ConversationKey.obtain(targetId, type).getKey());
    }

    public RongIM.ConversationBehaviorListener getConversationBehaviorListener() {
        return RongIM.conversationBehaviorListener;
    }

    public EventBus getEventBus() {
        return eventBus;
    }

    public void executorBackground(Runnable runnable) {
        background.execute(runnable);
    }
}
