/*
 * Sends the DeleteAllTagsRequest built by SocialApi.deleteAllTags, whose tagType is either
 * interest or character, through NetworkClient.request.
 */
package com.lormedex.feizao.social.api;

import com.lormedex.feizao.social.model.http.request.DeleteAllTagsRequest;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import tv.guojiang.core.network.NetworkClient;

final class DeleteAllTagsCall implements Function {
    private final NetworkClient api;

    private DeleteAllTagsCall(NetworkClient api) {
        this.api = api;
    }

    static Function<Object, Observable<String>> create(NetworkClient api) {
        return new DeleteAllTagsCall(api);
    }

    @Override
    public Object apply(Object o) {
        // The class implements the raw Function, so the generic type returned by create is
        // unchecked and this cast is the only type check.
        return api.request((DeleteAllTagsRequest) o);
    }
}
