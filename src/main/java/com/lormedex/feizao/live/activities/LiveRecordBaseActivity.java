/*
 * Base for the screen-recording live room. initData copies "rid" from anchorRidMap into roomId and
 * api.rid, then calls onPrepare, onReady and onLoadFinished in that order. onResume and onPause
 * flip isPaused, and every resume calls onToggleCamera. StreamHelper reports socket commands
 * tagged with getLiveType, and Api issues the push address and room-manager requests. The hooks
 * and getLiveType have empty or fixed defaults for subclasses to replace.
 */
package com.lormedex.feizao.live.activities;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import com.lormedex.feizao.R;
import com.lormedex.feizao.base.BaseFragmentActivity;
import com.lormedex.feizao.common.UrlConfig;
import com.lormedex.feizao.live.model.LiveRoomInfoBean;
import com.lormedex.feizao.live.model.http.request.RoomRequest;
import com.lormedex.feizao.websocket.live.LiveSocketManager;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.guojiang.core.network.NetworkClient;
import tv.guojiang.core.network.response.ListResponseTransformer;
import tv.guojiang.core.network.response.ObjectResponseTransformer;
import tv.guojiang.core.network.response.ResponseTransformer;
import tv.guojiang.core.rx.SchedulerTransformer;
import tv.guojiang.core.util.ToastUtils;

/**
 * 录屏直播间的基类：房间参数（anchorRidMap / roomInfo / roomId）、横竖屏、推流地址与房管接口，
 * 推流事件报给房间 socket。子类在 onPrepare（初始化后）、onReady / onLoadFinished（页面就绪）、
 * onToggleCamera（每次回到前台）里接手；关闭按钮结束直播。
 */
