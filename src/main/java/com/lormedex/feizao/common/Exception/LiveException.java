/*
 * Unchecked exception that carries only a message, for misuse of the live room code.
 */
package com.lormedex.feizao.common.Exception;

/**
 * 直播间使用错误（如子类没有创建必需的 Fragment）
 */
public class LiveException extends RuntimeException {

    public LiveException(String message) {
        super(message);
    }
}
