/*
 * Gift panel setup for the multi-person room: two pages in a fixed TabLayout and a visible
 * receiver button. The button shows the current receiver and moves to the next occupied mic seat
 * on each tap. setPosition is overridden so that every change, from the button or from outside,
 * updates the button text.
 */
package com.lormedex.feizao.live.gift;

import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.lormedex.feizao.R;
import com.lormedex.feizao.live.model.LiveRoomGifts;
import com.lormedex.feizao.live.model.SocialLiveAnchorCameraInfoBean;
import com.lormedex.feizao.live.social.SocialCameraManager;

import java.util.ArrayList;
import java.util.List;

import tv.guojiang.core.util.ToastUtils;

/**
 * 多人直播间：礼物、背包，可选择送给主持或麦上的人
 */
public class SocialGiftPanelHelper extends GiftPanelHelper {

    /**
     * Seats are 0 to 6, with seat 0 the host. The modulo in nextSeat wraps within this range.
     */
    private static final int SEATS = 7;

    @Override
    public void bindTabLayout(TabLayout tabLayout) {
        super.bindTabLayout(tabLayout);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    @Override
    public void bindReceiverButton(Button receiverButton) {
        super.bindReceiverButton(receiverButton);
        receiverButton.setVisibility(View.VISIBLE);
        receiverButton.setOnClickListener(v -> setPosition(nextSeat()));
        showReceiver();
    }

    @Override
    public void setPosition(int position) {
        super.setPosition(position);
        showReceiver();
    }

    /**
     * Tries the seats after the current one in a circle and returns the first whose camera bean
     * has a non-empty mid. From position 5 the order is 6, 0, 1, 2, 3, 4, 5, so the current seat
     * is checked last. If no seat qualifies, the position is unchanged.
     */
    private int nextSeat() {
        for (int i = 1; i <= SEATS; i++) {
            int seat = (position + i) % SEATS;
            SocialLiveAnchorCameraInfoBean bean = SocialCameraManager.getAnyInstance().getCameraBean(seat);
            if (bean != null && !TextUtils.isEmpty(bean.mid)) {
                return seat;
            }
        }
        return position;
    }

    private void showReceiver() {
        if (receiverButton != null) {
            // Seat 0 shows the host label. Any other seat, such as 3, fills the seat label with
            // its number.
            receiverButton.setText(position == 0 ? ToastUtils.getString(R.string.gift_receiver_host)
                    : ToastUtils.getString(R.string.gift_receiver_seat, position));
        }
    }

    @Override
    public List<TabPagerAdapter.Page> buildPages(LiveRoomGifts roomGifts) {
        List<TabPagerAdapter.Page> pages = new ArrayList<>();
        pages.add(new TabPagerAdapter.Page(ToastUtils.getString(R.string.gift_tab_gift), DefaultGiftPanelHelper.giftPage(new LiveGiftInternalFragment(), roomGifts)));
        pages.add(new TabPagerAdapter.Page(ToastUtils.getString(R.string.gift_tab_package), new LivePackageGiftFragment()));
        return pages;
    }
}
