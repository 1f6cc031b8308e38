/*
 * Hosts one web page and relays what the page reports back to native code. newInstance stores the
 * url, pay type and live flag as fragment arguments; initWidgets builds the WebView, enables
 * JavaScript and DOM storage and registers the bridge object, and initData then reads the
 * arguments and loads the resolved url, so it needs webView already set. Each page call and the
 * page-finished event go through dispatch, which posts the JsCallback call to mHandler instead of
 * running it on the bridge thread. The two getters answer the page at once from the fields set in
 * initData.
 */
package com.lormedex.feizao.common.jsbridge;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lormedex.feizao.R;
import com.lormedex.feizao.base.BaseFragment;
import com.lormedex.feizao.common.UrlConfig;

/**
 * 网页。Shows the page of "extra_url" (a path is resolved with UrlConfig.getUrl) in a WebView. The
 * page reaches the host through the JS object "gBridge": each of its calls runs the JsCallback
 * method of the same name on the main thread; isLive() and getPayType() give the page the values
 * it was opened with.
 */
public class UrlFragment extends BaseFragment {

    /**
     * newInstance writes and initData reads these keys, so both sides must keep using the same
     * strings.
     */
    private static final String EXTRA_URL = "extra_url";
    private static final String EXTRA_PAY_TYPE = "extra_pay_type";
    private static final String EXTRA_IS_LIVE = "extra_is_live";

    private WebView webView;
    /**
     * Null until setJsBridge; dispatch checks it when the posted task runs, so events are dropped
     * only if no callback is set at that moment.
     */
    private JsCallback jsCallback;
    /**
     * Both are copied from the arguments in initData; a page call before that reads false and 0.
     */
    private boolean isLive;
    private int payType;

    public static UrlFragment newInstance(String url, int payType, boolean isLive) {
        UrlFragment fragment = new UrlFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_URL, url);
        bundle.putInt(EXTRA_PAY_TYPE, payType);
        bundle.putBoolean(EXTRA_IS_LIVE, isLive);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setJsBridge(JsCallback jsCallback) {
        this.jsCallback = jsCallback;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_url;
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void initWidgets() {
        webView = mRootView.findViewById(R.id.web_view);
        WebSettings settings = webView.getSettings();
        // Without JavaScript the page could not reach the "gBridge" object at all.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Reports only the finished case, so the first argument is always true here.
                dispatch(c -> c.onPageLoaded(true, url, view.getTitle()));
            }
        });
        // The page's script calls the bridge by this exact name; renaming it breaks every page
        // call.
        webView.addJavascriptInterface(new JsBridge(), "gBridge");
    }

    @Override
    protected void initData(Bundle bundle) {
        isLive = bundle.getBoolean(EXTRA_IS_LIVE);
        payType = bundle.getInt(EXTRA_PAY_TYPE);
        webView.loadUrl(UrlConfig.getUrl(bundle.getString(EXTRA_URL)));
    }

    /** Goes back in the page's history when it has one. */
    @Override
    public boolean onBackPressed() {
        // webView is null before initWidgets has run; returning true tells the caller the press
        // was used for page history.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        webView.destroy();
        super.onDestroyView();
    }

    private void dispatch(Call call) {
        // Runs the call later through mHandler, after the bridge method has returned, and reads
        // jsCallback at that time rather than at post time.
        mHandler.post(() -> {
            if (jsCallback != null) {
                call.on(jsCallback);
            }
        });
    }

    /**
     * Lets each bridge method name its JsCallback call as a lambda, so the posting and the null
     * check stay in dispatch alone.
     */
    private interface Call {
        void on(JsCallback callback);
    }

    /** Called by the page on the WebView's own thread. */
    private class JsBridge {

        /**
         * Answered directly on the bridge thread rather than through dispatch, because the page
         * needs the value as the return of its call.
         */
        @JavascriptInterface
        public boolean isLive() {
            return isLive;
        }

        @JavascriptInterface
        public int getPayType() {
            return payType;
        }

        @JavascriptInterface
        public void onTicketQueried() {
            dispatch(JsCallback::onTicketQueried);
        }

        @JavascriptInterface
        public void onCoinChanged(int coin) {
            dispatch(c -> c.onCoinChanged(coin));
        }

        @JavascriptInterface
        public void onRechargeResult(int type) {
            dispatch(c -> c.onRechargeResult(type));
        }

        @JavascriptInterface
        public void onBalanceRefreshed(String balance) {
            dispatch(c -> c.onBalanceRefreshed(balance));
        }

        @JavascriptInterface
        public void onPayDialogsClosed(boolean isGame, String action, String param) {
            dispatch(c -> c.onPayDialogsClosed(isGame, action, param));
        }

        @JavascriptInterface
        public void onPayStatusChanged(int status) {
            dispatch(c -> c.onPayStatusChanged(status));
        }

        @JavascriptInterface
        public void onPackageRefreshed(int source) {
            dispatch(c -> c.onPackageRefreshed(source));
        }

        @JavascriptInterface
        public void onRoomStateChanged(int state) {
            dispatch(c -> c.onRoomStateChanged(state));
        }
    }
}
