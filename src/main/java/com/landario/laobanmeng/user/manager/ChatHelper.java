/*
 * Connects the app to the Hyphenate chat SDK through one shared instance. init passes the lazily
 * built options to EaseUI, then adds a message listener and installs providers for user profiles
 * and notifications. Contact names and avatars are kept in ContactStore, which is filled from
 * saveUser, from attributes on incoming messages and from openChat; the profile provider reads
 * them back for chat screens and notification text. Login results come back to this instance as
 * the EMCallBack and are passed on to the DataCallback stored by the last login call.
 */
package com.landario.laobanmeng.user.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.EaseNotifier;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.landario.laobanmeng.user.MainApp;
import com.landario.laobanmeng.user.ContactInfo;
import com.landario.laobanmeng.user.callback.DataCallback;
import com.landario.laobanmeng.user.entity.UserEntity;
import com.landario.laobanmeng.user.ui.ChatActivity;
import com.landario.laobanmeng.user.ui.MsgActivity;
import com.landario.laobanmeng.user.utils.ActivityNavigator;

import java.util.List;

/**
 * 环信消息管理器
 */

public class ChatHelper implements EMCallBack {
	/**
	 * Built on first use by getOptions and reused afterwards, so init always hands EaseUI the same
	 * options object.
	 */
	private EMOptions options;
	 /**
	  * Null until registerMessageListener runs; afterwards it holds the listener added to the chat
	  * manager.
	  */
	 protected EMMessageListener messageListener = null;
	 /**
	  * Receives the login outcome; each login call replaces it, so when two logins overlap only
	  * the later caller is notified.
	  */
	 private DataCallback loginCallback;

	/**
	 * One eagerly created instance; it is also the EMCallBack that receives every login result,
	 * so only the most recent setLoginCallback target is notified.
	 */
	private static final ChatHelper instance = new ChatHelper();

	public static ChatHelper getInstance() {
		return instance;
	}

	private ChatHelper() {
	}

	/**
	 * Auto-login is switched on and invitations are not accepted automatically; these values are
	 * fixed the first time the options are created.
	 */
	public EMOptions getOptions() {
		if(null==options) {
			options = new EMOptions();
			options.setAutoLogin(true);
			options.setAcceptInvitationAlways(false);
		}
		return options;
	}

	public void setLoginCallback(DataCallback loginCallback) {
		this.loginCallback = loginCallback;
	}

	/**
	 * EaseUI is initialised with the shared options before the listener and the two providers are
	 * registered on it.
	 */
	public void init(Application application) {
		EaseUI.getInstance().init(application, ChatHelper.getInstance().getOptions());
		registerMessageListener();
		registerUserProfileProvider();
		registerNotificationProvider();
	}

	/**
	 * Updates or inserts a contact keyed by Hyphenate id. An existing record is reused, so fields
	 * not set here keep their values, while avatar, name and user id are overwritten even when the
	 * entity's values are null.
	 */
	public void saveUser(UserEntity entity) {
		ContactInfo contactInfo = ContactStore.getInstance().getContact(entity.getHxId());
		if (contactInfo == null) {
			contactInfo = new ContactInfo();
			contactInfo.setHxId(entity.getHxId());
		}
		contactInfo.setAvatar(entity.getUser_avatar());
		contactInfo.setUsername(entity.getUser_name());
		contactInfo.setUserId(entity.getUser_id());
		ContactStore.getInstance().saveContact(contactInfo);
	}

