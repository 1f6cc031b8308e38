/*
 * Shows a page whose add button closes it with RESULT_OK and no data, so the opener learns only
 * that add was tapped.
 */
package com.lormedex.feizao.activities;

import com.lormedex.feizao.R;
import com.lormedex.feizao.base.BaseFragmentActivity;

/**
 * 添加粉圈：点“添加”回 RESULT_OK，打开它的我的粉圈随之重新加载。
 */
public class AddFanActivity extends BaseFragmentActivity {

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_add_fan;
    }

    @Override
    protected void initMembers() {
        initTitle();
        findViewById(R.id.add_fanquan).setOnClickListener(v -> {
            // No intent is passed, so the result carries no fan circle.
            setResult(RESULT_OK);
            finish();
        });
    }

    @Override
    protected void initTitleData() {
        mTopTitleTv.setText(R.string.commutity_fan_add);
    }
}
