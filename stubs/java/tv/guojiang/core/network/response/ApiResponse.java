// Stand-in for the maker's core library (tv.guojiang.core, not served by any registry): an envelope
// with its payload (see ResultData for the format), emitted by the response transformers.
package tv.guojiang.core.network.response;

public class ApiResponse extends BaseResponse {
    public Object data;
}
