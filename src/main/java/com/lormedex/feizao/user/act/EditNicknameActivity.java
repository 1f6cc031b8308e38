/*
 * Fills in the shared text-editing screen for the nickname: it supplies the current nickname,
 * sends the edited one with the other profile fields unchanged, and stores it in the local profile
 * after the save. The screen's result code is 100.
 */
package com.lormedex.feizao.user.act;

import com.lormedex.feizao.R;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.social.activity.EditTextActivity;
import com.lormedex.feizao.user.api.UserApi;

import io.reactivex.Observable;

/**
 * 修改昵称（/user/modifyUserInfo），返回 resultCode 100。
 */
public class EditNicknameActivity extends EditTextActivity {

    @Override
    protected int titleRes() {
        return R.string.social_edit_nickname;
    }

    @Override
    protected String currentText() {
        return UserInfoConfig.getInstance().nickname;
    }

    @Override
    protected Observable<Object> request(String text) {
        UserInfoConfig me = UserInfoConfig.getInstance();
        // The update call carries every profile field, so sex, signature and birthday are taken
        // from the stored profile to keep them unchanged. map only widens the result type to
        // Observable<Object>.
        return UserApi.getInstance().editUserInfo(text, me.sex, me.signature, me.birthday, null).map(r -> r);
    }

    @Override
    protected void saved(String text) {
        UserInfoConfig.getInstance().nickname = text;
    }

    @Override
    protected int resultCode() {
        return 100;
    }
}
