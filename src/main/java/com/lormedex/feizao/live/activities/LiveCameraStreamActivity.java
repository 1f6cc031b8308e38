package com.lormedex.feizao.live.activities;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.content.Intent;
import android.os.Bundle;

import com.lonzh.lib.network.ApiObserver;
import com.lormedex.feizao.R;
import com.lormedex.feizao.base.BaseFragmentActivity;
import com.lormedex.feizao.common.UrlConfig;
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
import tv.guojiang.core.rx.SchedulerTransformer;
import tv.guojiang.core.util.ToastUtils;

/**
 * 主播摄像头直播间：预览摄像头，向服务器要推流地址后推流，关闭即结束。
 * <p>
 * Its base becomes LiveBaseActivity (the full live room, which checks {@code instanceof
 * LiveCameraStreamActivity}) when that compiles; until then it is this plain camera room.
 */
public class LiveCameraStreamActivity extends BaseFragmentActivity implements ITXLivePushListener {

    /** 房间参数（Serializable Map）："rid"；私密直播带 "anchor_private" */
    public static final String EXTRA_ANCHOR_RID = "anchor_rid";
    public static final String EXTRA_FRONT_CAMERA = "front_camera";
    public static final String EXTRA_CLARITY_TYPE = "clarity_type";
    public static final String PUSH_ADDRESS = "/room/getPushAddress";

    private TXCloudVideoView previewView;
    private TXLivePusher pusher;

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
    protected void initWidgets() {
        previewView = findViewById(R.id.camera_preview);
        findViewById(R.id.live_btn_close).setOnClickListener(v -> finish());
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        Map<String, String> room = (Map<String, String>) intent.getSerializableExtra(EXTRA_ANCHOR_RID);
        TXLivePushConfig config = new TXLivePushConfig();
        config.setFrontCamera(intent.getBooleanExtra(EXTRA_FRONT_CAMERA, true));
        pusher = new TXLivePusher(this);
        pusher.setVideoQuality(intent.getIntExtra(EXTRA_CLARITY_TYPE, 2), true, false);
        pusher.setConfig(config);
        pusher.setPushListener(this);
        pusher.startCameraPreview(previewView);
        requestPushUrl(room == null ? new HashMap<>() : room);
    }

    /** 请求推流地址，拿到后开始推流 */
    private void requestPushUrl(Map<String, String> room) {
        PushRequest request = new PushRequest();
        request.rid = room.get("rid");
        request.isPrivate = "true".equals(room.get("anchor_private")) ? 1 : 0;
        request.url = UrlConfig.getUrl(PUSH_ADDRESS);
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
        if (event < 0) {
            ToastUtils.showToast(param.getString(TXLiveConstants.EVT_MSG));
        }
    }

    @Override
    public void onNetStatus(Bundle status) {
    }

    @Override
    protected void onDestroy() {
        pusher.setPushListener(null);
        pusher.stopPusher();
        pusher.stopCameraPreview(true);
        previewView.onDestroy();
        super.onDestroy();
    }

    public static class PushRequest extends RoomRequest {
        public int isPrivate;
    }
}
