/*
 * Implemented by gift pages that report taps to a listener and can clear their own selection.
 */
package com.lormedex.feizao.live.gift;

/**
 * 可选中礼物的页面
 */
public interface GiftSelectable {

    void setSelectionListener(GiftSelectionListener listener);

    void resetSelection();
}
