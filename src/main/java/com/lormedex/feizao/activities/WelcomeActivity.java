/*
 * Shows a launch screen and then sends the user to the login page or the main page. onCreate
 * records the launch time, closes the activity if it was only brought to front, and checks the app
 * signature. initMembers shows a bundled background, or a remote launch image if that fails, and
 * starts a short countdown, while initData prepares the account manager and requests app config.
 * When the countdown finishes or the user taps skip, enterApp navigates once based on login state,
 * and the login page's result comes back through onActivityResult.
 */
package com.lormedex.feizao.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lormedex.feizao.FeizaoApp;
import com.lormedex.feizao.R;
import com.lormedex.feizao.android.util.CountDownTimer;
import com.lormedex.feizao.android.util.UserProfileRouter;
import com.lormedex.feizao.base.BaseFragmentActivity;
import com.lormedex.feizao.common.Constants;
import com.lormedex.feizao.common.Utils;
import com.lormedex.feizao.common.account.AccountManager;
import com.lormedex.feizao.common.stats.AppStats;
import com.lormedex.feizao.config.AppConfig;
import com.lormedex.feizao.config.AppLocalConfig;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.imageloader.ImageLoader;
import com.lormedex.feizao.library.util.Logger;
import com.lormedex.feizao.library.util.SignUtils;
import com.lormedex.feizao.user.api.UserApi;
import com.lonzh.lib.network.EmptyObserver;
import com.huawei.android.hms.agent.HMSAgent;

import java.io.InputStream;

public class WelcomeActivity extends BaseFragmentActivity {
    protected static String TAG = "WelcomeActivity";

    /**
     * Set by the first enterApp call so that the countdown and the skip button cannot both
     * navigate.
     */
    private boolean navigated;

    private CountDownTimer countDownTimer;
    private TextView skipView;
    private ImageView adImage;
    private AccountManager accountManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored on the shared stats singleton so launch duration can be measured from this point.
        AppStats.getInstance().launchStartTime = System.currentTimeMillis();

        // When an existing task is brought forward, this activity finishes at once instead of
        // running the launch flow again.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        } else {
            checkSignature();

            // The Huawei agent is connected and asked to check for updates only when the hw_login
            // resource equals 1; the connect callback does nothing with its result.
            if (getResources().getInteger(R.integer.hw_login) == 1) {
                HMSAgent.connect(this, rst -> {
                });
                HMSAgent.checkUpdate(this, null);
            }
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void initMembers() {
        skipView = (TextView) findViewById(R.id.tv_skip);
        adImage = (ImageView) findViewById(R.id.iv_welcome_ad);

        boolean hasAd = false;
        // The remote launch image is requested only when the bundled asset failed to load, so skip
        // is shown only in that case and only with a non-empty configured URL.
        if (loadWelcomeBackground()) {
            String androidLaunghPic = AppConfig.getInstance().androidLaunghPic;

            hasAd = !TextUtils.isEmpty(androidLaunghPic);
            ImageLoader.getInstance().loadImage(FeizaoApp.context, adImage, androidLaunghPic, 0, 0);
        }

        startCountdown(hasAd);
    }

    /**
     * Returns true when the bundled welcome background could not be loaded.
     */
    private boolean loadWelcomeBackground() {
        boolean showDefaultBg = true;
        try {
            InputStream is = getAssets().open("welcome_bg.png");
            Bitmap bmp = BitmapFactory.decodeStream(is);
            adImage.setImageBitmap(bmp);
            showDefaultBg = false;
        } catch (Exception ignored) {
        }
        return showDefaultBg;
    }

    private void checkSignature() {
        String sign = SignUtils.getSignatureMd5(mActivity.getApplicationContext());
        // Lowercased before it is logged and compared, so the check does not depend on the case of
        // the returned digest.
        sign = sign.toLowerCase();
        Logger.debug(TAG, "sign md5:" + sign);
        if (!"".equals(sign)) {
            Toast.makeText(mActivity, R.string.welcome_sign_error_tip, Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    public void initWidgets() {
    }

    @Override
    protected void setEventsListeners() {
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (countDownTimer != null) {
                    // Cancelled so the timer's onFinish does not call enterApp a second time.
                    countDownTimer.cancel();
                }

                enterApp();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        accountManager = AccountManager.getInstance();
        // Prepared here because enterApp later reads its login params.
        accountManager.prepare();
        // Subscribing sends the config request, and EmptyObserver discards its result.
        UserApi.getInstance().getAppConfig().subscribe(new EmptyObserver());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == Constants.REQUEST_CODE_LOGIN) {
            // Runs after the login page returns with any result code: first-time users are sent to
            // the recommend screen if it is enabled, and everyone else goes to the main page.
            if (UserInfoConfig.getInstance().isFirstLogin && Utils.isRecommendShow()) {
                RecommendFollowingActivity.start(mActivity);
            } else {
                UserProfileRouter.openMainPage(this);
            }
        }
    }

    private void startCountdown(boolean hasAd) {
        skipView.setVisibility(hasAd ? View.VISIBLE : View.GONE);

        countDownTimer = new CountDownTimer(2) {
            @Override
            public void onTick(int secondsRemaining) {
            }

            @Override
            public void onFinish() {
                enterApp();
            }
        };
        countDownTimer.start();
    }

    /**
     * 进入应用程序,未登录跳转登录界面
     */
    private void enterApp() {
        // The isFinishing check stops navigation after finish has already been called, for example
        // by the signature check.
        if (!navigated && !isFinishing()) {
            navigated = true;

            if (!AppLocalConfig.getInstance().isLogged) {
                UserProfileRouter.openLoginPage(mActivity, accountManager.getLoginParams());
            } else {
                UserProfileRouter.openMainPage(this);
            }
        }
    }
}
