/*
 * One family as parsed through FamilyApi.FAMILY_LIST; FamilyListCallback substitutes an empty
 * instance when the reply has no own family.
 */
package com.lormedex.feizao.family.model;

/**
 * 家族列表项
 */
public class FamilyListBean {
    public long familyId;
    public String familyName;
    public int level;
    public int memberNumber;
    public String ownerName;
    public int ownerLevel;
    public String logo;
    /** 1:跑商 2:创星 */
    public int type;
    public String moderatorName;
    public String announcement;
}
