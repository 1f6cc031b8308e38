/*
 * Gift-panel content for the live room, with three pages (room gifts, package, guard gifts), a
 * balance line and a send count. Room gifts arrive through requestGifts and setGifts, while the
 * package and guard pages load the first time showTab finds their list null; load stores the
 * result and redraws only if that page is still showing. Tapping a grid item selects it, and the
 * send button pushes the selected gift with the chosen count over the room socket, remembering it
 * for hasBonusTimes. The balance lives in the coin string and is adjusted locally by the cost
 * methods, which also write it to UserInfoConfig.
 */
package com.lormedex.feizao.live.ui;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.lonzh.lib.network.ApiObserver;
import com.lormedex.feizao.R;
import com.lormedex.feizao.activities.UrlActivity;
import com.lormedex.feizao.adapters.BaseAdapter;
import com.lormedex.feizao.common.Constants;
import com.lormedex.feizao.common.UrlConfig;
import com.lormedex.feizao.common.Utils;
import com.lormedex.feizao.config.AppConfig;
import com.lormedex.feizao.config.AppLocalConfig;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.imageloader.ImageLoader;
import com.lormedex.feizao.live.model.LiveGift;
import com.lormedex.feizao.live.model.LiveGiftNum;
import com.lormedex.feizao.live.model.LiveRoomGifts;
import com.lormedex.feizao.live.model.LiveRoomInfoBean;
import com.lormedex.feizao.live.social.LiveRepository;
import com.lormedex.feizao.user.api.UserApi;
import com.lormedex.feizao.websocket.LiveSocketClient;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import io.reactivex.Observable;
import tv.guojiang.core.util.ToastUtils;

/**
 * 老直播间的礼物面板（底部弹窗的内容）：礼物/背包/守护三页，余额，赠送数量，经房间socket赠送
 */
public class GiftPanelView extends LinearLayout implements View.OnClickListener {

    /**
     * Index into tabs and the values of tab; the guard page can be hidden by setGuardVisible.
     */
    private static final int TAB_GIFT = 0;
    private static final int TAB_PACKAGE = 1;
    private static final int TAB_GUARD = 2;

    /**
     * 房间礼物，未加载时为null
     */
    public List<LiveGift> gifts;
    /**
     * Balance as text; parsed with toInt, 0 when not a number, whenever a cost is subtracted.
     */
    public String coin;
    public String lowCoin;
    public TextView coinText;
    public View guardNewTip;

    private final TextView[] tabs = new TextView[3];
    private final TextView fansTip;
    private final TextView emptyText;
    private final TextView countText;
    private final GiftAdapter adapter;
    private GiftPanelCallback callback;
    private LiveRoomInfoBean roomInfo;
    private String receiverUid;
    private LiveSocketClient socket;
    private List<LiveGift> packageGifts;
    private List<LiveGift> guardGifts;
    /**
     * Choices for the count menu; setExtraGiftNumbers always puts "1" first.
     */
    private final List<String> giftNumbers = new ArrayList<>();
    /**
     * Page now shown; the adapter also reads it to choose between remaining count and price.
     */
    private int tab = TAB_GIFT;
    /**
     * May belong to a page other than the one showing; send uses it regardless.
     */
    private LiveGift selected;
    /**
     * Never below 1, kept by setCount.
     */
    private int count = 1;
    /**
     * 上一次送出的礼物与数量（连送）
     */
    private LiveGift lastGift;
    private int lastCount;

