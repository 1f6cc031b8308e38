package com.lormedex.feizao.live.model.event;

/**
 * 底部栏“更多”被点击
 */
public class LiveBottomMoreEvent {
}
