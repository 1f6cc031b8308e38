/*
 * Hosts one social-page fragment in the container of activity_social_fragment. Subclasses supply
 * the fragment through createFragment and attach a presenter through bindPresenter, and results of
 * requests the activity itself started are handed to that fragment.
 */
package com.lormedex.feizao.social.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.lormedex.feizao.R;
import com.lormedex.feizao.base.BaseFragmentActivity;

/**
 * 承载一个社交页面 fragment 的界面：首次创建时放入 fragment，每次都为它接上 presenter。
 */
public abstract class SocialFragmentActivity extends BaseFragmentActivity {

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_social_fragment;
    }

    @Override
    protected void initWidgets() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.social_fragment_container);
        // A fragment restored after recreation is reused instead of adding a second one. commitNow
        // adds the fragment synchronously, so bindPresenter receives a fragment that is already
        // attached.
        if (fragment == null) {
            fragment = createFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.social_fragment_container, fragment).commitNow();
        }
        bindPresenter(fragment);
    }

    protected abstract Fragment createFragment();

    /** 由本界面发起的请求（拍照、相册、裁剪）的结果交给 fragment；fragment 自己发起的由 super 分发。 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.social_fragment_container);
        // The support FragmentActivity marks fragment-started requests with non-zero upper 16
        // bits, and super already routes those. A code such as 2 (2 >> 16 = 0) is forwarded here,
        // while 0x10002 is not.
        if ((requestCode >> 16) == 0 && fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** 在 fragment 的 onCreateView 之前或之后都可调用：presenter 只在用户操作和 onResume 时被使用。 */
    protected void bindPresenter(Fragment fragment) {
    }
}
