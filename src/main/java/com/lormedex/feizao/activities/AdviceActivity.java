/*
 * Shows the complaint and advice web page through UrlActivity, whatever URL a caller passed.
 */
package com.lormedex.feizao.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lormedex.feizao.common.ResourceUtils;

/**
 * 投诉建议页：网页页面，无论从哪里打开都显示自己的页面（PAGE）。
 */
public class AdviceActivity extends UrlActivity {

    public static final String PAGE = "/h5/advice";

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, AdviceActivity.class));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Replaces any extra_url the caller gave, and must run before super.initData so the page
        // address is already in place.
        getIntent().putExtra("extra_url", ResourceUtils.getUrl(PAGE));
        super.initData(savedInstanceState);
    }
}
