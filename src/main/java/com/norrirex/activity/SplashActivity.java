/*
 * Shows the startup screen and then routes to the home or login screen. A background thread
 * preloads groups and conversations when the user is logged in. It then posts a message through a
 * handler that holds the activity weakly, so the splash lasts at least SLEEP_TIME. The handler
 * opens HomeActivity or LoginActivity and finishes the splash.
 */
package com.norrirex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.norrirex.R;
import com.norrirex.UIHandler;
import com.norrirex.activity.common.BaseActivity;
import com.lib.util.SharePrefUtils;
import com.lib.util.ViewUtils;

/**
 * 欢迎页
 * 
 */
public class SplashActivity extends BaseActivity {
	private final static int MSG_LAUNCH = 0;
	private final static int MSG_LOGIN = 1;
	private final static int SLEEP_TIME = 1000;
	private MyHandler mhandle = new MyHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.a_splash);
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (!needLogin() && !SharePrefUtils.getInstance(mApp).isReplaceNew()) {
			// 保存百度id
			mApp.getUserManager().saveBaidu();
		}

		new Thread(new Runnable() {

			@Override
			public void run() {
				long start = System.currentTimeMillis();
				Message msg = mhandle.obtainMessage(MSG_LOGIN);
				if (!needLogin()) {
					EMGroupManager.getInstance().loadAllGroups();
					EMChatManager.getInstance().loadAllConversations();
					msg = mhandle.obtainMessage(MSG_LAUNCH);
				}
				long costTime = System.currentTimeMillis() - start;
				// Pads the wait to one second in total: loading for 300 ms gives a 700 ms delay,
				// and loading for 1200 ms gives none.
				mhandle.sendMessageDelayed(msg, costTime >= SLEEP_TIME ? 0 : SLEEP_TIME - costTime);
			}
		}).start();
	}

	/**
	 * 是否需要登录
	 */
	private boolean needLogin() {
		// True when either the HX SDK or the stored flag says not logged in; both must agree to
		// skip login.
		return !DemoHXSDKHelper.getInstance().isLogined() || !SharePrefUtils.getInstance().isLogin();
	}

	@Override
	protected boolean checkExit() {
		return false;
	}

	@Override
	protected int getBgId() {
		return R.color.startup;
	}

	@Override
	protected void onResume() {
		super.onResume();
		ViewUtils.getScreenWidth(this);
		ViewUtils.getScreenHeight(this);
	}

	private static class MyHandler extends UIHandler<SplashActivity> {

		public MyHandler(SplashActivity splashActivity) {
			super(splashActivity);
		}

		public void handleMessage(android.os.Message msg) {
			// Reads the activity through ref, so a collected or finishing splash is skipped
			// instead of starting another screen.
			SplashActivity activity = ref.get();
			if (activity != null && !activity.isFinishing()) {
				switch (msg.what) {
				case MSG_LAUNCH:
					Intent mainIntent = new Intent(activity, HomeActivity.class);
					activity.startActivity(mainIntent);
					break;
				case MSG_LOGIN:
					Intent loginIntent = new Intent(activity, LoginActivity.class);
					activity.startActivity(loginIntent);
				}
				activity.finish();
			}
		}
	}

}