	private void registerUserProfileProvider() {
		EaseUI.getInstance().setUserProfileProvider(new EaseUI.EaseUserProfileProvider() {
			@Override
			public EaseUser getUser(String username) {
				// Lookup order: the contact store first, then the logged-in user's own entity when
				// its Hyphenate id matches. Any other id yields null, which leaves display to
				// EaseUI. A stored contact uses its username as both nick and nickname, while the
				// user's own entity supplies user_name and user_nick separately.
				ContactInfo contactInfo = ContactStore.getInstance().getContact(username);
				EaseUser easeUser = null;
				if (contactInfo != null) {
					easeUser = new EaseUser(contactInfo.getHxId());
					easeUser.setAvatar(contactInfo.getAvatar());
					easeUser.setNick(contactInfo.getUsername());
					easeUser.setNickname(contactInfo.getUsername());
				}else if (MainApp.getInstance().getUserEntity() != null && TextUtils.equals(MainApp.getInstance().getUserEntity().getHxId(),username)) {
					UserEntity entity = MainApp.getInstance().getUserEntity();
					easeUser = new EaseUser(username);
					easeUser.setAvatar(entity.getUser_avatar());
					easeUser.setNick(entity.getUser_name());
					easeUser.setNickname(entity.getUser_nick());
				}
				return easeUser;
			}
		});
	}

	private void registerNotificationProvider() {
		EaseUI.getInstance().getNotifier().setNotificationInfoProvider(new EaseNotifier.EaseNotificationInfoProvider() {
			private Context context = MainApp.getInstance();
			@Override
			public String getDisplayedText(EMMessage message) {
				// For text messages, every bracketed token of two or three characters is replaced
				// with a fixed label, so "ok[ab]" becomes "ok" followed by that label. The result
				// is then prefixed with the sender's nick from the profile provider, or with the
				// raw sender id when no profile exists.
				String ticker = EaseCommonUtils.getMessageDigest(message, context);
				if (message.getType() == EMMessage.Type.TXT) {
					ticker = ticker.replaceAll("\\[.{2,3}\\]", "[表情]");
				}
				EaseUser user = EaseUI.getInstance().getUserProfileProvider().getUser(message.getFrom());
				if(user != null){
					return user.getNick() + ": " + ticker;
				} else {
					return message.getFrom() + ": " + ticker;
				}
			}

			@Override
			public String getLatestText(EMMessage message, int fromUsersNum, int messageNum) {
				return null;
			}

			@Override
			public Intent getLaunchIntent(EMMessage message) {
				// Sets chatType to 1 for a single chat and keys it by the sender. Group chats get
				// 2 and every other chat type gets 3, and both are keyed by the message's
				// recipient id.
				Intent intent = new Intent(context, ChatActivity.class);
				EMMessage.ChatType chatType = message.getChatType();
				if (chatType == EMMessage.ChatType.Chat) {
					intent.putExtra("userId", message.getFrom());
					intent.putExtra("chatType", 1);
				} else {
					intent.putExtra("userId", message.getTo());
					if (chatType == EMMessage.ChatType.GroupChat) {
						intent.putExtra("chatType", 2);
					} else
						intent.putExtra("chatType", 3);
				}
				return intent;
			}

			@Override
			public String getTitle(EMMessage message) {
				return null;
			}

			@Override
			public int getSmallIcon(EMMessage message) {
				return 0;
			}
		});
	}

	public EaseNotifier getNotifier() {
		return EaseUI.getInstance().getNotifier();
	}

