/*
 * Shows one game's web page in a bottom dialog. newInstance packs the LiveGame into the arguments.
 * onCreateView reads it back, loads its url into a GameWebView and exposes a "gBridge" object to
 * the page. The page calls that bridge either to close the dialog or to post a GameActionEvent on
 * EventBus for a recharge or a package refresh. onStart sizes the window from the screen width and
 * the game's widthHeight, so it depends on game having been read in onCreateView. An optional
 * dismiss listener is called after each dismissal.
 */
package com.lormedex.feizao.live.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;

import com.e.a.j;
import com.lormedex.feizao.R;
import com.lormedex.feizao.common.analytics.EventTracker;
import com.lormedex.feizao.live.model.LiveGame;
import com.lormedex.feizao.ui.GameWebView;

import org.greenrobot.eventbus.EventBus;

import tv.guojiang.core.util.ToastUtils;

public class GameContentDialog extends DialogFragment {

    public static final String FRAGMENT_TAG = "GameContentDialogFragment";
    public static final String EXTRA_GAME_KEY = "extra_game";

    /**
     * Read from the arguments in onCreateView; applyWindowLayout divides by its widthHeight, so it
     * must be set before onStart.
     */
    private LiveGame game;

    private GameWebView webView;
    private DialogInterface.OnDismissListener dismissListener;

    /**
     * 初始化静态方法
     *
     * @param game 游戏数据
     * @return GameContentDialog
     */
    public static GameContentDialog newInstance(LiveGame game) {
        GameContentDialog fragment = new GameContentDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_GAME_KEY, game);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A translucent, title-less theme lets the area around the page show what is behind the
        // dialog.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.dialog_game_content, container, false);
        webView = (GameWebView) contentView.findViewById(R.id.web_view);
        // Color 0 is fully transparent, so parts the page leaves unpainted are see-through as
        // well.
        webView.setBackgroundColor(0);
        webView.initSettings();
        game = getArguments().getParcelable(EXTRA_GAME_KEY);

        // The page reaches this object as window.gBridge; only the bridge methods marked
        // @JavascriptInterface can be called from script.
        webView.addJavascriptInterface(new JsBridge(), "gBridge");
        webView.loadUrl(game.url);

        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every start, after onCreateView has set game, because the height is derived from
        // it.
        applyWindowLayout();
    }

    private void applyWindowLayout() {
        getDialog().setCanceledOnTouchOutside(true);
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        // 不晕背景
        window.setDimAmount(0);

        DisplayMetrics dm = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Full width, with the height set to screen width divided by widthHeight, rounded by
        // adding 0.5 before truncating; e.g. a 1080-pixel-wide screen and a widthHeight of 2 give
        // a 540-pixel-high dialog.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, (int)(dm.widthPixels / game.widthHeight + 0.5f));
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The external listener runs after the fragment's own dismissal handling.
        if (dismissListener != null)
            dismissListener.onDismiss(dialog);
    }

    public boolean isDialogShowing(){
        // getDialog() is null before the dialog exists or after it is torn down, so it is checked
        // first.
        return getDialog() != null && getDialog().isShowing();
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dismissListener = listener;
    }

    /**
     * WebView calls these methods on a background thread, not the main thread, so anything that
     * touches the UI has to be posted.
     */
    private class JsBridge{

        @JavascriptInterface
        public void closeWeb() {
            j.a("游戏页面关闭了");
            // Dismissing must happen on the UI thread, so the call is handed to
            // ToastUtils.runOnUiThread.
            ToastUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            });
        }

        @JavascriptInterface
        public void recharge() {
            j.a("游戏充值了");
            GameActionEvent event = new GameActionEvent();
            event.recharge = true;
            // Each post sets exactly one flag; LiveActiveFragment shows a recharge prompt when
            // recharge is true and otherwise refreshes the gift package.
            EventBus.getDefault().post(event);
        }

        @JavascriptInterface
        public void onEvent(String eventId) {
            // Passes the page's event id to the analytics tracker unchanged.
            EventTracker.getInstance().onEvent(eventId);
        }

        @JavascriptInterface
        public void refreshPackage() {
            j.a("游戏需要刷新背包了");
            GameActionEvent event = new GameActionEvent();
            event.refreshPackage = true;
            EventBus.getDefault().post(event);
        }

    }

    /**
     * EventBus payload from the game page; a subscriber can read which of the two flags was set.
     */
    public static class GameActionEvent {

        public boolean recharge;

        public boolean refreshPackage;

    }
}
