/*
 * Shows a scrollable list of voice chat records, filled by a RecordsContract.Presenter through the
 * View interface this fragment implements. loadData starts the presenter. Pull-to-refresh and
 * load-more both call loadRecords, with true and false respectively, and the presenter replies
 * with showItems and the two finish callbacks. The fragment is registered on the default EventBus
 * from onCreate to onDestroy, and each record event redraws the whole list.
 */
package com.lormedex.feizao.voicechat.fragment;

import android.arch.lifecycle.LifecycleOwner;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lormedex.feizao.R;
import com.lormedex.feizao.base.SuperBaseFragment;
import com.lormedex.feizao.voicechat.contract.RecordsContract;
import com.lormedex.feizao.voicechat.itembinder.VoiceChatRecordViewBinder;
import com.lormedex.feizao.voicechat.model.VoiceChatRecord;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.b.b_2;
import com.scwang.smartrefresh.layout.b.d;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 语音聊天记录界面
 */
public class VoiceChatRecordsFragment extends SuperBaseFragment implements RecordsContract.View {
    public static final int REQUEST_CODE = 123;

    public static VoiceChatRecordsFragment newInstance() {
        return new VoiceChatRecordsFragment();
    }

    private RecordsContract.Presenter presenter;

    @Override
    public void setPresenter(RecordsContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        // Exposes this fragment as the lifecycle owner passed through the contract.
        return this;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_voice_chat_records;
    }

    /**
     * The title id comes from a different resource package than the other views; the binding class
     * looks it up the same way.
     */
    @BindView(com.sobot.chat.R.id.tvTitle)
    TextView mTopTitle;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    //===============适配器============================================================
    private MultiTypeAdapter adapter;

    @Override
    protected void initWidgets() {
        mTopTitle.setText(R.string.voice_chat_records);
        initAdapter();
        initRefreshLayout();
    }

    private void initAdapter() {
        // Only VoiceChatRecord is registered, so the items passed to showItems are expected to be
        // of that class. The binder gets this fragment as its constructor argument.
        adapter = new MultiTypeAdapter();
        VoiceChatRecordViewBinder binder = new VoiceChatRecordViewBinder(this);
        adapter.register(VoiceChatRecord.class, binder);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
    }

    private void initRefreshLayout() {
        mRefreshLayout.a(true);
        // The listener of type d reloads with loadRecords(true); the listener of type b_2 appends
        // with loadRecords(false).
        mRefreshLayout.a(new d() {
            @Override
            public void a_(com.scwang.smartrefresh.layout.a.h refreshLayout) {
                presenter.loadRecords(true);
            }
        });
        mRefreshLayout.a(new b_2() {
            @Override
            public void a(com.scwang.smartrefresh.layout.a.h refreshLayout) {
                presenter.loadRecords(false);
            }
        });
    }

    @Override
    protected void setEventsListeners() {

    }

    @OnClick(com.tuhao.kuaishou.R.id.rlBack)
    public void onBackClick() {
        mActivity.finish();
    }

    @Override
    public void showItems(Items items) {
        // The presenter's list replaces the adapter's items entirely and the whole list is
        // redrawn.
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so record events arrive only between the
        // two.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VoiceChatRecordViewBinder.RecordEvent event) {
        // The event carries nothing used here; the entire list is rebinds to reflect whatever the
        // binder changed.
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean isActive() {
        // True only while the fragment is attached to an activity.
        return isAdded();
    }

    @Override
    protected void loadData() {
        presenter.start();
    }

    @Override
    public void finishRefresh() {
        mRefreshLayout.h(0);
    }

    @Override
    public void finishLoadMore() {
        mRefreshLayout.n();
    }
}
