/*
 * Base for dispatchers that parse server JSON into result beans and broadcast them. The parse
 * methods build the full generic type before Gson parses, and the dispatch methods wrap a result
 * in a Message2 keyed by its cmd, or by "ON_ERROR", plus the caller's tag.
 */
package com.lormedex.result.base;

import com.lormedex.feizao.model.Result;
import com.lormedex.feizao.model.ResultBean;
import com.lormedex.feizao.model.ResultListBean;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import tv.guojiang.core.message.Message2;
import tv.guojiang.core.message.MessageBus;
import tv.guojiang.core.message.MessageCenter;
import tv.guojiang.core.util.JsonUtil;

/**
 * dispatcher 基类
 */

public abstract class ResultDispatcher {
    /**
     * Defaults to the MessageCenter singleton; public and non-final, so an instance can swap it.
     */
    public MessageBus messageBus = MessageCenter.getInstance();

    /**
     * 派发消息
     */
    public void dispatch(Result result, String tag) {
        messageBus.send(new Message2(result.cmd, tag, result));
    }

    public abstract void handleError(String tag);

    /**
     * 派发异常
     */
    public void dispatchError(Result result, String tag) {
        // Every error shares the fixed "ON_ERROR" key whatever result.cmd holds.
        messageBus.send(new Message2("ON_ERROR", tag, result));
    }

    /**
     * 派发消息
     */
    public void dispatch(ResultBean result, String tag) {
        messageBus.send(new Message2(result.cmd, tag, result));
    }

    public <T> ResultBean<T> parseResult(Class<T> elementType, String json) {
        // For User.class this yields ResultBean<User>, so data parses as User rather than a
        // generic map.
        Type type = TypeToken.getParameterized(ResultBean.class, elementType).getType();
        return JsonUtil.getInstance().fromJson(json, type);
    }

    public <T> ResultListBean<T> parseResultList(Class<T> elementType, String json) {
        Type type = TypeToken.getParameterized(ResultListBean.class, elementType).getType();
        return JsonUtil.getInstance().fromJson(json, type);
    }
}
