/*
 * Declares the View that plays room effects (welfare, gift, login, flower and social-result
 * animations) from the event beans it is handed. It also exposes a LifecycleOwner and a switch for
 * social effects. The Presenter's only added call resolves a relative asset path to a file string.
 */
package com.lormedex.feizao.live.contract;

import android.arch.lifecycle.LifecycleOwner;

import com.lormedex.feizao.base.BasePresenter;
import com.lormedex.feizao.live.model.OnLoginBean;
import com.lormedex.feizao.live.model.OnPlayAnimationBean;
import com.lormedex.feizao.live.model.OnSendGifBean;
import com.lormedex.feizao.live.model.OnSocialResult;

import java.util.List;

/**
 * 礼物、进场、送花等特效的播放
 */
public interface GiftPlayContract {

    interface View {
        LifecycleOwner getLifecycleOwner();

        void playWelfareGift(OnPlayAnimationBean bean);

        void setSocialEffectEnabled(boolean enabled);

        void showLoginEffect(OnLoginBean bean);

        void playSendGift(OnSendGifBean bean);

        void playFlower();

        void playSocialResult(List<OnSocialResult.User> winner);
    }

    interface Presenter extends BasePresenter {
        String getAssetFile(String relativePath);
    }
}
