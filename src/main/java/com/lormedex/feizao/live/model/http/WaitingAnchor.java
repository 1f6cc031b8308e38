/*
 * Minimal record of a waiting anchor: its mid and its head picture.
 */
package com.lormedex.feizao.live.model.http;

/**
 * 社交房等待连麦的主播
 */
public class WaitingAnchor {
    public String mid;
    public String headPic;
}
