/*
 * Shows the list of followed anchors in a tab, fetched ten rows at a time through
 * GroupHttpClient.requestFocusList. refresh resets paging and requests page zero, while scrolling
 * past the first row or tapping a failed footer requests the page held in pageIndex. Each
 * FocusCallback records, when it is created, whether its request is a first-page load and which
 * refresh generation it belongs to. On success it advances pageIndex and posts a message that
 * handleMessage applies to the adapter, footer and progress view. The paging state lives in static
 * fields, so every instance of this class shares it.
 */
package com.lormedex.feizao.fragments;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lormedex.feizao.framework.net.impl.NetCallback;

import com.lormedex.feizao.FeizaoApp;
import com.lormedex.feizao.R;
import com.lormedex.feizao.app.util.ActivityNavigator;
import com.lormedex.feizao.app.helper.ToastUtils;
import com.lormedex.feizao.adapters.AnchorListAdapter;
import com.lormedex.feizao.base.BaseFragment;
import com.lormedex.feizao.common.http.GroupHttpClient;
import com.lormedex.feizao.common.analytics.EventTracker;
import com.lormedex.feizao.database.PersonInfoDao;
import com.lormedex.feizao.listener.BackListener;
import com.lormedex.feizao.library.util.Logger;
import com.lormedex.feizao.ui.ListFooterLoadView;
import com.lormedex.feizao.ui.LoadingProgress;
import com.lormedex.feizao.ui.LoadingProgressEmptyJump;
import com.lormedex.feizao.ui.PullRefreshListView;
import com.lonzh.lib.network.JSONParser;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * 直播列表页面中 关注 的tab页
 */
