/*
 * The flatMap step for SocialApi.canChat, which sends the SocialOperatorRequest carrying the
 * target uid as an ordinary, non-multipart NetworkClient request.
 */
package com.lormedex.feizao.social.api;

import com.lormedex.feizao.social.model.http.request.SocialOperatorRequest;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import tv.guojiang.core.network.NetworkClient;

final class CanChatCall implements Function {
    private final NetworkClient api;

    private CanChatCall(NetworkClient api) {
        this.api = api;
    }

    static Function<Object, Observable<String>> create(NetworkClient api) {
        return new CanChatCall(api);
    }

    @Override
    public Object apply(Object o) {
        // Input must be a SocialOperatorRequest; any other object fails this cast.
        return api.request((SocialOperatorRequest) o);
    }
}
