/*
 * Lets the signed-in user browse a paged member list or look up a user by a typed ID, and invite a
 * listed user when a family id was passed in. Browsing goes through loadMembers, which pages with
 * pageIndex and isRefresh. An ID lookup replaces the rows with its result and disables pulling
 * until a member list loads again. SearchUserPresenter callbacks report back through the
 * SearchUserView methods, and the text watcher switches between the two modes as the field becomes
 * blank or not.
 */
package com.lormedex.feizao.user.act;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.family.common.util.FamilyApi;
import com.lormedex.feizao.ui.LoadingProgress;
import com.lormedex.feizao.user.api.UserApi;
import com.lormedex.feizao.user.adapter.SearchUserByIDAdapter;
import com.lormedex.feizao.user.presenter.SearchUserPresenter;
import com.lormedex.feizao.user.view.SearchUserView;
import com.lormedex.feizao.user.model.UserBean;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

/**
 * 主播搜索界面
 */
public class UserSearchByIDActivity extends BaseFragmentActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, SearchUserByIDAdapter.OnInviteClickListener, SearchUserView {

    public static final String EXTRA_MODERATOR_ID = "moderator_id";
    public static final String EXTRA_MODERATOR_NAME = "moderator_name";
    public static final String EXTRA_FAMILY_ID = "family_id";
    /**
     * Search type sent with every ID lookup.
     */
    public static final int DEFAULT_SEARCH_TYPE = 0;

    @BindView(R.id.et_id_search_content)
    EditText etIdSearchContent;
    @BindView(R.id.tv_id_search)
    TextView tvIdSearch;
    @BindView(R.id.lv_id_search)
    PullToRefreshListView lvIdSearch;
    @BindView(R.id.progress)
    LoadingProgress progress;

    private SearchUserByIDAdapter adapter;
    private boolean isRefresh = true;
    private int pageIndex = 0;
    private boolean isSearching = false;

    /**
     * Built with this activity as its view, so callbacks reach the SearchUserView methods below.
     */
    private SearchUserPresenter presenter = new SearchUserPresenter(this);

