/*
 * Hosts a live room as two stacked fragment layers, a video layer in R.id.fy_video_layer and a
 * layer for everything else in R.id.fy_others_layer. Subclasses choose the fragments in
 * initFragments. onCreate keeps the screen on and freezes voice chat, and onDestroy undoes the
 * freeze and releases live resources, so the two must stay paired. finish disconnects the live
 * socket and tells both layers before closing. Back-key and activity-result handling are passed to
 * the others layer.
 */
package com.lormedex.feizao.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.logging.util.AppLog;
import com.lormedex.feizao.R;
import com.lormedex.feizao.android.util.FragmentHelper;
import com.lormedex.feizao.base.BaseFragmentActivity;
import com.lormedex.feizao.common.Exception.LiveException;
import com.lormedex.feizao.common.release.LiveResourceReleaser;
import com.lormedex.feizao.live.LiveBaseVideoFragment;
import com.lormedex.feizao.live.fragment.LiveBaseLayerFragment;
import com.lormedex.feizao.voicechat.helper.VoiceChatFreezeHelper;
import com.lormedex.feizao.websocket.live.LiveSocketManager;

/**
 * 直播间基础Activity。此Activity只作为一个容器，包含videoLayerFragment、othersLayerFragment2层Fragment。
 * <p>
 * videoLayerFragment：直播流页面容器Fragment
 * othersLayerFragment：其他业务Fragment
 * <p>
 * 子类必须实现 initFragments 方法
 */
public abstract class LiveNBaseActivity extends BaseFragmentActivity {
    /**
     * Intent extra key for the room id; initWidgets copies it into roomId, which is null when the
     * extra is missing.
     */
    public static final String EXTRA_RID = "EXTRA_RID";
    /** 传入用户信息 */
    public static final String EXTRA_USER = "EXTRA_USER";

    /**
     * Either set by initFragments or, when the activity is recreated, looked up from the fragment
     * manager by container id.
     */
    protected LiveBaseVideoFragment videoLayerFragment;
    protected LiveBaseLayerFragment othersLayerFragment;

    protected String roomId;

    /**
     * Must assign both videoLayerFragment and othersLayerFragment, otherwise initWidgets throws
     * LiveException; roomId has already been read when this runs.
     */
    public abstract void initFragments();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 防止锁屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // 通讯模块停止
        VoiceChatFreezeHelper.getInstance().freeze();
    }

    @Override
    public void finish() {
        // The finally block makes super.finish run even if the disconnect or a fragment callback
        // throws; such errors are only logged.
        try {
            if (LiveSocketManager.getInstance().connected) {
                LiveSocketManager.getInstance().disconnect();
            }
            if (videoLayerFragment != null) {
                videoLayerFragment.onActivityFinish();
            }
            if (othersLayerFragment != null) {
                othersLayerFragment.onActivityFinish();
            }
        } catch (Exception e) {
            AppLog.error(e, e.getMessage());
        } finally {
            super.finish();
        }
    }

    @Override
    public void initWidgets() {
        //获取直播间id，子类可以在initFragments前就使用已经获取的roomId
        roomId = getIntent().getStringExtra(EXTRA_RID);
        //bind fragment
        othersLayerFragment = (LiveBaseLayerFragment) getSupportFragmentManager().findFragmentById(R.id.fy_others_layer);
        videoLayerFragment = (LiveBaseVideoFragment) getSupportFragmentManager().findFragmentById(R.id.fy_video_layer);
        // Fragments already in the manager are reused, so initFragments runs only when at least
        // one layer is missing. In that case both references come from initFragments and both are
        // added, even if one of them had been found.
        if (othersLayerFragment == null || videoLayerFragment == null) {
            this.initFragments();
            if (othersLayerFragment != null && videoLayerFragment != null) {
                FragmentHelper.addFragment(getSupportFragmentManager(), othersLayerFragment, R.id.fy_others_layer);
                FragmentHelper.addFragment(getSupportFragmentManager(), videoLayerFragment, R.id.fy_video_layer);
            } else {
                throw new LiveException("Please init LiveBaseLayerFragment and LiveBaseVideoFragment in initFragment");
            }
        }
    }

    @Override
    protected void setEventsListeners() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the others layer reports that it did not handle back, false is returned and the
        // default key handling is skipped.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            //如果back没有被处理
            if (!othersLayerFragment.onBackPressed()) {
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_live_nbase;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 开启同步
        VoiceChatFreezeHelper.getInstance().unfreeze();
        // 资源释放
        LiveResourceReleaser.release();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (othersLayerFragment != null) {
            othersLayerFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
