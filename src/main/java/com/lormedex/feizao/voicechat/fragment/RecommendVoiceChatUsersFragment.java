/*
 * Shows a list of recommended voice chat users supplied by a RecommendContract presenter.
 * initWidgets reads can_edit_gender from the arguments, builds the adapter around a
 * RecommendVoiceChatUserViewBinder that receives that flag, and registers two SmartRefreshLayout
 * listeners that call loadUsers(true) or loadUsers(false). The presenter starts from
 * loadInitialData, answers through showUsers, and calls finishRefresh and finishLoadMore, which
 * hand off to the layout's h(0) and n(). On every resume the binder is given UserInfoConfig's
 * current needCompleteUserInfo flag.
 */
package com.lormedex.feizao.voicechat.fragment;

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
import com.lormedex.feizao.voicechat.contract.RecommendContract;
import com.lormedex.feizao.voicechat.itembinder.RecommendVoiceChatUserViewBinder;
import com.lormedex.feizao.voicechat.model.VoiceChatUser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.b.b_2;
import com.scwang.smartrefresh.layout.b.d;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class RecommendVoiceChatUsersFragment extends SuperBaseFragment implements RecommendContract.View {

    public static final int REQUEST_CODE = 111;

    @BindView(com.sobot.chat.R.id.tvTitle)
    TextView mTopTitle;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    private RecommendContract.Presenter presenter;

    private MultiTypeAdapter adapter;

    private boolean canEditGender;
    private RecommendVoiceChatUserViewBinder userBinder;

    public static RecommendVoiceChatUsersFragment newInstance(Bundle bundle) {
        RecommendVoiceChatUsersFragment fragment = new RecommendVoiceChatUsersFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void setEventsListeners() {

    }

    @Override
    public void setPresenter(RecommendContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return this;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_recommend_voice_chat_users;
    }

    @Override
    protected void initWidgets() {
        mTopTitle.setText(R.string.recommend);
        // This must be read before initAdapter, because the binder takes the flag in its
        // constructor. A missing key gives false.
        canEditGender = getArguments().getBoolean("can_edit_gender");
        initAdapter();
        initRefresh();
    }

    @OnClick(com.tuhao.kuaishou.R.id.rlBack)
    public void onBackClick() {
        mActivity.finish();
    }

    private void initAdapter() {
        adapter = new MultiTypeAdapter();
        // userBinder is kept for onResume, which relies on initWidgets having already run.
        userBinder = new RecommendVoiceChatUserViewBinder(this, canEditGender);
        adapter.register(VoiceChatUser.class, userBinder);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
    }

    private void initRefresh() {
        // a(true) is applied before the listeners are attached. The d listener's a_ callback
        // requests loadUsers(true), and the b_2 listener's a callback requests loadUsers(false).
        mRefreshLayout.a(true);
        mRefreshLayout.a(new d() {
            @Override
            public void a_(com.scwang.smartrefresh.layout.a.h refreshLayout) {
                presenter.loadUsers(true);
            }
        });
        mRefreshLayout.a(new b_2() {
            @Override
            public void a(com.scwang.smartrefresh.layout.a.h refreshLayout) {
                presenter.loadUsers(false);
            }
        });
    }

    @Override
    public void showUsers(Items items) {
        // The given Items replace the whole list and every row is redrawn, so each call must carry
        // the complete list to display, not just a newly loaded part.
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume, so a value that changed while this screen was in the background
        // reaches the binder when the screen returns.
        boolean needCompleteUserInfo = UserInfoConfig.getInstance().needCompleteUserInfo;
        userBinder.setNeedCompleteUserInfo(needCompleteUserInfo);
    }

    @Override
    public boolean isFragmentAttached() {
        return isAdded();
    }

    @Override
    protected void loadData() {
        // The base class's load hook delegates the first load to loadInitialData, so the presenter
        // must be set before the base class calls this.
        presenter.loadInitialData();
    }

    @Override
    public void finishLoadMore() {
        mRefreshLayout.n();
    }

    @Override
    public void finishRefresh() {
        mRefreshLayout.h(0);
    }

}
