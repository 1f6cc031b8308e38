/*
 * Connects the app to the RongCloud IM kit and answers the kit's callbacks. Construction registers
 * this object as the kit's conversation and list behaviour listener, user and group info provider,
 * receive listener and connection listener, and sets the input extensions per conversation type.
 * init must run before getInstance returns anything but null, and connect then signs in the stored
 * user. User lookups return a placeholder at once and fill the kit's cache when the UserApi
 * request answers. Clicks route to the profile page, the image browser, a URL page or the
 * MessagePopupManager menu. The object also keeps a stack of open conversation activities.
 */
package com.lormedex.feizao.rongcloud.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.lormedex.feizao.activities.UrlActivity;
import com.lormedex.feizao.android.util.UserProfileRouter;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.database.UserInfoDao;
import com.lormedex.feizao.library.util.Logger;
import com.lormedex.feizao.library.util.SignUtils;
import com.lormedex.feizao.live.activities.LiveCameraStreamActivity;
import com.lormedex.feizao.rongcloud.model.CustomizeMessage;
import com.lormedex.feizao.social.model.http.Person;
import com.lormedex.feizao.user.api.UserApi;
import com.lonzh.lib.network.ApiObserver;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.RongIM.ConversationBehaviorListener;
import io.rong.imkit.RongIM.ConversationListBehaviorListener;
import io.rong.imkit.RongIM.GroupInfoProvider;
import io.rong.imkit.RongIM.GroupUserInfoProvider;
import io.rong.imkit.RongIM.LocationProvider;
import io.rong.imkit.RongIM.LocationProvider.LocationCallback;
import io.rong.imkit.RongIM.UserInfoProvider;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.ImageInputProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imkit.widget.provider.LocationInputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongIMClient.ConnectionStatusListener;
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;
import io.rong.imlib.RongIMClient.OnReceiveMessageListener;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ContactNotificationMessage;
import io.rong.message.GroupNotificationMessage;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

