/*
 * The flatMap step for SocialApi.getNearbyUsersVerify, which sends its GetNearByUsersRequest,
 * including pager, page size and coordinates, through NetworkClient.request.
 */
package com.lormedex.feizao.social.api;

import com.lormedex.feizao.social.model.http.request.GetNearByUsersRequest;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import tv.guojiang.core.network.NetworkClient;

final class NearbyUsersVerifyCall implements Function {
    private final NetworkClient api;

    private NearbyUsersVerifyCall(NetworkClient api) {
        this.api = api;
    }

    static Function<Object, Observable<String>> create(NetworkClient api) {
        return new NearbyUsersVerifyCall(api);
    }

    @Override
    public Object apply(Object o) {
        // The verify endpoint is chosen by the URL already set on the request, not by anything
        // here.
        return api.request((GetNearByUsersRequest) o);
    }
}