public abstract class LiveRecordBaseActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * The same server path as the camera room's request, but getPushAddress sends a plain
     * RoomRequest with no isPrivate field.
     */
    public static final String PUSH_ADDRESS = LiveCameraStreamActivity.PUSH_ADDRESS;
    public static final String SET_MANAGER = "/room/setManager";
    public static final String CANCEL_MANAGER = "/room/cancelManager";
    public static final String MANAGERS = "/room/getManagers";

    /**
     * initData reads "rid" from this map. If nothing fills it first, roomId stays null.
     */
    protected Map<String, String> anchorRidMap = new HashMap<>();
    protected LiveRoomInfoBean roomInfo;
    protected String roomId;
    /** 0 横屏，1 竖屏 */
    protected int screenOrientation = 1;
    /**
     * True from onPause until the next onResume.
     */
    protected boolean isPaused;
    /**
     * Created along with the activity and used by subclasses through these fields.
     */
    protected final Api api = new Api();
    protected final StreamHelper streamHelper = new StreamHelper();
    protected final Toaster toaster = new Toaster();

    @Override
    protected void initWidgets() {
        // A layout may have no close button, so the click listener is attached only when the view
        // is found.
        View close = findViewById(R.id.live_btn_close);
        if (close != null) {
            close.setOnClickListener(this);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A subclass may have set the map to null; an empty map takes its place, and roomId then
        // comes out null.
        if (anchorRidMap == null) {
            anchorRidMap = new HashMap<>();
        }
        roomId = anchorRidMap.get("rid");
        // Copied into api so that setManager and cancelManager send this room. getPushAddress and
        // getManagers take the id as an argument instead.
        api.rid = roomId;
        // The three hooks run back to back. The default onLoadFinished hides the loading view, so
        // an override that skips super leaves that view showing.
        onPrepare();
        onReady();
        onLoadFinished();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPaused = false;
        // Runs on every resume, including the first one right after creation.
        onToggleCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPaused = true;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.live_btn_close) {
            stopLive();
        }
    }

    /** 0 landscape, otherwise portrait. */
    protected void switchOrientation(int orientation) {
        screenOrientation = orientation;
        // switchOrientation(0) requests landscape, while 1 or any other value requests portrait.
        // screenOrientation keeps the raw value passed in.
        setRequestedOrientation(orientation == 0 ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    protected void hideLoading() {
        View loading = findViewById(R.id.live_record_loading);
        if (loading != null) {
            loading.setVisibility(View.GONE);
        }
    }

    protected void stopLive() {
        finish();
    }

    protected void onPrepare() {
    }

    protected void onReady() {
    }

    public void onLoadFinished() {
        hideLoading();
    }

    public void onStreamStopped() {
    }

    public void onFatalError(String msg) {
    }

    public void onToggleCamera() {
    }

    /** The live type reported with stream events. */
    protected String getLiveType() {
        // Default "1"; StreamHelper sends whatever a subclass returns here.
        return "1";
    }

    protected void onManageUser(String userType, String touid) {
    }

    public void onUserOperation(String type, String opType, String permanent, String mute) {
    }

    public void onUserMuted(String isCancel, String uid, String endTime, String count) {
    }

    /** 录屏直播间的接口：推流地址，设置/取消房管，房管列表 */
    public static class Api {
        public String rid;

        public Observable<String> getPushAddress(String rid) {
            RoomRequest request = new RoomRequest();
            request.rid = rid;
            request.url = UrlConfig.getUrl(PUSH_ADDRESS);
            return NetworkClient.getInstance().execute(request).compose(new ObjectResponseTransformer(String.class))
                    .map(response -> (String) response.data).compose(new SchedulerTransformer<>());
        }

        public Observable<Boolean> setManager(String uid) {
            return manage(SET_MANAGER, uid);
        }

        public Observable<Boolean> cancelManager(String uid) {
            return manage(CANCEL_MANAGER, uid);
        }

        @SuppressWarnings("unchecked")
        public Observable<List<Manager>> getManagers(String rid) {
            RoomRequest request = new RoomRequest();
            request.rid = rid;
            request.url = UrlConfig.getUrl(MANAGERS);
            return NetworkClient.getInstance().execute(request).compose(new ListResponseTransformer(Manager.class))
                    .map(response -> (List<Manager>) response.data).compose(new SchedulerTransformer<>());
        }

        /**
         * Shared by setManager and cancelManager, which differ only in path. It uses the rid
         * field, so a call made before initData sends a null room id. Any response that passes
         * ResponseTransformer maps to true.
         */
        private Observable<Boolean> manage(String path, String uid) {
            ManagerRequest request = new ManagerRequest();
            request.rid = rid;
            request.uid = uid;
            request.url = UrlConfig.getUrl(path);
            return NetworkClient.getInstance().execute(request).compose(new ResponseTransformer())
                    .map(response -> true).compose(new SchedulerTransformer<>());
        }
    }

    /**
     * A room request that also names the user being made or unmade a manager.
     */
    public static class ManagerRequest extends RoomRequest {
        public String uid;
    }

    /** 房管 */
    public static class Manager {
        public String uid;
        public String nickname;
    }

    /** 推流事件报给房间 socket（带直播类型） */
    public class StreamHelper {
        /**
         * StreamHelper is an inner class, so getLiveType here is the activity's, including any
         * subclass override.
         */
        public void sendEvent(String event) {
            LiveSocketManager.getInstance().sendCommand(event, "liveType", getLiveType());
        }

        /** The stream (re)starts as the anchor comes back; restarted: not the first time. */
        public void onCameraToggled(boolean restarted) {
            // Sends videoPublish with restart set to "1" when restarted is true and "0" otherwise.
            LiveSocketManager.getInstance().sendCommand("videoPublish", "liveType", getLiveType(), "restart", restarted ? "1" : "0");
        }
    }

    /**
     * Wraps ToastUtils in an instance, so subclasses show messages through the toaster field.
     */
    public static class Toaster {
        public void show(String text) {
            ToastUtils.showToast(text);
        }
    }
}
