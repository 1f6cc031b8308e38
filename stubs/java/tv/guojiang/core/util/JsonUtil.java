// Stand-in for the maker's core library (tv.guojiang.core, not served by any registry): JSON to and
// from objects with Gson.
package tv.guojiang.core.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public final class JsonUtil {
    private static final JsonUtil INSTANCE = new JsonUtil();

    private final Gson gson = new Gson();

    private JsonUtil() {
    }

    public static JsonUtil getInstance() {
        return INSTANCE;
    }

    public String toJson(Object value) {
        return gson.toJson(value);
    }

    public <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
