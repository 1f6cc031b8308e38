/*
 * Lets the user pick a moderator, either from a paged list fetched through GroupHttpClient or by
 * searching the ID typed into the text field. Tapping a row returns that moderator's mid and
 * nickname as the activity result and closes the screen. Requests go out with callbacks built
 * around one ModeratorSearchPresenter, and results come back through the ModeratorView methods.
 * Three fields are shared across these paths: page (the next list page to ask for), isRefreshing
 * (reload versus append), and searching. While searching is true, list results are dropped so they
 * cannot overwrite search results.
 */
package com.lormedex.feizao.user.act;

import android.app.Activity;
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
import com.lormedex.feizao.common.http.GroupHttpClient;
import com.lormedex.feizao.ui.LoadingProgress;
import com.lormedex.feizao.user.api.UserApi;
import com.lormedex.feizao.user.adapter.SearchModeratorByIDAdapter;
import com.lormedex.feizao.user.presenter.ModeratorSearchPresenter;
import com.lormedex.feizao.user.view.ModeratorView;
import com.lormedex.feizao.user.model.ModeratorBean;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public class ModeratorSearchByIDActivity extends BaseFragmentActivity
        implements View.OnClickListener, AdapterView.OnItemClickListener, ModeratorView {

    public static final int SEARCH_TYPE_DEFAULT = 0;
    /**
     * Intent key read in initData; SEARCH_TYPE_DEFAULT is used when the intent carries none.
     */
    public static final String EXTRA_SEARCH_TYPE = "searchType";
    /**
     * Result extras that onItemClick fills from the tapped row's mid and nickname.
     */
    public static final String EXTRA_MODERATOR_ID = "moderator_id";
    public static final String EXTRA_MODERATOR_NAME = "moderator_name";
    /**
     * Handed by value to each list callback when a request starts: true means reload from page 0,
     * false means append the next page.
     */
    private boolean isRefreshing = true;
    /**
     * Next list page to request; refresh resets it to 0, and onModeratorsLoaded advances it after
     * a reload or after an append that returned rows.
     */
    private int page = 0;
    //是否处于搜索模式
    private boolean searching = false;

    private SearchModeratorByIDAdapter adapter;

    @BindView(R.id.et_id_search_content)
    EditText etIdSearchContent;
    @BindView(R.id.tv_id_search)
    TextView tvIdSearch;
    @BindView(R.id.lv_id_search)
    PullToRefreshListView lvIdSearch;
    @BindView(R.id.progress)
    LoadingProgress progress;

    /**
     * Holds this activity as its ModeratorView, and every list and search callback below wraps
     * this single instance.
     */
    private ModeratorSearchPresenter presenter = new ModeratorSearchPresenter(this);

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_id_search_layout;
    }

    @Override
    public void initWidgets() {
        initTitle();
        // BOTH lets a pull down reload the list and a pull up fetch the next page, as wired in
        // setEventsListeners.
        lvIdSearch.setMode(PullToRefreshBase.Mode.BOTH);
        progress.showLoading(getResources().getString(R.string.a_progress_loading));
        // LoadingProgress is the list's empty view, so its loading, no-data and error states are
        // visible only while the adapter has no rows.
        lvIdSearch.setEmptyView(progress);
        lvIdSearch.setMode(PullToRefreshBase.Mode.BOTH);
    }

    @Override
    protected void setEventsListeners() {
        lvIdSearch.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull down restarts from page 0 in reload mode without clearing the rows first.
                isRefreshing = true;
                refresh(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull up keeps the current page number and sets append mode, so the new rows go
                // under the existing ones.
                isRefreshing = false;
                loadModerators();
            }
        });
        lvIdSearch.setOnItemClickListener(this);
        etIdSearchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit that leaves non-blank text enters search mode, empties the list and
                // sends a fresh ID search. Blanking the field leaves search mode and reloads page
                // 0.
                if (!etIdSearchContent.getText().toString().trim().isEmpty()) {
                    searching = true;
                    adapter.clearData();
                    searchById();
                } else {
                    searching = false;
                    isRefreshing = true;
                    refresh(false);
                }
            }
        });
    }

    @Override
    protected void initTitleData() {
        super.initTitleData();
        mTopTitleTv.setText(R.string.family_search_anchor);
        mTopBackLayout.setOnClickListener(this);
    }

    private void refresh(boolean isclearData) {
        //重置搜索前列表状态
        lvIdSearch.setMode(PullToRefreshBase.Mode.BOTH);
        page = 0;
        if (isclearData) {
            adapter.clearData();
            adapter.notifyDataSetChanged();
        }
        // Forces reload mode so the result replaces the rows instead of being appended.
        isRefreshing = true;
        loadModerators();
    }

    private void loadModerators() {
        // The page and isRefreshing values are fixed into the callback at call time; after two
        // successful loads, a pull up asks for page 2.
        GroupHttpClient.getModeratorList(mActivity, new ModeratorSearchPresenter.ModeratorListCallback(presenter, isRefreshing), page, 1);
    }

    private void searchById() {
        final String id = etIdSearchContent.getText().toString().trim();
        // A blank ID warns the user and goes back to the full list with its rows cleared.
        if (TextUtils.isEmpty(id)) {
            ToastUtils.showToast(mActivity, R.string.input_id_first);
            refresh(true);
            return;
        }

        // The search leaves page and the pull mode untouched; onSearchResult changes the pull mode
        // once results arrive.
        UserApi.searchModerator(mActivity, new ModeratorSearchPresenter.SearchCallback(presenter), 0, id);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        int searchType = getIntent().getIntExtra(EXTRA_SEARCH_TYPE, SEARCH_TYPE_DEFAULT);

        adapter = new SearchModeratorByIDAdapter(ModeratorSearchByIDActivity.this);
        lvIdSearch.setAdapter(adapter);

        // First load of page 0, after the adapter is set, because refresh and the result handlers
        // use it.
        refresh(false);
    }

    @OnClick(R.id.tv_id_search)
    void onSearchClick() {
        searchById();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back area is wired to this listener in initTitleData.
            case R.id.top_left:// 返回
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 never maps to a row here; a tap at position 3 reads adapter item 2.
        int realPosition = position - 1;
        if (realPosition >= 0) {
            Intent intent = new Intent();
            intent.putExtra(EXTRA_MODERATOR_ID, adapter.getData().get(realPosition).mid);
            intent.putExtra(EXTRA_MODERATOR_NAME, adapter.getData().get(realPosition).nickname);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onModeratorsLoaded(boolean isclearData, List<ModeratorBean> moderators) {
        // Ends the pull indicator before the searching check, so it stops even when these results
        // are dropped.
        lvIdSearch.onRefreshComplete();
        if (searching) {
            return;
        }
        // Reload: page moves to 1, the rows are replaced, and the no-data hint is set but shows
        // only if nothing came back.
        if (isclearData) {
            page++;
            adapter.clearData();
            adapter.addData(moderators);
            String emptyHint = mActivity.getString(R.string.love_list_data_empty);
            progress.showNoData(emptyHint, R.drawable.a_common_no_data);
        } else {
            // An append that returns no rows leaves page unchanged, so the next pull up asks for
            // the same page again.
            if (moderators.isEmpty()) {
                ToastUtils.showToast(this, R.string.commutity_fan_nodata);
            } else {
                page++;
                progress.hide();
                adapter.addData(moderators);
            }
        }
    }

    @Override
    public void onLoadFailed(String errorMsg) {
        lvIdSearch.onRefreshComplete();
        // With no rows, the error state fills the empty view. Otherwise the rows stay and a toast
        // shows the server message, or a generic network message when it is empty.
        if (adapter.isEmpty()) {
            String emptyHint = mActivity.getString(R.string.a_loading_failed);
            progress.showError(emptyHint, 0);
        } else {
            if (!TextUtils.isEmpty(errorMsg)) {
                ToastUtils.showToast(mActivity, errorMsg);
            } else {
                ToastUtils.showToast(mActivity, R.string.a_tips_net_error);
            }
            progress.hide();
        }
    }

    @Override
    public void onSearchResult(List<ModeratorBean> moderators) {
        // Turns pulling off so list pages cannot mix into the search results; refresh turns it
        // back on when the query is blanked.
        searching = true;
        lvIdSearch.setMode(PullToRefreshBase.Mode.DISABLED);
        adapter.clearData();
        adapter.addData(moderators);
        String emptyHint = mActivity.getString(R.string.anchor_search_empty);
        // The hint is visible only when the search returned no moderators, because progress is the
        // list's empty view.
        progress.showNoData(emptyHint, 0);
    }

    @Override
    public void onSearchFailed(String errorMsg) {
        lvIdSearch.onRefreshComplete();
        if (adapter.isEmpty()) {
            String emptyHint = mActivity.getString(R.string.a_loading_failed);
            progress.showError(emptyHint, 0);
        } else {
            if (!TextUtils.isEmpty(errorMsg)) {
                ToastUtils.showToast(mActivity, errorMsg);
            } else {
                ToastUtils.showToast(mActivity, R.string.a_tips_net_error);
            }
            progress.hide();
        }
    }

    /**
     * The caller gets the chosen moderator's id and name through EXTRA_MODERATOR_ID and
     * EXTRA_MODERATOR_NAME.
     */
    public static void launchForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ModeratorSearchByIDActivity.class), requestCode);
    }

    /**
     * Opens the same screen without asking for a result, so a tapped row is picked and the screen
     * closes with no caller to receive it.
     */
    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, ModeratorSearchByIDActivity.class));
    }
}