    /**
     * Null when the screen is opened through startForResult or start(Activity); in that case
     * invite taps send nothing.
     */
    private String familyId;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_id_search_layout;
    }

    @Override
    public void initWidgets() {
        //初始化标题
        initTitle();
        // 初始化空数据视图
        progress.showLoading(getResources().getString(
                R.string.a_progress_loading));
        // As the list's empty view, progress shows its loading, empty or error content only while
        // the adapter has no rows.
        lvIdSearch.setEmptyView(progress);
    }

    @Override
    protected void setEventsListeners() {
        //设置上拉下拉
        lvIdSearch.setMode(PullToRefreshBase.Mode.BOTH);
        // Pull-down reloads page 0 in replace mode. Pull-up fetches pageIndex in append mode.
        // onSearchResult disables both, and onMembersLoaded re-enables them.
        lvIdSearch.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefresh = true;
                reload(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefresh = false;
                loadMembers();
            }
        });

        etIdSearchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only text counts as empty and returns to page 0 of the member list
                // without clearing rows. Any other edit clears the rows and looks up the full
                // text, so each keystroke sends a new search request.
                if (etIdSearchContent.getText().toString().trim().isEmpty()) {
                    isSearching = false;
                    isRefresh = true;
                    reload(false);
                } else {
                    isSearching = true;
                    adapter.clearData();
                    searchById();
                }
            }
        });
        lvIdSearch.setOnItemClickListener(this);
    }

    @Override
    protected void initTitleData() {
        super.initTitleData();
        mTopTitleTv.setText(R.string.family_search_moderator);
        mTopBackLayout.setOnClickListener(this);
    }

    private void reload(boolean showProgress) {
        // Resets to page 0 in replace mode, optionally clearing rows first so the empty view shows
        // while waiting.
        pageIndex = 0;
        if (showProgress) {
            adapter.clearData();
            adapter.notifyDataSetChanged();
        }
        isRefresh = true;
        loadMembers();
    }

    /**
     * 加载列表数据
     */
    private void loadMembers() {
        // Uses the signed-in user's id from UserInfoConfig, not familyId. isRefresh is copied into
        // the callback when the request is made.
        UserApi.getMemberList(mActivity, new SearchUserPresenter.MembersLoadCallback(presenter, isRefresh), pageIndex,
                UserInfoConfig.getInstance().id);
    }

    /**
     * 根据ID搜索
     */
    private void searchById() {
        String id = etIdSearchContent.getText().toString();
        // Only the search button can reach this with empty text, since the watcher calls it only
        // for non-blank text; empty text reloads the member list with rows cleared.
        if (TextUtils.isEmpty(id)) {
            reload(true);
        } else {
            UserApi.searchUser(mActivity, id, DEFAULT_SEARCH_TYPE, new SearchUserPresenter.SearchIdCallback(presenter));
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            familyId = intent.getStringExtra(EXTRA_FAMILY_ID);
        }
        // Every listener use of the adapter happens inside a callback, so creating it here rather
        // than in initWidgets still gives those callbacks a non-null adapter.
        adapter = new SearchUserByIDAdapter(this, this);
        lvIdSearch.setAdapter(adapter);
        reload(false);
    }

    @OnClick(R.id.tv_id_search)
    void onSearchClick() {
        searchById();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_left:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Shifts the list position down by one, so position 0 opens nothing and position 1 opens
        // item 0.
        position = position - 1;
        if (position >= 0) {
            PersonInfoActivity.start(this, adapter.getItem(position).id);
        }
    }

    @Override
    public void onClick(View v, int position) {
        // Sends an invite only for a row that exists and only when a family id was supplied,
        // passing the family id and the row's user id.
        if (position >= 0) {
            UserBean info = adapter.getItem(position);
            if (info != null && !TextUtils.isEmpty(familyId)) {
                FamilyApi.inviteMember(mActivity, new SearchUserPresenter.InviteCallback(presenter), familyId, 2, info.id);
            }
        }
    }

    @Override
    public void onSearchResult(List<UserBean> data) {
        isSearching = true;
        // With pulling disabled, search results cannot be refreshed or paged; onMembersLoaded
        // restores the mode.
        lvIdSearch.setMode(PullToRefreshBase.Mode.DISABLED);
        lvIdSearch.onRefreshComplete();
        adapter.clearData();
        adapter.addData(data);
        String errorTxt = mActivity.getString(R.string.family_member_search_empty);
        progress.showEmpty(errorTxt, 0);
    }

    @Override
    public void onSearchError(String msg) {
        lvIdSearch.onRefreshComplete();
        // With no rows, the error fills the empty view. Otherwise a toast is shown (a
        // network-error text when msg is empty) and the empty view is hidden.
        if (adapter.isEmpty()) {
            String errorTxt = mActivity.getString(R.string.a_loading_failed);
            progress.showError(errorTxt, 0);
        } else {
            if (!TextUtils.isEmpty(msg)) {
                ToastUtils.showToast(mActivity, msg);
            } else {
                ToastUtils.showToast(mActivity, R.string.a_tips_net_error);
            }
            progress.hide();
        }
    }

    @Override
    public void onMembersLoaded(List<UserBean> data, boolean isRefresh) {

        lvIdSearch.setMode(PullToRefreshBase.Mode.BOTH);
        lvIdSearch.onRefreshComplete();
        isSearching = false;
        // A refresh reply replaces rows and advances pageIndex even when empty. A load-more reply
        // advances and appends only when it has data; after pages 0 to 2 pageIndex is 3, an empty
        // reply keeps it at 3, and the next pull-up asks for 3 again.
        if (isRefresh) {
            pageIndex++;
            adapter.clearData();
            adapter.addData(data);
        } else if (!data.isEmpty()) {
            pageIndex++;
            adapter.addData(data);
        }
        String errorTxt = mActivity.getString(R.string.family_ant_list_data_empty);
        progress.showEmpty(errorTxt, R.drawable.a_common_no_data);
    }

    @Override
    public void onLoadMoreError(String msg) {
        // Handles member-list failures the same way onSearchError handles lookup failures.
        lvIdSearch.onRefreshComplete();
        if (adapter.isEmpty()) {
            String errorTxt = mActivity.getString(R.string.a_loading_failed);
            progress.showError(errorTxt, 0);
        } else {
            if (!TextUtils.isEmpty(msg)) {
                ToastUtils.showToast(mActivity, msg);
            } else {
                ToastUtils.showToast(mActivity, R.string.a_tips_net_error);
            }
            progress.hide();
        }
    }

    @Override
    public void onInviteError(String msg) {
        // An empty message falls back to the net_err_not_force string.
        if (TextUtils.isEmpty(msg)) {
            msg = getString(R.string.net_err_not_force);
        }
        ToastUtils.showToast(mActivity, msg);
    }

    /**
     * familyId may be null; start(Activity) passes null.
     */
    public static void start(Context context, String familyId) {
        Intent intent = new Intent(context, UserSearchByIDActivity.class);
        intent.putExtra(EXTRA_FAMILY_ID, familyId);
        context.startActivity(intent);
    }

    public static void startForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, UserSearchByIDActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void start(Activity activity) {
        start(activity, null);
    }

}
