/*
 * Singleton that opens the validation web page over a given activity. The page is shown in
 * UrlActivity, with its address built from VALIDATE_PAGE by UrlConfig.
 */
package com.lormedex.feizao.common;

import android.app.Activity;

import com.lormedex.feizao.activities.UrlActivity;

import java.lang.ref.WeakReference;

/**
 * 行为验证：服务器返回 -300 时，用户需先通过验证页才能继续在直播间操作。
 */
public final class GTValidateRequest {

    /** 验证页 */
    public static final String VALIDATE_PAGE = "/h5/validate";

    private static final GTValidateRequest instance = new GTValidateRequest();

    private GTValidateRequest() {
    }

    public static GTValidateRequest getInstance() {
        return instance;
    }

    /** Opens the validation page over the activity, if it is still there. */
    public void validate(WeakReference<? extends Activity> activityRef) {
        // The caller keeps no strong hold on the activity. If it has been collected or is
        // finishing, no page is opened.
        Activity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        UrlActivity.start(activity, UrlConfig.buildUrl(VALIDATE_PAGE));
    }
}
