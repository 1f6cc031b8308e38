/*
 * Runs an anchor's camera broadcast on the live room screen it inherits. start() puts the room id
 * into a map extra. initData reads that map with the camera and quality choices, loads the room
 * info, opens the camera preview and asks the server for a push address. Sending begins only once
 * that address arrives. onDestroy stops the pusher and the preview, then tells the server the show
 * has ended.
 */
package com.lormedex.feizao.live.activities;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.content.Intent;
import android.os.Bundle;

import com.lonzh.lib.network.ApiObserver;
import com.lonzh.lib.network.MiniApiObserver;
import com.lormedex.feizao.R;
import com.lormedex.feizao.common.UrlConfig;
import com.lormedex.feizao.common.Utils;
import com.lormedex.feizao.live.model.http.request.RoomRequest;
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.HashMap;
import java.util.Map;

import tv.guojiang.core.network.NetworkClient;
import tv.guojiang.core.network.response.ObjectResponseTransformer;
import tv.guojiang.core.network.response.ResponseTransformer;
import tv.guojiang.core.rx.SchedulerTransformer;
import tv.guojiang.core.util.ToastUtils;

/**
 * 主播摄像头直播间：直播间（LiveBaseActivity）之下预览摄像头，向服务器要推流地址后推流；离开时结束直播。
 */
public class LiveCameraStreamActivity extends LiveBaseActivity implements ITXLivePushListener {

    /** 房间参数（Serializable Map）："rid"；私密直播带 "anchor_private" */
    public static final String EXTRA_ANCHOR_RID = "anchor_rid";
    /**
     * Read with a default of true, so a caller that leaves it out gets the front camera.
     */
    public static final String EXTRA_FRONT_CAMERA = "front_camera";
    /**
     * Passed to setVideoQuality; 2 is used when the extra is absent.
     */
    public static final String EXTRA_CLARITY_TYPE = "clarity_type";
    /**
     * Server paths made into full URLs by UrlConfig.getUrl. LiveRecordBaseActivity reuses
     * PUSH_ADDRESS.
     */
    public static final String PUSH_ADDRESS = "/room/getPushAddress";
    public static final String END_LIVE = "/room/endLive";

    private TXCloudVideoView previewView;
    private TXLivePusher pusher;

    /**
     * Only "rid" goes into the room map; anchor_private is never set by this method.
     */
    public static void start(Activity activity, String rid, boolean isFrontCamera, int clarityType) {
        HashMap<String, String> room = new HashMap<>();
        room.put("rid", rid);
        activity.startActivity(new Intent(activity, LiveCameraStreamActivity.class)
                .putExtra(EXTRA_ANCHOR_RID, room)
                .putExtra(EXTRA_FRONT_CAMERA, isFrontCamera)
                .putExtra(EXTRA_CLARITY_TYPE, clarityType));
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_live_camera_stream;
    }

    @Override
    protected void initMembers() {
        super.initMembers();
        previewView = findViewById(R.id.camera_preview);
        statusText = findViewById(R.id.live_status_text);
        // The chat button is the one that gives way to the chat input.
        chatToggleButton = chatButton;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // The map was put in as a Serializable HashMap. When it is missing, an empty map takes its
        // place, so the later lookups return null instead of failing.
        roomParams = (Map<String, String>) intent.getSerializableExtra(EXTRA_ANCHOR_RID);
        if (roomParams == null) {
            roomParams = new HashMap<>();
        }
        // The room reads its id under "rid" and under the blanked key (socket key, rank, room info again).
        roomParams.putIfAbsent("", roomParams.get("rid"));
        // authorized is set before super.initData runs. It goes to loadRoomInfo and, as 1 or 0, to
        // the push address request.
        authorized = Utils.strBool(roomParams.get("anchor_private"));
        super.initData(savedInstanceState);
        presenter.loadRoomInfo(roomParams.get("rid"), authorized);
        TXLivePushConfig config = new TXLivePushConfig();
        config.setFrontCamera(intent.getBooleanExtra(EXTRA_FRONT_CAMERA, true));
        pusher = new TXLivePusher(this);
        pusher.setVideoQuality(intent.getIntExtra(EXTRA_CLARITY_TYPE, 2), true, false);
        pusher.setConfig(config);
        pusher.setPushListener(this);
        // The preview starts at once. startPusher is called only from the push address response,
        // so the anchor sees the camera while the address loads.
        pusher.startCameraPreview(previewView);
        requestPushUrl();
    }

    /** 请求推流地址，拿到后开始推流 */
    private void requestPushUrl() {
        PushRequest request = new PushRequest();
        request.rid = roomParams.get("rid");
        request.isPrivate = authorized ? 1 : 0;
        request.url = UrlConfig.getUrl(PUSH_ADDRESS);
        // The request is bound to ON_DESTROY, so an address that arrives after the screen is
        // destroyed is dropped instead of starting a stopped pusher.
        NetworkClient.getInstance().execute(request)
                .compose(new ObjectResponseTransformer(String.class))
                .map(response -> (String) response.data)
                .compose(new SchedulerTransformer<>())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiObserver<String>() {
                    @Override
                    public void onNext(String url) {
                        pusher.startPusher(url);
                    }
                });
    }

    @Override
    public void onPushEvent(int event, Bundle param) {
        // Negative push events are treated as errors, and their EVT_MSG text is shown as a toast.
        // Other events are ignored.
        if (event < 0) {
            ToastUtils.showToast(param.getString(TXLiveConstants.EVT_MSG));
        }
    }

    @Override
    public void onNetStatus(Bundle status) {
    }

    @Override
    public void onDestroy() {
        // The listener is cleared first, so stopping the pusher raises no more toasts. The pusher
        // and preview are stopped before the preview view itself is destroyed.
        pusher.setPushListener(null);
        pusher.stopPusher();
        pusher.stopCameraPreview(true);
        previewView.onDestroy();
        // The end request is subscribed without AutoDispose, unlike the push address request, so
        // destroying the screen does not cancel it.
        endLive();
        super.onDestroy();
    }

    /** 主播离开直播间：告诉服务器本场直播结束 */
    private void endLive() {
        RoomRequest request = new RoomRequest();
        request.rid = roomParams.get("rid");
        request.url = UrlConfig.getUrl(END_LIVE);
        NetworkClient.getInstance().execute(request).compose(new ResponseTransformer())
                .compose(new SchedulerTransformer<>()).subscribe(new MiniApiObserver<>(false));
    }

    /**
     * The push address request: the room id plus isPrivate, which is 1 for a private show and 0
     * otherwise.
     */
    public static class PushRequest extends RoomRequest {
        public int isPrivate;
    }
}
