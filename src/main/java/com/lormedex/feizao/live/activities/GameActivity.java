/*
 * Hosts a game page in a GameWebView for a LiveGame passed as a parcelable extra by start().
 * onCreate reads the game, fixes the orientation from its direction and keeps the screen on.
 * initWidgets finds the web view, and initData applies own-game settings, registers the gBridge
 * JavaScript object and loads the game URL with its referer. Resume and pause tell the page to
 * start or stop its frame-rate work, and the bridge lets the page request a package refresh or
 * close the activity. The direction also picks the screen-adaptation base returned through
 * CustomAdapt.
 */
package com.lormedex.feizao.live.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;

import com.e.a.j;
import com.lormedex.feizao.R;
import com.lormedex.feizao.android.util.DialogUtils;
import com.lormedex.feizao.base.BaseFragmentActivity;
import com.lormedex.feizao.live.fragment.GameContentDialog;
import com.lormedex.feizao.live.model.LiveGame;
import com.lormedex.feizao.ui.GameWebView;

import me.jessyan.autosize.internal.CustomAdapt;

import org.greenrobot.eventbus.EventBus;

/**
 * 游戏Activity
 */

public class GameActivity extends BaseFragmentActivity implements CustomAdapt {

    private GameWebView webView;

    private LiveGame game;

    public static final String EXTRA_GAME = "extra_game";
    private boolean baseOnWidth;

    public static void start(Context context, LiveGame game) {
        Intent intent = new Intent(context, GameActivity.class);
        intent.putExtra(EXTRA_GAME, game);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Expects the intent to carry EXTRA_GAME, as start() does; without extras or the game, the
        // calls on this line or the next throw.
        game = getIntent().getExtras().getParcelable(EXTRA_GAME);
        // Direction 2 means portrait with width-based adaptation; any other value means landscape,
        // and baseOnWidth stays false.
        if (game.direction == 2) {
            baseOnWidth = true;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        // game is assigned before super.onCreate, so it is already set whenever initData reads it.
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Calls a script function on the loaded page; webView must have been set by initWidgets
        // before this runs.
        webView.loadUrl("javascript:startFrameRate()");
        webView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.loadUrl("javascript:endFrameRate()");
        webView.onPause();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_game_content;
    }

    @Override
    public void initWidgets() {
        webView = (GameWebView) findViewById(R.id.web_view);
    }

    @Override
    protected void setEventsListeners() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Only games not marked as third-party get the app's own web view settings.
        if (!game.isThird) {
            webView.applyOwnGameSettings();
        }

        // The page reaches GameJsBridge through the global name gBridge.
        webView.addJavascriptInterface(new GameJsBridge(), "gBridge");

        webView.setReferer(game.referer);
        webView.loadUrl(game.url);
    }

    @Override
    public void finish() {
        super.finish();
        // Moves the web view off the game page once the activity is finishing.
        webView.loadUrl("file:///android_asset/nonexistent.html");
    }

    /**
     * Methods called from page script; only members annotated with JavascriptInterface are exposed
     * to the page.
     */
    private class GameJsBridge {
        /**
         * 捕鱼游戏刷新背包
         */
        @JavascriptInterface
        public void refreshPackage() {
            j.a("捕鱼游戏需要刷新背包了");
            // Subscribers to GameActionEvent on the default EventBus see refreshPackage set and
            // reload the package.
            GameContentDialog.GameActionEvent refreshMsg = new GameContentDialog.GameActionEvent();
            refreshMsg.refreshPackage = true;
            EventBus.getDefault().post(refreshMsg);
        }

        @JavascriptInterface
        public void closeWeb() {
            // JavascriptInterface methods run on a WebView background thread, so finish is posted
            // to the UI thread.
            runOnUiThread(GameActivity.this::finish);
        }
    }

    @Override
    public void onBackPressed() {
        // Back press does not leave directly; only the confirm button finishes, and cancel has no
        // listener, so it just closes the dialog.
        DialogUtils.showConfirmDialog(this, R.string.exit_game,
                R.string.confirm, R.string.cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }, null);
    }

    @Override
    public boolean isBaseOnWidth() {
        return baseOnWidth;
    }

    @Override
    public float getSizeInDp() {
        // With baseOnWidth true the layout is designed 360dp wide; otherwise AutoSize adapts on
        // height with a 480dp design size.
        return baseOnWidth ? 360f : 480f;
    }
}
