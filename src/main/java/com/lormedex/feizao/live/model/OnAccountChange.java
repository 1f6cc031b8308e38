/*
 * Holds a user's id and new coin balance, with the balance kept as a string.
 */
package com.lormedex.feizao.live.model;

/**
 * socket：账户余额变化
 */
public class OnAccountChange {
    public String uid;
    public String coin;
}
