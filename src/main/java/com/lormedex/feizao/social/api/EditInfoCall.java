/*
 * Uploads the SocialEditInfoRequest from SocialApi.editInfo through NetworkClient as multipart.
 * This is the form that carries its headPic File alongside the sex and birthday strings.
 */
package com.lormedex.feizao.social.api;

import com.lormedex.feizao.social.model.http.request.SocialEditInfoRequest;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import tv.guojiang.core.network.NetworkClient;

final class EditInfoCall implements Function {
    private final NetworkClient api;

    private EditInfoCall(NetworkClient api) {
        this.api = api;
    }

    static Function<Object, Observable<String>> create(NetworkClient api) {
        return new EditInfoCall(api);
    }

    @Override
    public Object apply(Object o) {
        // Any input that is not a SocialEditInfoRequest throws ClassCastException.
        return api.requestMultipart((SocialEditInfoRequest) o);
    }
}
