// Stand-in for the maker's core library (tv.guojiang.core, not served by any registry): turns the
// response body into an ApiResponse whose data is a List of the given class (Gson); a failing code
// raises ApiException (envelope: see ResultData).
package tv.guojiang.core.network.response;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ListResponseTransformer extends ObjectResponseTransformer {
    public ListResponseTransformer(Class<?> elementType) {
        super(TypeToken.getParameterized(List.class, elementType).getType());
    }
}
