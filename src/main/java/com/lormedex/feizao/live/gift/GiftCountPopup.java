/*
 * Lets the user pick how many of a gift to send from a dropdown anchored to a button. The choices
 * come from setGiftNums and fall back to a single "1". The picked value reaches the caller as text
 * and is kept as an int for getCount.
 */
package com.lormedex.feizao.live.gift;

import android.app.Activity;
import android.support.v7.widget.ListPopupWindow;
import android.widget.ArrayAdapter;
import android.widget.Button;

import com.lormedex.feizao.live.model.LiveGift;
import com.lormedex.feizao.live.model.LiveGiftNum;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物数量选择弹窗
 */
public class GiftCountPopup {

    public interface OnCountSelectedListener {
        void onCountSelected(String sendCount);
    }

    private final Activity activity;
    private final List<String> counts = new ArrayList<>();
    /**
     * Holds the last picked value, also across setGiftNums and later shows. It is 1 until the
     * first pick.
     */
    private int count = 1;

    public GiftCountPopup(Activity activity) {
        this.activity = activity;
        counts.add("1");
    }

    public void setGiftNums(List<LiveGiftNum> nums) {
        counts.clear();
        if (nums != null) {
            for (LiveGiftNum num : nums) {
                counts.add(num.num);
            }
        }
        // A null or empty list still leaves one choice, "1".
        if (counts.isEmpty()) {
            counts.add("1");
        }
    }

    /**
     * A null gift shows nothing. Each call builds a new popup over the current counts. Every entry
     * must be a decimal integer string, because the tap handler parses it with Integer.parseInt.
     * listener must not be null.
     */
    public void show(Button anchor, LiveGift gift, OnCountSelectedListener listener) {
        if (gift == null) {
            return;
        }
        ListPopupWindow popup = new ListPopupWindow(activity);
        popup.setAnchorView(anchor);
        popup.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, counts));
        popup.setOnItemClickListener((parent, view, position, id) -> {
            String selected = counts.get(position);
            count = Integer.parseInt(selected);
            listener.onCountSelected(selected);
            popup.dismiss();
        });
        popup.show();
    }

    public int getCount() {
        return count;
    }
}
