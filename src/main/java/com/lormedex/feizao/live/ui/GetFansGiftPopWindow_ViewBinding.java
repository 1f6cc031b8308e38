/*
 * ButterKnife binding for GetFansGiftPopWindow, reached from ButterKnife.bind in the popup's
 * constructor. The constructor finds each required view by id and casts it to the field's type,
 * failing if any view is missing. It also attaches a debouncing click listener to the cancel
 * button that calls onViewClicked. unbind reverses this once, clearing the fields and the
 * listener.
 */
package com.lormedex.feizao.live.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormedex.feizao.R;

public class GetFansGiftPopWindow_ViewBinding implements Unbinder {
    private GetFansGiftPopWindow target;

    /**
     * Kept only so unbind can remove the click listener from the cancel button.
     */
    private View sourceView;

    @UiThread
    public GetFansGiftPopWindow_ViewBinding(final GetFansGiftPopWindow target, final View source) {
        this.target = target;

        target.mIvFansMedal = Utils.findRequiredViewAsType(source, R.id.iv_fans_medal, "field 'mIvFansMedal'", ImageView.class);
        target.mIvFansGift = Utils.findRequiredViewAsType(source, R.id.iv_fans_gift, "field 'mIvFansGift'", ImageView.class);
        target.mTvFansGiftName = Utils.findRequiredViewAsType(source, R.id.tv_fans_gift_name, "field 'mTvFansGiftName'", TextView.class);
        View view;
        // Looked up once as a plain View because the same view serves both the field and the click
        // listener.
        view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'mBtnCancel' and method 'onViewClicked'");
        target.mBtnCancel = Utils.castView(view, R.id.btn_cancel, "field 'mBtnCancel'", Button.class);
        sourceView = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so quick taps trigger
        // onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GetFansGiftPopWindow target = this.target;
        // A second unbind throws, because the first call sets target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mIvFansMedal = null;
        target.mIvFansGift = null;
        target.mTvFansGiftName = null;
        target.mBtnCancel = null;

        // Removing the listener drops the anonymous listener's reference to the popup.
        sourceView.setOnClickListener(null);
        sourceView = null;
    }
}
