package com.lormedex.feizao.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.lormedex.feizao.activities.ImageBrowserActivity;
import com.lormedex.feizao.activities.LoginActivity;
import com.lormedex.feizao.activities.MainActivity;
import com.lormedex.feizao.app.util.ActivityNavigator;
import com.lormedex.feizao.common.Constants;
import com.lormedex.feizao.live.activities.LiveCameraStreamActivity;
import com.lormedex.feizao.live.model.InvitePrivateLiveInfo;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Opens the app's screens.
 */
public final class UserProfileRouter {

    private UserProfileRouter() {
    }

    /** The main page as the task's only screen; the caller finishes. */
    public static void openMainPage(Activity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        activity.finish();
    }

    /** The login page with the given extras, for result Constants.REQUEST_CODE_LOGIN. */
    public static void openLoginPage(Activity activity, Bundle loginParams) {
        activity.startActivityForResult(new Intent(activity, LoginActivity.class).putExtras(loginParams),
                Constants.REQUEST_CODE_LOGIN);
    }

    /** The pictures from position on, to look at (context: an activity). */
    public static void openImageBrowser(Context context, int position, List<String> urls) {
        ImageBrowserActivity.launch((Activity) context, new ArrayList<>(urls), position, false);
    }

    // ---- social ----

    /** The report page of path (e.g. Constants.REPORT_USER) for id, for result requestCode. */
    public static void startReport(Activity activity, String path, String id, int requestCode) {
        com.lormedex.feizao.activities.UrlActivity.start(activity,
                com.lormedex.feizao.common.UrlConfig.getUrl(path + id), false, requestCode);
    }

    /** The system location settings, for result requestCode. */
    public static void openLocationSettings(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS), requestCode);
    }

    /** The conversation screen (rong://package/conversation/type?targetId=&title=), for result requestCode. */
    public static void startConversation(Fragment fragment, Conversation.ConversationType type, int requestCode,
                                         String targetId, String title) {
        fragment.startActivityForResult(conversationIntent(fragment.getActivity(), type, targetId, title), requestCode);
    }

    /** The conversation screen with targetId. */
    public static void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        context.startActivity(conversationIntent(context, type, targetId, title));
    }

    private static Intent conversationIntent(Context context, Conversation.ConversationType type, String targetId, String title) {
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(type.getName())
                .appendQueryParameter("targetId", targetId).appendQueryParameter("title", title).build();
        return new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName());
    }

    /** cls (isFinish: the caller finishes), with value under key when key is given. */
    public static void open(Context context, Class<?> cls, boolean isFinish, String key, java.io.Serializable value) {
        ActivityNavigator.startActivity(context, cls, isFinish, key, value);
    }

    /** The phone binding page, for result requestCode (isFinish: the caller finishes). */
    public static void openBindPhone(Activity activity, int requestCode, boolean isFinish) {
        com.lormedex.feizao.activities.PhoneBindActivity.startForResult(activity, requestCode);
        if (isFinish) {
            activity.finish();
        }
    }

    public static void openForResult(Activity activity, int requestCode, boolean isFinish) {
        openBindPhone(activity, requestCode, isFinish);
    }

    /** cls with extras, for result requestCode. */
    public static void startActivityForResult(Activity activity, Class<?> cls, Bundle extras, int requestCode) {
        activity.startActivityForResult(new Intent(activity, cls).putExtras(extras), requestCode);
    }

    /** The profile page of uid; an Activity caller gets its result under requestCode (-1: no result). */
    public static void openUserProfile(Context context, String uid, int requestCode) {
        Map<String, String> params = new HashMap<>();
        params.put("id", uid);
        ActivityNavigator.gotoUserInfoForResult(context, params, requestCode);
    }

    // ---- live rooms (the room of params' "rid", as ActivityNavigator.toLiveRoom opens it) ----

    /** From a room list: the room of params' rid. */
    public static void navigate(Context context, Map<String, String> params) {
        ActivityNavigator.toLiveRoom(context, params);
    }

    /** From a room: the room of params' rid. */
    public static void navigate(Context context, Map<String, String> params, boolean fromOtherRoom) {
        ActivityNavigator.toLiveRoom(context, params);
    }

    /** From a message: the room of params' rid. */
    public static void openLiveRoom(Context context, Map<String, String> params) {
        ActivityNavigator.toLiveRoom(context, params);
    }

    /** From a room (barrage, room switch): the room of params' rid. */
    public static void openLiveRoom(Context context, Map<String, String> params, boolean fromOtherRoom) {
        ActivityNavigator.toLiveRoom(context, params);
    }

    /** From a text message: the room of params' rid. */
    public static void enterLiveRoom(Context context, Map<String, String> params) {
        ActivityNavigator.toLiveRoom(context, params);
    }

    /** The multi-live room rid. */
    public static void openSocialLiveRoom(Context context, String rid, boolean animator) {
        openSocialLive(context, rid, animator);
    }

    /** The multi-live room rid. */
    public static void openSocialLive(Context context, String rid, boolean animator) {
        Map<String, String> params = new HashMap<>();
        params.put("rid", rid);
        ActivityNavigator.toLiveRoom(context, params);
    }

    /** The multi-live room rid, entered from clickSource. */
    public static void openSocialLive(Context context, String rid, boolean animator, int clickSource) {
        openSocialLive(context, rid, animator);
    }

    // ---- rongcloud ----

    /** The profile page of uid (as openUserProfile). */
    public static void openUserInfo(Context context, String uid, int requestCode) {
        openUserProfile(context, uid, requestCode);
    }

    /** The private live room of params' "rid": the same live room screen. */
    public static void openPrivateLiveRoom(Context context, Map<String, String> params) {
        ActivityNavigator.toLiveRoom(context, params);
    }

    public static void enterPrivateRoom(Context context, Map<String, String> params) {
        openPrivateLiveRoom(context, params);
    }

    /**
     * The anchor's camera room rid of the private live the user just invited to (anchor_private),
     * for result requestCode.
     */
    public static void toPrivateLive(Activity activity, InvitePrivateLiveInfo info, int requestCode) {
        HashMap<String, String> room = new HashMap<>();
        room.put("rid", info.rid);
        room.put("anchor_private", "true");
        activity.startActivityForResult(new Intent(activity, LiveCameraStreamActivity.class)
                .putExtra(LiveCameraStreamActivity.EXTRA_ANCHOR_RID, room), requestCode);
    }

    /** From a room's user card: the profile page of uid (role: the user's Constants.SOCIAL_ROLE_* in the room). */
    public static void open(Context context, String role, String uid, int requestCode) {
        openUserProfile(context, uid, requestCode);
    }

    /**
     * The anchor's camera room after ReadyToLiveActivity, with the camera side and the clarity the
     * anchor picked.
     */
    public static void startLiveAnchor(Activity activity, String roomId, boolean isFrontCamera, int clarityType) {
        LiveCameraStreamActivity.start(activity, roomId, isFrontCamera, clarityType);
    }
}
