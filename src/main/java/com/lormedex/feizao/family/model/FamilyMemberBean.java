/*
 * A member as parsed through FamilyApi.MEMBER_LIST; FamilyDetailPresenter compares
 * FamilyDetailBean.position against these position codes, and getPositionStr turns a code into its
 * display name.
 */
package com.lormedex.feizao.family.model;

import com.lormedex.feizao.R;

import tv.guojiang.core.util.ToastUtils;

/**
 * 家族成员
 */
public class FamilyMemberBean {
    public static final int POSITION_LEADER = 1;
    public static final int POSITION_VOICE = 2;
    public static final int POSITION_MEMBER = 3;

    public long memberId;
    public String nickname;
    public String headPic;
    public String level;
    /** 1 族长，2 有发言权的成员，3 普通成员 */
    public int position;

    /** The position's name; empty for a visitor (0) or an unknown value. */
    public static String getPositionStr(int position) {
        // Reads the string resource through ToastUtils, so 2 yields the voice-holder label, while
        // 0 or any code above 3 yields an empty string.
        switch (position) {
            case POSITION_LEADER:
                return ToastUtils.getString(R.string.family_position_leader);
            case POSITION_VOICE:
                return ToastUtils.getString(R.string.family_position_voice);
            case POSITION_MEMBER:
                return ToastUtils.getString(R.string.family_position_member);
            default:
                return "";
        }
    }
}
