/*
 * Lets a host extend one class instead of implementing all nine callbacks; any page event whose
 * method is not overridden lands in an empty body and has no effect. A method added to JsCallback
 * needs an empty body here too, or every concrete subclass must implement it.
 */
package com.lormedex.feizao.common.jsbridge;

/**
 * JsCallback whose methods do nothing, so a page's host overrides only the calls it handles.
 */
public abstract class JsBridgeCallback implements JsCallback {

    @Override
    public void onTicketQueried() {
    }

    @Override
    public void onCoinChanged(int coin) {
    }

    @Override
    public void onRechargeResult(int type) {
    }

    @Override
    public void onBalanceRefreshed(String balance) {
    }

    @Override
    public void onPayDialogsClosed(boolean isGame, String action, String param) {
    }

    @Override
    public void onPayStatusChanged(int status) {
    }

    @Override
    public void onPackageRefreshed(int source) {
    }

    @Override
    public void onPageLoaded(boolean finished, String url, String title) {
    }

    @Override
    public void onRoomStateChanged(int state) {
    }
}
