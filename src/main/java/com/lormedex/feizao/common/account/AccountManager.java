package com.lormedex.feizao.common.account;

import android.os.Bundle;

import com.lormedex.feizao.FeizaoApp;
import com.lormedex.feizao.R;
import com.lormedex.feizao.activities.LoginActivity;
import com.platform.signin.PlatformSignIn;

/**
 * Sign-in: prepare() makes the server's RSA public key (R.string.server_public_key) the one the
 * app's encrypted requests use (FeizaoApp value "public_key"); getLoginParams() gives the login
 * page's extras: the platform to sign in with.
 */
public class AccountManager {

    private static final AccountManager INSTANCE = new AccountManager();

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    public void prepare() {
        FeizaoApp.setValue("public_key", FeizaoApp.appContext.getString(R.string.server_public_key));
    }

    public Bundle getLoginParams() {
        Bundle params = new Bundle();
        params.putString(LoginActivity.EXTRA_PLATFORM, PlatformSignIn.preferredPlatform(FeizaoApp.appContext));
        return params;
    }
}
