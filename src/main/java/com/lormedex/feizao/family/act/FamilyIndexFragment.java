/*
 * Shows the family tab: a list of families under a head layout, loaded twenty rows per page
 * through FamilyApi, with results coming back through the FamilyIndexView callbacks. A load starts
 * either from refreshData, which requests page 0 and replaces rows, or from scrolling and footer
 * taps, which request pageNo and append. Both paths share the static pageNo and isRefresh fields.
 * initWidgets must run before setEventsListeners, since the listeners use the footer and loading
 * views it creates. Head data is fetched separately by loadHeadInfo on resume and on
 * pull-to-refresh, and row clicks open FamilyDetailActivity.
 */
package com.lormedex.feizao.family.act;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lormedex.feizao.R;
import com.lormedex.feizao.activities.UrlActivity;
import com.lormedex.feizao.app.util.ActivityNavigator;
import com.lormedex.feizao.app.helper.ToastUtils;
import com.lormedex.feizao.base.BaseFragment;
import com.lormedex.feizao.common.ResourceUtils;
import com.lormedex.feizao.config.AppLocalConfig;
import com.lormedex.feizao.family.adapter.FamilyListAdapter;
import com.lormedex.feizao.family.common.util.FamilyApi;
import com.lormedex.feizao.family.model.FamilyIndexBean;
import com.lormedex.feizao.family.model.FamilyListBean;
import com.lormedex.feizao.family.presenter.FamilyIndexPresenter;
import com.lormedex.feizao.family.presenter.FamilyListPresenter;
import com.lormedex.feizao.family.presenter.view.FamilyIndexView;
import com.lormedex.feizao.family.ui.FamilyIndexHeadLayout;
import com.lormedex.feizao.library.util.Logger;
import com.lormedex.feizao.base.BasePresenter;
import com.lormedex.feizao.ui.ListFooterLoadView;
import com.lormedex.feizao.ui.LoadingProgress;
import com.lormedex.feizao.ui.LoadingProgressEmptyJump;
import com.lormedex.feizao.ui.PullRefreshListView;

import java.util.List;

public class FamilyIndexFragment extends BaseFragment implements View.OnClickListener, FamilyIndexView {

    /**
     * Static, so one value is shared by every instance of this fragment; it is set just before
     * each loadFamilyList call, and the callback copies it when the request is built.
     */
    private static boolean isRefresh = true; //是否刷新数据
    /**
     * Next page to request: refreshData sets it to 0, and only non-refresh results in onListLoaded
     * advance it. It is also static and shared.
     */
    private static int pageNo = 0;//页码

    /**
     * Passed to every API callback and to the head layout, so list and head results come back to
     * this fragment's FamilyIndexView methods.
     */
    private BasePresenter presenter = new FamilyIndexPresenter(this);

    @BindView(R.id.family_list)
    PullRefreshListView mListView;

    @BindView(R.id.family_top_bar_rule)
    TextView familyTopBarRule;

