package com.lormedex.feizao.social.api;

import com.lormedex.feizao.social.model.http.request.GetUserTagsRequest;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import tv.guojiang.core.network.NetworkClient;

final class UserTagsCall implements Function {
    private final NetworkClient api;

    private UserTagsCall(NetworkClient api) {
        this.api = api;
    }

    static Function<Object, Observable<String>> create(NetworkClient api) {
        return new UserTagsCall(api);
    }

    @Override
    public Object apply(Object o) {
        // The generic signature returned by create is unchecked, so this cast is the only type
        // check on the input.
        return api.request((GetUserTagsRequest) o);
    }
}
