/*
 * Holds the Android effect source and a welfare-box flag.
 */
package com.lormedex.feizao.live.model;

/**
 * 播放礼物特效
 */
public class OnPlayAnimationBean {
    public String androidEffect;
    public boolean isWelfareBox;
}
