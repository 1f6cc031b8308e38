// Stand-in for the maker's core library (tv.guojiang.core, not served by any registry): something
// messages can be sent to (MessageCenter is the one in use).
package tv.guojiang.core.message;

public interface MessageBus {
    void send(Message2 message);
}
