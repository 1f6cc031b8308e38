// Stand-in for the maker's core library (tv.guojiang.core, not served by any registry): the error a
// response transformer raises when the server's envelope carries a failing code.
package tv.guojiang.core.network.exception;

public class ApiException extends RuntimeException {
    private final int code;
    private final Object data;

    /**
     * @param data the envelope's data as org.json (JSONObject, JSONArray, a plain value or null)
     */
    public ApiException(int code, String message, Object data) {
        super(message);
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }
}
