/*
 * Wraps a CustomProgressDialog created once for an Activity. It shows and dismisses the dialog
 * only when called on the main thread and swallows any exception those calls throw. The last
 * string message is kept so getMessage can return it.
 */
package com.lib.view;

import android.app.Activity;
import android.os.Looper;

public class MyProgressBar {

	private CustomProgressDialog mpDialog = null;
	private Activity act = null;
	private String msg = null;

	public MyProgressBar(Activity ctx) {
		this.act = ctx;
		this.mpDialog = CustomProgressDialog.createDialog(ctx);
	}

	/**
	 * 显示圈圈
	 * 
	 * @param msg
	 *            显示的内容
	 * @param cancelable
	 *            返回键是否可用
	 */
	public void show(String msg, boolean cancelable) {
		// Calls from other threads are ignored, not posted to the main thread.
		boolean isMainThread = (Looper.myLooper() == Looper.getMainLooper());
		if (isMainThread) {
			if (msg != null) {
				setMessage(msg);
			}
			// An already shown dialog is skipped, so a second show only updates the message, not
			// the cancelable flag.
			if (!mpDialog.isShowing()) {
				try {
					mpDialog.setCancelable(cancelable);
					mpDialog.show();
				} catch (Exception e) {

				}
			}
		}

	}

	/**
	 * 显示圈圈
	 */
	public void show() {
		this.show(null, true);
	}

	/**
	 * 显示圈圈
	 * 
	 * @param msg
	 *            显示的内容
	 */
	public void show(String msg) {
		this.show(msg, true);
	}

	/**
	 * 是否正在显示
	 * 
	 * @return 返回值
	 */
	public boolean isShowing() {
		return mpDialog.isShowing();
	}

	/**
	 * 显示框消失
	 */
	public void dismiss() {

		try {
			boolean isMainThread = (Looper.myLooper() == Looper.getMainLooper());
			if (isMainThread) {
				mpDialog.dismiss();
			}
		} catch (Exception ex) {

		}
	}

	/**
	 * 设置显示框显示内容
	 * 
	 * @param msg
	 *            显示内容
	 */
	public void setMessage(String msg) {
		this.msg = msg;
		mpDialog.setMessage(msg);
	}
	public String getMessage() {
		return msg;
	}
	public void setTitle(String msg) {
		mpDialog.setTitle(msg);
	}
	public void setTitle(int msg) {
		mpDialog.setTitle(msg);
	}
	/**
	 * Resolves the string resource through the Activity; getMessage does not see this text.
	 */
	public void setMessage(int msg) {
		mpDialog.setMessage(act.getString(msg));
	}

}
