package com.lib.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chatuidemo.DemoApplication;
import com.lib.bean.data.UserInfo;
import com.lib.service.common.MessageObservable;
import com.lib.view.EmoView;
import com.norrirex.ECApplication;
import com.norrirex.R;

/** The chat login and the keyboard and panel helpers of the chat and post screens. */
public class HXUtils {

	/**
	 * Logs the user into chat (name and password: the user id) and reports on the UI thread: 9006
	 * when it succeeds, 9181 with the reason when it fails.
	 */
	public static void login(final UserInfo user, final ECApplication app) {
		final Handler main = new Handler(Looper.getMainLooper());
		String id = user == null || user.getUserId() == null ? "" : String.valueOf(user.getUserId());
		DemoApplication.currentUserNick = StringUtils.getUserName(user);
		EMChatManager.getInstance().login(id, id, new EMCallBack() {
			@Override
			public void onSuccess() {
				EMChatManager.getInstance().updateCurrentUserNick(DemoApplication.currentUserNick);
				main.post(new Runnable() {
					@Override
					public void run() {
						MessageObservable.getInstance().notifyMessage(9006, user);
					}
				});
			}

			@Override
			public void onError(int code, final String message) {
				main.post(new Runnable() {
					@Override
					public void run() {
						MessageObservable.getInstance().notifyMessage(9181,
								app.getString(R.string.msg_toast_login_failed) + " " + message);
					}
				});
			}

			@Override
			public void onProgress(int progress, String status) {
			}
		});
	}

	/** Opens a class room's group chat. */
	public static void openChatActivity(Context ctx, String groupId, boolean showVideo) {
		ViewUtils.openChatActivity(ctx, groupId, null, true, showVideo);
	}

	public static void setSoftInputSpanMode(Activity act) {
		act.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
	}

	public static void setSoftInputResizeMode(Activity act) {
		act.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

	/** Sets the panel's height; 0 also hides it, any other height shows it. */
	public static void setViewHeight(View view, int height) {
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		if (lp != null) {
			lp.height = height;
			view.setLayoutParams(lp);
		}
		view.setVisibility(height > 0 ? View.VISIBLE : View.GONE);
	}

	/** Shows the keyboard in place of the bottom panel. */
	public static void showSoftKeyboard(Activity act, View bottom) {
		InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
		View focus = act.getCurrentFocus();
		if (imm != null && focus != null) {
			imm.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
		}
		setViewHeight(bottom, 0);
	}

	public static void showSoftKeyboard(Activity act, View bottom, EmoView emoView) {
		emoView.hideEmo();
		showSoftKeyboard(act, bottom);
	}

	public static void hideSoftKeyboard(Activity act) {
		ViewUtils.hideSoftKeyBoard(act);
	}
}
