// Stand-in for the maker's core library (tv.guojiang.core, not served by any registry): turns the
// response body into a BaseResponse (code and msg only); a failing code raises ApiException
// (envelope: see ResultData).
package tv.guojiang.core.network.response;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

public class BaseTransformer implements ObservableTransformer<String, BaseResponse> {
    @Override
    public ObservableSource<BaseResponse> apply(Observable<String> upstream) {
        return upstream.map(body -> Envelope.parse(body, BaseResponse.class, null));
    }
}
