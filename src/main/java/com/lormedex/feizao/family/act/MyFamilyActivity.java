/*
 * Shows the user's own family in a header and, below it, a paged list of families. loadFamilies
 * resets to page 0 in refresh mode, and the scroll listener asks for the next page with isRefresh
 * false. Both go through requestFamilies to FamilyApi, whose callback reaches onFamilyListLoaded
 * or onFamilyListFailed through the presenter. pageIndex and the footer status are shared state
 * between requests and responses, and pageIndex advances only on a successful load-more response.
 */
package com.lormedex.feizao.family.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.lormedex.feizao.R;
import com.lormedex.feizao.app.helper.ToastUtils;
import com.lormedex.feizao.base.BaseFragmentActivity;
import com.lormedex.feizao.family.common.util.FamilyApi;
import com.lormedex.feizao.family.adapter.FamilyListAdapter;
import com.lormedex.feizao.family.model.FamilyListBean;
import com.lormedex.feizao.family.presenter.FamilyListPresenter;
import com.lormedex.feizao.family.presenter.view.FamilyListView;
import com.lormedex.feizao.family.ui.FamilyMyHeadLayout;
import com.lormedex.feizao.library.util.Logger;
import com.lormedex.feizao.ui.ListFooterLoadView;
import com.lormedex.feizao.ui.LoadingProgress;
import com.lormedex.feizao.ui.PullRefreshListView;

import java.util.List;

public class MyFamilyActivity extends BaseFragmentActivity implements FamilyListView {

    @BindView(R.id.lv_family_my)
    PullRefreshListView mListView;
    private FamilyListAdapter adapter;
    private FamilyMyHeadLayout headLayout;
    private LoadingProgress progress;
    private ListFooterLoadView footerView;
    private int pageIndex;
    /**
     * Read when a request is built and captured in that request's callback. The response's own
     * isRefresh argument decides how rows are merged.
     */
    private boolean isRefresh = true;
    private FamilyListPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so it is not null for any setup that call performs.
        presenter = new FamilyListPresenter(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_my_family_layout;
    }

    @Override
    protected void initMembers() {
        super.initMembers();
        adapter = new FamilyListAdapter(mActivity);
    }

    @Override
    public void initWidgets() {
        initTitle();

        headLayout = new FamilyMyHeadLayout(mActivity);
        mListView.setTopHeadHeight(headLayout.getHeight());
        mListView.addHeaderView(headLayout);

        // The footer height is 10 dp in pixels. At density 3.0 that is 3.0 * 15 / 1.5 = 30 pixels.
        mListView.setBottomFooterHeight((int) (getResources().getDisplayMetrics().density * 15 / 1.5f));

        // 下拉刷新头部
        View headerView = mInflater.inflate(R.layout.a_common_list_header_hint, null);
        headerView.setLayoutParams(
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        getResources().getDimensionPixelSize(R.dimen.list_hintview_height)));
        mListView.setPullnReleaseHintView(headerView);
        mListView.setHeaderBackgroudColor(getResources().getColor(R.color.app_background));

        // 底部加载更多组件
        footerView = (ListFooterLoadView) mInflater.inflate(R.layout.a_common_list_footer_loader_view, null);
        // Starts the footer in its ready state so the scroll listener can start the first
        // load-more.
        footerView.reset();
        mListView.addFooterView(footerView);

