/*
 * Shows the paged list of users that a given user follows, lets the viewer follow or unfollow each
 * entry, and opens a tapped user's profile. Requests go out through UserApi with FollowPresenter
 * callbacks, which report back through the FollowListView methods onListLoaded, onLoadError,
 * onFollowResult and onUnfollowResult. pageIndex and isRefresh are the shared paging state:
 * refresh resets to page 0 in replace mode, the footer and scroll triggers switch to append mode,
 * and a successful reply advances pageIndex. The footer's status decides whether scrolling or
 * tapping may fetch another page, and the progress view serves as the list's empty, loading and
 * error view.
 */
package com.lormedex.feizao.user.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.lormedex.feizao.R;
import com.lormedex.feizao.app.util.ActivityNavigator;
import com.lormedex.feizao.app.helper.ToastUtils;
import com.lormedex.feizao.base.BaseFragmentActivity;
import com.lormedex.feizao.library.util.Logger;
import com.lormedex.feizao.ui.ListFooterLoadView;
import com.lormedex.feizao.ui.LoadingProgress;
import com.lormedex.feizao.ui.PullRefreshListView;
import com.lormedex.feizao.user.api.UserApi;
import com.lormedex.feizao.user.adapter.UserFocusAdapter;
import com.lormedex.feizao.user.presenter.FollowPresenter;
import com.lormedex.feizao.user.view.FollowListView;
import com.lormedex.feizao.user.model.ModeratorBean;

import java.util.HashMap;
import java.util.List;

/**
 * 关注
 */
