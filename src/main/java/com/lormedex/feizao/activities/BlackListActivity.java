/*
 * Shows the user's blacklist as a paged pull-to-refresh list and lets each entry be removed after
 * a confirmation sheet. Pages come from GroupHttpClient.getBlackList. BlackListCallback hands the
 * parsed rows to handleMessage as message 670, or reports an error as 671; a first page replaces
 * the list and later pages are appended. Paging state lives in the static pageIndex and
 * isFirstPage, which reload, the footer tap and scroll loading all share and which each callback
 * copies when its request is made. Removal goes through the RongIM client and, on success, deletes
 * the matching row from the adapter by uid.
 */
package com.lormedex.feizao.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.lormedex.feizao.FeizaoApp;
import com.lormedex.feizao.R;
import com.lormedex.feizao.app.helper.ToastUtils;
import com.lormedex.feizao.adapters.BlackListAdapter;
import com.lormedex.feizao.base.BaseFragmentActivity;
import com.lormedex.feizao.common.http.GroupHttpClient;
import com.lormedex.feizao.library.util.Logger;
import com.lormedex.feizao.app.helper.ToastUtils;
import com.lormedex.feizao.ui.ActionSheetDialog;
import com.lormedex.feizao.ui.ListFooterLoadView;
import com.lormedex.feizao.ui.LoadingProgress;
import com.lormedex.feizao.ui.PullRefreshListView;
import com.lonzh.lib.network.JSONParser;

