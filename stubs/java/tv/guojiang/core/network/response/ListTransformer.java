// Stand-in for the maker's core library (tv.guojiang.core, not served by any registry): as
// ListResponseTransformer, the name the social API uses.
package tv.guojiang.core.network.response;

public class ListTransformer extends ListResponseTransformer {
    public ListTransformer(Class<?> elementType) {
        super(elementType);
    }
}
