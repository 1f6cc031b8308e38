/*
 * Carried in FamilyIndexBean.familyInfo for the index page head.
 */
package com.lormedex.feizao.family.model;

/**
 * 我所在的家族（家族首页头部）
 */
public class FamilyIndexCurrentBean {
    public String logo;
    public String familyName;
    public int level;
    public int position;
    public long myScore;
}
