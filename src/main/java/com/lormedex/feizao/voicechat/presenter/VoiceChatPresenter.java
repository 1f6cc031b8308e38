/*
 * On construction registers with MessageCenter for the chat commands and connects
 * WebSocketManager; destroy removes the registration. Incoming pushes are unwrapped and routed in
 * onMessage, while hanging up and cancelling also update the view at once instead of waiting for a
 * reply. Following and unlocking a peer go through HTTP APIs disposed at the view's ON_DESTROY,
 * and two helpers name cache files for effects.
 */
package com.lormedex.feizao.voicechat.presenter;

import android.arch.lifecycle.Lifecycle;

import com.lormedex.feizao.model.ResultBean;
import com.lormedex.feizao.user.api.UserApi;
import com.lormedex.feizao.voicechat.api.MatchApi;
import com.lormedex.feizao.voicechat.contract.VoiceChatContract;
import com.lormedex.feizao.voicechat.model.OnChatBeginBean;
import com.lormedex.feizao.voicechat.model.OnChatRefuseBean;
import com.lormedex.feizao.voicechat.model.OnUpdateOnlineNumBean;
import com.lormedex.feizao.voicechat.model.VoiceChatUser;
import com.lormedex.feizao.websocket.service.MessageBuilder;
import com.lormedex.feizao.websocket.service.WebSocketManager;
import com.lonzh.lib.network.ApiObserver;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.io.File;

import tv.guojiang.core.message.Message2;
import tv.guojiang.core.message.MessageCenter;
import tv.guojiang.core.message.MessageListener;
import tv.guojiang.core.network.exception.ApiException;
import tv.guojiang.core.network.response.ApiResponse;
import tv.guojiang.core.util.ToastUtils;

/**
 * 1v1 语聊：把用户操作作为 socket 消息发出，把服务器推送的通话消息交给界面。
 */
public class VoiceChatPresenter implements VoiceChatContract.Listener, MessageListener {
    /** Pushed matches (onChatMatch) are MainService's: it opens this screen with them. */
    private static final String[] COMMANDS = {"onChatBegin", "onChatRefuse", "onUpdateOnlineNum",
            "onChatEnd", "onChatErr", "onChatRecharge"};

    private final VoiceChatContract.View view;
    private final MatchApi api = new MatchApi();

    public VoiceChatPresenter(VoiceChatContract.View view) {
        this.view = view;
        // Registering before connecting means pushes that arrive right after the connection opens
        // already find this listener.
        MessageCenter.getInstance().register(COMMANDS, this);
        WebSocketManager.getInstance().connect();
    }

    /**
     * Until this runs, pushed commands keep reaching this presenter and its view.
     */
    public void destroy() {
        MessageCenter.getInstance().unregister(COMMANDS, this);
    }

    /** Asks the server to connect this user with a peer (uSeek 1 matches). */
    public void requestMatch(String chatId, int type, String headPic) {
        // The message carries the chatId alone.
        WebSocketManager.getInstance().send(MessageBuilder.create("requestMatch", chatId));
    }

    @Override
    public void onMessage(Message2 message) {
        // Pushes for a finished activity are dropped before any cast.
        if (!view.isActivityAlive()) {
            return;
        }
        // Each push carries a ResultBean; its data is cast to the type the key implies, a plain
        // String for onChatErr, while onChatEnd and onChatRecharge use none.
        Object data = ((ResultBean<?>) message.data).data;
        switch (message.key) {
            case "onChatBegin":
                view.onChatBegin((OnChatBeginBean) data);
                break;
            case "onChatRefuse":
                view.onChatRefused((OnChatRefuseBean) data);
                break;
            case "onUpdateOnlineNum":
                view.onOnlineNumUpdate((OnUpdateOnlineNumBean) data);
                break;
            case "onChatEnd":
                view.onChatEnded();
                break;
            case "onChatErr":
                view.onChatError((String) data);
                break;
            case "onChatRecharge":
                view.showRechargeDialog();
                break;
        }
    }

    @Override
    public void hangUp(String chatId) {
        // The chat is left locally at once, without waiting for the server to answer.
        WebSocketManager.getInstance().send(MessageBuilder.create("hangUp", chatId));
        view.leaveChat();
    }

    @Override
    public void answer(String chatId, int type, String headPic) {
        // Unlike hangUp and cancelCall, answering changes no view state here.
        WebSocketManager.getInstance().send(MessageBuilder.create("answer", chatId));
    }

    @Override
    public void cancelCall(String chatId) {
        WebSocketManager.getInstance().send(MessageBuilder.create("cancelCall", chatId));
        view.leaveChat();
    }

    @Override
    public void cancelChat(String chatId) {
        WebSocketManager.getInstance().send(MessageBuilder.create("cancelChat", chatId));
        // Ending locally goes through onChatEnded, the same view call a pushed onChatEnd makes.
        view.onChatEnded();
    }

    @Override
    public void follow(String uid) {
        UserApi.getInstance().addAttention(uid)
                .as(AutoDispose.<ApiResponse>autoDisposable(AndroidLifecycleScopeProvider.from(view.getLifecycleOwner(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiObserver<ApiResponse>() {
                    @Override
                    public void onNext(ApiResponse response) {
                        view.onFollowStateChanged(true);
                    }
                });
    }

    /** Shows the peer's info once paid for; a balance too low offers recharging. */
    @Override
    public void unlockUserInfo(String chatId) {
        api.unlockUserInfo(chatId)
                .as(AutoDispose.<VoiceChatUser>autoDisposable(AndroidLifecycleScopeProvider.from(view.getLifecycleOwner(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiObserver<VoiceChatUser>() {
                    @Override
                    public void onNext(VoiceChatUser user) {
                        view.updateChatInfo(false, user.nickname, user.headPic, user.attention);
                    }

                    @Override
                    protected boolean onApiFailed(ApiException e) {
                        // The low-balance code is handled here with the dialog and returns false;
                        // every other code returns true.
                        if (e.getCode() == MatchApi.CODE_NO_BALANCE) {
                            view.showInsufficientBalanceDialog();
                            return false;
                        }
                        return true;
                    }
                });
    }

    @Override
    public String getEffectPath(String url) {
        // Keeps only the last path segment of url: for a/b/heart.svga the path is <cache
        // dir>/effect/heart.svga.
        return new File(ToastUtils.getContext().getCacheDir(), "effect/" + new File(url).getName()).getPath();
    }

    @Override
    public String getGiftEffectPath(String giftId) {
        // For giftId 12 the path is <cache dir>/effect/gift_12.
        return new File(ToastUtils.getContext().getCacheDir(), "effect/gift_" + giftId).getPath();
    }
}
