/*
 * Holds one integer type code describing the mix failure.
 */
package com.lormedex.feizao.live.model;

/**
 * socket：社交房混流失败
 */
public class OnSocialRoomMixFail {
    public int eType;
}