import cn.lormedex.feizao.framework.net.impl.NetCallback;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class BlackListActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener {
    private PullRefreshListView listView;
    private BlackListAdapter adapter;
    private LoadingProgress loadingProgress;
    /**
     * Static, so shared by every instance and kept beyond the activity's life; the callback copies
     * it at request time.
     */
    private static boolean isFirstPage = true;
    private ListFooterLoadView footerView;
    /**
     * The next page to request; it starts at 0 on reload and advances only when a returned page
     * matches it.
     */
    private static int pageIndex = 0;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_blacklist_layout;
    }

    @Override
    protected void initMembers() {
        initListView(mInflater);
    }

    @Override
    protected void initTitleData() {
        mTopTitleTv.setText(R.string.me_setting_black_list);
        mTopBackLayout.setOnClickListener(new BackClickListener());
    }


    private class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    }


    @Override
    public void initWidgets() {
    }

    @Override
    protected void setEventsListeners() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initTitle();
        reload(false);

    }

    @Override
    protected void handleMessage(Message msg) {
        // The base handler sees every message before this switch.
        super.handleMessage(msg);
        switch (msg.what) {
            // info[0] is the first-page flag copied with the request and info[1] the parsed rows.
            // A reload replaces the rows; a later page that comes back empty marks the footer as
            // having no more.
            case 670: {
                Object[] info = (Object[]) msg.obj;
                boolean isReload = (Boolean) info[0];
                List<Map<String, String>> dataList = (List<Map<String, String>>) info[1];
                if (isReload) {
                    listView.completeRefresh();
                    footerView.resetStatus();
                    adapter.clearData();
                    adapter.addData(dataList);
                } else {
                    if (dataList.isEmpty()) {
                        footerView.showNoMore();
                    } else {
                        footerView.resetStatus();
                        adapter.addData(dataList);
                    }
                }
                // showNoData runs after every page, but as the list's empty view it is seen only
                // while the adapter has no rows.
                String failureMsg = mActivity.getString(R.string.me_black_list_no_data);
                loadingProgress.showNoData(failureMsg, R.drawable.a_common_no_data);
                break;
            }
            case 671: {
                listView.completeRefresh();
                // With no rows yet, the error fills the screen; with rows already shown, it
                // becomes a tip plus a footer error state that can be tapped to retry.
                if (adapter.isEmpty()) {
                    String failureMsg = mActivity.getString(R.string.a_loading_failed);
                    loadingProgress.showError(failureMsg, 0);
                } else {
                    ToastUtils.showTip(mActivity, msg.obj.toString());
                    loadingProgress.hide();
                    footerView.showLoadError();
                }
                break;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row taps only log; removal is driven by the adapter's own click listener.
        Logger.debug(TAG, "onItemClick:position " + position + " mListView.getHeaderViewsCount():" + listView.getHeaderViewsCount());
    }

    // **************************列表数据模块**************************//
    private ActionSheetDialog actionSheet;

    /***
     * 初始化列表显示
     */
    private void initListView(LayoutInflater mInflater) {
        // 初始化列表布局
        listView = (PullRefreshListView) findViewById(R.id.author_listview);
        listView.setOnItemClickListener(this);
        listView.setTopHeadHeight(0);
        // Footer height scales with screen density: at density 3.0 this is 15 * 3 / 1.5 = 30 px,
        // truncated by the int cast.
        listView.setBottomFooterHeight((int) (15 * getResources().getDisplayMetrics().density / 1.5f));
        adapter = new BlackListAdapter(this);
        adapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked view carries its row position as its tag; the confirm handler and
                // RemoveFromBlacklistCallback both read the uid at that position.
                final int position = Integer.parseInt(v.getTag().toString());
                com.umeng.analytics.MobclickAgent.onEvent(FeizaoApp.mConctext, "removeFromBlockList");

                // If the RongIM instance is null, no sheet appears and nothing is removed.
                if (RongIM.getInstance() != null) {
                    actionSheet = new ActionSheetDialog(mActivity)
                            .builder().setTitle(getString(R.string.person_close_black_title))
                            .setCancelable(false).setCanceledOnTouchOutside(true)
                            .addSheetItem(getString(R.string.person_sure),
                                    ActionSheetDialog.SheetItemColor.BLACK, new ActionSheetDialog.SheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            // Uses the position captured at click time. The
                                            // success callback removes the row with that uid.
                                            RongIM.getInstance().removeFromBlacklist
                                                    (adapter.getData().get(position).get("uid"), new RemoveFromBlacklistCallback(position));
                                        }
                                    });
                    actionSheet.show();
                }
            }
        });
        listView.setAdapter(adapter);
        // Pull-to-refresh calls reload(false), so the old rows stay until the first page replaces
        // them.
        listView.setTask(new Runnable() {
            @Override
            public void run() {
                reload(false);
            }
        });

        View pullRreleaseHintView = mInflater.inflate(R.layout.a_common_list_header_hint, null);
        pullRreleaseHintView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.list_hintview_height)));
        listView.setPullnReleaseHintView(pullRreleaseHintView);
        listView.setHeaderBackgroudColor(getResources().getColor(
                R.color.app_background));

        footerView = (ListFooterLoadView) mInflater.inflate(
                R.layout.a_common_list_footer_loader_view, null);
        footerView.resetStatus();
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ListFooterLoadView clickedFooter = ((ListFooterLoadView) v);
                int status = clickedFooter.getStatus();
                // Only a failed or exhausted footer reacts to taps; it requests the current
                // pageIndex as a non-first page, so new rows are appended.
                if (status == ListFooterLoadView.STATUS_FAILED
                        || status == ListFooterLoadView.STATUS_NO_MORE) {
                    clickedFooter.showLoading();
                    isFirstPage = false;
                    requestBlackList(pageIndex);
                }
            }
        });
        listView.addFooterView(footerView);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Scroll loading needs rows beyond the header and footer views, the footer
                // attached to the list and ready, at least one page already loaded (pageIndex >
                // 0), and the first visible row past the headers.
                if (totalItemCount > listView.getHeaderViewsCount() + listView.getFooterViewsCount()) {
                    if (footerView.getParent() == listView) {
                        // 如果已经在数据提加载页面，则不需要自动加载更多数据了
                        if (footerView.getStatus() == ListFooterLoadView.STATUS_READY && pageIndex > 0) {
                            if (listView.getFirstVisiblePosition() > listView.getHeaderViewsCount()) {
                                footerView.showLoading();
                                Logger.debug(TAG, "滚动加载更多");
                                isFirstPage = false;
                                requestBlackList(pageIndex);
                            }
                        }
                    } else {
                        // When the footer is no longer attached to the list, a failed or no-more
                        // state is reset to ready for the next time it is shown.
                        if (footerView.getStatus() == ListFooterLoadView.STATUS_FAILED || footerView.getStatus() == ListFooterLoadView.STATUS_NO_MORE) {
                            // 如果已经到达了底部，则需要显示加载更多页面

                            footerView.resetStatus();
                        }
                    }
                }
            }
        });

        loadingProgress = (LoadingProgress) findViewById(R.id.progress);
        loadingProgress.showProgress(getResources().getString(R.string.a_progress_loading));
        loadingProgress.setProgressClickListener(new LoadingProgress.ProgressClickListener() {
            @Override
            public void onRetry(View viewEvt) {
                loadingProgress.showProgress(getResources().getString(R.string.a_progress_loading));
                // Both retry paths clear the rows through reload(true), so the progress view, as
                // the empty view, is visible while the list reloads.
                reload(true);
            }

            @Override
            public void onClick(View viewEvt) {
                loadingProgress.showProgress(getResources().getString(R.string.a_progress_loading));
                reload(true);
            }
        });
        // ListView shows loadingProgress while the adapter is empty and hides it otherwise.
        listView.setEmptyView(loadingProgress);
    }

    public void reload(boolean showLoading) {
        // Restarts paging at page 0 as a first page; the rows are cleared only when showLoading is
        // true.
        pageIndex = 0;
        if (showLoading) {
            adapter.clearData();
            adapter.notifyDataSetChanged();
        }
        isFirstPage = true;
        requestBlackList(pageIndex);
    }

    /**
     * 分页请求
     */
    private void requestBlackList(int pageNum) {
        // A new callback is made for each request, so each one carries its own copy of the paging
        // state.
        GroupHttpClient.getBlackList(mActivity, new BlackListCallback(this), pageNum);
    }

    private static class BlackListCallback implements NetCallback {
        /**
         * The weak reference lets the activity be collected while a request is pending; each
         * branch drops its message when the activity is gone.
         */
        private final WeakReference<BaseFragmentActivity> activityRef;
        private final boolean firstPage = isFirstPage;
        private final int page = pageIndex;

        public BlackListCallback(BaseFragmentActivity activity) {
            activityRef = new WeakReference<BaseFragmentActivity>(activity);
        }

        @Override
        public void onCallback(boolean success, String errorCode, String errorMessage, Object responseData) {
            Logger.debug("CallbackDataHandle", "BlackListCallbackData success " + success + " errorCode" + errorCode);
            Message msg = new Message();
            if (success) {
                try {
                    msg.what = 670;
                    // isFirstPage and pageIndex are captured when the request is made. A page
                    // that no longer matches the cursor is dropped; otherwise pageIndex advances
                    // only after parsing succeeds, even if the activity is gone.
                    msg.obj = new Object[]{firstPage, JSONParser.parseMulti((JSONArray) responseData)};
                    // Example: two requests both copied page 1. The first to succeed sets
                    // pageIndex to 2; the second then sees 1 != 2 and returns without posting.
                    if (page != pageIndex) {
                        return;
                    }
                    pageIndex = page + 1;
                    BaseFragmentActivity activity = activityRef.get();
                    if (activity != null) {
                        activity.sendMsg(msg);
                    }
                } catch (Exception e) {
                    // A parse or cast failure is raised before pageIndex changes and is reported
                    // as 671 with the generic loading-failed text instead of a server message.
                    msg.what = 671;
                    BaseFragmentActivity activity = activityRef.get();
                    if (activity != null) {
                        msg.obj = activity.getString(R.string.a_loading_failed);
                        activity.sendMsg(msg);
                    }
                }
            } else {
                msg.what = 671;
                msg.obj = errorMessage;
                BaseFragmentActivity activity = activityRef.get();
                if (activity != null) {
                    activity.sendMsg(msg);
                }
            }
        }
    }

    /**
     * 从黑名单里面移除
     */
    private class RemoveFromBlacklistCallback extends RongIMClient.OperationCallback {
        /**
         * Created inside the confirm handler, so the uid is read from the adapter at that moment.
         * If rows shift before onSuccess, the search by uid still finds the right row, and a uid
         * no longer present removes nothing.
         */
        private int position;
        private final Object uid;

        private RemoveFromBlacklistCallback(int position) {
            this.position = position;
            this.uid = adapter.getData().get(position).get("uid");
        }

        @Override
        public void onSuccess() {
            // Removes the row with the captured uid and refreshes the list.
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (uid.equals(((Map) adapter.getData().get(i)).get("uid"))) {
                    adapter.getData().remove(i);
                    break;
                }
            }
            adapter.notifyDataSetChanged();
            ToastUtils.showToast(R.string.person_remove_black_success);
        }

        @Override
        public void onError(RongIMClient.ErrorCode errorCode) {
            // On failure the list is left as it is and only a toast is shown.
            ToastUtils.showToast(R.string.person_remove_black_fail);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A REQUEST_CODE_FLUSH_ACTIVITY result, a code from the base class, reloads from page 0
        // and keeps the current rows until new ones arrive.
        if (requestCode == REQUEST_CODE_FLUSH_ACTIVITY) {
            reload(false);
        }
    }
}
