/*
 * Posts the SendPrivateMessage built by SocialApi.sendPrivateMessage through NetworkClient as
 * multipart. That form lets its optional pic File travel together with the type, uid and text.
 */
package com.lormedex.feizao.social.api;

import com.lormedex.feizao.social.model.http.request.SendPrivateMessage;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import tv.guojiang.core.network.NetworkClient;

final class SendPrivateMessageCall implements Function {
    private final NetworkClient api;

    private SendPrivateMessageCall(NetworkClient api) {
        this.api = api;
    }

    static Function<Object, Observable<String>> create(NetworkClient api) {
        return new SendPrivateMessageCall(api);
    }

    @Override
    public Object apply(Object o) {
        // pic is null when SocialApi was given no picture path.
        return api.requestMultipart((SendPrivateMessage) o);
    }
}
