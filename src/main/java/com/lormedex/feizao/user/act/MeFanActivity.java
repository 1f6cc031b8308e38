/*
 * Shows the fan circles returned under myGroups and myJoinedGroups as a pull-to-refresh expandable
 * list, and loads further pages through a footer view. Every request goes through requestPage. Its
 * FanListCallback captures the static isRefresh flag and refreshGeneration counter when it is
 * created, parses the reply and posts message 450 or 451 to handleMessage. handleMessage then
 * fills or extends the adapter and switches the loading, empty and footer views. The static
 * pageIndex, isRefresh and refreshGeneration are shared by every instance, so callers set
 * isRefresh, and bump the generation on a refresh, before calling requestPage.
 */
package com.lormedex.feizao.user.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import com.lormedex.feizao.FeizaoApp;
import com.lormedex.feizao.R;
import com.lormedex.feizao.app.util.ActivityNavigator;
import com.lormedex.feizao.app.helper.ToastUtils;
import com.lormedex.feizao.activities.AddFanActivity;
import com.lormedex.feizao.activities.FanDetailActivity;
import com.lormedex.feizao.activities.ShareDialogActivity;
import com.lormedex.feizao.adapters.FanExpandableAdapter;
import com.lormedex.feizao.base.BaseFragmentActivity;
import com.lormedex.feizao.common.AppConstants;
import com.lormedex.feizao.common.ExecutorHolder;
import com.lormedex.feizao.common.ResourceUtils;
import com.lormedex.feizao.common.http.GroupHttpClient;
import com.lormedex.feizao.library.util.Logger;
import com.lormedex.feizao.tasks.BaseRunnable;
import com.lormedex.feizao.ui.ListFooterLoadView;
import com.lormedex.feizao.ui.LoadingProgress;
import cn.lormedex.feizao.framework.net.impl.NetCallback;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.lonzh.lib.network.JSONParser;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的粉圈列表
 */
