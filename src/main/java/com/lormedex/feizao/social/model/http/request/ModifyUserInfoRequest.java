/*
 * Profile update fields; sex is an int here, unlike the String sex of SocialEditInfoRequest, and
 * the avatar is a File.
 */
package com.lormedex.feizao.social.model.http.request;

import java.io.File;

import tv.guojiang.core.network.request.BaseRequest;

/**
 * 修改用户信息（头像为文件）
 */
public class ModifyUserInfoRequest extends BaseRequest {
    public String nickname;
    public int sex;
    public String birthday;
    public String desc;
    public File headPic;
}
