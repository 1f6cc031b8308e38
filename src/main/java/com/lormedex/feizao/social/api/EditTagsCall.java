/*
 * Sends the SocialSaveUserInfoRequest from SocialApi.editTags, holding bio, interest tags,
 * personality tags and ideal type, as a plain NetworkClient request.
 */
package com.lormedex.feizao.social.api;

import com.lormedex.feizao.social.model.http.request.SocialSaveUserInfoRequest;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import tv.guojiang.core.network.NetworkClient;

final class EditTagsCall implements Function {
    private final NetworkClient api;

    private EditTagsCall(NetworkClient api) {
        this.api = api;
    }

    static Function<Object, Observable<String>> create(NetworkClient api) {
        return new EditTagsCall(api);
    }

    @Override
    public Object apply(Object o) {
        // No multipart upload here, because SocialApi sets only string fields on this request.
        return api.request((SocialSaveUserInfoRequest) o);
    }
}
