/*
 * Sends the IMMessageUserInfoRequest from SocialApi.getImMessageUserInfo through
 * NetworkClient.request. Its uids field holds the uid list joined into one string.
 */
package com.lormedex.feizao.social.api;

import com.lormedex.feizao.social.model.http.request.IMMessageUserInfoRequest;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import tv.guojiang.core.network.NetworkClient;

final class ImMessageUserInfoCall implements Function {
    private final NetworkClient api;

    private ImMessageUserInfoCall(NetworkClient api) {
        this.api = api;
    }

    static Function<Object, Observable<String>> create(NetworkClient api) {
        return new ImMessageUserInfoCall(api);
    }

    @Override
    public Object apply(Object o) {
        // This runs on the io scheduler that getImMessageUserInfo subscribes on, because the
        // flatMap mapper runs on the thread that emits the request.
        return api.request((IMMessageUserInfoRequest) o);
    }
}
