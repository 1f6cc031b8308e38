// Stand-in for the maker's core library (tv.guojiang.core, not served by any registry): as
// ObjectResponseTransformer, the name the social API uses.
package tv.guojiang.core.network.response;

public class DataTransformer extends ObjectResponseTransformer {
    public DataTransformer(Class<?> dataType) {
        super(dataType);
    }
}
