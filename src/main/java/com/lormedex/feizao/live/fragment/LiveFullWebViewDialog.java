/*
 * Shows a full-screen translucent dialog that hosts a UrlFragment page and links the page with the
 * room in both directions. The page's calls through the fragment's JsCallback pass through a
 * reflection proxy to whichever JsBridgeCallback is set at the time of each call. Calls through
 * the "roomBridge" JavaScript object go to the WebDialogCallback on the main thread. The host
 * talks to the page with loadUrl, and isPageLoaded tells whether the page has reported
 * onPageLoaded.
 */
package com.lormedex.feizao.live.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.android.util.FragmentHelper;
import com.lormedex.feizao.common.jsbridge.JsBridgeCallback;
import com.lormedex.feizao.common.jsbridge.JsCallback;
import com.lormedex.feizao.common.jsbridge.UrlFragment;

import java.lang.reflect.Proxy;

/**
 * 直播间全屏H5页面（开宝箱、奖励动画）。The page reaches the host through the JsBridgeCallback given
 * with setJsBridge (before or after show); type is handed to the page as its pay type.
 */
public class LiveFullWebViewDialog extends DialogFragment {

    /**
     * May be null or replaced at any time; the proxy reads it on each call.
     */
    private JsBridgeCallback jsBridge;
    private UrlFragment webFragment;
    /**
     * Set true once the page calls onPageLoaded, even with no bridge set; it is never reset.
     */
    private boolean pageLoaded;
    private WebDialogCallback webCallback;

    public static LiveFullWebViewDialog newInstance(String url, int type) {
        LiveFullWebViewDialog dialog = new LiveFullWebViewDialog();
        Bundle bundle = new Bundle();
        // url and type go into the arguments, so they survive recreation and are read back in
        // onCreate.
        bundle.putString("extra_url", url);
        bundle.putInt("extra_type", type);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created; the translucent full-screen theme lets
        // the page cover the screen.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        // After recreation the child manager already holds the page, so it is looked up by
        // container id; a fresh start always builds a new one from the arguments.
        Fragment restored = savedInstanceState == null ? null
                : getChildFragmentManager().findFragmentById(com.tuhao.kuaishou.R.id.containerUrl);
        boolean restoredPage = restored instanceof UrlFragment;
        webFragment = restoredPage ? (UrlFragment) restored
                : UrlFragment.newInstance(getArguments().getString("extra_url"), getArguments().getInt("extra_type"), false);
        // Every page call goes to the callback set at that moment; a loaded page is remembered.
        webFragment.setJsBridge((JsCallback) Proxy.newProxyInstance(JsCallback.class.getClassLoader(),
                new Class[]{JsCallback.class}, (proxy, method, args) -> {
                    // The flag is set before forwarding, so the load is recorded even when no
                    // bridge is attached.
                    if ("onPageLoaded".equals(method.getName())) {
                        pageLoaded = true;
                    }
                    // With no bridge, the call is dropped and null returned. Otherwise the same
                    // method is invoked on jsBridge with the page's arguments.
                    return jsBridge == null ? null : method.invoke(jsBridge, args);
                }));
        // Only a new page is added; a restored one is already in the child manager.
        if (!restoredPage) {
            FragmentHelper.addFragment(getChildFragmentManager(), webFragment, com.tuhao.kuaishou.R.id.containerUrl);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_live_activity, container, false);
    }

    public void setJsBridge(JsBridgeCallback jsBridge) {
        this.jsBridge = jsBridge;
    }

    /** The room's answers to the page's own calls (bridge "roomBridge"). */
    public void setCallback(WebDialogCallback webCallback) {
        this.webCallback = webCallback;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The page's view may not exist yet, in which case no roomBridge is bound on this start.
        View view = webFragment.getView();
        // A new RoomBridge is bound on every start; a bound object becomes visible to JavaScript
        // only after the next page load.
        if (view != null) {
            ((WebView) view.findViewById(R.id.web_view)).addJavascriptInterface(new RoomBridge(), "roomBridge");
        }
    }

    public boolean isDialogShowing() {
        // False before the dialog exists and once it is hidden.
        return getDialog() != null && getDialog().isShowing();
    }

    public boolean isPageLoaded() {
        return pageLoaded;
    }

    /** Loads a url (or runs a "javascript:" line) in the page shown. */
    public void loadUrl(String url) {
        // Before the page's view exists the url is dropped; callers can check isPageLoaded first.
        View view = webFragment.getView();
        if (view != null) {
            ((WebView) view.findViewById(R.id.web_view)).loadUrl(url);
        }
    }

    /** The page's calls, handed to the room's callback on the main thread. */
    private class RoomBridge {
        @JavascriptInterface
        public void showFullScreenWebView(String url) {
            // JavaScript interface calls arrive on a WebView thread, so each one is posted to the
            // dialog's view to run on the main thread.
            post(() -> webCallback.onShowFullScreenWebView(url));
        }

        @JavascriptInterface
        public void purchaseVip() {
            post(() -> webCallback.onPurchaseVip());
        }

        @JavascriptInterface
        public void keepConversation(String text) {
            post(() -> webCallback.onKeepConversation(text));
        }

        private void post(Runnable call) {
            // Calls are dropped when no callback is set or the dialog has no view, for example
            // after its view is destroyed.
            View view = getView();
            if (webCallback != null && view != null) {
                view.post(call);
            }
        }
    }

    /**
     * Each method runs on the main thread, posted by RoomBridge.
     */
    public interface WebDialogCallback {
        void onShowFullScreenWebView(String url);

        void onPurchaseVip();

        void onKeepConversation(String text);
    }

    @Override
    public void dismiss() {
        // Exceptions from the platform dismiss are caught and dropped, so no Exception escapes
        // this call.
        try {
            super.dismiss();
        } catch (Exception e) {
        }
    }
}
