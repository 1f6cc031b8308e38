/*
 * Shows a paged, pull-to-refresh list of one user's posts, with the user id taken from the
 * launching intent. initData reads the extras and schedules LoadDataTask, which posts back to the
 * handler to show loading and call refresh; initMembers builds the list and also calls refresh.
 * Every page request goes through requestPage with a new CollectCallback, which snapshots
 * isFirstPage and refreshGeneration and reports back through handleMessage as message 300 (data)
 * or 301 (failure). Row buttons and the delete sheet act on adapter rows by position, with delete
 * results returning as 630/631. pageIndex, isFirstPage and refreshGeneration are static, so every
 * instance of this activity shares them.
 */
package com.lormedex.feizao.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lormedex.feizao.FeizaoApp;
import com.lormedex.feizao.R;
import com.lormedex.feizao.app.util.ActivityNavigator;
import com.lormedex.feizao.app.helper.ToastUtils;
import com.lormedex.feizao.adapters.NewSubjectListAdapter;
import com.lormedex.feizao.base.BaseFragmentActivity;
import com.lormedex.feizao.common.AppConstants;
import com.lormedex.feizao.common.ExecutorHolder;
import com.lormedex.feizao.common.Utils;
import com.lormedex.feizao.common.http.GroupHttpClient;
import com.lormedex.feizao.config.AppLocalConfig;
import com.lormedex.feizao.library.util.Logger;
import com.lormedex.feizao.library.util.TagHandler;
import com.lormedex.feizao.tasks.BaseRunnable;
import com.lormedex.feizao.ui.ActionSheetDialog;
import com.lormedex.feizao.ui.ListFooterLoadView;
import com.lormedex.feizao.ui.LoadingProgress;
import com.lormedex.feizao.ui.PullRefreshListView;
import com.lonzh.lib.network.JSONParser;
import cn.lormedex.feizao.framework.net.impl.NetCallback;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * 我的动态
 */
