// Stand-in for the maker's core library (tv.guojiang.core, not served by any registry): a message of
// the in-process bus. Callers read the key as key/cmd/type/eventName and the payload as
// data/payload/result, so each is offered under those names; json is the payload as JSON text
// (the payload itself when it is a String, else its Gson form, null when Gson cannot write it),
// unless the sender gives it.
package tv.guojiang.core.message;

import tv.guojiang.core.util.JsonUtil;

public class Message2 {
    public final String key;
    public final String cmd;
    public final String type;
    public final String eventName;
    public final String tag;
    public final Object data;
    public final Object payload;
    public final Object result;
    public final String json;

    public Message2(String key, String tag, Object data) {
        this(key, tag, data, data == null || data instanceof String ? (String) data : toJson(data));
    }

    /** A message whose JSON text is given (the live socket passes the frame it received). */
    public Message2(String key, String tag, Object data, String json) {
        this.key = key;
        this.cmd = key;
        this.type = key;
        this.eventName = key;
        this.tag = tag;
        this.data = data;
        this.payload = data;
        this.result = data;
        this.json = json;
    }

    private static String toJson(Object data) {
        try {
            return JsonUtil.getInstance().toJson(data);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