public class MeFanActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Used both for AddFanActivity and for FanDetailActivity; onActivityResult reloads the first
     * page when either returns with it, whatever the result code.
     */
    public static final int REQUEST_CODE_FLUSH_FRAGMENT = 102;
    /**
     * Next page to request: reset to 0 by refreshData and advanced by one after each accepted
     * successful reply, so a load-more asks for the page after the last one received.
     */
    private static int pageIndex = 0;
    /**
     * Read once when a FanListCallback is built, so it must be set before requestPage; true makes
     * the reply replace the list, false appends to it.
     */
    private static boolean isRefresh = true;
    // Advanced by every refresh, so replies to requests sent before it can be told apart.
    private static int refreshGeneration = 0;

    /**
     * Also set as the list's empty view, so it is visible only while the adapter has no rows;
     * tapping it clears the list and reloads page one.
     */
    private LoadingProgress loadingProgress;
    /**
     * Its status drives load-more: reaching it in the ready state by scrolling, or tapping it in
     * the failed or no-more state, requests pageIndex.
     */
    private ListFooterLoadView footerLoadView;
    private LayoutInflater inflater;
    private PullToRefreshExpandableListView pullRefreshList;
    private FanExpandableAdapter fanAdapter;
    private Map<String, Object> headerMap = null;
    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_fan_layout;
    }

    @Override
    protected void initMembers() {
        inflater = LayoutInflater.from(mActivity.getApplicationContext());
        initContent(inflater);
    }

    /**
     * The first load runs as an executor task that posts refreshData(false) back through mHandler;
     * the loading view shown in initListView stays up until the reply arrives.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        //粉圈默认请求第一页
        ExecutorHolder.getExecutor().submit(new RefreshTask());
    }

    @Override
    public void initWidgets() {

    }

    @Override
    protected void setEventsListeners() {

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Adding a circle opens AddFanActivity for a result so that returning reloads the list;
        // the create button only logs an analytics event and shows a tip.
        switch (v.getId()) {
            case R.id.top_left:
                onBackPressed();
                break;
            case R.id.add_fanquan:
                ActivityNavigator.startActivityForResult(mActivity, AddFanActivity.class, REQUEST_CODE_FLUSH_FRAGMENT, null, null);
                break;
            case R.id.create_fanquan:
                com.umeng.analytics.MobclickAgent.onEvent(FeizaoApp.mConctext,"createFanInCommunity");
                ToastUtils.showToast(mActivity, R.string.commutity_fan_create_tip);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Login results are only logged; refreshData(false) keeps the old rows visible until the
        // new first page replaces them.
        if (requestCode == AppConstants.REQUEST_CODE_LOGIN) {
            Logger.d(TAG, "onActivityResult REQUEST_CODE_LOGIN " + resultCode);
        } else if (requestCode == REQUEST_CODE_FLUSH_FRAGMENT) {
            Logger.d(TAG, "onActivityResult REQUEST_CODE_FLUSH_FRAGMENT " + resultCode);
            refreshData(false);
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case 450: // 列表请求成功
                // Payload is {firstPage, sections} from FanListCallback; the local isRefresh below
                // is that captured value, not the static field, which may have changed since the
                // request was sent.
                Object[] objs = (Object[]) msg.obj;
                boolean isRefresh = (boolean) objs[0];
                List<Map<String, Object>> meFanList = (List<Map<String, Object>>) objs[1];
                // Stops the pull-to-refresh spinner whether or not the request came from a pull.
                pullRefreshList.onRefreshComplete();
                if(isRefresh){
                    fanAdapter.clearData();
                    if(null != headerMap)
                        meFanList.add(0,headerMap);
                    fanAdapter.addData(meFanList);
                }else{
                    // An empty later page means there is nothing more, so the footer switches to
                    // no-more, which a tap can retry.
                    if (meFanList.isEmpty()) {
                        footerLoadView.showNoMoreData();
                    } else {
                        footerLoadView.showNormal();
                        fanAdapter.mergeAddData(meFanList);
                    }
                }

                //列表为空时显示的提示
                String empty = mActivity.getString(R.string.a_list_data_empty);
                // Always set, but only seen when the adapter is empty, because loadingProgress is
                // the list's empty view; for example, a first page with both arrays empty shows
                // this no-data state.
                loadingProgress.showNoData(empty, R.drawable.a_common_no_data);
                break;
            // msg.obj is not read here, whichever callback path produced the message.
            case 451: // 列表请求失败
                pullRefreshList.onRefreshComplete();
                // With no rows, the full-screen failed state is shown and tapping it reloads from
                // scratch; with rows already shown, only a toast and a failed footer appear, and a
                // tap on the footer retries the same pageIndex.
                if (fanAdapter.isEmpty()) {
                    String error = mActivity.getString(R.string.a_loading_failed);
                    loadingProgress.showFailed(error, 0);
                } else {
                    ToastUtils.showToast(mActivity, R.string.a_tips_net_error);
                    footerLoadView.showLoadFailed();
                }
                break;
            // Posted by AddFanCallback.
            case 470: // 加入粉圈成功
                ToastUtils.showToastText(mActivity, mActivity.getString(R.string.commutity_fan_add_succuss));
                break;
            case 471: // 加入粉圈失败
                // AddFanCallback passes the server's error message as obj.
                String error = (String) msg.obj;
                ToastUtils.showToastText(mActivity, error);
                break;
            default:
                break;
        }

    }
    private void initContent(LayoutInflater inflater) {
        initTitle();
        initListView(inflater);
    }

    @Override
    protected void initTitleData() {
        mTopTitleTv.setText(R.string.home_me_group);
        mTopBackLayout.setOnClickListener(this);
    }

    /**
     * Sets up the list, adapter, pull-to-refresh, child clicks, loading view and footer;
     * handleMessage and the listeners use these fields without null checks.
     */
    private void initListView(LayoutInflater inflater) {
        pullRefreshList = (PullToRefreshExpandableListView) findViewById(R.id.pull_refresh_expandable_list);
        fanAdapter = new FanExpandableAdapter(mActivity);
        // The adapter gets the inner ExpandableListView, not the pull-to-refresh wrapper.
        fanAdapter.setExpandableListView(pullRefreshList.getRefreshableView());
        pullRefreshList.getRefreshableView().setGroupIndicator(null);
        pullRefreshList.getRefreshableView().setDivider(null);//去除掉之间的边框
        pullRefreshList.getRefreshableView().setSelector(android.R.color.transparent);
        // Only pulling from the top is enabled; further pages come from the footer, not from a
        // pull at the end.
        pullRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullRefreshList.getRefreshableView().setAdapter(fanAdapter);
        pullRefreshList.getRefreshableView().setChildDivider(mActivity.getResources().getDrawable(R.color.a_bg_color_f0f0f0));
        pullRefreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ExpandableListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                // A pull reloads page one without clearing the rows first.
                refreshData(false);
            }
        });
        pullRefreshList.getRefreshableView().setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent,
                                        View v, int groupPosition, int childPosition, long id) {
                Logger.d(TAG, "onChildClick groupPosition,childPosition:" + groupPosition + "," + childPosition);
                // Each group row is a section map whose "groups" entry holds the circles parsed
                // from the reply; childPosition indexes into that list.
                List<Map<String, Object>> grouplist = (ArrayList<Map<String, Object>>) fanAdapter.getData().get(groupPosition).get("groups");
                Map<String, Object> circle = grouplist.get(childPosition);
                Object object = circle.get("status");
                // A circle whose status matches FAN_GROUP_STATUS_JOINED opens the share dialog
                // built from its name, member total, detail and logo; any other status opens its
                // detail screen for a result, so returning reloads the list.
                if (AppConstants.FAN_GROUP_STATUS_JOINED.equals(object)) {
                    com.umeng.analytics.MobclickAgent.onEvent(FeizaoApp.mConctext,"inviteFriendInFanCircle");
                    Map<String, Object> mMapLists = new HashMap<>();
                    mMapLists.put(ShareDialogActivity.SHARE_TITLE, String.format(AppConstants.FAN_SHARE_TITLE_FORMAT, circle.get("name"), circle.get("memberTotal")));
                    mMapLists.put(ShareDialogActivity.SHARE_CONTENT, String.format(AppConstants.FAN_SHARE_CONTENT_FORMAT, circle.get("detail")));
                    mMapLists.put(ShareDialogActivity.SHARE_IMAGE_URL, circle.get("logo"));
                    mMapLists.put(ShareDialogActivity.SHARE_URL, String.format(ResourceUtils.getUrl(ResourceUtils.FAN_SHARE_URL), (String) circle.get("")));
                    mMapLists.put(ShareDialogActivity.SHARE_FLAG, String.valueOf(true));
                    ActivityNavigator.startShareDialog(mActivity, mMapLists);
                } else {
                    ActivityNavigator.startActivityForResult(mActivity, FanDetailActivity.class, REQUEST_CODE_FLUSH_FRAGMENT, "", (Serializable) circle);
                }
                return false;
            }
        });

        loadingProgress = (LoadingProgress) findViewById(R.id.progress);
        // Shown at once so the screen reads as loading until the first reply.
        loadingProgress.showLoading(getResources().getString(R.string.a_progress_loading));
        // Both click paths clear the list and reload page one, so a retry after a full-screen
        // failure starts from scratch.
        loadingProgress.setProgressClickListener(new LoadingProgress.ProgressClickListener() {
            @Override
            public void onProgressClick(View v) {
                loadingProgress.showLoading(getResources().getString(R.string.a_progress_loading));
                refreshData(true);
            }

            @Override
            public void onClick(View v) {
                loadingProgress.showLoading(getResources().getString(R.string.a_progress_loading));
                refreshData(true);
            }
        });
        pullRefreshList.setEmptyView(loadingProgress);

        footerLoadView = (ListFooterLoadView) inflater.inflate(R.layout.a_common_list_footer_loader_view, null);
        footerLoadView.showNormal();
        footerLoadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ListFooterLoadView loadView = (ListFooterLoadView) v;
                int status = loadView.getStatus();
                // Only a failed or no-more footer reacts to a tap; it retries pageIndex, which a
                // failed load did not advance, so the same page is requested again.
                if (status == ListFooterLoadView.STATUS_FAILED
                        || status == ListFooterLoadView.STATUS_NO_MORE) {
                    loadView.showLoading();
                    // Set before requestPage so that the new callback records this request as an
                    // append.
                    isRefresh = false;
                    requestPage(pageIndex);
                }
            }
        });
        pullRefreshList.getRefreshableView().addFooterView(footerLoadView);
        pullRefreshList.getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // The footer's parent is the inner list only while it is attached as one of the
                // list's rows, so loading triggers once the user has scrolled down to it.
                if (footerLoadView.getParent() == pullRefreshList.getRefreshableView()) {
                    // Loads only from the ready state, and only when the first visible position is
                    // past the header views; with no headers, the first visible position must be
                    // at least 1, so a list that fits without scrolling does not trigger it.
                    if (footerLoadView.getStatus() == ListFooterLoadView.STATUS_READY
                            && pullRefreshList.getRefreshableView().getFirstVisiblePosition() > pullRefreshList.getRefreshableView().getHeaderViewsCount()) {
                        footerLoadView.showLoading();
                        Logger.log(TAG, "滚动加载更多");
                        isRefresh = false;
                        requestPage(pageIndex);
                    }
                } else {
                    // 底部视图不在列表中时重置其状态
                    if (footerLoadView.getStatus() == ListFooterLoadView.STATUS_FAILED
                            || footerLoadView.getStatus() == ListFooterLoadView.STATUS_NO_MORE) {
                        // While the footer is off the list, a failed or no-more state is reset
                        // with showNormal.
                        footerLoadView.showNormal();
                    }
                }
            }
        });
    }

    /**
     * 重新请求第一页
     */
    public void refreshData(boolean isShowDialog) {
        // Order matters: pageIndex and the generation change, and isRefresh is set, before
        // requestPage, because FanListCallback reads the flag and the counter when it is built.
        // Bumping the generation drops any earlier success still in flight; for example, a page-2
        // load-more pending during a pull is ignored rather than appended to the new first page.
        pageIndex = 0;
        refreshGeneration++;
        // True empties the list at once, so the empty view appears while the request runs.
        if(true == isShowDialog){
            fanAdapter.clearData();
            fanAdapter.notifyDataSetChanged();
        }
        isRefresh = true;
        requestPage(pageIndex);
    }

    /**
     * The parameter shadows the static pageIndex, and every caller passes that field; each call
     * builds a new FanListCallback that captures the current isRefresh and refreshGeneration.
     */
    private void requestPage(int pageIndex) {
        //get粉圈列表
        GroupHttpClient.requestMyGroups(mActivity, pageIndex, null, new FanListCallback(this));
    }

    /**
     * Static and holding the activity only weakly, so a pending request does not keep a closed
     * activity reachable; replies that arrive after it has been collected are discarded.
     */
    private static class FanListCallback implements NetCallback {
        private WeakReference<BaseFragmentActivity> activityRef;
        /**
         * Field initializers run during construction, so these capture the static values as of the
         * requestPage call.
         */
        private final boolean firstPage = isRefresh;
        private final int generation = refreshGeneration;

        public FanListCallback(BaseFragmentActivity activity) {
            this.activityRef = new WeakReference<BaseFragmentActivity>(activity);
        }

        @Override
        public void onCallback(boolean isSuccess, String errertype, String errorMsg, Object obj) {
            Logger.log("CallbackDataHandle", "MeFanCallback success " + isSuccess + " errorCode" + errertype);
            Message msg = new Message();
            if (isSuccess) {
                // A success from before the latest refresh is dropped without advancing pageIndex
                // or posting anything.
                if (generation != refreshGeneration) {
                    return;
                }
                try {
                    msg.what = 450;
                    List<Map<String, Object>> groups = new ArrayList<>();
                    // org.json's getJSONArray throws if either key is missing, which lands in the
                    // catch below and is reported as 451.
                    JSONArray myGroups = ((JSONObject) obj).getJSONArray("myGroups");
                    JSONArray myJpinedGroups = ((JSONObject) obj).getJSONArray("myJoinedGroups");
                    // Each non-empty array becomes one section map, so the adapter receives zero,
                    // one or two groups, all with category 1.
                    if (null != myGroups && myGroups.length() > 0) {
                        Map<String, Object> section = new HashMap<String, Object>();
                        section.put("title", "");
                        section.put("category", 1);
                        section.put("groups", JSONParser.parseSingleInMulti(myGroups, new String[]{""}));
                        groups.add(section);
                    }
                    if (null != myJpinedGroups && myJpinedGroups.length() > 0) {
                        Map<String, Object> section = new HashMap<String, Object>();
                        section.put("title", "");
                        section.put("category", 1);
                        section.put("groups", JSONParser.parseSingleInMulti(myJpinedGroups, new String[]{""}));
                        groups.add(section);
                    }
                    msg.obj = new Object[]{firstPage, groups};
                    // Advanced only for accepted replies that parsed, and before the activity
                    // check, so it moves even if the activity is gone.
                    pageIndex++;
                    BaseFragmentActivity activity = activityRef.get();
                    if (activity != null) {
                        activity.sendMsg(msg);
                    }
                } catch (Exception e) {
                    // msg.obj stays null on this path.
                    msg.what = 451;
                    BaseFragmentActivity activity = activityRef.get();
                    if (activity != null) {
                        activity.sendMsg(msg);
                    }
                }
            } else {
                msg.what = 451;
                // Error text is attached, but the 451 branch of handleMessage ignores it.
                msg.obj = TextUtils.isEmpty(errorMsg) ? "" : errorMsg;
                BaseFragmentActivity activity = activityRef.get();
                if (activity != null) {
                    activity.sendMsg(msg);
                }
            }
        }
    }

    /**
     * Inner callback that posts 470 on success, or 471 with the server's message on failure,
     * through this activity's sendMsg.
     */
    private class AddFanCallback implements NetCallback {
        @Override
        public void onCallback(boolean isSuccess, String errertype, String errorMsg, Object obj) {
            Logger.log("CallbackDataHandle", "AddFanCallbackData success " + isSuccess + " errorCode" + errertype);
            Message msg = new Message();
            if (isSuccess) {
                try {
                    msg.what = 470;
                    sendMsg(msg);
                } catch (Exception e) {
                }
            } else {
                msg.what = 471;
                msg.obj = errorMsg;
                sendMsg(msg);
            }
        }
    }
    /**
     * Runs on the executor from initData and hands the first refresh back to mHandler, because
     * refreshData touches the adapter and views.
     */
    private class RefreshTask extends BaseRunnable {

    @Override
    public void execute() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                //粉圈默认请求第一页
                refreshData(false);
            }
        });
    }
}
}
