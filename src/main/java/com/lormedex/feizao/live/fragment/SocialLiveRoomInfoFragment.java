/*
 * Shows the social live room's info bar: audience count, star text, a horizontal row of online
 * users, a scrolling announcement and an optional timer. The fragment reads its flags from the
 * arguments bundle, builds a SocialLiveRoomInfoPresenter, and then acts as a passive view: the
 * presenter calls the update methods, and the fragment pulls each value back from presenter
 * getters. Clicks on the announcement go to the presenter. The host flag decides whether the
 * announcement dialog lets the user edit the text or only shows it.
 */
package com.lormedex.feizao.live.fragment;

import android.arch.lifecycle.LifecycleOwner;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lormedex.feizao.R;
import com.lormedex.feizao.live.contract.SocialLiveRoomInfoContract;
import com.lormedex.feizao.live.itembinder.OnlineUserItemBinder;
import com.lormedex.feizao.live.model.OnlineUserBean;
import com.lormedex.feizao.live.presenter.SocialLiveRoomInfoPresenter;
import com.lormedex.feizao.live.ui.LiveAudienceDialog;
import com.lormedex.feizao.live.ui.MarqueeView;
import com.lormedex.feizao.live.ui.decoration.ItemSpaceDecoration;
import com.lormedex.feizao.ui.ConfirmDialog;
import com.lormedex.feizao.ui.InputDialog;
import com.lormedex.feizao.ui.TipDialog;

import me.drakeet.multitype.MultiTypeAdapter;

import tv.guojiang.core.util.ToastUtils;

/**
 *
 * 多人直播用户信息Face Fragment
 */
