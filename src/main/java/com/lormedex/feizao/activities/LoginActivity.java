/*
 * Signs the user in with a platform account or opens registration. The chosen platform comes from
 * the intent, or else from AccountManager's saved login parameters. Signing in chains the platform
 * sign-in, the server's third-party login and a fetch of the user info config. Only then does it
 * mark the user as logged in, broadcast the change within the app and finish with RESULT_OK. A
 * successful registration finishes this screen with RESULT_OK as well.
 */
package com.lormedex.feizao.activities;

import android.arch.lifecycle.Lifecycle;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.lormedex.feizao.R;
import com.lormedex.feizao.base.BaseFragmentActivity;
import com.lormedex.feizao.common.account.AccountManager;
import com.lormedex.feizao.config.AppLocalConfig;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.user.api.UserApi;
import com.lonzh.lib.network.ApiObserver;
import com.platform.signin.PlatformSignIn;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

/**
 * 登录：平台账号登录（UserApi.loginThirdParty），或去注册。登录成功后取用户信息、保存登录状态，
 * 以 RESULT_OK 结束。
 */
public class LoginActivity extends BaseFragmentActivity {

    /** The sign-in platform (PlatformSignIn.QQ / WECHAT); AccountManager's choice when absent. */
    public static final String EXTRA_PLATFORM = "platform";

    /**
     * Only results carrying this code are treated as coming from registration.
     */
    private static final int REQUEST_CODE_REGISTER = 4099;

    private String platform;
    private Button btnPlatform;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_login;
    }

    @Override
    protected void initMembers() {
        // The intent's choice wins; the saved login parameters are only read when it is absent.
        platform = getIntent().getStringExtra(EXTRA_PLATFORM);
        if (platform == null) {
            platform = AccountManager.getInstance().getLoginParams().getString(EXTRA_PLATFORM);
        }
        btnPlatform = (Button) findViewById(R.id.login_btn_platform);
        // Only WECHAT gets the WeChat label; any other value, null included, shows the QQ label.
        btnPlatform.setText(PlatformSignIn.WECHAT.equals(platform) ? R.string.login_wechat : R.string.login_qq);
    }

    @Override
    protected void setEventsListeners() {
        btnPlatform.setOnClickListener(v -> signIn());
        findViewById(R.id.login_tv_register).setOnClickListener(
                v -> startActivityForResult(new Intent(this, Register2Activity.class), REQUEST_CODE_REGISTER));
    }

    private void signIn() {
        // Disabled while signing in so taps cannot start a second request; only onError enables it
        // again.
        btnPlatform.setEnabled(false);
        // The login response itself is not used: once it succeeds, the user info config is fetched
        // and that value reaches onNext.
        PlatformSignIn.signIn(this, platform, account -> UserApi.getInstance()
                .loginThirdParty(account.accessToken, account.openId, account.iconUrl, account.nickname)
                .flatMap(response -> UserApi.getInstance().getUserInfoConfig())
                .as(AutoDispose.<UserInfoConfig>autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiObserver<UserInfoConfig>() {
                    @Override
                    public void onNext(UserInfoConfig info) {
                        // The login state is saved before the broadcast so receivers read it as
                        // logged in; the result is set before finish.
                        AppLocalConfig.getInstance().updateLoginStatus(true);
                        Intent intent = new Intent("login_status_change_action");
                        // Limited to this app's package, so only the app's own receivers get the
                        // change.
                        intent.setPackage(getPackageName());
                        sendBroadcast(intent);
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // ApiObserver's own error handling runs first, then the button can be
                        // tapped again.
                        super.onError(e);
                        btnPlatform.setEnabled(true);
                    }
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed registration leaves this screen open.
        if (requestCode == REQUEST_CODE_REGISTER && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
