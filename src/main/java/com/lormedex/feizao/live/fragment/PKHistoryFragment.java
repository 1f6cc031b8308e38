/*
 * Lists past PK opponents and lets the user invite one again. The fragment reads the offered times
 * from its arguments, fills a RecyclerView through a MultiTypeAdapter and asks its presenter to
 * load the history, which comes back through showHistory. Tapping a row opens a PkAffirmDialog
 * with those times. Confirming sends invitePk with the opponent's uid, the current user id and the
 * chosen time, and finishWithResult then closes the activity with RESULT_OK. A presenter must be
 * set with setPresenter before loadData runs.
 */
package com.lormedex.feizao.live.fragment;

import android.app.Activity;
import android.arch.lifecycle.LifecycleOwner;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lormedex.feizao.R;
import com.lormedex.feizao.base.SuperBaseFragment;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.live.contract.PKHistoryContract;
import com.lormedex.feizao.live.itembinder.PKHistoryBinder;
import com.lormedex.feizao.live.model.LivePKHistory;
import com.lormedex.feizao.live.pk.widget.PkAffirmDialog;

import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class PKHistoryFragment extends SuperBaseFragment implements PKHistoryContract.View {

    private static final String EXTRA_TIMES = "extra_times";

    private PKHistoryContract.Presenter presenter;

    @BindView(com.sobot.chat.R.id.tvTitle)
    TextView mTopTitle;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private MultiTypeAdapter adapter;

    /**
     * Passed as is to the confirm dialog; it is null if the arguments hold no array under
     * EXTRA_TIMES.
     */
    private int[] times;

    public static PKHistoryFragment newInstance(int[] times) {
        PKHistoryFragment fragment = new PKHistoryFragment();
        Bundle args = new Bundle();
        args.putIntArray(EXTRA_TIMES, times);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void loadData() {
        presenter.loadHistory();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_pk_history;
    }

    @Override
    protected void initWidgets() {
        mTopTitle.setText(R.string.pk_history);
        initAdapter();
    }

    @Override
    protected void initMembers() {
        Bundle arguments = getArguments();
        times = arguments.getIntArray(EXTRA_TIMES);
    }

    private void initAdapter() {
        adapter = new MultiTypeAdapter();
        PKHistoryBinder binder = new PKHistoryBinder(mActivity);
        // Each row click opens the confirm dialog for that row's history entry.
        binder.setOnItemClickListener(history -> showAffirmDialog(history));
        // 注册Adapter和ViewHolder
        adapter.register(LivePKHistory.class, binder);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void setEventsListeners() {

    }

    // 点击Item后弹出确认再次邀请PK
    private void showAffirmDialog(LivePKHistory history) {
        PkAffirmDialog affirmDialog = new PkAffirmDialog(mActivity);
        affirmDialog
                .setNickname(history.nickname)
                .setOnConfirmListener(v -> {
                    // The dialog closes only after the invite has been handed to the presenter.
                    presenter.invitePk(history.pkUid,
                            UserInfoConfig.getInstance().id,
                            affirmDialog.getSelectedTime());
                    affirmDialog.dismiss();
                }).setTimes(times)
                .show();
    }

    @Override
    public void showHistory(List<LivePKHistory> historyList) {
        // Replaces the whole item list and redraws every row.
        adapter.setItems(historyList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void finishWithResult() {
        mActivity.setResult(Activity.RESULT_OK);
        mActivity.finish();
    }

    @OnClick(com.tuhao.kuaishou.R.id.rlBack)
    public void onBackClick() {
        // Finishes without setting a result, so the caller gets the default cancelled result.
        mActivity.finish();
    }

    @Override
    public void setPresenter(PKHistoryContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return this;
    }

}
