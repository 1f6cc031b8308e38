package com.lormedex.feizao.family.presenter;

import android.app.Activity;

/**
 * 家族详情页的信息 presenter (the page hands it out through getPresenter).
 */
public class FamilyInfoPresenter {

    private final Activity activity;

    public FamilyInfoPresenter(Activity activity) {
        this.activity = activity;
    }
}
