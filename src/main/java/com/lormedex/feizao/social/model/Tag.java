package com.lormedex.feizao.social.model;

/**
 * 标签
 */
public class Tag {
    public String name;
}
