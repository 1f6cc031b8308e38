package com.lormedex.feizao.base;

import android.app.Activity;

/**
 * Base of the fragments that serve as a presenter's view.
 */
public abstract class BaseMvpFragment extends BaseFragment {

    /** Closes the host screen with RESULT_OK. */
    public void finishWithResult() {
        mActivity.setResult(Activity.RESULT_OK);
        mActivity.finish();
    }
}
