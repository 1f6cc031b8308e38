/*
 * Used by SocialApi.getConfig to send a bare BaseRequest, holding only its URL, through
 * NetworkClient.request. The string Observable it returns is then converted by DataTransformer
 * into a SocialConfig.
 */
package com.lormedex.feizao.social.api;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import tv.guojiang.core.network.NetworkClient;
import tv.guojiang.core.network.request.BaseRequest;

final class ConfigCall implements Function {
    private final NetworkClient api;

    private ConfigCall(NetworkClient api) {
        this.api = api;
    }

    static Function<Object, Observable<String>> create(NetworkClient api) {
        return new ConfigCall(api);
    }

    @Override
    public Object apply(Object o) {
        return api.request((BaseRequest) o);
    }
}
