/*
 * Fills the four danmaku channel fields of a LiveBarrageListFragment from its root view and clears
 * them again. The constructor looks up each id as a required view of the stated type, so a missing
 * or mismatched view fails at bind time rather than on first use. unbind may run once; a second
 * call throws IllegalStateException because target is already null.
 */
package com.lormedex.feizao.live.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormedex.feizao.R;
import com.lormedex.feizao.danmu.DanmuBase.BroadcastDanmakuChannel;
import com.lormedex.feizao.danmu.DanmuBase.DanmakuChannel;

public class LiveBarrageListFragment_ViewBinding implements Unbinder {
  private LiveBarrageListFragment target;

  @UiThread
  public LiveBarrageListFragment_ViewBinding(LiveBarrageListFragment target, View source) {
    this.target = target;

    target.mDanmakuBroastcastA = Utils.findRequiredViewAsType(source, R.id.broadcastDanmuA, "field 'mDanmakuBroastcastA'", BroadcastDanmakuChannel.class);
    target.mDanmakuBroastcastB = Utils.findRequiredViewAsType(source, R.id.broadcastDanmuB, "field 'mDanmakuBroastcastB'", BroadcastDanmakuChannel.class);
    target.mDanmakuChannelA = Utils.findRequiredViewAsType(source, R.id.danA, "field 'mDanmakuChannelA'", DanmakuChannel.class);
    target.mDanmakuChannelB = Utils.findRequiredViewAsType(source, R.id.danB, "field 'mDanmakuChannelB'", DanmakuChannel.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveBarrageListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind is caught by the null check above.
    this.target = null;

    target.mDanmakuBroastcastA = null;
    target.mDanmakuBroastcastB = null;
    target.mDanmakuChannelA = null;
    target.mDanmakuChannelB = null;
  }
}
