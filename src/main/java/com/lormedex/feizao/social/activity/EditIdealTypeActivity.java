/*
 * Fills in EditTextActivity's hooks for the ideal-type field. The form starts from
 * UserInfoConfig.partner, and saving sends the text as the fourth argument of editTags, with the
 * other three null. On success the text is written back to partner.
 */
package com.lormedex.feizao.social.activity;

import android.app.Activity;
import android.content.Intent;

import com.lormedex.feizao.R;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.social.api.SocialApi;

import io.reactivex.Observable;

/**
 * 修改理想型（/social/edittag 的 idealType）。
 */
public class EditIdealTypeActivity extends EditTextActivity {

    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, EditIdealTypeActivity.class), requestCode);
    }

    @Override
    protected int titleRes() {
        return R.string.social_ideal_type;
    }

    @Override
    protected String currentText() {
        return UserInfoConfig.getInstance().partner;
    }

    @Override
    protected Observable<Object> request(String text) {
        // map(r -> r) only widens the response to Observable<Object>, the type the base class
        // declares.
        return SocialApi.getInstance().editTags(null, null, null, text).map(r -> r);
    }

    @Override
    protected void saved(String text) {
        UserInfoConfig.getInstance().partner = text;
    }
}
