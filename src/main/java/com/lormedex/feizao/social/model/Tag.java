package com.lormedex.feizao.social.model;

/**
 * A personality or interest tag of a user.
 */
public class Tag {
    public String name;
}
