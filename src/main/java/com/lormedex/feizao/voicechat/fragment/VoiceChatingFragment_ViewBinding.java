/*
 * Wires VoiceChatingFragment to its layout. The constructor finds each required view and stores it
 * in the fragment's field. Four of these views also get a debounced listener: iv_chat_focus,
 * btn_chat_cancel, btn_chat_loodspeaker and iv_user_header. Each listener passes the clicked view
 * to the fragment's single onViewClicked, which must tell them apart by that view. unbind is
 * called once after the constructor; it nulls every field and then detaches those four listeners,
 * and a second call throws.
 */
package com.lormedex.feizao.voicechat.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gj.effect.GJEffectView;
import com.lormedex.feizao.common.CircleProgressView;
import com.lormedex.feizao.voicechat.view.CircleRippleLayout;
import com.lormedex.feizao.R;

/**
 * Binds the views and click handlers of VoiceChatingFragment.
 */
public class VoiceChatingFragment_ViewBinding implements Unbinder {
    private VoiceChatingFragment target;

    /**
     * One raw reference per clickable view, kept only for detaching listeners in unbind.
     */
    private View viewIvChatFocus;
    private View viewBtnChatCancel;
    private View viewBtnChatLoodspeaker;
    /**
     * Unlike the other two chat bindings, iv_user_header is clickable here, so it needs its own
     * listener slot.
     */
    private View viewIvUserHeader;

    @UiThread
    public VoiceChatingFragment_ViewBinding(final VoiceChatingFragment target, View source) {
        this.target = target;

        View view;
        // If any required id is absent from source, the lookup throws with the quoted field and
        // method description and stops the bind midway. Fields assigned before that point stay
        // set.
        view = Utils.findRequiredView(source, R.id.iv_chat_focus, "field 'mIvChatFocus' and method 'onViewClicked'");
        target.mIvChatFocus = Utils.castView(view, R.id.iv_chat_focus, "field 'mIvChatFocus'", ImageView.class);
        viewIvChatFocus = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_chat_cancel, "field 'mBtnChatCancel' and method 'onViewClicked'");
        target.mBtnChatCancel = Utils.castView(view, R.id.btn_chat_cancel, "field 'mBtnChatCancel'", Button.class);
        viewBtnChatCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_chat_loodspeaker, "field 'mBtnChatLoodspeaker' and method 'onViewClicked'");
        target.mBtnChatLoodspeaker = Utils.castView(view, R.id.btn_chat_loodspeaker, "field 'mBtnChatLoodspeaker'", Button.class);
        viewBtnChatLoodspeaker = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // castView checks that the found view is an ImageView and throws with the quoted
        // description otherwise, so the typed field never holds the wrong class.
        view = Utils.findRequiredView(source, R.id.iv_user_header, "field 'mIvUserHeader' and method 'onViewClicked'");
        target.mIvUserHeader = Utils.castView(view, R.id.iv_user_header, "field 'mIvUserHeader'", ImageView.class);
        viewIvUserHeader = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These views only need lookup: each is found and cast in one call, with no listener, so
        // unbind only has to null its field.
        target.mRippleLayout = Utils.findRequiredViewAsType(source, R.id.ripple_layout, "field 'mRippleLayout'", CircleRippleLayout.class);
        target.mTvChatName = Utils.findRequiredViewAsType(source, R.id.tv_chat_name, "field 'mTvChatName'", TextView.class);
        target.mTvChatTime = Utils.findRequiredViewAsType(source, R.id.tv_chat_time, "field 'mTvChatTime'", TextView.class);
        target.mTvChatMsg = Utils.findRequiredViewAsType(source, R.id.tv_chat_msg, "field 'mTvChatMsg'", TextView.class);
        target.mTvChatPayMsg = Utils.findRequiredViewAsType(source, R.id.tv_chat_pay_msg, "field 'mTvChatPayMsg'", TextView.class);
        target.mCpviewFreeTime = Utils.findRequiredViewAsType(source, R.id.cpview_free_time, "field 'mCpviewFreeTime'", CircleProgressView.class);
        target.mGevGift = Utils.findRequiredViewAsType(source, R.id.gev_gift, "field 'mGevGift'", GJEffectView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VoiceChatingFragment target = this.target;
        // this.target is cleared first, so a repeated unbind throws here instead of nulling the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRippleLayout = null;
        target.mIvChatFocus = null;
        target.mTvChatName = null;
        target.mIvUserHeader = null;
        target.mTvChatTime = null;
        target.mBtnChatCancel = null;
        target.mBtnChatLoodspeaker = null;
        target.mTvChatMsg = null;
        target.mTvChatPayMsg = null;
        target.mCpviewFreeTime = null;
        target.mGevGift = null;

        // Detaching the listeners drops the anonymous classes' reference to the fragment, so the
        // views no longer keep it alive.
        viewIvChatFocus.setOnClickListener(null);
        viewIvChatFocus = null;
        viewBtnChatCancel.setOnClickListener(null);
        viewBtnChatCancel = null;
        viewBtnChatLoodspeaker.setOnClickListener(null);
        viewBtnChatLoodspeaker = null;
        viewIvUserHeader.setOnClickListener(null);
        viewIvUserHeader = null;
    }
}
