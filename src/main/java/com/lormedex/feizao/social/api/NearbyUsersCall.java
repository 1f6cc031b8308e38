/*
 * Sends the paged, location-based GetNearByUsersRequest built in SocialApi.getNearbyUsers through
 * NetworkClient.request for the getUsersByLocation endpoint.
 */
package com.lormedex.feizao.social.api;

import com.lormedex.feizao.social.model.http.request.GetNearByUsersRequest;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import tv.guojiang.core.network.NetworkClient;

final class NearbyUsersCall implements Function {
    private final NetworkClient api;

    private NearbyUsersCall(NetworkClient api) {
        this.api = api;
    }

    static Function<Object, Observable<String>> create(NetworkClient api) {
        return new NearbyUsersCall(api);
    }

    @Override
    public Object apply(Object o) {
        // The body is the same as NearbyUsersVerifyCall; only the URL the caller sets on the
        // request differs.
        return api.request((GetNearByUsersRequest) o);
    }
}