    private FamilyIndexHeadLayout headLayout;
    private ListFooterLoadView footerView;
    private FamilyListAdapter adapter;
    /**
     * Set as the list's empty view, so it appears only while the adapter has no rows.
     */
    private LoadingProgressEmptyJump loadingProgress;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_family;
    }


    /*
     **
     **初始化变量
     **
     */
    @Override
    protected void initMembers() {

    }

    /*
    **
    **初始化组件
    **
    */
    @Override
    protected void initWidgets() {
        // 头布局
        initHeadLayout();

        // 家族列表
        initListView();
    }

    /*
    **
    **设置监听事件
    */
    @Override
    protected void setEventsListeners() {
        mListView.setOnItemClickListener(onItemClickListener);


        // Pull-to-refresh task: reloads page 0 without clearing the current rows, and fetches the
        // head info again.
        mListView.setTask(new Runnable() {
            @Override
            public void run() {
                refreshData(false);
                loadHeadInfo();
            }
        });

        //滚动条滚动监听
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // Acts only once the list holds data rows beyond its header and footer views.
                if (totalItemCount > mListView.getHeaderViewsCount() + mListView.getFooterViewsCount()) {
                    // Loads the next page only when the footer is attached to this list, its
                    // status is ready, and the first visible position is past the header views.
                    if (footerView.getParent() == mListView) {
                        if (footerView.getStatus() == ListFooterLoadView.STATUS_READY &&
                                mListView.getFirstVisiblePosition() > mListView.getHeaderViewsCount()) {
                            footerView.setLoading();
                            Logger.log(TAG, "滚动加载更多");

                            isRefresh = false;
                            loadFamilyList();
                        }
                    } else {
                        // When the footer is not attached to this list, a failed or no-more footer
                        // is reset to normal.
                        if (footerView.getStatus() == ListFooterLoadView.STATUS_FAILED ||
                                footerView.getStatus() == ListFooterLoadView.STATUS_NO_MORE) {
                            footerView.setNormal();
                        }
                    }
                }
            }
        });

        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ListFooterLoadView view = (ListFooterLoadView) v;
                // Only a failed or no-more footer retries, and a tap in any other status does
                // nothing. The retry asks for pageNo as a next page, not for page 0.
                int status = view.getStatus();
                if (status == ListFooterLoadView.STATUS_FAILED ||
                        status == ListFooterLoadView.STATUS_NO_MORE) {
                    view.setLoading();
                    //重新加载数据
                    isRefresh = false;
                    loadFamilyList();
                }
            }
        });

        loadingProgress.setProgressClickListener(new LoadingProgress.ProgressClickListener() {
            @Override
            public void onProgressClick(View v) {
                // Both click paths behave alike: they show the loading text and refresh with the
                // rows cleared, so this view stays visible as the empty view.
                loadingProgress.showLoading(mActivity.getResources().getString(R.string.a_progress_loading));
                refreshData(true);
            }

            @Override
            public void onClick(View view) {
                loadingProgress.showLoading(mActivity.getResources().getString(R.string.a_progress_loading));
                refreshData(true);
            }
        });

    }

    /*
     **
     **初始化数据
     **
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        // First load of page 0; nothing is cleared because no rows exist yet.
        refreshData(false);
    }

    /**
     * Restarts from page 0 in refresh mode. With isLongTimeLoading the rows are cleared first, so
     * the empty view shows during the request.
     */
    public void refreshData(boolean isLongTimeLoading) {
        pageNo = 0;
        if (isLongTimeLoading) {
            adapter.clearData();
            adapter.notifyDataSetChanged();
        }
        isRefresh = true;
        loadFamilyList();
    }

    private void loadFamilyList() {
        // Page size is fixed at 20. isRefresh is passed by value, so changing the static field
        // later doesn't alter how this request's result is handled.
        FamilyApi.getFamilyList(mActivity, pageNo, 20, new FamilyListPresenter.ListCallback(presenter, isRefresh));
    }

    private void loadHeadInfo() {
        FamilyApi.getFamilyIndexInfo(mActivity, new FamilyIndexPresenter.HeadInfoCallback(presenter));
    }

    @Override
    protected void onTabSelected() {
        super.onTabSelected();
        // adapter is null until initWidgets has run; only an empty list triggers a reload here.
        if (adapter != null && adapter.isEmpty()) {
            refreshData(false);
        }
    }

    /*
     **
     **初始化头布局
     **
     */
    private void initHeadLayout() {
        // Built before the list because initListView adds it as a header and reads its height.
        headLayout = new FamilyIndexHeadLayout(mActivity);
        headLayout.setPresenter(presenter);
    }

    /*
     **
     **初始化列表
     **
     */
    private void initListView() {
        mListView = (PullRefreshListView) mRootView.findViewById(R.id.family_list);
        mListView.setTopHeadHeight(headLayout.getHeight());
        mListView.addHeaderView(headLayout);
        // Footer height is 15 times density divided by 1.5, then truncated: density 3.0 gives 45 /
        // 1.5 = 30 px, and density 1.5 gives 15 px.
        mListView.setBottomFooterHeight((int) ((15 * getResources().getDisplayMetrics().density) / 1.5f));
        adapter = new FamilyListAdapter(mActivity);
        View headerHint = mInflater.inflate(R.layout.a_common_list_header_hint, null);
        headerHint.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.list_hintview_height)));
        mListView.setPullnReleaseHintView(headerHint);
        mListView.setHeaderBackgroudColor(getResources().getColor(R.color.app_background));
        // The footer starts normal and is added once; its status decides whether onScroll loads
        // more.
        footerView = (ListFooterLoadView) mInflater.inflate(R.layout.a_common_list_footer_loader_view, null);
        footerView.setNormal();
        mListView.addFooterView(footerView);
        loadingProgress = (LoadingProgressEmptyJump) mRootView.findViewById(R.id.progress);

        // Loading is shown first, and the view becomes the empty view before the adapter is set.
        loadingProgress.showLoading(getResources().getString(R.string.a_progress_loading));
        mListView.setEmptyView(loadingProgress);
        mListView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // When rows are already shown, the list is reloaded from page 0; the first load is left
        // to initData.
        loadHeadInfo();
        if (adapter != null && !adapter.isEmpty()) {
            refreshData(false);
        }
    }

    @Override
    public void onDestroy() {
        presenter = null;
        super.onDestroy();
    }

    @OnClick(R.id.family_top_bar_rule)
    void onRuleClick() {
        // 公会规则
        UrlActivity.start(mActivity, ResourceUtils.getUrl(ResourceUtils.FAMILY_RULE));
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        switch (vid) {
            default:
                break;
        }
    }

    @Override
    public void onTabClickAgain() {
        if (mListView != null) {
            // A second tap on the tab is passed to the list's refreshFromTop.
            mListView.refreshFromTop();
        }
    }

    @Override
    public void onHeadDataLoaded(FamilyIndexBean familyIndexBean) {
        // When familyId is zero or less and the first-click flag is still set, the flag is cleared
        // before the rule page opens. The page therefore opens at most once while the flag stays
        // false, and the head data is applied in every case.
        if (Integer.valueOf(familyIndexBean.familyId) <= 0) {
            // 首次点击家族
            if (AppLocalConfig.getInstance().isFirstClickFamily) {
                AppLocalConfig.getInstance().updateFirstClickFamilyStatus(false);
                UrlActivity.start(mActivity, ResourceUtils.getUrl(ResourceUtils.FAMILY_RULE));
            }
        }
        headLayout.setHeadData(familyIndexBean);
    }

    @Override
    public void onLoadError(String message) {
        // An empty message shows no toast. The footer turns failed, so tapping it retries.
        if (!TextUtils.isEmpty(message)) ToastUtils.showToast(mActivity, message);
        loadingProgress.hide();
        footerView.setLoadFailed();
    }

    @Override
    public void onListLoaded(boolean isRefresh, List<FamilyListBean> list) {
        // Refresh results replace all rows without moving pageNo. An empty first page shows the
        // head's empty view and marks the footer as having no more.
        if (isRefresh) {
            mListView.completeRefresh();
            adapter.clearData();
            adapter.addData(list);
            if (list.isEmpty()) {
                headLayout.getEmptyView().setVisibility(View.VISIBLE);
                footerView.setNoMore();
            } else {
                headLayout.getEmptyView().setVisibility(View.GONE);
                footerView.setNormal();
            }
        } else {
            // pageNo advances for every next-page result, empty or not. Because a refresh leaves
            // pageNo at 0, the first load-more asks for page 0 again: pageNo becomes 1 and those
            // rows replace the current ones instead of being added twice. The next request asks
            // for page 1, pageNo becomes 2, and its rows are appended.
            pageNo++;
            if (list.isEmpty()) {
                //最后一页
                footerView.setNoMore();
            } else {
                if (pageNo == 1) {
                    footerView.setNormal();
                    adapter.clearData();
                    adapter.addData(list);
                } else {
                    footerView.setNormal();
                    adapter.addData(list);
                }
            }
        }
        // In every branch the list is shown and the loading view removed.
        mListView.setVisibility(View.VISIBLE);
        loadingProgress.setVisibility(View.GONE);
    }

    @Override
    public void onRefreshError(String message) {
        mListView.completeRefresh();
        mListView.setVisibility(View.VISIBLE);
        // With no rows, the loading view is hidden, the head's empty view is shown with a toast,
        // and the footer is left as it is.
        if (adapter.isEmpty()) {
            headLayout.getEmptyView().setVisibility(View.VISIBLE);
            loadingProgress.hide();
            ToastUtils.showToast(mActivity, TextUtils.isEmpty(message) ? getString(R.string.a_tips_net_error) : message);
        } else {
            // With rows present, an empty message falls back to the network-error text. The footer
            // turns failed so it can be tapped to retry.
            if (TextUtils.isEmpty(message)) {
                message = getString(R.string.a_tips_net_error);
            }
            ToastUtils.showToast(mActivity, message);
            loadingProgress.hide();
            footerView.setLoadFailed();
        }
    }

    @Override
    public void onCreateFamilyClick() {
        ActivityNavigator.startActivity(mActivity, FamilyCreateStep1Activity.class, false, null, null);
    }

    @Override
    public void onOperationError(String errorCode) {
        // A null code shows nothing. "120" shows the low_balance text, and any other code is shown
        // as a toast as it is.
        if (errorCode != null) {
            if ("120".equals(errorCode)) {
                ToastUtils.showToastRes(mActivity, R.string.low_balance);
            } else {
                ToastUtils.showToast(mActivity, String.valueOf(errorCode));
            }
        }
    }

    public AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            //减去列表头部的数量
            position = position - mListView.getHeaderViewsCount();
            // Header rows give a negative index after the subtraction and are ignored; with one
            // header view, position 1 maps to row 0. Only rows with a familyId above 0 open the
            // detail page.
            if (position >= 0) {
                long familyId = adapter.getData().get(position).familyId;
                if (familyId > 0) {
                    FamilyDetailActivity.start(mActivity, String.valueOf(familyId));
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds familyTopBarRule with its click handler, and mListView, against the view the base
        // class inflated.
        ButterKnife.bind(this, view);
        return view;
    }

}
