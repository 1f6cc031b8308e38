/*
 * The flatMap function for SocialApi.getAuthInfo: it sends a plain BaseRequest, which holds only
 * its URL, through NetworkClient as a multipart request.
 */
package com.lormedex.feizao.social.api;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import tv.guojiang.core.network.NetworkClient;
import tv.guojiang.core.network.request.BaseRequest;

final class AuthInfoCall implements Function {
    private final NetworkClient api;

    private AuthInfoCall(NetworkClient api) {
        this.api = api;
    }

    static Function<Object, Observable<String>> create(NetworkClient api) {
        return new AuthInfoCall(api);
    }

    @Override
    public Object apply(Object o) {
        // The cast throws ClassCastException for anything that is not a BaseRequest.
        return api.requestMultipart((BaseRequest) o);
    }
}
