// Stand-in for the maker's core library (tv.guojiang.core, not served by any registry): the root of
// the parsed response envelope.
//
// Envelope (one format for every API response):  {"code": 0, "msg": "...", "data": ...}
//   code  int, 0 = success; any other value makes the transformers raise ApiException(code, msg, data)
//   msg   the server's message (shown by com.lonzh ApiObserver when a request fails)
//   data  the payload: parsed with Gson into the class a transformer names, or, where none is named
//         (ResponseTransformer, DataTransformer(Object.class), ApiException.getData()), left as
//         org.json (JSONObject, JSONArray, a plain value or null).
package tv.guojiang.core.network.response;

public class ResultData {
    public int code;
    public String msg;
}
