/*
 * Shows a web page in a dialog anchored to the bottom of the screen, with the page held by a child
 * fragment. newInstance packs the url, live flag and pay type into arguments. onCreate turns them
 * into a UrlFragment, or reuses the restored one on re-creation, and hands it the JS callback, so
 * setJsBridge must be called before onCreate. onStart sizes the window once. showRecharge swaps
 * the page for a recharge screen in the same container, and dismissals are forwarded to an
 * optional listener.
 */
package com.lormedex.feizao.live.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.view.ViewGroup;
import android.view.Window;

import com.lormedex.feizao.R;
import com.lormedex.feizao.android.util.FragmentHelper;
import com.lormedex.feizao.common.Utils;
import com.lormedex.feizao.common.jsbridge.JsCallback;
import com.lormedex.feizao.common.jsbridge.UrlFragment;
import com.lormedex.feizao.recharge.RechargeFragment;
import com.lormedex.feizao.recharge.RechargePresenter;
import com.lormedex.feizao.recharge.RechargeRepository;

import tv.guojiang.core.util.ToastUtils;

/**
 * 直播间H5页面
 */

public class LiveHalfWebViewDialog extends DialogFragment {

    public static final String LIVE_ACTIVITY_TAG = "LiveActivityDialogFragment";

    private DialogInterface.OnDismissListener dismissListener;


    private JsCallback jsCallback;

    public static LiveHalfWebViewDialog newInstance(String url, boolean isLive, int payType) {

        LiveHalfWebViewDialog activityDialog = new LiveHalfWebViewDialog();
        Bundle bundle = new Bundle();
        // These keys must match the ones read back in onCreate.
        bundle.putString("extra_url", url);
        bundle.putBoolean("extra_is_live", isLive);
        bundle.putInt("extra_pay_type", payType);
        activityDialog.setArguments(bundle);
        return activityDialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_live_activity, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogTheme);
        // On re-creation the child manager has already restored the UrlFragment, so adding another
        // would stack a second one. Only the callback, which is not saved in the bundle, is
        // attached again.
        if (savedInstanceState != null) {
            Fragment restored = getChildFragmentManager().findFragmentById(com.tuhao.kuaishou.R.id.containerUrl);
            if (restored instanceof UrlFragment) {
                ((UrlFragment) restored).setJsBridge(jsCallback);
            }
            return;
        }
        Bundle arguments = getArguments();
        UrlFragment webViewFragment = UrlFragment.newInstance(arguments.getString("extra_url"),
                arguments.getInt("extra_pay_type"),
                arguments.getBoolean("extra_is_live"));


        FragmentHelper.addFragment(getChildFragmentManager(), webViewFragment, com.tuhao.kuaishou.R.id.containerUrl);
        webViewFragment.setJsBridge(jsCallback);
    }

    @Override
    public void onStart() {
        super.onStart();
        applyLayout();
    }

    public void showRecharge() {
        RechargeFragment fragment = RechargeFragment.newInstance();
        RechargeRepository repository = RechargeRepository.getInstance();
        fragment.setPresenter(new RechargePresenter(repository, fragment));
        // Replaces rather than adds, so the web fragment leaves the container. The presenter takes
        // the recharge fragment itself as its view.
        FragmentHelper.replaceFragment(getChildFragmentManager(), fragment, com.tuhao.kuaishou.R.id.containerUrl);

    }

    /**
     * Makes applyLayout's window settings apply on the first onStart only, not every time the
     * dialog starts.
     */
    private boolean layoutApplied;

    private void applyLayout() {
        if (!layoutApplied) {
            layoutApplied = true;
            getDialog().setCanceledOnTouchOutside(true);
            Window window = getDialog().getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setDimAmount(0);
            // Height is index 1 of getScreenWH's result minus 200dp. For example, 1920px at 3x
            // density gives 1920 - 600 = 1320px. A dim amount of 0 leaves the content behind
            // undimmed.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, Utils.getScreenWH(ToastUtils.getContext())[1] - ToastUtils.dpToPx(200));
        }

    }

    public void setJsBridge(JsCallback jsCallback) {
        this.jsCallback = jsCallback;
    }

    /** Loads the page shown again (after a recharge). */
    public void reload() {
        View root = getView();
        // Does nothing when the view is gone or holds no view with id web_view.
        WebView web = root == null ? null : root.findViewById(R.id.web_view);
        if (web != null) {
            web.reload();
        }
    }

    public boolean isDialogShowing() {
        // False before the dialog exists and once it has gone.
        return getDialog() != null && getDialog().isShowing();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null)
            dismissListener.onDismiss(dialog);
    }

    @Override
    public void dismiss() {
        // Any exception from dismissing is swallowed, and the dialog stays as it was.
        try {
            super.dismiss();
        } catch (Exception e) {
        }
    }

    public void setDismissListener(DialogInterface.OnDismissListener l) {
        this.dismissListener = l;
    }
}
