/*
 * Dialog that loads the rules page address from UrlConfig into a WebView and closes on its close
 * button.
 */
package com.lormedex.feizao.live.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.common.UrlConfig;

/**
 * PK 规则说明（网页）
 */
public class PkRulesDialog extends DialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title bar; the UiDialog theme sets the rest of the look.
        setStyle(STYLE_NO_TITLE, R.style.UiDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The page loads each time the dialog's view is created.
        View view = inflater.inflate(R.layout.dialog_pk_rules, container, false);
        ((WebView) view.findViewById(R.id.web_pk_rules)).loadUrl(UrlConfig.getUrl(UrlConfig.URL_RULES));
        view.findViewById(R.id.btn_pk_rules_close).setOnClickListener(v -> dismiss());
        return view;
    }
}
