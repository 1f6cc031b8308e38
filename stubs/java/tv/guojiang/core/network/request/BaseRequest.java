// Stand-in for the maker's core library (tv.guojiang.core, not served by any registry): the base of
// every HTTP request. NetworkClient posts the public non-null fields of the request object (its
// subclass fields included) as form parameters to url.
package tv.guojiang.core.network.request;

public class BaseRequest {
    public String url;
}
