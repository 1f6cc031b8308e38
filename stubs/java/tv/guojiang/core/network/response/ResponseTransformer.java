// Stand-in for the maker's core library (tv.guojiang.core, not served by any registry): turns the
// response body into an ApiResponse whose data stays org.json; a failing code raises ApiException
// (envelope: see ResultData).
package tv.guojiang.core.network.response;

public class ResponseTransformer extends ObjectResponseTransformer {
    public ResponseTransformer() {
        super(null);
    }
}
