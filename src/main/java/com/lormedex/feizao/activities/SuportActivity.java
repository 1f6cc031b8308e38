/*
 * Shows a paged list of support messages fetched over HTTP, with pull-to-refresh, a footer that
 * loads further pages, and a progress view that shows loading, empty and error states. Every load
 * goes through requestPage, which builds an ActivityCallback. The callback captures the static
 * refreshing flag and pageIndex at that moment, and sends the reply back with sendMsg as message
 * 430 (parsed rows) or 431 (failure). handleMessage drops replies whose page no longer matches
 * pageIndex, and otherwise advances pageIndex and replaces or appends rows. Both statics are
 * shared by every instance and must be set before requestPage runs.
 */
package com.lormedex.feizao.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.lormedex.feizao.R;
import com.lormedex.feizao.app.util.ActivityNavigator;
import com.lormedex.feizao.app.helper.ToastUtils;
import com.lormedex.feizao.adapters.SuportListAdapter;
import com.lormedex.feizao.base.BaseFragmentActivity;
import com.lormedex.feizao.common.ExecutorHolder;
import com.lormedex.feizao.common.http.GroupHttpClient;
import com.lormedex.feizao.library.util.Logger;
import com.lormedex.feizao.rongcloud.model.ConversationTypes;
import com.lormedex.feizao.tasks.BaseRunnable;
import com.lormedex.feizao.ui.ListFooterLoadView;
import com.lormedex.feizao.ui.LoadingProgress;
import com.lormedex.feizao.ui.PullRefreshListView;
import com.lonzh.lib.network.JSONParser;

import cn.lormedex.feizao.framework.net.impl.NetCallback;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * 支持消息列表 Activity
 */
