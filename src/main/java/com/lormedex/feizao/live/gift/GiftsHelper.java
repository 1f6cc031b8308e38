/*
 * Static helpers that cut a gift list into grid pages of PAGE_SIZE and find a gift by id within
 * that paging.
 */
package com.lormedex.feizao.live.gift;

import com.lormedex.feizao.live.model.LiveGift;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物分页与查找
 */
public final class GiftsHelper {

    /**
     * 每页礼物数（2行 x 4列）
     */
    public static final int PAGE_SIZE = 8;

    private GiftsHelper() {
    }

    /**
     * gifts must not be null. Each page is a copied list. For 19 gifts the pages hold 8, 8 and 3,
     * and an empty list gives no pages.
     */
    public static List<List<LiveGift>> splitPages(List<LiveGift> gifts) {
        List<List<LiveGift>> pages = new ArrayList<>();
        for (int i = 0; i < gifts.size(); i += PAGE_SIZE) {
            pages.add(new ArrayList<>(gifts.subList(i, Math.min(i + PAGE_SIZE, gifts.size()))));
        }
        return pages;
    }

    /**
     * @return {页码, 页内位置, 总位置}，未找到时为null
     */
    public static int[] findGift(List<LiveGift> gifts, String giftId) {
        if (gifts == null || giftId == null) {
            return null;
        }
        for (int i = 0; i < gifts.size(); i++) {
            if (giftId.equals(gifts.get(i).id)) {
                // The first match wins. For example, index 10 maps to {1, 2, 10}.
                return new int[]{i / PAGE_SIZE, i % PAGE_SIZE, i};
            }
        }
        return null;
    }
}
