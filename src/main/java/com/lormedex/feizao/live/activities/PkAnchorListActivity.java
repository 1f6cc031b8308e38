/*
 * Hosts a PkAnchorListFragment built from the current user's id and the anchor mid in the launch
 * extras, and creates a PkAnchorListPresenter for it. An existing fragment in the container is
 * reused. When a screen started with REQUEST_CODE_PK_HISTORY returns RESULT_OK, this activity
 * finishes too.
 */
package com.lormedex.feizao.live.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lormedex.feizao.R;
import com.lormedex.feizao.android.util.FragmentHelper;
import com.lormedex.feizao.base.BaseMvpActivity;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.live.fragment.PkAnchorListFragment;
import com.lormedex.feizao.live.presenter.PkAnchorListPresenter;

public class PkAnchorListActivity extends BaseMvpActivity {

    public static final String EXTRA_MID_KEY = "EXTAR_MID";

    private PkAnchorListFragment anchorListFragment;

    private String anchorMid;

    /**
     * Request code matched in onActivityResult; a RESULT_OK under this code closes the list.
     */
    public static final int REQUEST_CODE_PK_HISTORY = 16;

    /**
     * Request code used by start when launching this activity for a result.
     */
    public static final int REQUEST_CODE = 999;

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);


    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_pkanchorlist;
    }


    @Override
    protected void initFragment() {
        // The fragment lookup comes first so a recreated activity keeps the fragment already
        // attached.
        anchorListFragment = (PkAnchorListFragment) getSupportFragmentManager().findFragmentById(R.id.container_pkanchorlist);
        anchorMid = getIntent().getStringExtra(EXTRA_MID_KEY);

        if (anchorListFragment == null) {
            // Reads the user id from UserInfoConfig at creation time; a reused fragment keeps the
            // values it was first built with.
            anchorListFragment = PkAnchorListFragment.newInstance(UserInfoConfig.getInstance().id , anchorMid);
            FragmentHelper.addFragment(getSupportFragmentManager(), anchorListFragment, R.id.container_pkanchorlist);
        }
    }

    @Override
    protected void initPresenter() {
        // Depends on initFragment having set anchorListFragment.
        new PkAnchorListPresenter(anchorListFragment);
    }

    public static void start(Activity activity, String anchorMid) {
        Intent intent = new Intent(activity, PkAnchorListActivity.class);
        intent.putExtra(EXTRA_MID_KEY, anchorMid);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_PK_HISTORY:
                // Any other result code, or any other request code, leaves the activity open.
                if (resultCode == Activity.RESULT_OK) {
                    finish();
                }
                break;
            default:
                break;
        }
    }



}
