package com.lormedex.feizao.common.jsbridge;

/**
 * 网页回调。UrlFragment calls these on the main thread: onPageLoaded when a page has loaded, the
 * others when the page calls the bridge method of the same name.
 */
public interface JsCallback {

    void onTicketQueried();

    void onCoinChanged(int coin);

    void onRechargeResult(int type);

    void onBalanceRefreshed(String balance);

    void onPayDialogsClosed(boolean isGame, String action, String param);

    void onPayStatusChanged(int status);

    void onPackageRefreshed(int source);

    void onPageLoaded(boolean finished, String url, String title);

    void onRoomStateChanged(int state);
}
