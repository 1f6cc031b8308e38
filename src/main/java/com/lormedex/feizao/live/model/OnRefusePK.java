/*
 * Holds only the nickname of the host who refused.
 */
package com.lormedex.feizao.live.model;

/**
 * socket：对方拒绝 PK
 */
public class OnRefusePK {
    public String nickname;
}