    public GiftPanelView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_gift_panel, this, true);
        coinText = findViewById(R.id.gift_panel_coin);
        guardNewTip = findViewById(R.id.gift_panel_guard_tip);
        fansTip = findViewById(R.id.gift_panel_fans_tip);
        emptyText = findViewById(R.id.gift_panel_empty);
        countText = findViewById(R.id.gift_panel_count);
        tabs[TAB_GIFT] = findViewById(R.id.gift_panel_tab_gift);
        tabs[TAB_PACKAGE] = findViewById(R.id.gift_panel_tab_package);
        tabs[TAB_GUARD] = findViewById(R.id.gift_panel_tab_guard);
        for (TextView t : tabs) {
            t.setOnClickListener(this);
        }
        countText.setOnClickListener(this);
        findViewById(R.id.gift_panel_send).setOnClickListener(this);
        findViewById(R.id.gift_panel_recharge).setOnClickListener(this);
        GridView grid = findViewById(R.id.gift_panel_grid);
        adapter = new GiftAdapter(context);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> select(adapter.getItem(position)));
        // Runs last because reset uses the views found above; it leaves the gift page showing with
        // no list yet.
        reset();
    }

    public void setCallback(GiftPanelCallback callback) {
        this.callback = callback;
    }

    /**
     * @param receiverUid 收礼人，null为主播
     */
    public void init(LiveRoomInfoBean roomInfo, String receiverUid, LiveSocketClient socket) {
        this.roomInfo = roomInfo;
        this.receiverUid = receiverUid;
        this.socket = socket;
    }

    public void setGifts(LiveRoomGifts data) {
        // A null list from the server becomes an empty one, so the page shows its empty text
        // rather than a blank grid.
        gifts = data.gifts != null ? data.gifts : new ArrayList<>();
        // Redraws only when the gift page is showing; otherwise showTab picks up the list on the
        // next switch.
        if (tab == TAB_GIFT) {
            showTab(TAB_GIFT);
        }
    }

    public void setExtraGiftNumbers(List<LiveGiftNum> list) {
        // Rebuilds the menu choices: "1" first, then each server count in order, so counts 10 and
        // 66 give 1, 10, 66.
        giftNumbers.clear();
        giftNumbers.add("1");
        if (list != null) {
            for (LiveGiftNum num : list) {
                giftNumbers.add(num.num);
            }
        }
    }

    /**
     * 切换房间时清空
     */
    public void reset() {
        // Clears every cached list so each page loads again for the new room; roomInfo, socket and
        // receiver stay until init is called again.
        gifts = null;
        packageGifts = null;
        guardGifts = null;
        selected = null;
        lastGift = null;
        setExtraGiftNumbers(null);
        setCount(1);
        showTab(TAB_GIFT);
        setBalance(coin);
    }

    /**
     * 从服务器重新取余额
     */
    public void refresh() {
        UserApi.getInstance().getUserInfoConfig().subscribe(new ApiObserver<UserInfoConfig>() {
            @Override
            public void onNext(UserInfoConfig config) {
                setBalance(config.coin);
            }
        });
    }

    public void reloadGifts() {
        requestGifts();
    }

    public void requestGifts() {
        // Without init there is no room id, so nothing is requested.
        if (roomInfo == null) {
            return;
        }
        LiveRepository.getInstance().getRoomGifts(roomInfo.id)
                .subscribe(new ApiObserver<LiveRoomGifts>() {
                    @Override
                    public void onNext(LiveRoomGifts data) {
                        setGifts(data);
                    }
                });
    }

    public void refreshPackage() {
        load(LiveRepository.getInstance().getPackageGifts(), TAB_PACKAGE);
    }

    /**
     * 背包里有了新礼物（宝箱奖励）：重新取背包并提示
     */
    public void refreshPackageGifts() {
        refreshPackage();
        if (callback != null) {
            callback.setUnreadIconVisible(true);
        }
    }

    /**
     * 升级后可送的礼物会变
     */
    public void refreshLevel() {
        requestGifts();
    }

    /**
     * 发弹幕/广播后的扣费：cost为0时用的是背包里的卡
     */
    public void changePackage(int cost) {
        // A positive cost is taken from the local balance, so coin "500" and cost 30 give 470;
        // otherwise a card was used and the package is reloaded instead.
        if (cost > 0) {
            updateCoin(toInt(coin) - cost);
        } else {
            refreshPackage();
        }
    }

    public void onGuardBought(int cost) {
        // Subtracts locally without asking the server; refresh reads the server value again.
        updateCoin(toInt(coin) - cost);
    }

    /**
     * 背包礼物送出num个后的剩余
     */
    public void updatePackageItem(String num, String pkgItemsetId) {
        if (packageGifts == null) {
            return;
        }
        // The iterator allows dropping a gift while scanning; packageGifts is a copy made in load,
        // so removal works on it.
        Iterator<LiveGift> it = packageGifts.iterator();
        while (it.hasNext()) {
            LiveGift gift = it.next();
            if (gift.id.equals(pkgItemsetId)) {
                // num goes through toInt, so a non-number subtracts 0. With 3 left and "5" sent
                // the count becomes -2 and the gift is removed.
                gift.num -= toInt(num);
                if (gift.num <= 0) {
                    it.remove();
                    // A removed gift must not stay selected, or send would push a gift that is
                    // gone.
                    if (gift == selected) {
                        selected = null;
                    }
                }
                // Only the first gift with a matching id changes.
                break;
            }
        }
        if (tab == TAB_PACKAGE) {
            showTab(TAB_PACKAGE);
        }
    }

    public void setBalance(String balance) {
        coin = balance;
        // When Utils.isStrEmpty reports the balance empty, "0" is shown.
        coinText.setText(getContext().getString(R.string.recharge_balance, Utils.isStrEmpty(coin) ? "0" : coin));
    }

    public void updateCoin(int coin) {
        // Stores the value in UserInfoConfig too, not only in this panel.
        UserInfoConfig.getInstance().updateCoin(String.valueOf(coin));
        setBalance(String.valueOf(coin));
    }

    /**
     * 粉丝勋章提示：已是主播粉丝时不提示
     */
    public void setFansMedalTip(boolean show) {
        // Hidden without a callback, when the user already has the medal, or when the left count
        // is 0 or -1 (unknown).
        boolean visible = show && callback != null && !callback.hasModMedal() && callback.getLeftMedal() > 0;
        fansTip.setVisibility(visible ? VISIBLE : GONE);
        if (visible) {
            fansTip.setText(getContext().getString(R.string.gift_panel_fans_medal_left, callback.getLeftMedal()));
        }
    }

    public void setGuardVisible(boolean visible) {
        tabs[TAB_GUARD].setVisibility(visible ? VISIBLE : GONE);
        // The new badge shows only together with the tab; clicking the guard tab clears the flag.
        guardNewTip.setVisibility(visible && AppConfig.getInstance().sp_guard_new_tip ? VISIBLE : GONE);
    }

    /**
     * 连送：再送一次上次的礼物
     *
     * @return 没有上次的礼物或没连上房间时为false
     */
    public boolean hasBonusTimes() {
        // Returns false when nothing has been sent yet; otherwise resends the same gift and count
        // and reports the socket state.
        return lastGift != null && send(lastGift, lastCount);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.gift_panel_tab_gift) {
            showTab(TAB_GIFT);
        } else if (id == R.id.gift_panel_tab_package) {
            if (callback != null) {
                // Opening the package page hides the unread mark that refreshPackageGifts turned
                // on.
                callback.setUnreadIconVisible(false);
            }
            showTab(TAB_PACKAGE);
        } else if (id == R.id.gift_panel_tab_guard) {
            // Clears the new-guard flag so setGuardVisible stops showing the badge, then lets the
            // host update its own.
            AppConfig.getInstance().sp_guard_new_tip = false;
            if (callback != null) {
                callback.onGuardTipUpdate();
            }
            showTab(TAB_GUARD);
        } else if (id == R.id.gift_panel_count) {
            PopupMenu menu = new PopupMenu(getContext(), v);
            for (int i = 0; i < giftNumbers.size(); i++) {
                // Each item's id is its index into giftNumbers, which the click handler uses to
                // read the chosen text back.
                menu.getMenu().add(0, i, i, giftNumbers.get(i));
            }
            menu.setOnMenuItemClickListener(item -> {
                // toInt turns a non-number into 0, which setCount raises to 1.
                setCount(toInt(giftNumbers.get(item.getItemId())));
                return true;
            });
            menu.show();
        } else if (id == R.id.gift_panel_send) {
            if (selected == null) {
                ToastUtils.show(R.string.gift_select_first);
            } else if (!AppLocalConfig.getInstance().isLogged) {
                // This cast and the one for recharge need the panel to be created with an Activity
                // context.
                Utils.requestLoginOrRegister((Activity) getContext(),
                        getContext().getString(R.string.gift_send_need_login), Constants.REQUEST_CODE_LOGIN);
            } else if (send(selected, count)) {
                // Recorded only when send reports a connected socket, so hasBonusTimes repeats
                // only sends made while connected.
                lastGift = selected;
                lastCount = count;
            }
        } else if (id == R.id.gift_panel_recharge) {
            // Opens the recharge page with request code 514; the balance is not refreshed here.
            UrlActivity.start((Activity) getContext(), UrlConfig.getUrl(UrlConfig.RECHARGE), false, 514);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (callback != null) {
            // Any removal of the panel from its window counts as dismissed to the host.
            callback.onPanelDismissed();
        }
    }

    /**
     * 余额或背包是否足够由房间的onSendGift回答（101为余额不足）
     */
    private boolean send(LiveGift gift, int num) {
        if (socket == null || roomInfo == null) {
            return false;
        }
        // A null receiverUid falls back to the room moderator's id.
        String to = receiverUid != null ? receiverUid : roomInfo.moderator.id;
        socket.sendGift(gift.id, num, to, 0);
        // Read after sendGift returns, so true means the socket was connected, not that the gift
        // was accepted.
        return socket.isConnected();
    }

    private void showTab(int tab) {
        this.tab = tab;
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == tab);
        }
        // The cached list for the page, null until its data has arrived.
        List<LiveGift> list = tab == TAB_GIFT ? gifts : tab == TAB_PACKAGE ? packageGifts : guardGifts;
        // Package loads only for a logged-in user and guard only once init gave a room; the gift
        // page never loads here and waits for requestGifts. Until load returns, the grid gets the
        // null list.
        if (list == null && tab == TAB_PACKAGE && AppLocalConfig.getInstance().isLogged) {
            refreshPackage();
        } else if (list == null && tab == TAB_GUARD && roomInfo != null) {
            load(LiveRepository.getInstance().getGuardGifts(roomInfo.id), TAB_GUARD);
        }
        adapter.clearData();
        adapter.addData(list);
        // A null list means not loaded and shows no empty text; only a loaded empty list does, and
        // the host then hears onPanelEmpty.
        boolean empty = list != null && list.isEmpty();
        emptyText.setVisibility(empty ? VISIBLE : GONE);
        if (empty && callback != null) {
            callback.onPanelEmpty();
        }
    }

    private void load(Observable<List<LiveGift>> source, int target) {
        source.subscribe(new ApiObserver<List<LiveGift>>() {
            @Override
            public void onNext(List<LiveGift> list) {
                if (target == TAB_PACKAGE) {
                    // The package list is copied so updatePackageItem can remove from it; guard
                    // gifts are kept as received.
                    packageGifts = new ArrayList<>(list);
                } else {
                    guardGifts = list;
                }
                // The user may have switched pages while loading; only the page still showing is
                // redrawn.
                if (tab == target) {
                    showTab(target);
                }
            }
        });
    }

    private void select(LiveGift gift) {
        if (selected != null) {
            // Selection flags live on the gift objects, so they stay set across page switches.
            selected.isSelected = false;
        }
        selected = gift;
        gift.isSelected = true;
        adapter.notifyDataSetChanged();
    }

    private void setCount(int count) {
        // Counts of 0 or below become 1.
        this.count = Math.max(count, 1);
        countText.setText(getContext().getString(R.string.gift_panel_count_format, String.valueOf(this.count)));
    }

    private static int toInt(String value) {
        try {
            // A null or non-numeric string throws NumberFormatException and maps to 0.
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 面板的宿主（直播间）要知道的事
     */
    public interface GiftPanelCallback {
        /**
         * Called after the guard tab clears the new-tip flag.
         */
        void onGuardTipUpdate();

        /**
         * Called from onDetachedFromWindow.
         */
        void onPanelDismissed();

        /**
         * Called whenever a shown page has a loaded but empty list.
         */
        void onPanelEmpty();

        /**
         * @return 可领取的粉丝勋章数，-1为未知
         */
        int getLeftMedal();

        boolean hasModMedal();

        void setUnreadIconVisible(boolean visible);
    }

    private class GiftAdapter extends BaseAdapter<LiveGift> {

        GiftAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled cell when given; children are image, name, then amount, and the
            // lines below rely on that order.
            LinearLayout item = (LinearLayout) convertView;
            if (item == null) {
                item = new LinearLayout(mContext);
                item.setOrientation(VERTICAL);
                item.setGravity(Gravity.CENTER);
                item.setPadding(0, Utils.dip2px(6), 0, Utils.dip2px(6));
                int size = Utils.dip2px(48);
                item.addView(new ImageView(mContext), new LayoutParams(size, size));
                item.addView(new TextView(mContext));
                item.addView(new TextView(mContext));
            }
            // The third text shows "x" plus the remaining count on the package page, such as x3,
            // and the price elsewhere; tab is read at bind time.
            LiveGift gift = getItem(position);
            ImageLoader.getInstance().loadImage(mContext, (ImageView) item.getChildAt(0), gift.imgPreview);
            ((TextView) item.getChildAt(1)).setText(gift.name);
            ((TextView) item.getChildAt(2)).setText(tab == TAB_PACKAGE ? "x" + gift.num : gift.price);
            // Selected items get a translucent tint; 0 clears it so a recycled cell does not keep
            // an old tint.
            item.setBackgroundColor(gift.isSelected ? 0x33FFFFFF : 0);
            return item;
        }
    }
}
