/*
 * Immutable event wrapping the OnPlayAnimationBean that describes the welfare gift animation for
 * the receiver to play.
 */
package com.lormedex.feizao.live.model.event;

import com.lormedex.feizao.live.model.OnPlayAnimationBean;

/**
 * 播放福利礼物动画
 */
public class PlayWelfareGiftEvent {
    private final OnPlayAnimationBean bean;

    public PlayWelfareGiftEvent(OnPlayAnimationBean bean) {
        this.bean = bean;
    }

    public OnPlayAnimationBean getBean() {
        return bean;
    }
}
