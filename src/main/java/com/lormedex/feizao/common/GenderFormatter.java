package com.lormedex.feizao.common;

import com.lormedex.feizao.R;

import tv.guojiang.core.util.UIUtils;

/**
 * 性别文字；另有服务器地址与默认分享标题。
 */
public final class GenderFormatter {

    /** The server's address (no trailing "/"), as UrlConfig has it when this class is first used. */
    public static final String BASE_URL = UrlConfig.getUrl(null);

    /** Share title used when the server gives none. */
    public static final String defaultShareTitle = UIUtils.getContext().getString(R.string.common_default_share_title);

    private GenderFormatter() {
    }

    /** 1 is 男; any other value 女, as the gender icons are chosen. */
    public static String getGenderName(int sex) {
        return UIUtils.getContext().getString(sex == 1 ? R.string.common_gender_male : R.string.common_gender_female);
    }
}
