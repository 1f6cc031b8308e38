package com.lormedex.feizao.recharge;

import com.lormedex.feizao.user.api.UserApi;

import io.reactivex.Observable;

/**
 * 充值数据
 */
public final class RechargeRepository {

    private static final RechargeRepository instance = new RechargeRepository();

    private RechargeRepository() {
    }

    public static RechargeRepository getInstance() {
        return instance;
    }

    /** The user's balance (coins) as the server holds it now; delivered on the main thread. */
    public Observable<String> getBalance() {
        return UserApi.getInstance().getUserInfoConfig().map(config -> config.coin);
    }
}
