/*
 * Holds the voice chat home screen's server data: call and fee settings, visibility flags, online
 * count, chat config and recommended users.
 */
package com.lormedex.feizao.voicechat.model;

import java.util.List;

/**
 * 语聊首页数据
 */
public class VoiceChatHome {
    public boolean acceptCalls;
    public String chatFee;
    public boolean showCharge;
    public boolean showMakeMoney;
    public int onlineNum;
    public String bgImg;
    public boolean canEditSex;
    public boolean needCompleteUserInfo;
    public VoiceChatConfig chatConfig;
    public List<VoiceChatUser> recommendUsers;
}
