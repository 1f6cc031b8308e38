/*
 * Binds the chat container FrameLayout of a LiveBarrageChatFragment into its field and clears it
 * on unbind. unbind may run only once: a second call finds the target gone and throws.
 */
package com.lormedex.feizao.live.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormedex.feizao.R;

public class LiveBarrageChatFragment_ViewBinding implements Unbinder {
  private LiveBarrageChatFragment target;

  @UiThread
  public LiveBarrageChatFragment_ViewBinding(LiveBarrageChatFragment target, View source) {
    this.target = target;

    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.fy_live_chat, "field 'mFrameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveBarrageChatFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFrameLayout = null;
  }
}
