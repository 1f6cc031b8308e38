// Stand-in for the maker's core library (tv.guojiang.core, not served by any registry): receives the
// messages sent under the keys it is registered for at MessageCenter.
package tv.guojiang.core.message;

public interface MessageListener {
    void onMessage(Message2 message);
}
