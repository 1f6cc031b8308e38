/*
 * Sends the SocialOperatorRequest from SocialApi.sendGreetMsg, holding the target uid, through
 * NetworkClient.request. SocialApi checks the outcome with BaseTransformer only.
 */
package com.lormedex.feizao.social.api;

import com.lormedex.feizao.social.model.http.request.SocialOperatorRequest;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import tv.guojiang.core.network.NetworkClient;

final class SendGreetCall implements Function {
    private final NetworkClient api;

    private SendGreetCall(NetworkClient api) {
        this.api = api;
    }

    static Function<Object, Observable<String>> create(NetworkClient api) {
        return new SendGreetCall(api);
    }

    @Override
    public Object apply(Object o) {
        // The body is shared with CanChatCall; the URL on the request is what selects the
        // endpoint.
        return api.request((SocialOperatorRequest) o);
    }
}
