package com.lormedex.feizao.live.model.event;

/**
 * 福利宝箱动画播放完毕
 */
public class OnWelfareAnimFinishEvent {
}
