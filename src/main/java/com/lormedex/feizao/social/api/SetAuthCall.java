/*
 * Sends the SocialAuthorRequest from SocialApi.setAuth, whose auth field is 1 or 0, through
 * NetworkClient.request.
 */
package com.lormedex.feizao.social.api;

import com.lormedex.feizao.social.model.http.request.SocialAuthorRequest;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import tv.guojiang.core.network.NetworkClient;

final class SetAuthCall implements Function {
    private final NetworkClient api;

    private SetAuthCall(NetworkClient api) {
        this.api = api;
    }

    static Function<Object, Observable<String>> create(NetworkClient api) {
        return new SetAuthCall(api);
    }

    @Override
    public Object apply(Object o) {
        // Any other request type fails this cast with ClassCastException.
        return api.request((SocialAuthorRequest) o);
    }
}
