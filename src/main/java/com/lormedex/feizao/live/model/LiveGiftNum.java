/*
 * Holds one selectable send count as a string, with a targetPid string.
 */
package com.lormedex.feizao.live.model;

/**
 * 礼物可选的赠送数量
 */
public class LiveGiftNum {
    public String num;
    public String targetPid;
}
