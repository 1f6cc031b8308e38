package com.lormedex.feizao.common;

import com.bumptech.glide.request.RequestOptions;
import com.lormedex.feizao.R;

import tv.guojiang.core.util.UIUtils;

/**
 * 常量：请求码、标记值、图片加载选项、粉圈分享文案。
 */
public final class AppConstants {

    public static final int REQUEST_CODE_LOGIN = Constants.REQUEST_CODE_LOGIN;

    /** Written around a topic's title: #话题#. */
    public static final String TOPIC_DELIMITER = "#";

    /** A flag set, as getBooleanFlag reads it. */
    public static final String FLAG_TRUE = "true";

    /** Status of a fan group the user has joined. */
    public static final String FAN_GROUP_STATUS_JOINED = "1";

    /** Pictures: the default picture while loading and on failure. */
    public static final RequestOptions IMAGE_LOAD_OPTION = new RequestOptions()
            .placeholder(R.drawable.common_default_image).error(R.drawable.common_default_image);
    public static final RequestOptions DEFAULT_PLACEHOLDER = IMAGE_LOAD_OPTION;
    /** Head pictures: the default head while loading and on failure. */
    public static final RequestOptions DEFAULT_HEAD_PIC_OPTION = new RequestOptions()
            .placeholder(R.drawable.bg_user_default).error(R.drawable.bg_user_default);

    /** Share title of a fan group: its name and member count. */
    public static final String FAN_SHARE_TITLE_FORMAT = UIUtils.getContext().getString(R.string.common_fan_share_title);
    /** Share text of a fan group: its description. */
    public static final String FAN_SHARE_CONTENT_FORMAT = UIUtils.getContext().getString(R.string.common_fan_share_content);

    private AppConstants() {
    }
}