        progress = (LoadingProgress) findViewById(R.id.progress);
        mListView.setEmptyView(progress);
        mListView.setAdapter(adapter);
    }

    @Override
    protected void setEventsListeners() {
        // Pull-down reloads without clearing the adapter, so the old rows stay visible until the
        // response replaces them.
        mListView.setTask(new Runnable() {
            @Override
            public void run() {
                loadFamilies(false);
            }
        });
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // 底部加载更多
                if (footerView.getParent() == mListView) {
                    // Load-more fires only when the footer is attached, ready, and the list has
                    // scrolled past its header rows. Any other footer status blocks new requests.
                    if (footerView.getStatus() == ListFooterLoadView.STATUS_READY &&
                            mListView.getFirstVisiblePosition() > mListView.getHeaderViewsCount()) {
                        footerView.showLoading();
                        Logger.debug(TAG, "滚动加载更多");
                        isRefresh = false;
                        requestFamilies();
                    }
                } else {
                    // When the footer is not attached to this list, a failed or no-more status is
                    // reset so loading can start again later.
                    if (footerView.getStatus() == ListFooterLoadView.STATUS_FAILED
                            || footerView.getStatus() == ListFooterLoadView.STATUS_NO_MORE) {
                        footerView.reset();
                    }
                }
            }
        });
        progress.showLoading(getResources().getString(R.string.a_progress_loading));
        progress.setProgressClickListener(new LoadingProgress.ProgressClickListener() {

            @Override
            public void onReloadClick(View v) {
                progress.showLoading(mActivity.getResources().getString(R.string.a_progress_loading));
                // A reload from the progress view clears the rows first, unlike a pull-down
                // refresh.
                loadFamilies(true);
            }

            @Override
            public void onClick(View v) {
                progress.showLoading(mActivity.getResources().getString(R.string.a_progress_loading));
                loadFamilies(true);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        loadFamilies(false);
    }

    @Override
    protected void initTitleData() {
        super.initTitleData();
        mTopTitleTv.setText(R.string.family_my);
    }

    /**
     * 加载家族列表信息
     */
    public void loadFamilies(boolean showLoading) {
        // A refresh always restarts from page 0.
        pageIndex = 0;
        if (showLoading) {
            adapter.clearData();
            adapter.notifyDataSetChanged();
        }
        isRefresh = true;
        requestFamilies();
    }

    /**
     * 请求远程数据
     */
    private void requestFamilies() {
        // The page size is 20. The callback captures isRefresh as it is now, so the response can
        // tell a refresh from a load-more.
        FamilyApi.getFamilyList(mActivity, pageIndex, 20, null,
                new FamilyListPresenter.FamilyListCallback(presenter, isRefresh));
    }

    @OnClick(R.id.top_left)
    void onBack() {
        finish();
    }

    @OnItemClick(R.id.lv_family_my)
    public void onItemClick(AdapterView<?> parent, View clickedView, int position, long id) {
        // Header rows come before the data. The bounds check rejects header and footer clicks,
        // which have no matching data row.
        int indexOfData = position - mListView.getHeaderViewsCount();
        if (indexOfData < 0 || indexOfData >= adapter.getData().size()) {
            return;
        }
        FamilyListBean familyInfo = adapter.getData().get(indexOfData);
        FamilyDetailActivity.start(mActivity, String.valueOf(familyInfo.familyId));
    }

    @Override
    public void onFamilyListLoaded(boolean isRefresh, FamilyListBean myFamily, List<FamilyListBean> list, String msg) {
        // A refresh does not advance pageIndex. The first load-more after it therefore asks for
        // page 0 again, raises pageIndex to 1, and replaces the rows instead of appending.
        if (isRefresh) {
            headLayout.bindFamily(myFamily, list != null && !list.isEmpty());
            mListView.onRefreshComplete();
            // 设置数据
            adapter.clearData();
            adapter.addData(list);
            // A familyId of 0 means the user has no family. The list is hidden and only the empty
            // hint is shown.
            if (0 == myFamily.familyId) {
                // 展示empty view
                mListView.setVisibility(View.GONE);
                String hint = mActivity.getString(R.string.family_list_me_empty);
                progress.showEmpty(hint, R.drawable.a_common_no_data);
            } else if (myFamily.familyId > 0 && list.isEmpty()) {
                // 切换视图
                mListView.setVisibility(View.VISIBLE);
                progress.setVisibility(View.GONE);
                // 列表无数据
                footerView.showNoMore();
            }
        } else { // 加载更多
            mListView.setVisibility(View.VISIBLE);
            progress.setVisibility(View.GONE);
            // Each successful load-more raises pageIndex by one. For example, the second load-more
            // after a refresh requests page 1, moves to 2 and appends.
            pageIndex++;
            if (list.isEmpty()) {
                footerView.showNoMore();
            } else {
                if (pageIndex == 1) { // 第一页数据
                    footerView.reset();
                    adapter.clearData();
                    adapter.addData(list);
                } else {
                    footerView.reset();
                    adapter.addData(list);
                }
            }
        }
    }

    @Override
    public void onFamilyListFailed(String msg) {
        mListView.onRefreshComplete();

        // With no rows the full-screen failure view is shown. Otherwise the rows stay and only the
        // footer reports the failure.
        if (adapter.isEmpty()) {
            String tip = mActivity.getString(R.string.a_loading_failed);
            progress.showFailed(tip, 0);
        } else {
            progress.hide();
            // 加载更多异常在此处理
            footerView.showLoadFailed();
        }

        // The server message is toasted in addition to the failure view or footer state, and only
        // when it is non-empty.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showToast(mActivity, msg);
        }
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MyFamilyActivity.class));
    }
}
