/*
 * Settings screen whose one action opens the black list. initData sets up the title bar and gives
 * it the settings title.
 */
package com.lormedex.feizao.activities;

import android.os.Bundle;

import com.lormedex.feizao.R;
import com.lormedex.feizao.app.util.ActivityNavigator;
import com.lormedex.feizao.base.BaseFragmentActivity;

/**
 * 设置页：黑名单入口
 */
public class SettingsActivity extends BaseFragmentActivity {

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_settings;
    }

    @Override
    protected void setEventsListeners() {
        // The black-list row opens BlackListActivity through ActivityNavigator.
        findViewById(R.id.settings_black_list).setOnClickListener(
                v -> ActivityNavigator.startActivity(this, BlackListActivity.class, false, null, null));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initTitle();
        mTopTitleTv.setText(R.string.me_setting_title);
    }
}
