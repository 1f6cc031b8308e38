// Stand-in for the maker's core library (tv.guojiang.core, not served by any registry): turns the
// response body into an ApiResponse whose data is parsed (Gson) into the given type; a failing code
// raises ApiException (envelope: see ResultData).
package tv.guojiang.core.network.response;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

import java.lang.reflect.Type;

public class ObjectResponseTransformer implements ObservableTransformer<String, ApiResponse> {
    private final Type dataType;

    public ObjectResponseTransformer(Type dataType) {
        this.dataType = dataType;
    }

    @Override
    public ObservableSource<ApiResponse> apply(Observable<String> upstream) {
        return upstream.map(body -> Envelope.parse(body, ApiResponse.class, dataType));
    }
}