public class LiveFocusFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Message codes posted by FocusCallback and dispatched in handleMessage; MSG_LOAD_DATA carries
     * an Object array of first-page flag, parsed rows and load status, MSG_LOAD_FAILED carries the
     * error text.
     */
    private static final int MSG_LOAD_DATA = 0x10;
    private static final int MSG_LOAD_FAILED = 0x11;

    // 是否第一页请求数据
    private static boolean isFirstPageLoad = true;

    private PullRefreshListView listView;
    /**
     * Its status gates both scroll-triggered and tap-triggered loads of the next page.
     */
    private ListFooterLoadView footerView;
    /**
     * Set as the list's empty view, so it stands in for the list while the adapter has no rows,
     * showing loading, failed or empty states.
     */
    private LoadingProgressEmptyJump progressView;
    private AnchorListAdapter adapter;

    // 分页信息
    private static int pageIndex = 0;
    // Advanced by every refresh, so replies to requests sent before it can be told apart.
    private static int refreshGeneration = 0;
    private Button backButton;
    private TextView emptyMsgView;
    /**
     * Optional; the back button does nothing while it is null.
     */
    private BackListener backListener;


    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_live_focus;
    }

    @Override
    protected void initMembers() {
        initViews(mRootView, mInflater);
    }

    @Override
    protected void initWidgets() {

    }

    @Override
    protected void setEventsListeners() {
        backButton.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        refresh(false);
    }

    @Override
    protected void onTabSelected() {
        super.onTabSelected();
        // Reloads only when the tab is shown with no rows, such as after an earlier load failed or
        // returned nothing; existing rows are left alone.
        if(null != adapter && adapter.isEmpty()){
            refresh(false);
        }
    }


    private void initViews(View view, LayoutInflater layoutInflater) {
        // head
        backButton = (Button)view.findViewById(R.id.live_new_btn_back_hot);

        emptyMsgView = (TextView) view.findViewById(R.id.live_empty_msg);
        // body
        initListView(view, layoutInflater);

    }


    private void initListView(View view, LayoutInflater layoutInflater) {
        listView = (PullRefreshListView) view.findViewById(R.id.author_listview);
        // 设置没有刷新头
        listView.setTopHeadHeight(0);
        // Footer spacing scales with screen density: at density 3.0 this is 15 * 3.0 / 1.5 = 30
        // px, truncated by the int cast.
        listView.setBottomFooterHeight((int) (15 * getResources().getDisplayMetrics().density / 1.5f));
        listView.setOnItemClickListener(this);


        adapter = new AnchorListAdapter(mActivity);
        // 设置 adapter 的点击回调
        adapter.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onClick(View view) {
                // The tag on the clicked view is read as a map whose id and name entries open the
                // anchor page.
                Map<String, String> map = (Map<String, String>) view.getTag();
                // 主播页面

                ActivityNavigator.toAnchorPage(mActivity, map.get("id"), map.get("name"));
            }
        });
        listView.setTask(new Runnable() {
            @Override
            public void run() {
                // 关注页面下拉刷新
                EventTracker.onEvent(FeizaoApp.mConctext, "refreshInFollowPageOfIndex", null);
                // Passes false, so current rows stay on screen until the first-page reply replaces
                // them in handleMessage.
                refresh(false);
            }
        });
        //head
        View headerView = layoutInflater.inflate(R.layout.a_common_list_header_hint, null);
        headerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.list_hintview_height)));
        listView.setPullnReleaseHintView(headerView);
        // 设置背景颜色 ， 下拉刷新view时像是一个headerView
        listView.setHeaderBackgroudColor(getResources().getColor(R.color.app_background));
        // footer
        footerView = (ListFooterLoadView) layoutInflater.inflate(R.layout.a_common_list_footer_loader_view, null);
        footerView.reset();
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ListFooterLoadView clickedFooter = (ListFooterLoadView)view;
                int status = clickedFooter.getStatus();
                // Retries only after a failure or at the end of data; taps in any other state are
                // ignored.
                if(status == ListFooterLoadView.STATUS_FAILED || status == ListFooterLoadView.STATUS_NO_MORE){
                    clickedFooter.showLoading();
                    // Marks the reply as a follow-up page, so handleMessage appends it, or, if
                    // pageIndex is still 0, treats it as the initial fill.
                    isFirstPageLoad = false;
                    loadPage(pageIndex);
                }
            }
        });
        listView.addFooterView(footerView);
        // 滚动监听
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Runs only once real rows exist beyond the header and footer views, so an empty
                // list never triggers paging.
                if (totalItemCount > listView.getHeaderViewsCount() + listView.getFooterViewsCount()) {
                    if (footerView.getParent() == listView) {

                        // 加载 更多
                        if (footerView.getStatus() == ListFooterLoadView.STATUS_READY
                                &&  listView.getFirstVisiblePosition() > listView.getHeaderViewsCount()) {

                            // Reached only with the footer in READY status and the list scrolled
                            // past its first row; the footer is switched to loading before the
                            // request is sent.
                            footerView.showLoading();
                            Logger.d(TAG, "滚动加载更多");
                            isFirstPageLoad = false;
                            loadPage(pageIndex);
                        }
                    } else {

                        // With the footer detached from the list, a failed or no-more footer is
                        // put back to its initial state.
                        if (footerView.getStatus() == ListFooterLoadView.STATUS_FAILED
                                || footerView.getStatus() == ListFooterLoadView.STATUS_NO_MORE) {

                            footerView.reset();
                        }
                    }
                }
            }
        });

        //首次请求网络数据显示一个加载等待对话框
        progressView = (LoadingProgressEmptyJump) view.findViewById(R.id.progress);
        // Shown until the first reply arrives; tapping it runs refresh(true), which clears the
        // adapter before reloading.
        progressView.showLoading(getResources().getString(R.string.a_progress_loading));
        progressView.setProgressClickListener(new LoadingProgress.ProgressClickListener() {
            @Override
            public void onClick(View view) {

            }

            @Override
            public void onProgressClick(View view) {
                progressView.showLoading(mActivity.getResources().getString(R.string.a_progress_loading));
                refresh(true);
            }
        });

        listView.setEmptyView(progressView);

        listView.setAdapter(adapter);

    }

    public void refresh(boolean dragLoad) {

        // Starts over at page zero; bumping refreshGeneration makes FocusCallback drop success
        // replies to earlier requests. For example, after two quick pulls the reply sent under
        // generation 1 arrives when the counter is 2 and is discarded without advancing pageIndex.
        pageIndex = 0;
        refreshGeneration++;

        // Emptying the list at once lets the progress view, as the list's empty view, show while
        // the reload runs.
        if (dragLoad) {
            adapter.clearData();
            adapter.notifyDataSetChanged();
        }

        // Must be set before loadPage, because FocusCallback copies isFirstPageLoad when it is
        // constructed.
        isFirstPageLoad = true;
        loadPage(pageIndex);
    }

    private void loadPage (int index) {
        int limit = 10;

        GroupHttpClient.requestFocusList(mActivity, index, null, limit, 0, new FocusCallback(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.live_new_btn_back_hot:
                if(null != backListener) {
                    backListener.onBack();
                }
                break;
            default:
                break;
        }
    }


    // 对应的fragment页面被selected一次再次点击
    @Override
    public void onTabClickAgain() {
        if (null != listView) {
            // Skipped before initListView has run, since listView is assigned only there.
            listView.startRefresh();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions include header views, so subtracting the header count gives the adapter
        // index; positions inside the header are ignored.
        if(position - listView.getHeaderViewsCount() >= 0) {
            // Any exception while reading the row or opening the room is printed and the click is
            // dropped.
            try {
                EventTracker.onEvent(FeizaoApp.mConctext, "clickBbroadcasterSImgInFollowTab", null);
                @SuppressWarnings("unchecked")
                Map<Object ,Object> map = (Map<Object, Object>) adapter.getItem(position - listView.getHeaderViewsCount());
                // 使用列表数据中的 rid
                map.put("rid", map.get("rid"));
                ActivityNavigator.toLiveRoom(mActivity, map);
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setBackListener(BackListener listener) {
        this.backListener = listener;
    }

    /**
     * Holds the fragment weakly, so a pending request does not keep it reachable; replies arriving
     * after it is collected are not posted.
     */
    private static class FocusCallback  implements NetCallback {
        private final WeakReference<BaseFragment> fragmentRef;
        /**
         * Field initializers run at construction, so these capture the static flag and generation
         * as they were when loadPage created the callback.
         */
        private final boolean firstPage = isFirstPageLoad;
        private final int generation = refreshGeneration;

        public FocusCallback (BaseFragment baseFragment) {
            fragmentRef = new WeakReference<BaseFragment>(baseFragment);
        }
        @Override
        public void onCallback(boolean success, String errorMsg, String loadStatus, Object data) {
            Logger.d("CallbackDataHandle", "AuthorCallbackData success " + success + " errorCode" + errorMsg);

            Message message = new Message();

            if (success) {
                // Only success replies are checked against the generation; failure replies are
                // posted whatever their generation.
                if (generation != refreshGeneration) {
                    return;
                }
                try {
                    JSONArray jsonArray = (JSONArray) data;


                    message.what = LiveFocusFragment.MSG_LOAD_DATA;

                    List<Map<Object, Object>> listData = JSONParser.parseSingleInMulti(jsonArray, new String[]{"moderator"});
                    // isFirstPageLoad is captured when the request is sent, so a later footer load
                    // does not change which branch handleMessage takes for this reply.
                    Object[] objects = {firstPage, listData, loadStatus};
                    message.obj = objects;

                    // Advanced before the message is handled, so handleMessage sees the count
                    // including this reply: after page zero succeeds it reads 1.
                    pageIndex ++;

                    BaseFragment baseFragment = fragmentRef.get();
                    if (null != baseFragment) {
                        baseFragment.sendMsg(message);
                    }

                    // Only first-page rows are handed to PersonInfoDao.saveList; later pages are
                    // not stored.
                    if(firstPage) {
                        PersonInfoDao.saveList(listData);
                    }

                } catch (Exception e) {
                }

            }else {
                // No generation check here, so a failure from an older request still reaches
                // handleMessage.
                message.what = MSG_LOAD_FAILED;
                message.obj = errorMsg;

                BaseFragment baseFragment = fragmentRef.get();
                if (null != baseFragment) {
                    baseFragment.sendMsg(message);
                }
            }
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_LOAD_DATA:
                Object[] data = (Object[]) msg.obj;

                boolean isFirstPage = (boolean) data[0];

                @SuppressWarnings("unchecked")
                List<Map<Object, Object>> listData = (List<Map<Object, Object>>) data[1];
                // First-page replies replace all rows and end the pull-to-refresh state.
                if (isFirstPage) {
                    listView.onRefreshComplete();
                    adapter.clearData();
                    adapter.addData(listData);
                } else {
                    // An empty follow-up page marks the end; tapping the footer then requests the
                    // same pageIndex again.
                    if(listData.isEmpty()){
                        footerView.showNoMoreData();
                    }else {
                        // A follow-up reply seen with pageIndex 1 came from a request at index 0,
                        // for example the first load failed and the user tapped the footer, so it
                        // replaces rows instead of appending; replies to index 1 or later read 2
                        // or more and are appended.
                        if(pageIndex == 1) {
                            // 第一次请求数据

                            footerView.reset();
                            adapter.clearData();
                            adapter.addData(listData);
                        }else {
                            footerView.reset();
                            adapter.addData(listData);
                        }
                    }
                }

                //请求成功下 emptytext 提示内容
                if(!TextUtils.isEmpty(String.valueOf(data[2]))){
                    // A non-empty load status from the server replaces the empty-state message
                    // text.
                    emptyMsgView.setText(String.valueOf(data[2]));
                }
                // Takes the progress view out of its loading state, so with no rows the list shows
                // the empty state.
                progressView.showEmpty(null,  0);
                break;

            case MSG_LOAD_FAILED:
                listView.onRefreshComplete();

                // 没有数据时 直接显示全屏失败提示
                if (adapter.isEmpty()) {
                    // With no rows a full-screen failed view appears; tapping it calls
                    // refresh(true).
                    String tips = mActivity.getString(R.string.a_loading_failed);
                    progressView.showFailed(tips, 0);
                } else {
                    // 已有数据时加载失败
                    ToastUtils.showToast(mActivity, R.string.a_tips_net_error);
                    // With rows already shown, the progress view is hidden and the footer shows an
                    // error, which a tap retries at the current pageIndex.
                    progressView.hide();
                    footerView.showLoadError();
                }
                break;
            default:
                break;
        }


    }
}
