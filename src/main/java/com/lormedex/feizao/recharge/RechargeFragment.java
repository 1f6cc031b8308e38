/*
 * Shows the user's balance. The fragment only finds its text view and gives loading to a
 * RechargePresenter, which calls showBalance when the value arrives.
 */
package com.lormedex.feizao.recharge;

import android.os.Bundle;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.base.BaseFragment;

/**
 * 充值页（直播间半屏网页中替换充值网页）
 */
public class RechargeFragment extends BaseFragment {

    private RechargePresenter presenter;
    private TextView mTvBalance;

    public static RechargeFragment newInstance() {
        return new RechargeFragment();
    }

    /**
     * Must be called before initData runs, because initData starts the presenter without checking
     * it.
     */
    public void setPresenter(RechargePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_recharge;
    }

    @Override
    protected void initWidgets() {
        mTvBalance = mRootView.findViewById(R.id.tv_balance);
    }

    @Override
    protected void initData(Bundle bundle) {
        // Runs after initWidgets, so mTvBalance exists when the presenter's result can reach
        // showBalance.
        presenter.start();
    }

    public void showBalance(String balance) {
        // The balance string is placed into the recharge_balance format resource.
        mTvBalance.setText(getString(R.string.recharge_balance, balance));
    }
}
