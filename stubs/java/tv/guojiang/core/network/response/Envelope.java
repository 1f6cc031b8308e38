// Stand-in for the maker's core library (tv.guojiang.core, not served by any registry): parses the
// response envelope described in ResultData.
package tv.guojiang.core.network.response;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONException;
import org.json.JSONTokener;

import java.lang.reflect.Type;

import tv.guojiang.core.network.exception.ApiException;

final class Envelope {
    private static final Gson GSON = new Gson();

    private Envelope() {
    }

    /**
     * @param dataType the payload's type; null or Object.class leaves it as org.json
     * @throws ApiException when code is not 0
     */
    static <R extends ResultData> R parse(String body, Class<R> shape, Type dataType) throws Exception {
        JsonObject root = JsonParser.parseString(body).getAsJsonObject();
        JsonElement code = root.get("code");
        JsonElement msg = root.get("msg");
        JsonElement data = root.get("data");
        R result = shape.newInstance();
        result.code = code == null || code.isJsonNull() ? -1 : code.getAsInt();
        result.msg = msg == null || msg.isJsonNull() ? null : msg.getAsString();
        if (result.code != 0) {
            throw new ApiException(result.code, result.msg, toOrgJson(data));
        }
        if (result instanceof ApiResponse) {
            ((ApiResponse) result).data = dataType == null || dataType == Object.class
                    ? toOrgJson(data) : GSON.fromJson(data, dataType);
        }
        return result;
    }

    private static Object toOrgJson(JsonElement element) throws JSONException {
        return element == null || element.isJsonNull() ? null : new JSONTokener(element.toString()).nextValue();
    }
}