	protected void registerMessageListener() {
		messageListener = new EMMessageListener() {

			@Override
			public void onMessageReceived(List<EMMessage> messages) {
				// Notifies each message separately, and only while no EaseUI activity is in the
				// foreground.
				for (EMMessage message : messages) {
					if (!EaseUI.getInstance().hasForegroundActivies()) {
						getNotifier().onNewMsg(message);
					}
				}
				// Only the first message of a batch updates the contact store, using its
				// user_avatar, user_id and name attributes. If any of those reads throws, the save
				// is skipped.
				EMMessage message = messages.get(0);
				ContactInfo contactInfo = ContactStore.getInstance().getContact(message.getFrom());
				if (contactInfo == null) {
					contactInfo = new ContactInfo();
					contactInfo.setHxId(message.getFrom());
				}
				try {
					contactInfo.setAvatar(message.getStringAttribute("user_avatar"));
					contactInfo.setUserId(message.getStringAttribute("user_id"));
					contactInfo.setUsername(message.getStringAttribute("name"));
					ContactStore.getInstance().saveContact(contactInfo);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onCmdMessageReceived(List<EMMessage> messages) {
				for (EMMessage msg : messages) {
					EMCmdMessageBody cmdBody = (EMCmdMessageBody) msg.getBody();
					cmdBody.action();//用来执行要做的动作

				}

			}

			@Override
			public void onMessageReadAckReceived(List<EMMessage> messages) {
			}

			@Override
			public void onMessageDeliveryAckReceived(List<EMMessage> message) {
			}

			@Override
			public void onMessageChanged(EMMessage message, Object change) {
			}
		};
		EMClient.getInstance().chatManager().addMessageListener(messageListener);
	}

	public boolean isLoggedInBefore() {
		return EMClient.getInstance().isLoggedInBefore();
	}

	/**
	 * unbind is passed to the SDK unchanged, and each result is forwarded to the optional
	 * callback.
	 */
	public void logout(boolean unbind, final EMCallBack callback) {
		Log.d("ChatHelper", "logout: " + unbind);
		EMClient.getInstance().logout(unbind, new EMCallBack() {

			@Override
			public void onSuccess() {
				Log.d("ChatHelper", "logout: onSuccess");
				if (callback != null) {
					callback.onSuccess();
				}
			}

			@Override
			public void onProgress(int progress, String status) {
				if (callback != null) {
					callback.onProgress(progress, status);
				}
			}

			@Override
			public void onError(int code, String error) {
				Log.d("ChatHelper", "logout: onSuccess");
				if (callback != null) {
					callback.onError(code, error);
				}
			}
		});
	}

	/**
	 * Opens a single chat, with chatType 1. The contact is saved before navigating so the profile
	 * provider can already show the name and avatar. Empty names or avatars do not overwrite
	 * stored values, unlike in saveUser.
	 */
	public void openChat(Activity activity, String receiverId, String receiverName, String receiverAvatar) {
		Bundle bundle = new Bundle();
		bundle.putString("userId", receiverId);
		bundle.putInt("chatType", 1);
		bundle.putString("username", receiverName);
		bundle.putString("avatar", receiverAvatar);

		ContactInfo contactEntity = ContactStore.getInstance().getContact(receiverId);
		if (contactEntity == null) {
			contactEntity = new ContactInfo();
		}
		if (!TextUtils.isEmpty(receiverName)) {
			contactEntity.setUsername(receiverName);
		}
		if (!TextUtils.isEmpty(receiverAvatar)) {
			contactEntity.setAvatar(receiverAvatar);
		}
		contactEntity.setHxId(receiverId);
		ContactStore.getInstance().saveContact(contactEntity);

		ActivityNavigator.startActivityWithBundle(activity, ChatActivity.class, bundle);
	}

	/**
	 * Starts the messages screen with the bundle when one is given, and without extras when it is
	 * null.
	 */
	public static void openMessages(Activity activity, Bundle bundle) {
		if (bundle != null) {
			ActivityNavigator.startActivityWithBundle(activity, MsgActivity.class, bundle);
		} else {
			ActivityNavigator.startActivity(activity, MsgActivity.class);
		}

	}

	/**
	 * The callback must be stored before the SDK call, because the result arrives at this
	 * instance's EMCallBack methods, which read the field.
	 */
	public void login(String userId, String password, DataCallback callback) {
		setLoginCallback(callback);
		EMClient.getInstance().login(userId, password, this);
	}

	/**
	 * These three methods serve only login; logout supplies its own callback object.
	 */
	@Override
	public void onSuccess() {
		if(loginCallback != null){
			loginCallback.onSuccess();
		}
	}

	@Override
	public void onError(int i, String s) {
		if(loginCallback != null){
			loginCallback.onError(i,s);
		}
	}

	@Override
	public void onProgress(int i, String s) {
		if(loginCallback != null){
			loginCallback.onProgress(i,s);
		}
	}
}
