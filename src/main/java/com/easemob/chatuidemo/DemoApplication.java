package com.easemob.chatuidemo;

import android.content.Context;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;

/** Starts the chat SDK with the app and logs it out with the user. */
public class DemoApplication {
	private static final DemoApplication ins = new DemoApplication();

	/** the nick the chat messages carry */
	public static String currentUserNick = "";

	public static void onCreate(Context ctx) {
		EMChatManager.getInstance().init(ctx);
		new DemoHXSDKHelper();
	}

	public static DemoApplication getInstance() {
		return ins;
	}

	public void logout(EMCallBack callBack) {
		EMChatManager.getInstance().logout();
		if (callBack != null) {
			callBack.onSuccess();
		}
	}
}
