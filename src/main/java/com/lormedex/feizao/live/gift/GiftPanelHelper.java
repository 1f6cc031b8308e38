/*
 * Base for the per-room differences of the gift panel. It keeps the panel views handed to it
 * through the bind methods and the receiver position. Subclasses decide which tab pages to build
 * and how the receiver button behaves. Overrides call super first, so the stored field is set
 * before they use it.
 */
package com.lormedex.feizao.live.gift;

import android.support.design.widget.TabLayout;
import android.widget.Button;
import android.widget.ImageView;

import com.lormedex.feizao.live.model.LiveRoomGifts;

import java.util.List;

/**
 * 礼物面板在普通直播间与多人直播间的差异
 */
public abstract class GiftPanelHelper {

    protected TabLayout tabLayout;
    protected ImageView jumpIcon;
    protected Button receiverButton;
    /**
     * 收礼人麦位，0为主持
     */
    protected int position;

    public void bindTabLayout(TabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    public void bindJumpIcon(ImageView jumpIcon) {
        this.jumpIcon = jumpIcon;
    }

    public void bindReceiverButton(Button receiverButton) {
        this.receiverButton = receiverButton;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getReceiver() {
        return position;
    }

    public abstract List<TabPagerAdapter.Page> buildPages(LiveRoomGifts roomGifts);
}
