/*
 * Wires VoiceChatInFragment to its layout. The constructor looks up each required view in source
 * and stores it in the fragment's field. Clicks on btn_chat_hand_up and btn_chat_answer both go to
 * the fragment's single onViewClicked, which gets the clicked view so it can tell the two apart.
 * unbind reverses this by clearing the fragment's fields and detaching both listeners. It must run
 * once, after the constructor, and a second call throws.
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
 * Binds the views and click handlers of VoiceChatInFragment.
 */
public class VoiceChatInFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind and null afterwards, which is how a second unbind is detected.
     */
    private VoiceChatInFragment target;

    /**
     * Kept only so unbind can remove the click listener; the fragment's typed field is cleared
     * separately.
     */
    private View viewBtnChatHandUp;
    private View viewBtnChatAnswer;

    @UiThread
    public VoiceChatInFragment_ViewBinding(final VoiceChatInFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws, naming the quoted field and method, if the layout lacks this
        // id, so a missing view fails at bind time rather than as a later null.
        view = Utils.findRequiredView(source, R.id.btn_chat_hand_up, "field 'mBtnChatHandUp' and method 'onViewClicked'");
        target.mBtnChatHandUp = Utils.castView(view, R.id.btn_chat_hand_up, "field 'mBtnChatHandUp'", Button.class);
        viewBtnChatHandUp = view;
        // DebouncingOnClickListener drops repeat clicks that arrive before the first one is
        // handled, so a double tap cannot fire onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_chat_answer, "field 'mBtnChatAnswer' and method 'onViewClicked'");
        target.mBtnChatAnswer = Utils.castView(view, R.id.btn_chat_answer, "field 'mBtnChatAnswer'", Button.class);
        viewBtnChatAnswer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mIvUserHeader = Utils.findRequiredViewAsType(source, R.id.iv_user_header, "field 'mIvUserHeader'", ImageView.class);
        target.mRippleLayout = Utils.findRequiredViewAsType(source, R.id.ripple_layout, "field 'mRippleLayout'", CircleRippleLayout.class);
        target.mTvChatName = Utils.findRequiredViewAsType(source, R.id.tv_chat_name, "field 'mTvChatName'", TextView.class);
        target.mTvChatComing = Utils.findRequiredViewAsType(source, R.id.tv_chat_coming, "field 'mTvChatComing'", TextView.class);
        target.mTvChatPayMsg = Utils.findRequiredViewAsType(source, R.id.tv_chat_pay_msg, "field 'mTvChatPayMsg'", TextView.class);
        target.mGevGift = Utils.findRequiredViewAsType(source, R.id.gev_gift, "field 'mGevGift'", GJEffectView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VoiceChatInFragment target = this.target;
        // this.target is nulled before the fields are cleared, so any later call to unbind lands
        // on this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvUserHeader = null;
        target.mRippleLayout = null;
        target.mTvChatName = null;
        target.mTvChatComing = null;
        target.mTvChatPayMsg = null;
        target.mBtnChatHandUp = null;
        target.mBtnChatAnswer = null;
        target.mGevGift = null;

        // Removing the listeners stops the views from holding the anonymous listeners, which in
        // turn reference the fragment.
        viewBtnChatHandUp.setOnClickListener(null);
        viewBtnChatHandUp = null;
        viewBtnChatAnswer.setOnClickListener(null);
        viewBtnChatAnswer = null;
    }
}
