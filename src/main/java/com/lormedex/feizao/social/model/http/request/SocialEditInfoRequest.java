/*
 * Profile fields for the guide step: sex and birthday as strings, and headPic as the avatar file.
 */
package com.lormedex.feizao.social.model.http.request;

import java.io.File;

import tv.guojiang.core.network.request.BaseRequest;

/**
 * 上传生日、性别、头像
 */
public class SocialEditInfoRequest extends BaseRequest {
    public String sex;
    public String birthday;
    public File headPic;
}