public class UserFollowActivity extends BaseFragmentActivity implements
        AdapterView.OnItemClickListener, FollowListView {

    /**
     * Intent extra keys written by start and read back in initData; the user id selects whose
     * follow list is fetched.
     */
    public static String EXTRA_USER_ID = "user_id";
    public static String EXTRA_IS_OWNER = "is_owner";

    private PullRefreshListView listView;
    private ListFooterLoadView footerView;
    private UserFocusAdapter adapter;
    private LoadingProgress progressView;
    /**
     * Per instance, so each open copy of this screen keeps its own value of this and pageIndex.
     * isRefresh is read when a request is made and tells the callback whether to replace or
     * append.
     */
    private boolean isRefresh = true;
    /**
     * Next page to request. It is reset to 0 by refresh and incremented only in onListLoaded, so a
     * failed request leaves it unchanged and a retry asks for the same page.
     */
    private int pageIndex = 0;

    /**
     * Built with this activity as its view, so presenter callbacks arrive at the FollowListView
     * methods below.
     */
    private FollowPresenter presenter = new FollowPresenter(this);

    private String userId;
    private boolean isOwner;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_user_follow;
    }

    @Override
    protected void initMembers() {
        // Creates listView, adapter, footerView and progressView. setEventsListeners dereferences
        // all of them directly, so this must run before it.
        initListView(mInflater);
    }

    @Override
    protected void initTitleData() {
        // isOwner is only set from the intent in initData, so it must be read before this runs to
        // pick between the two title strings.
        if (isOwner) {
            mTopTitleTv.setText(R.string.person_me_focus);
        } else {
            mTopTitleTv.setText(R.string.person_ta_focus);
        }
        mTopBackLayout.setOnClickListener(new BackClickListener());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Converts the list position to an adapter index. Header taps give negative values and the
        // footer row gives adapter.getCount(), and the range check drops both; with one header,
        // position 1 maps to item 0.
        position = position - listView.getHeaderViewsCount();
        if (position >= 0 && position <= adapter.getCount() - 1) {
            ModeratorBean item = adapter.getItem(position);
            HashMap<String, String> params = new HashMap<>();
            params.put("id", item.mid);
            // Opened for a result so that onActivityResult can reload the list when the profile
            // screen returns RESULT_OK.
            ActivityNavigator.gotoUserInfoForResult(mActivity, params, REQUEST_CODE_FLUSH_ACTIVITY);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads page 0 without clearing the adapter, so the old rows stay visible until the
        // reply replaces them.
        if (requestCode == REQUEST_CODE_FLUSH_ACTIVITY && resultCode == RESULT_OK) {
            refresh(false);
        }
    }

    /**
     * 初始化ListView
     */
    private void initListView(LayoutInflater mInflater) {
        listView = (PullRefreshListView) this.findViewById(R.id.author_listview);
        listView.setOnItemClickListener(this);
        listView.setTopHeadHeight(0);

        // Scales a fixed 15 relative to a density of 1.5; for example, density 3.0 gives 15 * 3.0
        // / 1.5 = 30 px and density 1.5 gives 15 px.
        int bottomHeight = (int) (15 * getResources().getDisplayMetrics().density / 1.5F);
        listView.setBottomFooterHeight(bottomHeight);
        adapter = new UserFocusAdapter(this);
        listView.setAdapter(adapter);

        // 初始化header
        View headerView = mInflater.inflate(R.layout.a_common_list_header_hint, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.list_hintview_height));
        // The header is inflated with no parent, so layout params from its XML root are not
        // applied; an explicit full width and the list_hintview_height height are set here
        // instead.
        headerView.setLayoutParams(params);
        listView.setPullnReleaseHintView(headerView);
        listView.setHeaderBackgroudColor(this.getResources().getColor(R.color.app_background));

        // 初始化footer
        footerView = (ListFooterLoadView) mInflater.inflate(R.layout.a_common_list_footer_loader_view, null);
        footerView.setPullUpToLoad();
        listView.addFooterView(footerView);

        // 初始化空数据视图
        progressView = (LoadingProgress) this.findViewById(R.id.progress);
        progressView.showLoading(getResources().getString(
                R.string.a_progress_loading));
        // As the list's empty view, progressView shows only while the adapter has no rows; the
        // callbacks below switch its loading, empty or error content.
        listView.setEmptyView(progressView);
    }

    /**
     * 刷新数据
     *
     * @param showProgress 是否显示加载进度框
     */
    public void refresh(boolean showProgress) {
        // After this, the next successful reply sets pageIndex to 1, so a later load-more asks for
        // page 1. With showProgress the rows are cleared first, so the empty progress view is
        // visible while waiting.
        pageIndex = 0;
        if (showProgress) {
            adapter.clearData();
            adapter.notifyDataSetChanged();
        }
        isRefresh = true;
        loadPage(pageIndex);
    }

    private void loadPage(int page) {
        // isRefresh is passed by value into the callback at request time, so changing the flag
        // later does not change how this reply is applied.
        UserApi.getFollowList(mActivity, new FollowPresenter.LoadListCallback(presenter, isRefresh), page, this.userId);
    }

    @Override
    public void initWidgets() {

    }

    @Override
    protected void setEventsListeners() {
        // Each row's follow button carries its adapter position as a string tag. That row's
        // current isAttention decides between unfollow and follow, and the position travels in the
        // callback so the result updates the same row.
        adapter.setFollowClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = Integer.valueOf(v.getTag().toString());
                if (adapter.getData().get(position).isAttention) {
                    UserApi.unfollow(mActivity, new FollowPresenter.UnfollowCallback(presenter, position),
                            adapter.getData().get(position).mid);

                } else {
                    UserApi.follow(mActivity, new FollowPresenter.FollowCallback(presenter, position),
                            adapter.getData().get(position).mid);
                }
            }
        });

        listView.setTask(new Runnable() {
            @Override
            public void run() {
                refresh(false);
            }
        });

        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ListFooterLoadView clickedFooter = (ListFooterLoadView) v;
                int status = clickedFooter.getStatus();
                // Tapping the footer retries only after a failure or a no-more reply. It moves the
                // footer to loading and requests pageIndex again in append mode, which is the same
                // page that failed or came back empty.
                if (status == ListFooterLoadView.STATUS_FAILED || status == ListFooterLoadView.STATUS_NO_MORE) {
                    clickedFooter.setLoading();// 设置为数据加载中
                    isRefresh = false;
                    loadPage(pageIndex);// 加载数据
                }
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // 列表中没有数据项时，不执行加载更多。
                if (totalItemCount <= listView.getHeaderViewsCount() + listView.getFooterViewsCount()) {
                    return;
                }

                // Automatic loading needs three things: the footer is attached to this list, it is
                // in STATUS_READY, and the first visible row is past the headers.
                if (footerView.getParent() == listView) {
                    if (footerView.getStatus() == ListFooterLoadView.STATUS_READY
                            && listView.getFirstVisiblePosition() > listView.getHeaderViewsCount()) {
                        footerView.setLoading();// 设置为数据加载中
                        Logger.log(TAG, "滚动加载更多");
                        isRefresh = false;
                        loadPage(pageIndex);// 加载更多数据
                    }
                } else {
                    // When the footer is not attached to the list, a failed or no-more footer is
                    // put back into the pull-up state.
                    if (footerView.getStatus() == ListFooterLoadView.STATUS_FAILED
                            || footerView.getStatus() == ListFooterLoadView.STATUS_NO_MORE) {
                        footerView.setPullUpToLoad(); //设置为手动拉起加载更多
                    }
                }
            }
        });
        // Both click paths do the same thing: show the loading text, then refresh with clearing,
        // so a retry from the error or empty view starts at page 0 with an empty adapter.
        progressView.setProgressClickListener(new LoadingProgress.ProgressClickListener() {
            @Override
            public void onProgressClick(View view) {
                progressView.showLoading(getResources().getString(
                        R.string.a_progress_loading));
                refresh(true);
            }

            @Override
            public void onClick(View v) {
                progressView.showLoading(getResources().getString(
                        R.string.a_progress_loading));
                refresh(true);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // userId is passed unchecked into every list request. isOwner defaults to false, so a
        // missing extra selects the non-owner title.
        userId = getIntent().getStringExtra(EXTRA_USER_ID);
        isOwner = getIntent().getBooleanExtra(EXTRA_IS_OWNER, false);
        initTitle();
        refresh(false);
    }

    @Override
    public void onListLoaded(boolean isRefresh, List<ModeratorBean> data) {
        // A refresh reply replaces every row and advances pageIndex even when data is empty. An
        // empty append reply leaves both pageIndex and the rows unchanged and marks the footer as
        // no more data; for example, after pages 0 and 1 pageIndex is 2, and an empty page 2 keeps
        // it at 2.
        if (isRefresh) {
            pageIndex++;
            listView.completeRefresh();
            footerView.setPullUpToLoad();
            adapter.clearData();
            adapter.addData(data);
        } else if (data.isEmpty()) {
            footerView.setNoMoreData();
        } else {
            pageIndex++;
            footerView.setPullUpToLoad();
            adapter.addData(data);
        }
        // Sets the empty view's no-data message after every load; it is only visible when the
        // adapter holds no rows.
        String errorTxt = mActivity.getString(R.string.love_list_data_empty);
        progressView.showEmpty(errorTxt, R.drawable.a_common_no_data);
    }

    @Override
    public void onLoadError(String msg) {
        listView.completeRefresh();
        // With no rows, the error goes into the empty view, which is what is on screen. Otherwise
        // the rows are kept, a toast carries msg (or a generic network text when msg is empty),
        // and the footer switches to its failed state, which the footer click handler accepts as a
        // retry.
        if (adapter.isEmpty()) {
            String errorTxt = mActivity.getString(R.string.a_loading_failed);
            progressView.showError(errorTxt, 0);
        } else {
            if (TextUtils.isEmpty(msg)) {
                msg = getString(R.string.net_err_not_force);
            }
            ToastUtils.showToast(mActivity, msg);
            progressView.hide();
            footerView.setLoadError();
        }
    }

    @Override
    public void onFollowResult(int position, String msg) {
        // A non-negative position means success: that row's isAttention becomes true and the list
        // redraws. A negative position is a failure, and only msg is shown.
        if (position >= 0) {
            adapter.getData().get(position).isAttention = true;
            adapter.notifyDataSetChanged();
            ToastUtils.showToast(this, R.string.person_focus_success);
            ToastUtils.onFollowSuccess(mActivity);
        } else {
            ToastUtils.showToast(this, msg);
        }
    }

    @Override
    public void onUnfollowResult(int position, String msg) {
        // Same contract as onFollowResult, but it sets isAttention back to false.
        if (position >= 0) {
            adapter.getData().get(position).isAttention = false;
            adapter.notifyDataSetChanged();
            ToastUtils.showToast(this, R.string.person_remove_focus_success);
        } else {
            ToastUtils.showToast(this, msg);
        }
    }

    /**
     * Builds the intent with the two extras that initData reads and starts this screen with the
     * caller's request code.
     */
    public static void start(Activity activity, String userId, boolean isOwner, int requestCode) {
        Intent intent = new Intent(activity, UserFollowActivity.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        intent.putExtra(EXTRA_IS_OWNER, isOwner);
        activity.startActivityForResult(intent, requestCode);
    }

    private class BackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The title bar's back area acts like the system back key.
            UserFollowActivity.this.onBackPressed();
        }
    }
}
