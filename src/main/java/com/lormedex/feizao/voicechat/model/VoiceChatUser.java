/*
 * Holds a recommended voice chat user's profile and follow state.
 */
package com.lormedex.feizao.voicechat.model;

/**
 * 推荐的语聊用户
 */
public class VoiceChatUser {
    public String uid;
    public String nickname;
    public String headPic;
    public String signature;
    public boolean attention;
}
