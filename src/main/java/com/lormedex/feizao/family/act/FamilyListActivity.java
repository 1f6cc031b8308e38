/*
 * Shows all families in a pull-to-refresh list that can also be searched by name, twenty rows per
 * page. Pull-down reloads page 0 and pull-up fetches the next page; each goes to the plain list
 * API or the search API depending on searchMode. searchMode is set by whichever kind of result or
 * error arrived last. pageIndex advances on each refresh result and on each non-empty next-page
 * result, and both presenters' callbacks replace or append rows in one shared adapter.
 */
package com.lormedex.feizao.family.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lormedex.feizao.R;
import com.lormedex.feizao.app.helper.ToastUtils;
import com.lormedex.feizao.base.BaseFragmentActivity;
import com.lormedex.feizao.family.adapter.FamilyListAdapter;
import com.lormedex.feizao.family.common.util.FamilyApi;
import com.lormedex.feizao.family.model.FamilyListBean;
import com.lormedex.feizao.family.presenter.FamilyListPresenter;
import com.lormedex.feizao.family.presenter.FamilySearchPresenter;
import com.lormedex.feizao.family.presenter.view.FamilyListView;
import com.lormedex.feizao.family.presenter.view.FamilySearchView;
import com.lormedex.feizao.ui.LoadingProgress;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public class FamilyListActivity extends BaseFragmentActivity implements View.OnKeyListener,
        AdapterView.OnItemClickListener, FamilyListView, FamilySearchView {

    private FamilyListPresenter presenter = new FamilyListPresenter(this);
    private FamilySearchPresenter searchPresenter = new FamilySearchPresenter(this);
    private FamilyListAdapter adapter;

    private int pageIndex = 0;
    private boolean isRefresh = true;
    private boolean searchMode = false;//搜索模式

    /*
     **
     **初始化变量
     **
     */
    @BindView(R.id.et_family_name_search_content)
    EditText etFamilyNameSearchContent;
    @BindView(R.id.tv_family_search)
    TextView tvFamilySearch;
    @BindView(R.id.progress)
    LoadingProgress progress;
    @BindView(R.id.lv_family_search)
    PullToRefreshListView lvFamilySearch;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_family_list;
    }

    @Override
    public void initWidgets() {
        lvFamilySearch.setMode(PullToRefreshBase.Mode.BOTH);
        progress.showLoading(getResources().getString(R.string.a_progress_loading));
        lvFamilySearch.setEmptyView(progress);
        initTitle();
    }

    @Override
    protected void setEventsListeners() {
        lvFamilySearch.setOnItemClickListener(this);
        lvFamilySearch.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefresh = true;
                refreshData(false);
            }
        });

        lvFamilySearch.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Both modes read isRefresh when the request is built. Pull-down resets pageIndex,
                // so page 0 is requested.
                isRefresh = true;
                pageIndex = 0;
                if (searchMode) {
                    searchFamilyList();
                } else {
                    refreshData(false);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefresh = false;
                if (searchMode) {
                    searchFamilyList();
                } else {
                    loadFamilyList();
                }
            }
        });
        etFamilyNameSearchContent.setOnKeyListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        adapter = new FamilyListAdapter(this);
        lvFamilySearch.setAdapter(adapter);
        refreshData(true);
    }

    @Override
    protected void initTitleData() {
        super.initTitleData();
        mTopTitleTv.setText(R.string.family_all_title);
    }

    public void refreshData(boolean isLongTimeLoading) {
        pageIndex = 0;
        if (isLongTimeLoading) {
            adapter.clearData();
            adapter.notifyDataSetChanged();
        }
        isRefresh = true;
        loadFamilyList();
    }

    private void loadFamilyList() {
        FamilyApi.getFamilyList(mActivity, pageIndex, 20, new FamilyListPresenter.ListCallback(presenter, isRefresh));
    }

    private void searchFamilyList() {
        String content = etFamilyNameSearchContent.getText().toString();
        // Empty search text falls back to the plain list at the same page, and that result then
        // turns searchMode off.
        if (!TextUtils.isEmpty(content)) {
            FamilyApi.searchFamilyList(mActivity, content, pageIndex, 20,
                    new FamilySearchPresenter.SearchCallback(searchPresenter, isRefresh));
        } else {
            loadFamilyList();
        }
    }

    @OnClick(R.id.top_left)
    void onBackClick() {
        finish();
    }

    @OnClick(R.id.tv_family_search)
    void onSearchClick() {
        // Rows are cleared and paging restarts at 0, but isRefresh keeps its last value, so the
        // first result may come back as either kind.
        adapter.clearData();
        adapter.notifyDataSetChanged();
        pageIndex = 0;
        searchFamilyList();
    }

    @Override
    public void onFamilyListLoaded(boolean isRefresh, List<FamilyListBean> list) {
        lvFamilySearch.onRefreshComplete();
        searchMode = false;
        if (isRefresh) {
            // After a refresh pageIndex is 1, so the next pull-up asks for page 1.
            pageIndex++;
            adapter.clearData();
            adapter.addData(list);
        } else {
            // An empty next page only shows a toast and leaves pageIndex unchanged.
            if (list.isEmpty()) {
                ToastUtils.showToastRes(FamilyListActivity.this, R.string.commutity_fan_nodata);
            } else {
                pageIndex++;
                // pageIndex reaches 1 here only when a next-page result arrives while pageIndex is
                // still 0, as right after onSearchClick; those rows then replace the current ones.
                if (pageIndex == 1) {
                    adapter.clearData();
                    adapter.addData(list);
                } else {
                    adapter.addData(list);
                }
            }
        }
        String emptyText = mActivity.getString(R.string.a_list_data_no_data);
        // progress is the list's empty view, so this no-data state shows only when the adapter has
        // no rows.
        progress.showNoData(emptyText, R.drawable.a_common_no_data);
    }

    @Override
    public void onListError(String message) {
        searchMode = false;
        lvFamilySearch.onRefreshComplete();
        // With no rows, the failure text shows in the empty view. Otherwise a toast appears,
        // falling back to the network-error text, and the progress view is hidden.
        if (adapter.isEmpty()) {
            String errorText = mActivity.getString(R.string.a_loading_failed);
            progress.showFailed(errorText, 0);
        } else {
            if (TextUtils.isEmpty(message)) {
                message = getString(R.string.a_tips_net_error);
            }
            ToastUtils.showToast(mActivity, message);
            progress.hide();
        }
    }

    @Override
    public void onSearchResultLoaded(List<FamilyListBean> list, boolean isRefresh) {
        searchMode = true;
        lvFamilySearch.onRefreshComplete();
        if (isRefresh) {
            pageIndex++;
            adapter.clearData();
            adapter.addData(list);
        } else {
            // An empty next page of search results adds nothing and shows no toast, unlike the
            // plain list.
            if (!list.isEmpty()) {
                pageIndex++;
                if (pageIndex == 1) {
                    adapter.clearData();
                    adapter.addData(list);
                } else {
                    adapter.addData(list);
                }
            }
        }
        String emptyText = mActivity.getString(R.string.family_list_no_data);
        progress.showNoData(emptyText, R.drawable.a_common_no_data);
    }

    @Override
    public void onSearchError(String message) {
        searchMode = true;
        lvFamilySearch.onRefreshComplete();
        // A search failure with no rows shows the search no-data text as its failure message.
        if (adapter.isEmpty()) {
            String errorText = mActivity.getString(R.string.family_list_no_data);
            progress.showFailed(errorText, 0);
        } else {
            if (TextUtils.isEmpty(message)) {
                message = getString(R.string.a_tips_net_error);
            }
            ToastUtils.showToast(mActivity, message);
            progress.hide();
        }
    }

    public static void start(Context activity) {
        Intent intent = new Intent(activity, FamilyListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //减1是因为有一行HEADER
        position = position - 1;
        // Position 0 gives -1 and is ignored; position 1 maps to row 0. Only families with an id
        // above 0 open the detail page.
        if (position >= 0) {
            FamilyListBean familyListBean = adapter.getItem(position);
            long familyId = familyListBean.familyId;
            if (familyId > 0) {
                FamilyDetailActivity.start(mActivity, String.valueOf(familyId));
            }
        }
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Only the key-down of Enter starts a search and is consumed; its key-up and all other
        // keys pass through.
        if (KeyEvent.KEYCODE_ENTER == keyCode && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            onSearchClick();
            return true;
        }
        return false;
    }
}
