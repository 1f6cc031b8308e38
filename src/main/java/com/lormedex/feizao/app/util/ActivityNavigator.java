package com.lormedex.feizao.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lormedex.feizao.activities.GroupPostDetailActivity;
import com.lormedex.feizao.activities.ShareDialogActivity;
import com.lormedex.feizao.activities.UrlActivity;
import com.lormedex.feizao.live.activity.SocialLiveUserActivity;
import com.lormedex.feizao.social.activity.EditUserInfoActivity;
import com.lormedex.feizao.user.act.PersonInfoActivity;
import com.lormedex.feizao.android.util.UserProfileRouter;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Opens screens: any activity with one extra, web pages and the image browser.
 */
public final class ActivityNavigator {

    private ActivityNavigator() {
    }

    /**
     * Starts cls with value as the extra key (none when key is null); isFinish finishes the
     * calling activity.
     */
    public static void startActivity(Context context, Class<?> cls, boolean isFinish, String key, Serializable value) {
        Intent intent = new Intent(context, cls);
        if (key != null) {
            intent.putExtra(key, value);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (isFinish && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    public static void openWebPage(Context context, String url, boolean isLive) {
        UrlActivity.start(context, url, isLive);
    }

    public static void openWebPageForResult(Activity activity, String url, boolean isLive, int requestCode) {
        UrlActivity.start(activity, url, isLive, requestCode);
    }

    /** The web page of webInfo's "url" (UrlActivity reads the map's other entries). */
    public static void startWebView(Context context, Map<String, String> webInfo) {
        startActivity(context, UrlActivity.class, false, "webinfo", (Serializable) webInfo);
    }

    public static void openImageBrowser(Activity activity, int position, List<String> urls) {
        UserProfileRouter.openImageBrowser(activity, position, urls);
    }

    /** The profile of params' "id"; the caller (an Activity) gets the result under requestCode. */
    public static void gotoUserInfoForResult(Context context, Map<String, String> params, int requestCode) {
        Intent intent = new Intent(context, PersonInfoActivity.class);
        intent.putExtra(PersonInfoActivity.EXTRA_USER_ID, params.get("id"));
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /** A batch message went out to the receivers picked before: the picking screen is told so. */
    public static void onBatchMessageSent(Activity activity) {
        activity.setResult(Activity.RESULT_OK);
    }

    /** The anchor's profile page (the page loads the name itself). */
    public static void toAnchorPage(Context context, String id, String name) {
        UserProfileRouter.openUserProfile(context, id, -1);
    }

    /** The live room of roomInfo's "rid", as a viewer. */
    public static void toLiveRoom(Context context, Map<?, ?> roomInfo) {
        SocialLiveUserActivity.start(context, String.valueOf(roomInfo.get("rid")), false);
    }

    /** Editing one's own profile, for result requestCode. */
    public static void openEditUserInfo(Activity activity, boolean isSelf, int requestCode) {
        EditUserInfoActivity.start(activity, requestCode);
    }

    /** The live player page of urlParams' rid (hot list). */
    public static void start(Context context, Map<String, String> urlParams) {
        toLiveRoom(context, urlParams);
    }

    /** The phone-binding screen, for result requestCode; isFinish closes the caller. */
    public static void openAccountBinding(Activity activity, int requestCode, boolean isFinish) {
        UserProfileRouter.openBindPhone(activity, requestCode, isFinish);
    }

    /** The live room of userInfo's rid (profile header). */
    public static void openLiveRoom(Context context, Map<String, String> userInfo) {
        toLiveRoom(context, userInfo);
    }

    /** cls for result requestCode, with value as the extra key (none when key is null). */
    public static void startActivityForResult(Activity activity, Class<?> cls, int requestCode, String key, Serializable value) {
        Intent intent = new Intent(activity, cls);
        if (key != null) {
            intent.putExtra(key, value);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /** The post of params (its fields, or its "id" alone), for result requestCode; from is not used. */
    public static void startPostActivity(Activity activity, Map params, String from, int requestCode) {
        startActivityForResult(activity, GroupPostDetailActivity.class, requestCode, GroupPostDetailActivity.EXTRA_POST,
                new HashMap<Object, Object>(params));
    }

    /** As startPostActivity. */
    public static void gotoPostDetail(Activity activity, Map post, String from, int requestCode) {
        startPostActivity(activity, post, from, requestCode);
    }

    /** The profile page of the user id that the caller puts under the key "" of params. */
    public static void gotoUserInfo(Activity activity, Map<String, String> params, int requestCode) {
        UserProfileRouter.openUserProfile(activity, params.get(""), requestCode);
    }

    /** The share panel for the ShareDialogActivity.SHARE_* entries of share. */
    public static void startShareDialog(Activity activity, Map<String, Object> share) {
        Intent intent = new Intent(activity, ShareDialogActivity.class);
        for (Map.Entry<String, Object> entry : share.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
        }
        activity.startActivity(intent);
    }
}
