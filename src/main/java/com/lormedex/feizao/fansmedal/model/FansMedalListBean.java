/*
 * The user's fan medal list, plus the flags, counts and strings that accompany it.
 */
package com.lormedex.feizao.fansmedal.model;

import java.util.List;

/**
 * 我的粉丝勋章列表
 */
public class FansMedalListBean {
    public List<FansMedalBean> list;
    public boolean modHasMedal;
    public String fansGift;
    public String modMedal;
    public String unUseMedal;
    public String currentMedal;
    public int leftMedal;
}
