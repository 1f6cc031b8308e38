/*
 * Connects VoiceChatRecordsFragment to its layout. The constructor looks up the title, recycler
 * and refresh views as required views and wires the back view to onBackClick. unbind reverses this
 * and can run only once: a second call throws, because target has already been cleared.
 */
package com.lormedex.feizao.voicechat.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormedex.feizao.base.SuperBaseFragment_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sobot.chat.R;

public class VoiceChatRecordsFragment_ViewBinding extends SuperBaseFragment_ViewBinding {
  private VoiceChatRecordsFragment target;

  private View backView;

  @UiThread
  public VoiceChatRecordsFragment_ViewBinding(final VoiceChatRecordsFragment target,
      View source) {
    super(target, source);

    this.target = target;

    target.mTopTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTopTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, com.lormedex.feizao.R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, com.lormedex.feizao.R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, com.tuhao.kuaishou.R.id.rlBack, "method 'onBackClick'");
    backView = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession before
    // forwarding to onBackClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    VoiceChatRecordsFragment target = this.target;
    // target doubles as the "still bound" flag; clearing it first makes any later unbind fail
    // fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopTitle = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;

    // Detaching the listener releases its captured reference to the fragment before the base class
    // clears its own bindings.
    backView.setOnClickListener(null);
    backView = null;

    super.unbind();
  }
}