public class UserDynamicActivity extends
		BaseFragmentActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Intent extra keys read in initData; both are public static and not final, so other code can
	 * reassign them.
	 */
	public static String extraUserId = "user_id";
	public static String extraIsOwner = "is_ower";
	
	private PullRefreshListView listView;
	private NewSubjectListAdapter adapter;
	private ListFooterLoadView footerView;
	/**
	 * Next page to request: refresh resets it to 0 and only an accepted successful reply in
	 * CollectCallback increments it.
	 */
	private static int pageIndex = 0;
	private LoadingProgress loadingProgress;
	private boolean isOwner;
	private String userId;
	/**
	 * Must be set before each requestPage call, because CollectCallback copies it when constructed
	 * to decide whether the reply replaces or extends the list.
	 */
	private static boolean isFirstPage = true;
	// Advanced by every refresh, so replies to requests sent before it can be told apart.
	private static int refreshGeneration = 0;

	@Override
	protected int getLayoutRes() {
		return R.layout.activity_user_dynamic_layout;
	}

	@Override
	protected void initMembers() {
		initContent(mInflater);
		// Together with the refresh from LoadDataTask this sends two first-page requests;
		// whichever refresh runs later bumps the generation, so an earlier success that arrives
		// after it is dropped.
		refresh(false);
	}

	@Override
	public void initWidgets() {
		
	}
	
	@Override
	protected void setEventsListeners() {
		
	}
	
	@Override
	protected void initData(Bundle savedInstanceState) {
		Intent intent = getIntent();
		if (intent != null) {
			userId = intent.getStringExtra(extraUserId);
			isOwner = intent.getBooleanExtra(extraIsOwner, false);
		}
		
		// The executor thread only posts to mHandler, so the view and request work in LoadDataTask
		// runs on the handler's thread.
		Runnable runnable = new LoadDataTask();
		ExecutorHolder.getExecutor().submit(runnable);
	}

	private void initContent(LayoutInflater inflater) {
		initTitle();
		initListView(inflater);
	}

	@Override
	protected void initTitleData() {
		mTopTitleTv.setText(R.string.person_me_dynamic);
		mTopBackLayout.setOnClickListener(this);
	}

	private void initListView(LayoutInflater inflater) {
		listView = (PullRefreshListView) findViewById(R.id.author_listview);
		listView.setOnItemClickListener(this);
		listView.setTopHeadHeight(Utils.dip2px(mActivity, 12));
		// Scales 15 by density divided by 1.5, e.g. density 1.5 gives 15 px and density 3.0 gives
		// 30 px.
		int footHeight = (int) (15 * getResources().getDisplayMetrics().density / 1.5F);
		listView.setBottomFooterHeight(footHeight);
		
		adapter = new NewSubjectListAdapter(mActivity);
		TagHandler tagHandler = new TagHandler();
		tagHandler.setOnTagClickListener(new TagHandler.OnTagClickListener() {

			@Override
			public void onClick(String type, String name) {
				Map<String, String> tagMap = new HashMap<String, String>();
				// The tag name is stored under the empty-string key and passed to
				// FanDetailActivity as a Serializable map.
				tagMap.put("", name);
				ActivityNavigator.startActivity(mActivity,
						FanDetailActivity.class, false, "",
						(Serializable) tagMap);
			}
		});
		adapter.setTagHandler(tagHandler);
		adapter.setOnClickListener(new ItemButtonListener());
		listView.setAdapter(adapter);
		// Pull-to-refresh uses refresh(false), so existing rows stay visible until the first-page
		// reply replaces them in handleMessage.
		listView.setTask(new Runnable() {
			@Override
			public void run() {
				UserDynamicActivity.this.refresh(false);
			}
		});
		// 设置下拉刷新的提示文本
		View hintview = inflater.inflate(
				R.layout.a_common_list_header_hint, null);
		LinearLayout.LayoutParams hintLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				getResources().getDimensionPixelSize(
						R.dimen.list_hintview_height));
		hintview.setLayoutParams(hintLayoutParams);
		listView.setPullnReleaseHintView(hintview);
		listView.setHeaderBackgroudColor(getResources().getColor(
				R.color.app_background));
		// 添加列表底部视图 获取下一页
		footerView = (ListFooterLoadView) inflater
				.inflate(
						R.layout.a_common_list_footer_loader_view, null);
		footerView.showReady();
		footerView
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Only the failed and no-more states retry on tap; a tap while ready or
						// loading does nothing, which avoids a duplicate request.
						ListFooterLoadView loaderView = (ListFooterLoadView) v;
						int status = loaderView.getStatus();
						if (status == ListFooterLoadView.STATUS_FAILED
								|| status == ListFooterLoadView.STATUS_NO_MORE) {
							loaderView.showLoading();
							isFirstPage = false;
							// pageIndex is not advanced here; since only a successful reply
							// increments it, a retry after a failure asks for the same page again.
							requestPage(pageIndex);
						}
					}
				});
		listView.addFooterView(footerView);
		// 设置页面滚动监听
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// 如果列表非空且最后一行可视则自动加载下一页的数据
				if (totalItemCount > (listView.getHeaderViewsCount() + listView
						.getFooterViewsCount())) {
					// 如果是自动加载,可以在这里放置异步加载数据的代码
					if (footerView.getParent() == listView) {
						// Requiring STATUS_READY stops repeated loads during one scroll, because
						// showLoading changes the status before the next onScroll; the position
						// test means the user has scrolled past the first row.
						if (footerView.getStatus() == ListFooterLoadView.STATUS_READY
								&& (listView.getFirstVisiblePosition() > listView
										.getHeaderViewsCount())) {
							footerView.showLoading();
							Logger.i(TAG,  "滚动加载更多");
							isFirstPage = false;
							requestPage(pageIndex);
						}
					} else if (footerView.getStatus() == ListFooterLoadView.STATUS_FAILED
							|| footerView.getStatus() == ListFooterLoadView.STATUS_NO_MORE) {
						// With the footer detached, a failed or no-more footer is reset to ready
						// so auto-loading can start again once it is attached.
						footerView.showReady();
					}
				}
			}
		});

		loadingProgress = (LoadingProgress) findViewById(R.id.progress);
		loadingProgress.showLoading(getResources().getString(
				R.string.a_progress_loading));
		loadingProgress
				.setProgressClickListener(new LoadingProgress.ProgressClickListener() {
					@Override
					public void onReload(View progress) {
						loadingProgress
								.showLoading(getResources()
										.getString(R.string.a_progress_loading));
						refresh(true);
					}

					@Override
					public void onClick(View progress) {
						loadingProgress
								.showLoading(getResources()
										.getString(R.string.a_progress_loading));
						refresh(true);
					}
				});
		// As the list's empty view, loadingProgress is visible only while the adapter has no rows.
		listView.setEmptyView(loadingProgress);
	}

	/**
	 * Starts over from page 0: resets the page, bumps the generation, optionally clears rows, then
	 * requests page 0 as a first page.
	 */
	public void refresh(boolean isInitHttp) {
		pageIndex = 0;
		// Example: a request sent at generation 3, then a pull-refresh makes it 4; that request's
		// successful reply compares 3 with 4 and is discarded. Failure replies are not compared.
		refreshGeneration++;
		if (isInitHttp) {
			adapter.clearData();
			adapter.notifyDataSetChanged();
		}
		// Set before requestPage because the new CollectCallback reads it in its field
		// initializer.
		isFirstPage = true;
		requestPage(pageIndex);
	}

	// 获取一页的数据
	private void requestPage(int page) {
		GroupHttpClient.getUserPosts(mActivity, page, userId,
				new CollectCallback(this));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.top_left:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterview, View view,
			int position, long id) {
		Logger.i(TAG,  "onItemClick:position " + position
				+ " mListView.getHeaderViewsCount():"
				+ listView.getHeaderViewsCount());
		// Subtracting the header count turns a list position into an adapter index.
		if (position - listView.getHeaderViewsCount() >= 0
				&& position - listView.getFooterViewsCount() >= 0) {
			Map item = (Map) adapter.getItem(position
					- listView.getHeaderViewsCount());
			// Request code 101 matches the onActivityResult branch that refreshes the list on
			// return.
			ActivityNavigator.gotoPostDetail(mActivity, item, null, 101);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == AppConstants.REQUEST_CODE_LOGIN) {
			Logger.d(TAG,  "onActivityResult REQUEST_CODE_LOGIN "
					+ resultCode);
			// After a login request, only result code 100 triggers a refresh.
			if (resultCode == 100) {
				refresh(false);
			}

		} else if (requestCode == 101) {
			Logger.d(TAG,
					 "onActivityResult REQUEST_CODE_POSTDETAIL_FRAGMENT "
							+ resultCode);
			refresh(false);
		} else if (requestCode == REQUEST_CODE_FLUSH_ACTIVITY) {
			refresh(false);
		}
	}

	@Override
	protected void handleMessage(Message msg) {
		switch (msg.what) {
		case 261:
			ToastUtils.showToast(mActivity, msg.obj.toString());
			break;
		// Delete succeeded: removes the row at the position captured when the delete was
		// requested.
		case 630:
			int position = msg.getData().getInt("position");
			adapter.getData().remove(position);
			adapter.notifyDataSetChanged();
			ToastUtils.showToast(mActivity, "");
			break;
		case 631:
			ToastUtils.showToast(mActivity, msg.obj.toString());
			break;
		case 300: {
			Object[] objs = (Object[]) msg.obj;
			// objs[0] is the flag snapshotted by the callback; this local shadows the static field
			// of the same name.
			boolean isFirstPage = Boolean.valueOf(objs[0].toString());
			List<Map<String, Object>> posts = (List<Map<String, Object>>) objs[1];
			// A first-page reply ends the pull animation and replaces all rows.
			if (isFirstPage) { // 返回第一页数据
				listView.onRefreshComplete();
				adapter.clearData();
				adapter.addData(posts);
			} else {
				// 到达最后一页的处理
				if (posts.isEmpty()) {
					if (adapter.getCount() == -1) {
						footerView.showReady();
					} else {
						footerView.showNoMore();
					}
				} else {
					// The callback has already incremented pageIndex, so 1 means page 0 just
					// arrived: refresh sets 0, success makes 1, and the rows are replaced rather
					// than appended.
					if (pageIndex == 1) {// 加载第一页
						footerView.showReady();
						adapter.clearData();
						adapter.addData(posts);
					} else {
						footerView.showReady();
						adapter.addData(posts);
					}
				}
			}
			String text = mActivity.getString(R.string.person_no_dynamic_tip);
			// The no-data view is set after every data reply; as the empty view it appears only
			// when the adapter is still empty.
			loadingProgress.showNoData(text, R.drawable.a_common_no_data);
			break;
		}
		case 301:
			listView.onRefreshComplete();
			// With no rows the error goes to loadingProgress, whose listener retries by
			// refreshing; with rows the footer shows failed so a tap retries the page.
			if (adapter.isEmpty()) {
				String text = mActivity
						.getString(R.string.a_loading_failed);
				loadingProgress.showError(text,
						0);
			} else {
				// 需要重新点击footerview加载下一页
				ToastUtils.showToast(mActivity, msg.obj.toString());
				loadingProgress.hide(); // 存在数据,加载正常
				footerView.showFailed();
			}
			break;
		default:
			break;
		}
	}

	// 列表的回调函数
	private class CollectCallback implements
			NetCallback {
		/**
		 * A weak reference lets the activity be collected while a request is outstanding; replies
		 * are then dropped without being sent.
		 */
		private final WeakReference<BaseFragmentActivity> activityRef;
		/**
		 * Field initializers run in requestPage when the callback is built, so these copy the
		 * static values current at that moment.
		 */
		private final boolean firstPage = isFirstPage;
		private final int generation = refreshGeneration;

		public CollectCallback(BaseFragmentActivity activity) {
			activityRef = new WeakReference<BaseFragmentActivity>(
					activity);
		}

		@Override
		public void onCallback(boolean success, String errorCode,
				String msg, Object data) {
			Logger.i("CallbackDataHandle", "CollectCallbackData success "
					+ success + " errorCode" + errorCode);

			Message message = new Message();
			if (success) {
				// Checked before pageIndex++, so a stale success neither changes the list nor
				// advances paging.
				if (generation != refreshGeneration) {
					return;
				}
				try {
					message.what = 300;
					// data is cast to JSONArray; a failed cast or parse falls into the catch and
					// becomes a 301 failure message.
					Object postList = JSONParser
							.parseSingleInMulti((JSONArray) data,
									new String[] { "" });
					message.obj = new Object[] { firstPage, postList };
					// Incremented here, before handleMessage runs, which is why handleMessage sees
					// a value one higher than the page it received.
					pageIndex++;
					BaseFragmentActivity activity = activityRef.get();
					if (activity != null) {
						activity.sendMsg(message);
					}
				} catch (Exception e) {
					message.what = 301;
					// The failure text comes from the outer mActivity rather than the weak
					// reference.
					message.obj = mActivity.getString(R.string.a_loading_failed);
					BaseFragmentActivity activity = activityRef.get();
					if (activity != null) {
						activity.sendMsg(message);
					}
				}
			} else {
				message.what = 301;
				message.obj = msg;
				BaseFragmentActivity activity = activityRef.get();
				if (activity != null) {
					activity.sendMsg(message);
				}
			}

		}
	}

	private class LoadDataTask extends BaseRunnable {

		@Override
		public void execute() {
			mHandler.post(new Runnable() {

				@Override
				public void run() {
					loadingProgress.showLoading(getResources().getString(
							R.string.a_progress_loading));
					// 异步执行显示正在加载的页面
					refresh(false);
				}
			});
		}
	}

	/**
	 * Replaced on each showItemMenu call; only the latest sheet is held.
	 */
	private ActionSheetDialog actionSheet;

	class ItemButtonListener implements
			NewSubjectListAdapter.IOnclickListener {
		@Override
		public void onClick(View view, int position, View parent) {
			switch (view.getId()) {
			case R.id.item_more:
				showItemMenu(position);
				break;
			case R.id.item_photo:
				Map<String, String> userMap = new HashMap<String, String>();
				userMap.put("",
						(String) adapter.getData().get(position).get(
								"uid"));
				ActivityNavigator.gotoUserInfo(mActivity, userMap, 0);
				break;
			case R.id.item_support:
				// 点赞按钮
				Object obj = view.getTag();

				// After a successful tap the tag is set to FLAG_TRUE, so a second tap on the same
				// view only shows a toast.
				if (Utils.getBooleanFlag(obj.toString())) {
					ToastUtils.showToast(mActivity, "您已经赞了,不能再赞了");
					return;
				}

				if (!AppLocalConfig.getInstance().isLogged) {
					Utils.requestLoginOrRegister(mActivity,
							"点赞需要先登录", AppConstants.REQUEST_CODE_LOGIN);
					return;
				}
				// The view state and count change locally before the support request, without
				// waiting for its reply.
				view.setSelected(true);
				view.setTag(AppConstants.FLAG_TRUE);
				GroupHttpClient.supportPost(mActivity, null, 
						Integer.parseInt((String) adapter.getData()
								.get(position).get("")));

				// Example: supportNum "7" is parsed, the row stores "8" and the parent TextView
				// shows 8.
				int supportCount = Integer.parseInt((String) adapter
						.getData().get(position).get("supportNum"));
				adapter.getData().get(position)
						.put("supported", AppConstants.FLAG_TRUE);
				adapter.getData()
						.get(position)
						.put("supportNum",
								String.valueOf(supportCount + 1));
				((TextView)parent).setText(
						String.valueOf(supportCount + 1));
				break;
			case R.id.item_share:
				com.umeng.analytics.MobclickAgent.onEvent(FeizaoApp.mConctext, "sharePost");
				// The share event is recorded before the login check, so it is counted even when
				// sharing is refused.
				if (!AppLocalConfig.getInstance().isLogged) {
					Utils.requestLoginOrRegister(mActivity,
							"分享需要先登录", AppConstants.REQUEST_CODE_LOGIN);
				} else {
					GroupPostDetailActivity.sharePost(adapter.getData().get(position), mActivity);
				}
				break;
			case R.id.item_moudle_text:
				Map<String, String> circle = new HashMap<String, String>();
				circle.put("", 
						(String)adapter.getData().get(position).get("groupId"));
				ActivityNavigator.startActivity(mActivity,
						FanDetailActivity.class, false, "",
						(Serializable) circle);
				break;
			}
		}
	};

	private void showItemMenu(final int position) {
		Logger.d(TAG,  "showRelayDialog position" + position);
		// The row map is captured final, so the delete sends this row's id even if the list
		// changes before confirmation; removal still uses the captured position.
		final Map<String, Object> data = adapter.getData().get(
				position);
		actionSheet = new ActionSheetDialog(
				mActivity).builder().setCancelable(true)
				.setCanceledOnTouchOutside(true);

		actionSheet
				.addSheetItem(
						"",
						ActionSheetDialog.SheetItemColor.BLACK,
						new ActionSheetDialog.SheetItemClickListener() {
							@Override
							public void onClick(int which) {
								ToastUtils
										.showConfirmDialog(
												mActivity,
												R.string.commutity_comfirm_delete_post,
												R.string.cancel,
												R.string.determine,
												new DialogInterface.OnClickListener() {

													// The first button's listener takes no action.
													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {

													}
												},
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {
														GroupHttpClient.deletePost(
																mActivity,
																(String) data.get(""),
																new DeletePostCallback(
																		UserDynamicActivity.this,
																		position));
													}
												});
							}
						});
		actionSheet.show();
	}
	
	/**
	 * Static nested class, so it holds the activity only through the weak reference and the
	 * captured position.
	 */
	private static class DeletePostCallback implements
			NetCallback {
		private final WeakReference<BaseFragmentActivity> activityRef;
		private int position;

		public DeletePostCallback(BaseFragmentActivity activity, int position) {
			activityRef = new WeakReference<BaseFragmentActivity>(
					activity);
			this.position = position;
		}

		@Override
		public void onCallback(boolean success, String errorCode,
				String msg, Object data) {
			Logger.i("CallbackDataHandle",
					"DeletePostCallbackData success " + success
							+ " errorCode" + errorCode);
			Message message = new Message();
			if (success) {
				try {
					// Success sends 630 with the position in the bundle, for handleMessage to
					// remove that row.
					message.what = 630;
					Bundle bundle = new Bundle();
					bundle.putInt("position", position);
					message.setData(bundle);
					BaseFragmentActivity activity = activityRef.get();
					if (activity != null) {
						activity.sendMsg(message);
					}
				} catch (Exception e) {
				}
			} else {
				message.what = 631;
				// A null or empty message becomes "", so the toString call in handleMessage's 631
				// case always has an object.
				message.obj = TextUtils.isEmpty(msg) ? ""
						: msg;
				BaseFragmentActivity activity = activityRef.get();
				if (activity != null) {
					activity.sendMsg(message);
				}
			}
		}
	}

}
