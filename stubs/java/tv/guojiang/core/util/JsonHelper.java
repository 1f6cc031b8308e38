// Stand-in for the maker's core library (tv.guojiang.core, not served by any registry): objects to
// JSON text (Gson, through JsonUtil).
package tv.guojiang.core.util;

public final class JsonHelper {
    private static final JsonHelper INSTANCE = new JsonHelper();

    private JsonHelper() {
    }

    public static JsonHelper getInstance() {
        return INSTANCE;
    }

    public String toJson(Object value) {
        return JsonUtil.getInstance().toJson(value);
    }
}
