// Stand-in for the maker's core library (tv.guojiang.core, not served by any registry): the
// in-process publish/subscribe bus. Listeners register under keys; send delivers a message to the
// listeners of its key on the main thread (at once when sent from it).
package tv.guojiang.core.message;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MessageCenter implements MessageBus {
    private static final MessageCenter INSTANCE = new MessageCenter();

    private final Map<String, List<MessageListener>> listeners = new ConcurrentHashMap<>();

    private MessageCenter() {
    }

    public static MessageCenter getInstance() {
        return INSTANCE;
    }

    public void register(String key, MessageListener listener) {
        List<MessageListener> list = listeners.computeIfAbsent(key, k -> new CopyOnWriteArrayList<>());
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public void register(String[] keys, MessageListener listener) {
        for (String key : keys) {
            register(key, listener);
        }
    }

    public void unregister(String key, MessageListener listener) {
        List<MessageListener> list = listeners.get(key);
        if (list != null) {
            list.remove(listener);
        }
    }

    public void unregister(String[] keys, MessageListener listener) {
        for (String key : keys) {
            unregister(key, listener);
        }
    }

    @Override
    public void send(Message2 message) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> send(message));
            return;
        }
        List<MessageListener> list = message.key == null ? null : listeners.get(message.key);
        if (list != null) {
            for (MessageListener listener : list) {
                listener.onMessage(message);
            }
        }
    }
}
