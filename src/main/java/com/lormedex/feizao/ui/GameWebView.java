/*
 * Configures a WebView for H5 game pages and adds a Referer header to page loads. The constructor
 * applies the settings, and applyOwnGameSettings applies them again and clears the background.
 */
package com.lormedex.feizao.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;
import java.util.Map;

/**
 * WebView for H5 games: scripts and storage on, pages stay inside the view, and every loadUrl
 * carries the Referer given with setReferer. Own games also get a see-through background.
 */
public class GameWebView extends WebView {

    private String referer;

    public GameWebView(Context context) {
        this(context, null);
    }

    public GameWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings();
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void initSettings() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A wide viewport with overview mode lays the page out at its meta viewport width and
        // zooms it to fit the view.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // A plain WebViewClient makes link navigation load in this view rather than handing it off
        // to another app.
        setWebViewClient(new WebViewClient());
    }

    public void applyOwnGameSettings() {
        initSettings();
        setBackgroundColor(Color.TRANSPARENT);
    }

    public void setReferer(String referer) {
        this.referer = referer;
    }

    @Override
    public void loadUrl(String url) {
        // Only this one-argument form adds the header; a null or empty referer loads with no extra
        // headers.
        if (TextUtils.isEmpty(referer)) {
            super.loadUrl(url);
        } else {
            Map<String, String> headers = new HashMap<>();
            headers.put("Referer", referer);
            super.loadUrl(url, headers);
        }
    }
}
