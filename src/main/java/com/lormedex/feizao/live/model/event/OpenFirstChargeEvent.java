package com.lormedex.feizao.live.model.event;

/**
 * 打开首充
 */
public class OpenFirstChargeEvent {
}
