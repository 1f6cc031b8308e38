/*
 * Mutable holder for two public int values, with no behavior or checks.
 */
package com.lormedex.feizao.rongcloud.model;

public class IntPair {

    public int first;

    public int second;

}
