package com.lormedex.feizao.user.presenter;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import tv.guojiang.core.util.JsonUtil;

/**
 * The rows of a list answer (the envelope's data, a JSON array) as beans.
 */
final class Rows {

    private Rows() {
    }

    static <T> List<T> parse(Object data, Class<T> type) {
        if (data == null) {
            return new ArrayList<>();
        }
        return JsonUtil.getInstance().fromJson(data.toString(), TypeToken.getParameterized(List.class, type).getType());
    }
}