public class SuportActivity extends BaseFragmentActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	/********************* 业务参数 **********************/
	/**
	 * 正在刷新
	 */
	private static boolean refreshing = true;
	/**
	 * 页码
	 */
	private static int pageIndex = 0;

	/********************* 界面成员 **********************/
	private PullRefreshListView listView;
	/**
	 * Its status (READY, LOADING, FAILED, NO_MORE) decides whether scrolling or a click may start
	 * a load-more request.
	 */
	private ListFooterLoadView footerView;
	private LoadingProgress loadingProgress;
	/**
	 * Each row is a Map. handleMessage clears the rows on refresh and appends them on load-more.
	 */
	private SuportListAdapter adapter;

	@Override
	protected int getLayoutRes() {
		// The layout must contain author_listview and progress, which initListView looks up by id.
		return R.layout.activity_comment_layout;
	}

	@Override
	protected void initMembers() {
		// Creates listView, footerView, loadingProgress and adapter, which handleMessage and the
		// scroll listener use without null checks.
		initLayout(mInflater);
	}

	/**
	 * The task is posted back through mHandler, so refresh(false) runs there: it keeps any rows
	 * and resets pageIndex to 0.
	 */
	@Override
	protected void initData(Bundle saveBundle) {
		// 初次加载数据
		ExecutorHolder.getExecutor().submit(new RefreshTask());
	}

	@Override
	public void initWidgets() {

	}

	@Override
	protected void setEventsListeners() {

	}

	// ///////////////////////////////////////////////////////////
	// ///////////////////////////////////////////////////////////
	// 生命周期
	// ///////////////////////////////////////////////////////////
	// ///////////////////////////////////////////////////////////
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	// ///////////////////////////////////////////////////////////
	// ///////////////////////////////////////////////////////////
	// 响应用户点击事件
	// ///////////////////////////////////////////////////////////
	// ///////////////////////////////////////////////////////////
	@Override
	public void onClick(View view) {
		int id = view.getId();
		// Only the title's back area is handled; any other id is ignored.
		switch (id) {
			case R.id.top_left:
				onBackPressed();
				break;
			default:
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Logger.log(TAG, "onItemClick:position " + position + " mListView.getHeaderViewsCount():"
				+ listView.getHeaderViewsCount());
		// position includes header rows, so subtracting the header count gives the adapter index.
		// For example, with one header, position 0 gives -1 and returns.
		if (position - this.listView.getHeaderViewsCount() < 0
				|| position - this.listView.getFooterViewsCount() < 0) {
			return;
		}
		@SuppressWarnings("rawtypes")
		Map map = (Map) adapter.getItem(position - this.listView.getHeaderViewsCount());
		// Only rows whose jumpKey is the post key open anything; their postId is passed as id.
		if (ConversationTypes.JUMP_KEY_POST.equals(map.get("jumpKey"))) {// 跳转
			@SuppressWarnings({ "rawtypes", "unchecked" })
			Map params = new HashMap();
			params.put("id", map.get("postId"));
			// Request code 101; onActivityResult only calls super, so nothing is done with the
			// result here.
			ActivityNavigator.startPostActivity(mActivity, params, (String) null, 101);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void handleMessage(Message msg) {
		switch (msg.what) {
			case 430: {
				// Layout built by ActivityCallback: [refreshing flag at send time, parsed rows,
				// page at send time].
				Object[] objs = (Object[]) msg.obj;
				// This local shadows the static field and holds the value captured when the
				// request was sent.
				boolean refreshing = (Boolean) objs[0];
				int page = (Integer) objs[2];
				if (page != pageIndex) {
					// Sent before the last refresh reset the cursor: dropped, and the footer that
					// its load-more left loading is freed.
					if (!refreshing) {
						footerView.showReady();
					}
					break;
				}
				// Example: a reply for page 2 while pageIndex is 2 sets it to 3, so the next
				// load-more asks for page 3. The cursor advances even when the page is empty.
				pageIndex = page + 1;
				@SuppressWarnings("unchecked")
				List<Map<String, Object>> objsRes = (List<Map<String, Object>>) objs[1];
				// 将数据添加到adapter
				if (refreshing) {
					// A refresh replaces every row and ends the pull animation.
					listView.finishRefresh();
					adapter.clearData();
					adapter.addData(objsRes);
				} else {
					// An empty load-more page marks the end. A click on the NO_MORE footer retries
					// at the already advanced pageIndex.
					if (objsRes.isEmpty()) {
						footerView.showNoMore();
					} else {
						footerView.showReady();
						adapter.addData(objsRes);
					}
				}

				// Runs after every accepted page; the no-data text goes to loadingProgress, which
				// is the list's empty view.
				String remindMsg = mActivity.getString(R.string.me_message_no_data);
				loadingProgress.showNoData(remindMsg, R.drawable.a_common_no_data);
				break;
			}
			case 431: {
				// 请求失败；刷新无数据，显示错误提示界面，可点击；获取更多无数据，显示点击获取更多按钮，可点击重试
				listView.finishRefresh();
				if (adapter.isEmpty()) {
					String errMessage = mActivity.getString(R.string.a_loading_failed);
					loadingProgress.showError(errMessage, 0);
				} else {
					ToastUtils.showToast(mActivity, R.string.a_tips_net_error);
					loadingProgress.hide();
					// FAILED makes the footer clickable for a retry, and lets the scroll listener
					// reset it to READY once it is detached.
					footerView.showFailed();
				}

				break;
			}
		}
	}

	/*****************************************************************************************************************/
	/*********************************************** 初始化相关 **********************************************/
	/*****************************************************************************************************************/
	/**
	 * 初始化布局
	 */
	private void initLayout(LayoutInflater inflater) {
		initTitle();
		initListView(inflater);
	}

	/**
	 * 初始化标题和返回按钮监听
	 */
	@Override
	protected void initTitleData() {
		this.mTopTitleTv.setText(R.string.message_me_support);
		this.mTopBackLayout.setOnClickListener(this);
	}

	/**
	 * 初始化ListView
	 */
	private void initListView(LayoutInflater inflater) {
		listView = (PullRefreshListView) findViewById(R.id.author_listview);
		listView.setOnItemClickListener(this);
		// 设置刷新事件
		listView.setTopHeadHeight(0);
		// Example: at density 3.0 the footer height is 15*3/1.5 = 30 px; at density 1.5 it is 15
		// px.
		listView.setBottomFooterHeight((int) (15 * getResources().getDisplayMetrics().density / 1.5f));
		adapter = new SuportListAdapter(mActivity);
		listView.setAdapter(adapter);
		// Pull-to-refresh keeps the current rows visible until the page-0 reply replaces them.
		listView.setTask(new Runnable() {
			@Override
			public void run() {
				refresh(false);
			}
		});

		View hintView = inflater.inflate(R.layout.a_common_list_header_hint, null);
		hintView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				getResources().getDimensionPixelSize(R.dimen.list_hintview_height)));
		listView.setPullnReleaseHintView(hintView);
		listView.setHeaderBackgroudColor(getResources().getColor(R.color.app_background));
		footerView = (ListFooterLoadView) inflater.inflate(R.layout.a_common_list_footer_loader_view,
				null);
		footerView.showReady();
		footerView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ListFooterLoadView footerView = (ListFooterLoadView) v;
				int status = footerView.getStatus();
				// READY and LOADING are ignored, so a click cannot start a second request while
				// one is loading.
				if (status == ListFooterLoadView.STATUS_FAILED || status == ListFooterLoadView.STATUS_NO_MORE) {
					footerView.showLoading();
					// Must be set before requestPage, because the callback constructor captures
					// it.
					refreshing = false;
					requestPage(pageIndex);
				}
			}
		});
		listView.addFooterView(footerView);
		// 滚动事件，上拉加载更多
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				// Acts only when the list holds real rows beyond its header and footer views.
				if (totalItemCount > listView.getHeaderViewsCount() + listView.getFooterViewsCount()) {
					// The footer counts as reached only while it is attached as a child of the
					// list. Loading also needs the first visible position to be past the headers,
					// so an unscrolled short list does not load more.
					if (footerView.getParent() == listView) {
						if (footerView.getStatus() == ListFooterLoadView.STATUS_READY
								&& listView.getFirstVisiblePosition() > listView.getHeaderViewsCount()) {
							footerView.showLoading();
							Logger.log(TAG, "滚动加载更多");
							// 滚动加载更多
							refreshing = false;
							requestPage(pageIndex);
						}
					} else {
						// When the footer is detached, a finished or failed state is reset to
						// READY, so scrolling back to it loads again.
						if (footerView.getStatus() == ListFooterLoadView.STATUS_FAILED
								|| footerView.getStatus() == ListFooterLoadView.STATUS_NO_MORE) {
							footerView.showReady();
						}
					}
				}
			}
		});
		// 设置进度条
		loadingProgress = (LoadingProgress) findViewById(R.id.progress);
		loadingProgress.showLoading(getResources().getString(R.string.a_progress_loading));
		// Both callbacks force a refresh, which clears the rows so the empty view shows the
		// loading state.
		loadingProgress.setProgressClickListener(new LoadingProgress.ProgressClickListener() {
			@Override
			public void onProgressClick(View view) {
				loadingProgress
						.showLoading(getResources().getString(R.string.a_progress_loading));
				refresh(true);
			}

			@Override
			public void onClick(View v) {
				loadingProgress
						.showLoading(getResources().getString(R.string.a_progress_loading));
				refresh(true);
			}
		});
		// loadingProgress is the list's empty view and carries the loading, no-data and error
		// states.
		listView.setEmptyView(loadingProgress);
	}

	/*****************************************************************************************************************/
	/*********************************************** 刷新相关 **********************************************/
	/*****************************************************************************************************************/
	/**
	 * 刷新开始下载
	 * 
	 * @param force
	 *            强制刷新，清空原有数据
	 */
	public void refresh(boolean force) {
		// Reset before the request so the callback captures page 0. A reply to an older load-more,
		// say for page 3, then fails the page check in handleMessage and is dropped.
		pageIndex = 0;
		if (force) {
			// notifyDataSetChanged is needed so the cleared list redraws at once instead of on the
			// next reply.
			adapter.clearData();
			adapter.notifyDataSetChanged();
		}
		refreshing = true;
		requestPage(pageIndex);
	}

	private void requestPage(int page) {
		// "support" picks the message kind. A new callback per request freezes this request's flag
		// and page.
		GroupHttpClient.getMeMessages(mActivity, new ActivityCallback(this), "support", page);
	}

	private static class ActivityCallback implements NetCallback {
		/**
		 * Weak so a pending request does not hold the activity; if it has been collected, the
		 * reply is dropped without touching any state.
		 */
		private WeakReference<BaseFragmentActivity> mActivity;
		private final boolean mRefreshing;
		private final int mPage;

		public ActivityCallback(BaseFragmentActivity mActivity) {
			// Created in requestPage on the UI thread, so these hold the request's own values.
			this.mRefreshing = refreshing;
			this.mPage = pageIndex;
			this.mActivity = new WeakReference<BaseFragmentActivity>(mActivity);
		}

		@Override
		public void onCallback(boolean success, String errorCode, String message, Object object) {
			Logger.log("CallbackDataHandle", "MeMessageCallbackData success " + success + " errorCode"
					+ errorCode);
			Message msg = new Message();
			if (success) {
				try {// 解析数据
					msg.what = 430;
					// The flag and page are those captured when the request was sent.
					msg.obj = new Object[] { mRefreshing,
							JSONParser.parseSingleInMulti((JSONArray) object, new String[] { "" }), mPage };
					// pageIndex advances on the UI thread once the message is handled; if parsing
					// throws, a failure message is sent and the same page is requested again next
					// time.
					// Safe to cast because requestPage only ever creates this callback with a
					// SuportActivity.
					SuportActivity activity = (SuportActivity) mActivity.get();
					// When the activity is gone the parsed rows are discarded and pageIndex stays
					// as it was.
					if (activity != null) {
						activity.sendMsg(msg);
					}
					if (refreshing) {

					}
				} catch (Exception e) {
					// 数据解析错误，按请求失败处理
					msg.what = 431;
					// A parse failure is sent as 431 with no obj, so it is handled like a network
					// failure.
					SuportActivity activity = (SuportActivity) mActivity.get();
					if (activity != null) {
						activity.sendMsg(msg);
					}
				}
			} else {
				msg.what = 431;
				if (TextUtils.isEmpty(message)) {
					// 预留的错误处理，处理错误消息
				}
				// Only the error code is attached; message is not forwarded.
				msg.obj = errorCode;
				SuportActivity activity = (SuportActivity) mActivity.get();
				if (activity != null) {
					activity.sendMsg(msg);
				}
			}
		}
	}

	/**
	 * execute runs on the executor from initData; posting to mHandler moves refresh and its static
	 * writes onto the handler's thread.
	 */
	@SuppressWarnings("unchecked")
	private class RefreshTask extends BaseRunnable {

		@Override
		public void execute() {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					refresh(false);
				}
			});
		}

	}
}
