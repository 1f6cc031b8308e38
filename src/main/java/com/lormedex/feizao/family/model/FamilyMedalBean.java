/*
 * Parsed from the getMedalConfig reply and passed to the create view by InitCallback.
 */
package com.lormedex.feizao.family.model;

/**
 * 家族徽章样式
 */
public class FamilyMedalBean {
    public String fontColor;
    public String strokeColor;
    public String bgImg;
}
