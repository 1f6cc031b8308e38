/*
 * Shows the users who follow a given user in a pull-to-refresh list, with a footer that loads
 * further pages, and lets each row follow or unfollow that user. Requests go through UserApi with
 * FansPresenter callbacks, and results return through the FansView methods. Two fields are shared
 * by every path: page is the next page to request, and refreshning decides whether a result
 * replaces the list or is appended. Tapping a row opens that user's profile for a result. Any
 * return from that screen with REQUEST_CODE_FLUSH_ACTIVITY reloads the list from page 0.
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
import android.widget.Toast;

import com.lormedex.feizao.R;
import com.lormedex.feizao.app.util.ActivityNavigator;
import com.lormedex.feizao.app.helper.ToastUtils;
import com.lormedex.feizao.base.BaseFragmentActivity;
import com.lormedex.feizao.library.util.Logger;
import com.lormedex.feizao.ui.ListFooterLoadView;
import com.lormedex.feizao.ui.LoadingProgress;
import com.lormedex.feizao.ui.PullRefreshListView;
import com.lormedex.feizao.user.api.UserApi;
import com.lormedex.feizao.user.adapter.UserFansAdapter;
import com.lormedex.feizao.user.presenter.FansPresenter;
import com.lormedex.feizao.user.view.FansView;
import com.lormedex.feizao.user.model.UserBean;

import java.util.HashMap;
import java.util.List;

/**
 * 粉丝列表
 */
