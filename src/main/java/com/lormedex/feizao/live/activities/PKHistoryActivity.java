/*
 * Hosts a PKHistoryFragment and creates a PKHistoryPresenter for it, passing along the int array
 * from the "EXTRA_TIMES" extra. An existing fragment in the container, for example after
 * recreation, is reused instead of being added again.
 */
package com.lormedex.feizao.live.activities;

import android.app.Activity;
import android.content.Intent;

import com.lormedex.feizao.R;
import com.lormedex.feizao.android.util.FragmentHelper;
import com.lormedex.feizao.base.BaseMvpActivity;
import com.lormedex.feizao.live.fragment.PKHistoryFragment;
import com.lormedex.feizao.live.presenter.PKHistoryPresenter;

public class PKHistoryActivity extends BaseMvpActivity {
    private static final String EXTRA_TIMES_KEY = "EXTRA_TIMES";

    private PKHistoryFragment historyFragment;

    private int[] times = new int[]{300};

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_pk_history;
    }

    @Override
    protected void initFragment() {

        // Replaces the default {300}; if the extra is missing, getIntArrayExtra returns null and
        // null is passed to the fragment.
        this.times = getIntent().getIntArrayExtra(EXTRA_TIMES_KEY);
        historyFragment = (PKHistoryFragment) getSupportFragmentManager().findFragmentById(R.id.container_pk_history);
        if (historyFragment == null) {
            historyFragment = PKHistoryFragment.newInstance(times);
            FragmentHelper.addFragment(getSupportFragmentManager(), historyFragment, R.id.container_pk_history);
        }
    }

    @Override
    protected void initPresenter() {
        // The presenter is built from whichever fragment initFragment found or created, so
        // initFragment must run first.
        new PKHistoryPresenter(historyFragment);
    }

    /**
     * Launches for a result so the caller's onActivityResult receives the outcome under
     * requestCode.
     */
    public static void start(Activity activity, int requestCode, int[] times) {
        Intent intent = new Intent(activity, PKHistoryActivity.class);
        intent.putExtra(EXTRA_TIMES_KEY, times);
        activity.startActivityForResult(intent, requestCode);
    }
}
