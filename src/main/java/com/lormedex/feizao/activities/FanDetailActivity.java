/*
 * Shows one fan circle's name, member count and detail text, all read from a map the opener puts
 * in the intent under the key "".
 */
package com.lormedex.feizao.activities;

import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.base.BaseFragmentActivity;

import java.util.Map;

/**
 * 粉圈：名称、人数和介绍，取自打开它的人在键 "" 下给的粉圈（name、memberTotal、detail）。
 */
public class FanDetailActivity extends BaseFragmentActivity {

    private Map<?, ?> circle;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_fan_detail;
    }

    @Override
    protected void initMembers() {
        // The extra must be a serialized Map; without it circle is null and the next lines throw.
        circle = (Map<?, ?>) getIntent().getSerializableExtra("");
        initTitle();
        ((TextView) findViewById(R.id.item_fanquan_people)).setText(
                getString(R.string.commutity_fan_member_total, circle.get("memberTotal")));
        ((TextView) findViewById(R.id.item_content)).setText((CharSequence) circle.get("detail"));
    }

    @Override
    protected void initTitleData() {
        // name is cast, so the map must hold it as text.
        mTopTitleTv.setText((CharSequence) circle.get("name"));
    }
}
