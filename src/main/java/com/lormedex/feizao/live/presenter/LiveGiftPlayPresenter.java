/*
 * Presenter that drives gift and effect animations in the live room. start() registers it with
 * MessageCenter for eventNames, as a lifecycle observer, and with EventBus; ON_DESTROY undoes each
 * one. Pushed messages for room entry, gifts, flowers and social results are unpacked from their
 * ResultBean payload and handed to the view's play methods. EventBus events toggle social effects
 * or play welfare gifts on the main thread. getAssetFile maps a relative animation path into app
 * storage and copies a bundled zip there when the file is missing.
 */
package com.lormedex.feizao.live.presenter;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;

import com.lormedex.feizao.library.util.FileUtils;
import com.lormedex.feizao.library.util.Logger;
import com.lormedex.feizao.live.contract.GiftPlayContract;
import com.lormedex.feizao.live.model.OnLoginBean;
import com.lormedex.feizao.live.model.OnSendGifBean;
import com.lormedex.feizao.live.model.OnSocialResult;
import com.lormedex.feizao.live.model.event.PlayWelfareGiftEvent;
import com.lormedex.feizao.live.model.event.SocialEffectEvent;
import com.lormedex.feizao.model.ResultBean;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.guojiang.core.message.Message2;
import tv.guojiang.core.message.MessageCenter;
import tv.guojiang.core.message.MessageListener;
import tv.guojiang.core.util.ToastUtils;

public class LiveGiftPlayPresenter implements LifecycleObserver, GiftPlayContract.Presenter, MessageListener {

    private static final String TAG = LiveGiftPlayPresenter.class.getSimpleName();
    public static final String CHAT_GIFT_PATH = "/gift/chat_gift.zip";

    /**
     * Each name here has a matching branch in onMessage.
     */
    private final String[] eventNames = {
            "onLogin", //登录
            "onSendGift", //送礼
            "onSendFlower", //送花
            "onSocialResult",
    };

    private GiftPlayContract.View view;

    private LiveGiftPlayPresenter(GiftPlayContract.View view) {
        this.view = view;
    }

    public static LiveGiftPlayPresenter create(GiftPlayContract.View view) {
        return new LiveGiftPlayPresenter(view);
    }

    @Override
    public void start() {
        MessageCenter.getInstance().register(eventNames, this);

        view.getLifecycleOwner().getLifecycle().addObserver(this);
        EventBus.getDefault().register(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        MessageCenter.getInstance().unregister(eventNames, this);

        view.getLifecycleOwner().getLifecycle().removeObserver(this);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void playWelfare(PlayWelfareGiftEvent event) {
        view.playWelfareGift(event.getBean());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SocialEffectEvent event) {
        view.setSocialEffectEnabled(event.isOpen());
    }

    @Override
    public void onMessage(Message2 msg) {

        // A message with a null payload is dropped for every event, even onSendFlower, whose
        // branch never reads the payload.
        if (msg == null || msg.payload == null)
            return;

        if ("onLogin".equals(msg.eventName)) {  //进入直播间消息
            ResultBean tResultBean = (ResultBean) msg.payload;
            if (tResultBean.data != null) {
                OnLoginBean onLoginBean = (OnLoginBean) tResultBean.data;
                view.showLoginEffect(onLoginBean);
            }

        } else if ("onSendGift".equals(msg.eventName)) {  //送礼物消息
            //发送礼物成功后回掉到这里,这里增加相关的动画
            if (msg.payload instanceof ResultBean) {
                ResultBean tResultBean = (ResultBean) msg.payload;
                if (tResultBean.data != null) {
                    OnSendGifBean onSendGifBean = (OnSendGifBean) tResultBean.data;
                    view.playSendGift(onSendGifBean);
                }
            }

        } else if ("onSendFlower".equals(msg.eventName)) {  //送花消息

            view.playFlower();

        } else if ("onSocialResult".equals(msg.eventName)) {
            ResultBean tResultBean = (ResultBean) msg.payload;
            // The winner animation plays only when the winner list is non-null and non-empty.
            if (((OnSocialResult) tResultBean.data).winner != null && ((OnSocialResult) tResultBean.data).winner.size() > 0) {
                view.playSocialResult(((OnSocialResult) tResultBean.data).winner);
            }
        }
    }

    /**
     * 动画素材取絶対路径
     *
     * @param relativePath 相対パス
     * @return 絶対パス
     */
    @Override
    public String getAssetFile(String relativePath) {
        // Example: relativePath "/gift/chat_gift.zip" resolves to the storage root followed by
        // "/gift/chat_gift.zip".
        String path = FileUtils.getStoragePath(ToastUtils.getContext()) + relativePath;
        Logger.d(TAG, "getAssetFile ---- path :" + path);
        if (!FileUtils.exists(path)) {
            try {
                // When the file is absent, the bundled asset gift/social_result.zip is always the
                // copy source. It is written into the root's /gift/ folder under the file name
                // taken from path. A failed copy is logged, and the path is returned anyway.
                FileUtils.writeStream(FileUtils.getStoragePath(ToastUtils.getContext()) + "/gift/",
                        FileUtils.getFileName(path),
                        ToastUtils.getContext().getAssets().open("gift/" + "social_result.zip"));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return path;
    }
}
