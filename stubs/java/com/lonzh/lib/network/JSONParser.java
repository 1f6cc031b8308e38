// Stand-in for the maker's network library (com.lonzh.lib.network, not served by any registry):
// org.json objects to Maps and Lists and back. Values become Strings (nested objects and arrays as
// their JSON text), except the keys parseSingleInMulti names, whose objects become nested Maps.
package com.lonzh.lib.network;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class JSONParser {
    private JSONParser() {
    }

    public static Map<String, String> parseOne(String json) throws JSONException {
        return parseOne(new JSONObject(json));
    }

    public static Map<String, String> parseOne(JSONObject object) {
        Map<String, String> map = new HashMap<>();
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, object.isNull(key) ? null : object.opt(key).toString());
        }
        return map;
    }

    public static List<Map<String, String>> parseMulti(JSONArray array) throws JSONException {
        List<Map<String, String>> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(parseOne(array.getJSONObject(i)));
        }
        return list;
    }

    /** As parseMulti; the objects under the given keys become nested Maps. */
    public static List<Map<Object, Object>> parseSingleInMulti(JSONArray array, String[] keys) throws JSONException {
        List<String> nested = Arrays.asList(keys);
        List<Map<Object, Object>> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            Map<Object, Object> map = new HashMap<>();
            for (Iterator<String> it = object.keys(); it.hasNext(); ) {
                String key = it.next();
                Object value = object.isNull(key) ? null : object.opt(key);
                map.put(key, nested.contains(key) && value instanceof JSONObject
                        ? parseOne((JSONObject) value) : value == null ? null : value.toString());
            }
            list.add(map);
        }
        return list;
    }

    public static String fromHashMap(Map<String, ?> map) {
        return new JSONObject(map).toString();
    }
}
