/*
 * Wires VoiceChatOutFragment to its layout. The constructor finds each required view, stores it in
 * the fragment's field, and sends clicks on btn_chat_close to the fragment's no-argument
 * onViewClicked. unbind must follow the constructor exactly once. It nulls the fields and detaches
 * the single listener, and a second call throws.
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
import com.lormedex.feizao.voicechat.view.CircleRippleLayout;
import com.lormedex.feizao.R;

/**
 * Binds the views and click handlers of VoiceChatOutFragment.
 */
public class VoiceChatOutFragment_ViewBinding implements Unbinder {
    private VoiceChatOutFragment target;

    /**
     * Only the close button gets a listener, so it is the only raw view kept for unbind.
     */
    private View viewBtnChatClose;

    @UiThread
    public VoiceChatOutFragment_ViewBinding(final VoiceChatOutFragment target, View source) {
        this.target = target;

        View view;
        // A missing btn_chat_close id makes the lookup throw with the quoted description, stopping
        // the bind before any other field is set.
        view = Utils.findRequiredView(source, R.id.btn_chat_close, "field 'mBtnChatClose' and method 'onViewClicked'");
        target.mBtnChatClose = Utils.castView(view, R.id.btn_chat_close, "field 'mBtnChatClose'", Button.class);
        viewBtnChatClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is dropped because the fragment's handler takes no argument,
                // and there is only one clickable view here.
                target.onViewClicked();
            }
        });
        target.mIvUserHeader = Utils.findRequiredViewAsType(source, R.id.iv_user_header, "field 'mIvUserHeader'", ImageView.class);
        target.mRippleLayout = Utils.findRequiredViewAsType(source, R.id.ripple_layout, "field 'mRippleLayout'", CircleRippleLayout.class);
        target.mTvChatMsg1 = Utils.findRequiredViewAsType(source, R.id.tv_chat_msg1, "field 'mTvChatMsg1'", TextView.class);
        target.mTvChatMsg2 = Utils.findRequiredViewAsType(source, R.id.tv_chat_msg2, "field 'mTvChatMsg2'", TextView.class);
        target.mGevGift = Utils.findRequiredViewAsType(source, R.id.gev_gift, "field 'mGevGift'", GJEffectView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VoiceChatOutFragment target = this.target;
        // Nulling this.target first means any repeated unbind hits this check instead of clearing
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvUserHeader = null;
        target.mRippleLayout = null;
        target.mTvChatMsg1 = null;
        target.mTvChatMsg2 = null;
        target.mBtnChatClose = null;
        target.mGevGift = null;

        viewBtnChatClose.setOnClickListener(null);
        viewBtnChatClose = null;
    }
}
