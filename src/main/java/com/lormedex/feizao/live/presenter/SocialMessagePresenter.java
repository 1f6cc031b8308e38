/*
 * Base for presenters that listen to room socket messages. Between the lifecycle's create and
 * destroy it is registered with MessageCenter for the types that messages() returns. dataOf gives
 * subclasses the data object from a message's json.
 */
package com.lormedex.feizao.live.presenter;

import com.lormedex.feizao.base.BaseView;

import org.json.JSONObject;

import tv.guojiang.core.message.Message2;
import tv.guojiang.core.message.MessageCenter;
import tv.guojiang.core.message.MessageListener;

/**
 * 多人房里收听房间 socket 消息的 presenter：ON_CREATE 到 ON_DESTROY 之间收听 messages() 列出的消息
 */
abstract class SocialMessagePresenter extends BaseSocialLiveUserPresenter implements MessageListener {

    SocialMessagePresenter(BaseView host, String roomId, boolean socialMode) {
        super(host, roomId, socialMode);
    }

    /** 收听的消息类型；父类构造时就可能用到，所以返回常量 */
    abstract String[] messages();

    @Override
    public void onCreate() {
        super.onCreate();
        // super.onCreate runs first and unregistering happens before super.onDestroy, so listening
        // stays within the parent's lifecycle.
        MessageCenter.getInstance().register(messages(), this);
    }

    @Override
    public void onDestroy() {
        MessageCenter.getInstance().unregister(messages(), this);
        super.onDestroy();
    }

    /** 消息 json 里的 data 对象，没有或解析不了时为 null */
    static JSONObject dataOf(Message2 msg) {
        try {
            // Any exception while parsing gives null, as does a missing or non-object data field,
            // so callers need only a null check.
            return new JSONObject(msg.json).optJSONObject("data");
        } catch (Exception e) {
            return null;
        }
    }
}
