/*
 * Saves the social profile text: bio, ideal type, and the interest and personality tags each
 * packed into one string.
 */
package com.lormedex.feizao.social.model.http.request;

import tv.guojiang.core.network.request.BaseRequest;

/**
 * 个人标签
 */
public class SocialSaveUserInfoRequest extends BaseRequest {
    public String bio;
    public String interestTags;
    public String personalityTags;
    public String idealType;
}
