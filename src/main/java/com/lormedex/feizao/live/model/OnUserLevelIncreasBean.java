/*
 * Carries the user's new level as a single integer.
 */
package com.lormedex.feizao.live.model;

/**
 * socket：用户升级
 */
public class OnUserLevelIncreasBean {
    public int level;
}
