package com.lormedex.feizao.live.model.event;

/**
 * 显示关闭特效提示
 */
public class ShowCloseEffectHintPopupEvent {
}
