package com.lormedex.feizao.base;

/**
 * Screen that hosts a presenter's view fragment: initWidgets calls initView and initFragment
 * (which create or find the fragment), then initPresenter (which hands it its presenter).
 */
public abstract class BaseMvpActivity extends BaseFragmentActivity {

    @Override
    protected void initWidgets() {
        initView();
        initFragment();
        initPresenter();
    }

    protected void initView() {
    }

    protected void initFragment() {
    }

    protected abstract void initPresenter();
}