public class UserFansActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener,
        FansView {


    private PullRefreshListView listView;

    private ListFooterLoadView footerView;
    private LoadingProgress progress;
    /**
     * Intent keys read in initData: the user whose fans are listed, and whether that user is the
     * viewer, which only changes the title text.
     */
    public static String EXTRA_USER_ID = "user_id";
    public static String EXTRA_IS_OWNER = "is_owner";//是否是当前用户

    /**
     * 用户id
     */
    private String userId;

    private UserFansAdapter adapter;
    private boolean isOwner;
    /**
     * 是否是下拉刷新
     */
    private boolean refreshning = true;
    /**
     * 当前页
     */
    private int page = 0;

    /**
     * Created with this activity as its FansView; every list, follow and unfollow callback wraps
     * this one instance.
     */
    FansPresenter presenter = new FansPresenter(this);

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_user_follow;
    }

    @Override
    protected void initMembers() {
        initListView(mInflater);
    }

    @Override
    protected void initTitleData() {
        // isOwner is read from the intent in initData before initTitle is called there.
        if (isOwner) {
            mTopTitleTv.setText(R.string.person_me_fans);
        } else {
            mTopTitleTv.setText(R.string.person_ta_fans);
        }
        mTopBackLayout.setOnClickListener(new BackClickListener());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Subtracting the header count turns the list position into an adapter index, so taps on
        // the header rows are ignored.
        int realPosition = position - listView.getHeaderViewsCount();
        if (realPosition >= 0) {
            UserBean bean = adapter.getItem(realPosition);
            HashMap<String, String> map = new HashMap<>();
            // Only the id is passed on. The request code is what onActivityResult checks before
            // reloading.
            map.put("id", bean.id);
            ActivityNavigator.gotoUserInfoForResult(mActivity, map, REQUEST_CODE_FLUSH_ACTIVITY);
        }
    }

    private class BackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    }

    private void initListView(LayoutInflater mInflater) {
        listView = (PullRefreshListView) findViewById(R.id.author_listview);
        listView.setOnItemClickListener(this);
        listView.setTopHeadHeight(0);
        // The footer height is 15dp divided by 1.5; at density 3.0 that gives 45 / 1.5 = 30 px.
        listView.setBottomFooterHeight((int) ((15 * getResources()
                .getDisplayMetrics().density) / 1.5F));
        adapter = new UserFansAdapter(this);
        listView.setAdapter(adapter);
        View listHearView = mInflater.inflate(
                R.layout.a_common_list_header_hint, null);
        listHearView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, getResources().getDimensionPixelSize(
                R.dimen.list_hintview_height)));
        // Header view shown during the pull-and-release gesture.
        listView.setPullnReleaseHintView(listHearView);
        listView.setHeaderBackgroudColor(getResources().getColor(R.color.app_background));

        footerView = (ListFooterLoadView) mInflater.inflate(
                R.layout.a_common_list_footer_loader_view, null);
        // The footer stays hidden until a next-page load starts or fails.
        footerView.hide();
        listView.addFooterView(footerView);
        progress = (LoadingProgress) findViewById(R.id.progress);
        progress.showLoading(getResources().getString(R.string.a_progress_loading));
        // LoadingProgress is the empty view, so its states show only while the adapter is empty.
        listView.setEmptyView(progress);

    }

    /**
     * 重新加载列表
     */
    public void refresh(boolean isClear) {
        // Always restarts at page 0, but the old rows are removed only when isClear is true;
        // otherwise the result replaces them when it arrives.
        page = 0;
        if (isClear) {
            adapter.clearData();
            adapter.notifyDataSetChanged();
        }
        refreshning = true;
        loadPage(page);
    }

    private void loadPage(final int page) {
        // The callback receives refreshning as it is now, so a later change to the flag does not
        // affect a request already sent.
        UserApi.getFansList(mActivity, new FansPresenter.FansListCallback(presenter, refreshning), page, userId);
    }

    @Override
    protected void setEventsListeners() {
        adapter.setOnFollowClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each row's follow button carries its row index as its tag, as a string.
                int position = Integer.parseInt(v.getTag().toString());
                // The current isAttention decides follow or unfollow. The row index goes into the
                // callback so the result updates the same row.
                if (adapter.getData().get(position).isAttention) {
                    UserApi.unfollowUser(mActivity, new FansPresenter.UnfollowCallback(presenter, position), adapter.getData().get(position).id);
                } else {
                    UserApi.followUser(mActivity, new FansPresenter.FollowCallback(presenter, position), adapter.getData().get(position).id);
                }
            }
        });
        listView.setTask(new Runnable() {

            @Override
            public void run() {
                // A pull refresh keeps the current rows on screen until the new first page
                // replaces them.
                refresh(false);
            }
        });
        footerView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ListFooterLoadView footerView = (ListFooterLoadView) v;
                int status = footerView.getStatus();
                // A footer tap loads the current page in append mode, and only in the failed or
                // no-more state.
                if (status == ListFooterLoadView.STATUS_FAILED || status == ListFooterLoadView.STATUS_NO_MORE) {
                    footerView.showLoading();
                    refreshning = false;
                    loadPage(page);
                }
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Runs only when at least one data row exists besides the header and footer views.
                if (totalItemCount > listView.getHeaderViewsCount() + listView.getFooterViewsCount()) {// 列表全屏
                    if (footerView.getParent() == listView) {
                        // Auto-loads the next page once the footer is READY and the list has
                        // scrolled past its headers.
                        if (footerView.getStatus() == ListFooterLoadView.STATUS_READY
                                && (listView.getFirstVisiblePosition() > listView.getHeaderViewsCount())) {
                            footerView.showLoading();
                            Logger.d(TAG, "滚动加载更多");
                            refreshning = false;
                            loadPage(page);
                        }
                    } else {
                        // While the footer is not attached to this list, a failed or no-more
                        // footer is hidden.
                        if (footerView.getStatus() == ListFooterLoadView.STATUS_FAILED
                                || footerView.getStatus() == ListFooterLoadView.STATUS_NO_MORE) {
                            footerView.hide();
                        }
                    }
                }
            }
        });

        progress.setProgressClickListener(new LoadingProgress.ProgressClickListener() {

            @Override
            public void onRetry(View v) {
                progress.showLoading(getResources().getString(R.string.a_progress_loading));
                refresh(true);
            }

            @Override
            public void onClick(View v) {
                progress.showLoading(getResources().getString(R.string.a_progress_loading));
                refresh(true);

            }
        });
    }

    @Override
    public void initWidgets() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        userId = getIntent().getStringExtra(EXTRA_USER_ID);
        isOwner = getIntent().getBooleanExtra(EXTRA_IS_OWNER, false);
        // initTitleData picks its title from isOwner, so the extras must be read first.
        initTitle();
        refresh(false);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_FLUSH_ACTIVITY:
                // Reloads for any result code, so follow changes made on the profile screen show
                // up here.
                refresh(false);
                break;
        }
    }

    @Override
    public void onFansLoaded(List<UserBean> fans, boolean isClear) {
        // Reload: page moves to 1, the pull header closes, and the rows are replaced.
        if (isClear) {
            page++;
            listView.completeRefresh();
            footerView.hide();
            adapter.clearData();
            adapter.addData(fans);
        } else {
            // An append with no rows marks the footer as no-more and leaves page unchanged. A tap
            // on the footer then retries that same page.
            if (fans.isEmpty()) {
                footerView.showNoMoreData();
            } else {
                page++;
                footerView.hide();
                adapter.addData(fans);
            }
        }
        // Set after both branches, but visible only while the adapter has no rows.
        String emptyHint = mActivity.getString(R.string.person_ta_fans_no_data);
        progress.showNoData(emptyHint, R.drawable.a_common_no_data);
    }

    @Override
    public void onLoadFailed(String errorMsg) {
        listView.completeRefresh();
        // With no rows, the error fills the empty view, where a tap retries. Otherwise a toast
        // shows the message, and the footer's error state allows a tap to retry the same page.
        if (adapter.isEmpty()) {
            String emptyHint = mActivity.getString(R.string.a_loading_failed);
            progress.showError(emptyHint, 0);
        } else {
            if (TextUtils.isEmpty(errorMsg)) {
                errorMsg = getString(R.string.net_err_not_force);
            }
            ToastUtils.showToast(mActivity, errorMsg);
            progress.hide();
            footerView.showError();
        }
    }

    @Override
    public void onFollowResult(int position, String errorMsg) {
        // A position of zero or more means the follow succeeded for that row; a negative one
        // carries only the error message.
        if (position >= 0) {
            adapter.getData().get(position).isAttention = true;
            adapter.notifyDataSetChanged();
            ToastUtils.show(R.string.person_focus_success, Toast.LENGTH_SHORT);//关注
            ToastUtils.notifyFollowSuccess(mActivity);
        } else {
            ToastUtils.showToast(this, errorMsg);
        }
    }

    @Override
    public void onUnfollowResult(int position, String errorMsg) {
        // Mirrors onFollowResult: on success it clears isAttention on the same row and redraws the
        // list.
        if (position >= 0) {
            adapter.getData().get(position).isAttention = false;
            adapter.notifyDataSetChanged();
            ToastUtils.show(R.string.person_remove_focus_success, Toast.LENGTH_SHORT);//取消关注
        } else {
            ToastUtils.showToast(this, errorMsg);
        }
    }

    /**
     * isOwner only selects the title text; userId picks whose fans are fetched.
     */
    public static void launchForResult(Activity activity, String userId, boolean isOwner, int requestCode) {
        Intent intent = new Intent(activity, UserFansActivity.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        intent.putExtra(EXTRA_IS_OWNER, isOwner);
        activity.startActivityForResult(intent, requestCode);
    }

}
