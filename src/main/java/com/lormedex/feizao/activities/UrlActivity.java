/*
 * Hosts a UrlFragment below a title bar, configured from extras that createIntent writes for every
 * start variant. initData first applies the landscape and hide-title flags. It then resolves the
 * address and adds the fragment only if the container does not already hold one. Last it picks the
 * title: the given title if non-empty, or else whatever page title the fragment reports through
 * its JS bridge. Back presses go to the fragment first.
 */
package com.lormedex.feizao.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.lormedex.feizao.R;
import com.lormedex.feizao.base.BaseFragmentActivity;
import com.lormedex.feizao.common.jsbridge.JsBridgeCallback;
import com.lormedex.feizao.common.jsbridge.UrlFragment;

import java.io.Serializable;
import java.util.Map;

/**
 * 网页页面: the title bar over a UrlFragment. The address comes as "extra_url" or as the "url" of
 * the map in "webinfo". The title bar shows the given title, else the page's own title.
 */
public class UrlActivity extends BaseFragmentActivity {

    private static final String EXTRA_URL = "extra_url";
    private static final String EXTRA_WEB_INFO = "webinfo";
    private static final String EXTRA_IS_LIVE = "extra_is_live";
    private static final String EXTRA_TITLE = "extra_title";
    private static final String EXTRA_HIDE_TITLE = "extra_hide_title";
    private static final String EXTRA_LANDSCAPE = "extra_landscape";
    private static final String EXTRA_PAY_TYPE = "extra_pay_type";

    private UrlFragment urlFragment;

    /**
     * Starts the page with isLive false and no title, the title bar shown, no forced landscape and
     * type 0.
     */
    public static void start(Context context, String url) {
        start(context, url, false);
    }

    public static void start(Context context, String url, boolean isLive) {
        context.startActivity(createIntent(context, url, isLive, null, false, false, 0));
    }

    /**
     * Same as startForResult with no title, the title bar shown, no forced landscape and type 0.
     */
    public static void start(Activity activity, String url, boolean isLive, int requestCode) {
        startForResult(activity, url, isLive, requestCode, null, false, false, 0);
    }

    public static void start(Activity activity, String url, boolean isLive, int requestCode, String title,
                             boolean hideTitle, boolean landscape, int payType) {
        startForResult(activity, url, isLive, requestCode, title, hideTitle, landscape, payType);
    }

    public static void startForResult(Activity activity, String url, boolean isLive, int requestCode, String title,
                                      boolean hideTitle, boolean landscape, int payType) {
        activity.startActivityForResult(createIntent(activity, url, isLive, title, hideTitle, landscape, payType),
                requestCode);
    }

    /**
     * launch and open are aliases; like every start variant, they end in createIntent.
     */
    public static void launch(Context context, String url) {
        start(context, url);
    }

    public static void launch(Activity activity, String url, boolean isLive, int requestCode, String title,
                              boolean hideTitle, boolean landscape, int payType) {
        startForResult(activity, url, isLive, requestCode, title, hideTitle, landscape, payType);
    }

    /** Opens an activity or game page of the given type. */
    public static void startForType(Context context, String url, boolean isLive, int type) {
        // The type travels in the pay-type extra, which reaches UrlFragment as the second argument
        // of newInstance.
        context.startActivity(createIntent(context, url, isLive, null, false, false, type));
    }

    public static void open(Context context, String url) {
        start(context, url);
    }

    /**
     * Every start path passes through here, so each extra except webinfo is always written. A null
     * title is stored as null, and initData treats it like an empty one.
     */
    private static Intent createIntent(Context context, String url, boolean isLive, String title,
                                       boolean hideTitle, boolean landscape, int payType) {
        Intent intent = new Intent(context, UrlActivity.class)
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_IS_LIVE, isLive)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_HIDE_TITLE, hideTitle)
                .putExtra(EXTRA_LANDSCAPE, landscape)
                .putExtra(EXTRA_PAY_TYPE, payType);
        // Android needs FLAG_ACTIVITY_NEW_TASK when startActivity is called from a context that is
        // not an Activity, such as an application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_url;
    }

    @Override
    protected void initWidgets() {
        initTitle();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent.getBooleanExtra(EXTRA_LANDSCAPE, false)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        if (intent.getBooleanExtra(EXTRA_HIDE_TITLE, false)) {
            findViewById(R.id.title_bar).setVisibility(View.GONE);
        }
        // extra_url takes priority. The webinfo map is read only when no url extra exists, for
        // example an intent carrying just a webinfo map whose url entry gives the address.
        String url = intent.getStringExtra(EXTRA_URL);
        Serializable webInfo = intent.getSerializableExtra(EXTRA_WEB_INFO);
        if (url == null && webInfo instanceof Map) {
            url = String.valueOf(((Map<?, ?>) webInfo).get("url"));
        }
        // On recreation the fragment manager has already restored the fragment into url_container.
        // Adding a new one here would stack two pages in the container.
        urlFragment = (UrlFragment) getSupportFragmentManager().findFragmentById(R.id.url_container);
        if (urlFragment == null) {
            urlFragment = UrlFragment.newInstance(url, intent.getIntExtra(EXTRA_PAY_TYPE, 0),
                    intent.getBooleanExtra(EXTRA_IS_LIVE, false));
            getSupportFragmentManager().beginTransaction().add(R.id.url_container, urlFragment).commit();
        }
        String title = intent.getStringExtra(EXTRA_TITLE);
        if (!TextUtils.isEmpty(title)) {
            mTopTitle.setText(title);
        } else {
            // With no given title, the bar follows the page: each onPageLoaded callback replaces
            // the text with the title of that page.
            urlFragment.setJsBridge(new JsBridgeCallback() {
                @Override
                public void onPageLoaded(boolean finished, String url, String pageTitle) {
                    mTopTitle.setText(pageTitle);
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment returns true when it handled the back press itself. Only otherwise does the
        // activity's default back handling close it.
        if (!urlFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
