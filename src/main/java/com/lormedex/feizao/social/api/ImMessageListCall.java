/*
 * The flatMap step for SocialApi.getImMessageList: it sends the URL-only BaseRequest through
 * NetworkClient.request. Its string Observable then goes on to DataTransformer for IMMessageList.
 */
package com.lormedex.feizao.social.api;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import tv.guojiang.core.network.NetworkClient;
import tv.guojiang.core.network.request.BaseRequest;

final class ImMessageListCall implements Function {
    private final NetworkClient api;

    private ImMessageListCall(NetworkClient api) {
        this.api = api;
    }

    static Function<Object, Observable<String>> create(NetworkClient api) {
        return new ImMessageListCall(api);
    }

    @Override
    public Object apply(Object o) {
        // The cast accepts any BaseRequest, including subclasses.
        return api.request((BaseRequest) o);
    }
}
