/*
 * Web page screen for the anchor information page, opened through start.
 */
package com.lormedex.feizao.fansmedal.activity;

import android.app.Activity;
import android.content.Intent;

import com.lormedex.feizao.activities.UrlActivity;
import com.lormedex.feizao.common.ResourceUtils;

/**
 * 关于主播页（主播等级、直播规范）：网页页面
 */
public class AnchorAboutActivity extends UrlActivity {

    public static final String PAGE = "/h5/anchor/about";

    public static void start(Activity activity) {
        // ResourceUtils.getUrl turns the relative PAGE path into the page address, which is passed
        // under the extra_url key.
        activity.startActivity(new Intent(activity, AnchorAboutActivity.class).putExtra("extra_url", ResourceUtils.getUrl(PAGE)));
    }
}
