/*
 * Web page screen where an anchor sets up a fan medal, opened through start.
 */
package com.lormedex.feizao.fansmedal.activity;

import android.app.Activity;
import android.content.Intent;

import com.lormedex.feizao.activities.UrlActivity;
import com.lormedex.feizao.common.ResourceUtils;

/**
 * 主播设置粉丝勋章页：网页页面
 */
public class SetFansMedalActivity extends UrlActivity {

    public static final String PAGE = "/h5/fansMedal/set";

    public static void start(Activity activity) {
        // ResourceUtils.getUrl turns the relative PAGE path into the page address, which is passed
        // under the extra_url key.
        activity.startActivity(new Intent(activity, SetFansMedalActivity.class).putExtra("extra_url", ResourceUtils.getUrl(PAGE)));
    }
}
