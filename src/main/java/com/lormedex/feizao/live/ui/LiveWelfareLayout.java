/*
 * Reuses the parent's entry list and adds a paid flag that turns off the first-recharge entry.
 * After each refresh the whole layout is hidden when there is no first-recharge entry, even if a
 * welfare box is set.
 */
package com.lormedex.feizao.live.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 直播间福利入口：用户资料里仍在展示的首充礼包。点击把地址和类型交给监听者；支付成功（状态 2）后入口消失。
 */
public class LiveWelfareLayout extends SocialLiveActiveLayout {

    private boolean paid;

    public LiveWelfareLayout(Context context) {
        this(context, null);
    }

    public LiveWelfareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnWelfareClickListener(OnWelfareClickListener listener) {
        // Adapts the two-argument listener to the parent's three-argument one and drops the
        // position; null clears it.
        super.setOnWelfareClickListener(listener == null ? null : (url, position, type) -> listener.onWelfareClick(url, type));
    }

    /** A pay status from the web page; 2 = paid, which ends the first-recharge offer. */
    public void updateStatus(int status) {
        if (status == 2) {
            // Any other status changes nothing, and this class never sets paid back to false.
            paid = true;
            refresh();
        }
    }

    @Override
    boolean showsFirstCharge() {
        return !paid;
    }

    @Override
    public void refresh() {
        super.refresh();
        setVisibility(getWelfare() == null ? GONE : VISIBLE);
    }

    public interface OnWelfareClickListener {
        void onWelfareClick(String url, int type);
    }
}
