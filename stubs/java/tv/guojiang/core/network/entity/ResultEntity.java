// Stand-in for the maker's core library (tv.guojiang.core, not served by any registry): a result
// envelope with payload (format: see response.ResultData).
package tv.guojiang.core.network.entity;

import tv.guojiang.core.network.response.ApiResponse;

public class ResultEntity extends ApiResponse {
}