public class SocialLiveRoomInfoFragment extends BaseSocialLiveUserFragment implements
        SocialLiveRoomInfoContract.View {

    /**
     * Argument key shared by newInstance and initMembers; the other keys are inline literals that
     * must match between those two methods in the same way.
     */
    private static final String EXTRA_SHOW_TIMER = "extra_show_timer";

    @BindView(R.id.live_audience)
    TextView mTvAudience;

    @BindView(R.id.rc_newest_user)
    RecyclerView mRecyclerView;

    @BindView(R.id.tv_announcement)
    MarqueeView mTvAnnouncement;

    @BindView(com.tuhao.kuaishou.R.id.tv_star)
    TextView mTvStar;

    @BindView(R.id.tv_timer)
    TextView mTvTimer;

    private SocialLiveRoomInfoContract.Presenter presenter;

    private boolean showTimer;  // 显示倒计时
    private boolean isHost; // 是否 主播

    /**
     * Packs the room id and three flags into the arguments bundle, which Android keeps when the
     * fragment is re-created.
     */
    public static SocialLiveRoomInfoFragment newInstance(String rid, boolean showTimer, boolean isHost, boolean isUser) {
        SocialLiveRoomInfoFragment fragment = new SocialLiveRoomInfoFragment();
        Bundle arguments = new Bundle();
        arguments.putString("EXTRA_RID", rid);
        arguments.putBoolean(EXTRA_SHOW_TIMER, showTimer);
        arguments.putBoolean("extra_host", isHost);
        arguments.putBoolean("EXTRA_USER", isUser);
        fragment.setArguments(arguments);
        return fragment;
    }

    @OnClick({R.id.live_audience, R.id.iv_question})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.live_audience: // 观众列表功能面板对话框
                // Opens the audience dialog on the child fragment manager, so it is tied to this
                // fragment's lifetime, under the tag "LiveOnlineUsersDialog".
                LiveAudienceDialog.newInstance(roomId).show(getChildFragmentManager(), "LiveOnlineUsersDialog");
                break;
            case R.id.iv_question:
                showExplainDialog();
                break;
            default:
                break;
        }
    }

    private void showExplainDialog() {
        // The explanation string is parsed as HTML so its markup is rendered rather than shown as
        // raw tags.
        Spanned content = Html.fromHtml(ToastUtils.getString(R.string.live_multi_explain_content
        ));
        new ConfirmDialog.Builder(mActivity)
                .setTitle(R.string.social_room_explain)
                .setContent(content)
                .setContentGravity(3)
                .setCancelable(true)
                .setConfirmText(R.string.i_know)
                .build()
                .show();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_social_live_user_room_info;
    }

    @Override
    protected void initMembers() {
        super.initMembers();
        Bundle arguments = getArguments();
        // Flags missing from the bundle read as false here, while isUser falls back to true, so an
        // instance built without that flag acts as a user.
        showTimer = arguments.getBoolean(EXTRA_SHOW_TIMER);
        isHost = arguments.getBoolean("extra_host");
        boolean isUser = arguments.getBoolean("EXTRA_USER", true);
        // The presenter is created here because initWidgets and the listeners call it; it receives
        // roomId as it stands once super.initMembers() has returned.
        setPresenter(new SocialLiveRoomInfoPresenter(this, roomId, isUser, showTimer));
    }

    @Override
    protected void initWidgets() {
        // Timer visibility follows showTimer only, independent of whether this is the host.
        if (showTimer) mTvTimer.setVisibility(View.VISIBLE);
        else mTvTimer.setVisibility(View.GONE);

        // 在线用户
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        adapter.register(OnlineUserBean.class, new OnlineUserItemBinder(mActivity));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // With no item animator, each notifyDataSetChanged from updateOnlineUsers redraws the list
        // without change animations.
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setAdapter(adapter);

        // Gap between user items: 5 is passed through dp2px and the result is handed to the
        // decoration.
        int space = ToastUtils.dp2px(5);
        mRecyclerView.addItemDecoration(new ItemSpaceDecoration(space));

        // Only the host starts the presenter's timer, counting from 0L; showTimer by itself only
        // controls whether the timer text is visible.
        if (isHost) presenter.startTimer(0L);
    }

    @Override
    protected void setEventsListeners() {
        mTvAnnouncement.setClickListener(() -> {
            presenter.onAnnouncementClick();
        });
    }

    @Override
    public void setPresenter(SocialLiveRoomInfoContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return this;
    }

    @Override
    public void updateStar() {
        // Star and audience text are built by the presenter; these methods only copy the result
        // into the views.
        mTvStar.setText(presenter.getStarText());
    }

    @Override
    public void updateAudience() {
        mTvAudience.setText(presenter.getAudienceText());
    }

    @Override
    public void updateOnlineUsers(boolean isLastPage) {
        // The view binding sets mRecyclerView to null on unbind, so an update that arrives after
        // the view is gone is dropped here instead of failing.
        if (mRecyclerView != null && mRecyclerView.getAdapter() != null) {
            MultiTypeAdapter adapter = (MultiTypeAdapter) mRecyclerView.getAdapter();
            // The whole list is replaced and fully redrawn each time; isLastPage is passed through
            // so the presenter decides which users to return.
            adapter.setItems(presenter.getOnlineUsers(isLastPage));
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showAnnouncement(String text) {
        // The text is set first and the marquee then started; hideAnnouncement reverses both steps
        // by clearing the content and stopping the scroll.
        mTvAnnouncement.setMarqueeContent(text);
        mTvAnnouncement.startScroll();
    }

    @Override
    public void hideAnnouncement() {
        mTvAnnouncement.setMarqueeContent("");
        mTvAnnouncement.stopScroll();
    }

    @Override
    public void showDialog(String text) {
        // Hosts get an editable dialog whose confirmed text goes back to the presenter as the new
        // announcement; everyone else sees the text read-only in a tip dialog.
        if (isHost) {
            InputDialog inputDialog = new InputDialog(mActivity, text);
            inputDialog.show();
            inputDialog.setOnConfirmListener(announcement -> {
                presenter.updateAnnouncement(announcement);
                return null;
            });
        } else {
            TipDialog tipDialog = new TipDialog(mActivity, text);
            tipDialog.show();
        }
    }

    @Override
    public void updateTimer(String time) {
        // Wraps the time string in the social_live_time format resource.
        mTvTimer.setText(ToastUtils.getString(R.string.social_live_time, time));
    }
}
