/*
 * Holds a family as FamilyApi.getFamilyDetail parses it, and carries the create form: createFamily
 * reads its name, medal, type, announcement and mid, and treats logo as a local file path.
 */
package com.lormedex.feizao.family.model;

import java.util.List;

/**
 * 家族详情，也是创建家族时提交的内容
 */
public class FamilyDetailBean {
    public long familyId;
    public String familyName;
    public String owner;
    public String ownerName;
    public String ownerLevel;
    /** 主持人id */
    public String mid;
    public String moderatorName;
    public String moderatorLevel;
    public String logo;
    public String bgImg;
    public String familyMedal;
    /** 徽章名 */
    public String medal;
    public String announcement;
    public int level;
    /** 1:跑商 2:创星 */
    public int type;
    /** 当前用户在家族中的职位，0 为游客（见 FamilyMemberBean） */
    public int position;
    /** 当前用户与家族的关系：0 未申请，1 已接受，4、6 可再申请，8 已邀请未处理，10 已拒绝 */
    public int status;
    public int currentNum;
    public int totalNum;
    public List<FamilyMemberBean> members;

    /**
     * The API calls take the id as a string, so a familyId of 12 is passed as "12".
     */
    public String getFamilyId() {
        return String.valueOf(familyId);
    }
}
