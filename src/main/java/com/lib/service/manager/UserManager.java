/*
 * Holds the signed-in user's in-memory profile and login flag, plus a push-device binding record.
 * initUser must run with a DBHelper before saveBaidu does anything; it loads the stored login user
 * and that user's binding, creating an empty binding if none exists. onLogin saves the user,
 * broadcasts code 8002 to pages and sets the flag. logout sends a "-1" device token and, when
 * logged in, clears stored data, broadcasts 8003, clears message data, logs out of chat and drops
 * the profile. The counter methods change the profile and persist it through the user DAO.
 */
package com.lib.service.manager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.easemob.chatuidemo.DemoApplication;
import com.norrirex.ECApplication;
import com.norrirex.activity.LoginActivity;
import com.lib.bean.common.JSONResponseData;
import com.lib.bean.data.BindInfo;
import com.lib.bean.data.UserInfo;
import com.lib.dao.DBHelper;
import com.lib.service.common.MessageDataFactory;
import com.lib.service.http.HttpSaveBaidu;
import com.lib.util.SharePrefUtils;
import com.umeng.message.UmengRegistrar;

public class UserManager {
	private ECApplication mApp;
	private DBHelper helper;
	private UserInfo mUser;
	private BindInfo baidu;
	/**
	 * Seeded from shared preferences in the constructor, then set by onLogin and cleared by
	 * logout; the logout cleanup runs only while it is true.
	 */
	private boolean login = false;

	public UserManager(ECApplication mApp) {
		this.mApp = mApp;
		// Starts as an empty profile so getters see an object, not null, before initUser loads the
		// stored user.
		this.mUser = new UserInfo();
		login = SharePrefUtils.getInstance(mApp).isLogin();
	}

	public void onLogin(UserInfo userInfo) {
		String lastUserName = SharePrefUtils.getInstance()
				.getLasLoginUserName();
		mApp.getUserDao().saveLoginUser(userInfo);
		switchAccount(lastUserName, userInfo.getUsername());
		mApp.getPageManager().pushAllMessage(8002,
				null);
		login = true;
	}

	private void switchAccount(String lastUserName, String userName) {
		if (!lastUserName.equals(userName)) {
		}
	}

	public void saveBaidu() {
		saveBaidu(UmengRegistrar.getRegistrationId(mApp));
	}

	public void saveBaidu(String channelId) {
		// helper is set only by initUser, so before that call nothing happens; afterwards the
		// binding is saved locally and also sent in a request.
		if (getUserInfo() != null && helper != null) {
			baidu.setUserId(String.valueOf(getUserId()));
			baidu.setDeviceToken(channelId);
			helper.createDao(BindInfo.class).saveOrUpdate(baidu, true);
			HttpSaveBaidu post = new HttpSaveBaidu(mApp);
			post.getRequest().addObject(baidu);
			post.load();
			SharePrefUtils.getInstance().setReplaceNew(true);
		}
	}

	public UserInfo getUserInfo() {
		return mUser;
	}

	public long getUserId() {
		// -1 means no user, and is also returned when reading the id throws.
		long id = -1;
		try {
			id = mUser != null ? mUser.getUserId() : -1;
		} catch (Exception e) {
		}
		return id;
	}

	public String getUserIdStr() {
		return String.valueOf(mUser == null ? -1 : mUser.getUserId());
	}

	public void setUserInfo(UserInfo userinfo) {
		this.mUser = userinfo;
	}

	public void initUser(DBHelper helper) {
		this.helper = helper;
		mUser = mApp.getUserDao().getLoginUserInfo();
		baidu = helper.createDao(BindInfo.class).getItem("userId",
				getUserId());
		if (baidu == null) {
			baidu = new BindInfo();
		}
	}

	public void logout(Context cxt) {
		// Runs even when not logged in, sending the "-1" token for the current binding.
		saveBaidu("-1");
		if (login) {
			login = false;
			mApp.getUserDao().clearUserInfo();
			// An all-digit user name is kept in preferences as the PN value; any other name stores
			// an empty string.
			if (mUser != null && TextUtils.isDigitsOnly(mUser.getUsername())) {
				SharePrefUtils.getInstance().setUserPN(mUser.getUsername());
			} else {
				SharePrefUtils.getInstance().setUserPN("");
			}
			mApp.getPageManager()
					.pushAllMessage(8003, null);
			MessageDataFactory.getInstance().clear();
			DemoApplication.getInstance().logout(null);
			mUser = null;

			Intent intent = new Intent(cxt, LoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// NEW_TASK is required because cxt may be a non-activity context such as the
			// application.
			cxt.startActivity(intent);
		}
	}

	public void logout() {
		saveBaidu("-1");
		if (login) {
			login = false;
			mApp.getUserDao().clearUserInfo();
			if (mUser != null && TextUtils.isDigitsOnly(mUser.getUsername())) {
				SharePrefUtils.getInstance().setUserPN(mUser.getUsername());
			} else {
				SharePrefUtils.getInstance().setUserPN("");
			}
			mApp.getPageManager()
					.pushAllMessage(8003, null);
			MessageDataFactory.getInstance().clear();
			DemoApplication.getInstance().logout(null);
			mUser = null;
		}
	}

	public boolean isMask() {
		// Example: an isMask value of 4 gives false, any other value gives true.
		return mUser.getIsMask() != 4;
	}

	public void addArticleCount() {
		// A null article count is treated as 0, so the first call stores 1.
		if (mUser.getArticleCount() == null)
			mUser.setArticleCount(0);
		mUser.setArticleCount(mUser.getArticleCount() + 1);
		mApp.getUserDao().saveLoginUser(mUser);
	}

	public void addAnswerCount() {
		addAnswerCount(1);
	}

	public void addAnswerCount(int addCount) {
		mUser.setAnswerCount(mUser.getAnswerCount() + addCount);
		mApp.getUserDao().saveLoginUser(mUser);
	}

	public void addFavCount(int count) {
		// Replaces the count with the given total rather than adding to it.
		mUser.setFavCount(count);
		mApp.getUserDao().updateFavCount(count);
	}

	/**
	 * 如果登入了就设置id
	 * @param bean
	 */
	public void addUserId(JSONResponseData bean) {
		// Reads through the application's user manager, and the id is set whenever a profile
		// object exists, including the empty one from the constructor.
		if (mApp.getUserManager().getUserInfo() != null)
			bean.setLoginUserId(mApp.getUserManager().getUserId());
	}

}
