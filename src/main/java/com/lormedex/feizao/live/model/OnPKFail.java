/*
 * Holds only the failure message text.
 */
package com.lormedex.feizao.live.model;

/**
 * socket：PK 失败
 */
public class OnPKFail {
    public String msg;
}
