package com.lormedex.feizao.live.model;

/**
 * socket：收到 PK 邀请
 */
public class OnInvitePK {
}
