package com.lormedex.feizao.common.share;

import android.app.Activity;
import android.content.Intent;

import com.lormedex.feizao.R;
import com.lormedex.feizao.live.model.LiveMiniAppBean;

/**
 * 分享到社交平台。The platforms' SDKs are not part of this build: every share ends at once in
 * onError with a "not available" message, and no SDK result arrives in onActivityResult.
 */
public class ShareHelper {

    public static final int TYPE_WECHAT = 1;
    public static final int TYPE_MOMENTS = 2;
    public static final int TYPE_WEIBO = 3;
    public static final int TYPE_QQ = 4;
    public static final int TYPE_QZONE = 5;

    private Activity activity;

    /** entity and miniApp are what a platform SDK would send. */
    public ShareHelper(Activity activity, ShareEntity entity, LiveMiniAppBean miniApp) {
        this.activity = activity;
    }

    public void shareToWechat(ShareCallback callback) {
        share(TYPE_WECHAT, callback);
    }

    public void shareToMoments(ShareCallback callback) {
        share(TYPE_MOMENTS, callback);
    }

    public void shareToWeibo(ShareCallback callback) {
        share(TYPE_WEIBO, callback);
    }

    public void shareToQQ(ShareCallback callback) {
        share(TYPE_QQ, callback);
    }

    public void shareToQzone(ShareCallback callback) {
        share(TYPE_QZONE, callback);
    }

    private void share(int type, ShareCallback callback) {
        if (callback != null && activity != null) {
            callback.onError(type, new UnsupportedOperationException(activity.getString(R.string.common_share_unavailable)));
        }
    }

    /** Where a platform SDK would report back; with none in the build there is nothing to take. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
        activity = null;
    }
}
