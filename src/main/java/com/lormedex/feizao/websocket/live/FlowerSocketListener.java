/*
 * Receives the flower socket's connection events, failed commands, and flower messages whose
 * fields may be null when absent.
 */
package com.lormedex.feizao.websocket.live;

/**
 * 送花 socket 的回调（由 FlowerSocketHandler 在主线程调用）
 */
public interface FlowerSocketListener {

    void onOpen();

    void onError(String code, String msg, String cmd, String data);

    void onClose(int code, String reason, int remote);

    void onSendFlower();

    void onFlowerMessage(String uid, String nickname, String type, String level, String medal, String extra);
}
