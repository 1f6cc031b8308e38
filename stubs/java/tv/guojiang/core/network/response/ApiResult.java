// Stand-in for the maker's core library (tv.guojiang.core, not served by any registry): a result
// envelope with payload (see ResultData for the format).
package tv.guojiang.core.network.response;

public class ApiResult extends ApiResponse {
}
