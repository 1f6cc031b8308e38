// Stand-in for the maker's core library (tv.guojiang.core, not served by any registry): an envelope
// without payload (see ResultData for the format), emitted by BaseTransformer.
package tv.guojiang.core.network.response;

public class BaseResponse extends ResultData {
}