public class RongCloudEventHandler implements UserInfoProvider, 
		GroupInfoProvider, GroupUserInfoProvider, ConversationBehaviorListener,
		ConversationListBehaviorListener, OnReceiveMessageListener, ConnectionStatusListener,
		LocationProvider {

	public static final String LOG_TAG = "SealAppContext";
	public static final String UPDATE_FRIEND_ACTION = "updatefriend";
	public static final String UPDATE_RED_DOT_ACTION = "updatereddot";
	/**
	 * Null until init runs.
	 */
	private static RongCloudEventHandler instance;
	private UserApi userManager = UserApi.getInstance();
	private LocationCallback locationCallback;
	private Context context;
	/**
	 * Stack of conversation activities, keyed by conversation type name plus target id.
	 */
	private Stack<Map<String, Activity>> activityStack;

	/**
	 * Registration happens before the stack exists, which is safe only because registerListeners
	 * never touches activityStack.
	 */
	public RongCloudEventHandler(Context context) {
		this.context = context;
		registerListeners();
		activityStack = new Stack<Map<String, Activity>>();
	}

	/**
	 * The first context wins; later calls are no-ops because the instance already exists.
	 */
	public static void init(Context context) {
		if (instance == null) {
			synchronized (RongCloudEventHandler.class) {
				if (instance == null) {
					instance = new RongCloudEventHandler(context);
				}
			}
		}

	}

	/**
	 * Each push adds a new one-entry map, so the same conversation can be stacked more than once.
	 * The key is the type name followed by the target id.
	 */
	public boolean pushConversationActivity(
			ConversationType conversationtype, String targetId,
			Activity activity) {
		if (conversationtype == null || targetId == null || activity == null) {
			return false;
		}
		String key = conversationtype.getName() + targetId;
		Map<String, Activity> map = new HashMap<String, Activity>();
		map.put(key, activity);
		activityStack.push(map);
		return true;
	}

	/**
	 * Only the top entry is compared; if the conversation sits lower in the stack, nothing is
	 * popped and false is returned.
	 */
	public boolean popConversationActivity(ConversationType conversationtype,
			String targetId) {
		if (conversationtype == null || targetId == null) {
			return false;
		}

		String key = conversationtype.getName() + targetId;
		if (!activityStack.isEmpty() && activityStack.peek().containsKey(key)) {
			activityStack.pop();
			return true;
		}
		return false;
	}

	/**
	 * Like pop, this checks the top entry only, so it answers whether the given conversation is
	 * the most recent one pushed.
	 */
	public boolean hasConversationActivity(ConversationType conversationtype,
			String targetId) {
		if (conversationtype == null || targetId == null) {
			return false;
		}
		String key = conversationtype.getName() + targetId;
		if (!activityStack.isEmpty() && activityStack.peek().containsKey(key)) {
			return true;
		}
		return false;
	}

	public static RongCloudEventHandler getInstance() {
		return instance;
	}

	/**
	 * The true argument asks the kit to cache the user and group info these providers return.
	 */
	private void registerListeners() {
		RongIM.setConversationBehaviorListener(this);
		RongIM.setConversationListBehaviorListener(this);
		RongIM.setUserInfoProvider(this, true);
		RongIM.setGroupInfoProvider(this, true);
		
		registerInputProviders();
	}

	private void registerInputProviders() {
		RongIM.setOnReceiveMessageListener(this);
		RongIM.setConnectionStatusListener(this);
		// Private chats get only the image extension, while discussion, customer service, group
		// and chatroom chats also get location.
		InputProvider.ExtendProvider[] provider1 = {
				new ImageInputProvider(RongContext.getInstance())};
		InputProvider.ExtendProvider[] provider2 = {
				new ImageInputProvider(RongContext.getInstance()),
				new LocationInputProvider(RongContext.getInstance())};
		
		RongIM.resetInputExtensionProvider(ConversationType.PRIVATE,
				provider1);
		RongIM.resetInputExtensionProvider(ConversationType.DISCUSSION, provider2);
		RongIM.resetInputExtensionProvider(ConversationType.CUSTOMER_SERVICE, provider2);
		RongIM.resetInputExtensionProvider(ConversationType.GROUP, provider2);
		RongIM.resetInputExtensionProvider(ConversationType.CHATROOM, provider2);
		
	}

	/**
	 * Signs the logged-in user (UserInfoConfig: id, nickname, head picture, IM token) in to the IM
	 * when it is disconnected; callback (may be null) hears the outcome.
	 */
	public void connect(RongIMClient.ConnectCallback callback) {
		//验证包名是否一致
		if (context.getApplicationInfo().packageName.equals(SignUtils.getPackageName(context.getApplicationContext()))) {
			// Connects only from DISCONNECTED; in any other state, connecting or connected
			// included, nothing happens and the callback is never invoked.
			ConnectionStatus currConnectStatus = RongIM.getInstance().getCurrentConnectionStatus();
			if (currConnectStatus == ConnectionStatus.DISCONNECTED) {
				// An empty head picture leaves the portrait null instead of parsing an empty
				// string.
				Uri userPortrait = null;
				if (!TextUtils.isEmpty(UserInfoConfig.getInstance().headPic)) {
					userPortrait = Uri.parse(UserInfoConfig.getInstance().headPic);
				}
				//设置当前登录用户信息，供给融云使用
				RongIM.getInstance().setCurrentUserInfo(new UserInfo(UserInfoConfig.getInstance().id, UserInfoConfig.getInstance().nickname, userPortrait));
				//设置消息体内是否携带用户信息
				RongIM.getInstance().setMessageAttachedUserInfo(true);
				Logger.d(LOG_TAG, "rongCloudConnect");
				RongIM.connect(UserInfoConfig.getInstance().ryToken, callback);
			}
		}
	}

	public void release() {

	}

	// ConversationListBehaviorListener
	@Override
	public boolean onConversationPortraitClick(Context context,
			ConversationType conversationType, String targetId) {
		// All four conversation-list callbacks return false, leaving the kit's default handling in
		// place.
		return false;
	}

	@Override
	public boolean onConversationPortraitLongClick(Context context,
			ConversationType conversationType, String targetId) {
		return false;
	}

	@Override
	public boolean onConversationLongClick(final Context context, View v,
			UIConversation conversation) {
		return false;
	}

	@Override
	public boolean onConversationClick(Context context, View v,
			UIConversation conversation) {
		return false;
	}
	
	// OnReceiveMessageListener
	@Override
	public boolean onReceived(final Message message, int left) {
		// Only image and CustomizeMessage arrivals do anything here, and that is logging; the left
		// count is unused and false is always returned.
		MessageContent content = message.getContent();
		if (content instanceof ContactNotificationMessage) {
			// contact notifications are not handled
		} else if (content instanceof GroupNotificationMessage) {
			GroupNotificationMessage groupNot = (GroupNotificationMessage) content;
			if (groupNot.getOperation().equals("Kicked")) {
			}else if (groupNot.getOperation().equals("Add")) {
			}else if (groupNot.getOperation().equals("Quit")) {
			}else if (groupNot.getOperation().equals("Rename")) {
				
			}
		}
		else if (content instanceof ImageMessage) {
			ImageMessage imageMessage=(ImageMessage)content;
			Log.e("imageMessage", imageMessage.getRemoteUri().toString());
		}else if (content instanceof CustomizeMessage) {
			CustomizeMessage csMsg = (CustomizeMessage)content;
			Logger.d("SealAppContext", "CustomizeMessage :" + csMsg.getContent());
		}
		
		return false;
	}

	// ConnectionStatusListener
	@Override
	public void onChanged(ConnectionStatus status) {
		Logger.d("SealAppContext", "onChanged:" + status.name());
	    // Only a kick by another client acts, sending a broadcast limited to this app's package
	    // through the application context; other statuses are just logged.
	    if (status.equals(ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT)) {
	    	Intent intent = new Intent("action_user_offline");
        	intent.setPackage(context.getPackageName());
        	context.getApplicationContext().sendBroadcast(intent);
        }
	}

	// UserInfoProvider
	@Override
	public UserInfo getUserInfo(final String userId) {
		// The kit gets a placeholder with an empty name and null portrait right away; real data
		// replaces it later in the kit cache through refreshUserInfoCache.
		Logger.d("SealAppContext", "Rongcloudevent : getUserInfo:" + userId);
		userManager.getPerson(userId).subscribe(new ApiObserver() {
			
			@Override
			public void onNext(Object t) {
				updateUserInfoCache((Person)t);
			}
			
			public void updateUserInfoCache(Person person) {
				// A blank nickname or head picture keeps the placeholder's empty name or null
				// portrait, but the raw values are still passed to UserInfoDao.
				UserInfo userInfo = new UserInfo(userId, "", null);
				String name = person.nickname;
				String portraitUri = person.headPic;
				if (!TextUtils.isEmpty(name)) {
					userInfo.setName(name);
				}
				if (!TextUtils.isEmpty(portraitUri)) {
					userInfo.setPortraitUri(Uri.parse(portraitUri));
				}
				RongIM.getInstance().refreshUserInfoCache(userInfo);
				UserInfoDao.saveUserInfo(context, userInfo.getUserId(), name, portraitUri);
			}
		});
		return new UserInfo(userId, "", null);
	}

	// GroupInfoProvider
	@Override
	public Group getGroupInfo(final String groupId) {
		Logger.d("SealAppContext", "Rongcloudevent : getGroupInfo:" + groupId);
		return null;
	}

	// GroupUserInfoProvider
	@Override
	public GroupUserInfo getGroupUserInfo(String groupId, String userId) {
		return null;
	}

	@Override
	public void onStartLocation(Context context, LocationCallback callback) {
		
	}

	@Override
	public boolean onUserPortraitClick(Context context, ConversationType conversationType, UserInfo userInfo) {
		// The stored context, not the callback's, opens the profile. The profile opens only for a
		// non-null user in a private chat while LiveCameraStreamActivity is not running.
		Logger.d("SealAppContext", "onUserPortraitClick userInfo,conversationType" + userInfo + "," + conversationType.getName());
		
		if (userInfo != null && 
				ConversationType.PRIVATE.getName().equals(conversationType.getName())) {
			
			if (! SignUtils.isActivityRunning(context, new String[] {LiveCameraStreamActivity.class.getName()})) {
				UserProfileRouter.openUserProfile(RongCloudEventHandler.this.context, userInfo.getUserId(), 0);
			}
		}
		// Returning true in every case stops the kit's default portrait handling, even when
		// nothing was opened.
		return true;
	}

	@Override
	public boolean onUserPortraitLongClick(Context context,
			ConversationType conversationType, UserInfo userInfo) {
		return false;
	}

	@Override
	public boolean onMessageClick(Context context, View view, Message message) {
		if (message.getContent() instanceof ImageMessage) {
			List<String> photos = new ArrayList<String>();
    		Uri picUri = ((ImageMessage) message.getContent()).getRemoteUri();
    		if (picUri == null) {
    			picUri = ((ImageMessage) message.getContent()).getLocalUri();
    		}
    		String picUrl = picUri == null ? null : picUri.toString();
    		if (!TextUtils.isEmpty(picUrl)) {
    			if (picUrl.indexOf("://") == -1) {
    				picUrl = "file://" + picUrl;
    			}
    			photos.add(picUrl);
    		}
    		// The browser opens even when no usable URI was found, with an empty list.
    		UserProfileRouter.openImageBrowser(context, 0, photos);
			return true;
		} else if (message.getContent() instanceof InformationNotificationMessage) {
			// For an information notification, the message extra is treated as a URL. It opens in
			// UrlActivity, and false still lets the kit run its own handling.
			String url = message.getExtra();
			if (!TextUtils.isEmpty(url)) {
				UrlActivity.start(this.context, url);
			}
		}
		return false;
	}

	@Override
	public boolean onMessageLinkClick(Context context, String link) {
		return false;
	}

	@Override
	public boolean onMessageLongClick(Context context, View view, Message message) {
		// Long presses on image, text and CustomizeMessage content open the copy/delete popup and
		// consume the event; other types fall through to the kit.
		if (message.getContent() instanceof ImageMessage
				|| message.getContent() instanceof TextMessage
				|| message.getContent() instanceof CustomizeMessage) {
			MessagePopupManager.getInstance(context).showMessageMenu(view, message.getContent(), message);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns whatever setLocationCallback last stored, or null.
	 */
	public LocationCallback getLocationCallback() {
		return locationCallback;
	}
	
	public void setLocationCallback(LocationCallback lc) {
		locationCallback = lc;
	}

}
