/*
 * Builds centred toasts on top of Toaster and shows text with a duration adjusted to its length.
 * Each getInstance overload creates a new object and builds its toast, optionally rebuilding it or
 * changing gravity; the instance can also cancel its toast when used as a click listener.
 */
package com.lib.util;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.norrirex.ECKit;
import com.norrirex.R;

public class JToaster extends Toaster implements View.OnClickListener {
	@Override
	protected void makeNewToast() {
		makeNewToast(R.layout.common_toast);
	}
	
	protected void makeNewToast(int layout){
		super.makeNewToast();
		// Runs after the base toast is built, so each newly built toast is centred with an x
		// offset of -1 and no y offset.
		toast.setGravity(Gravity.CENTER, -1, 0);
	}

	/**
	 * 获取实例
	 * 
	 * @param layout
	 *            布局文件
	 * @param backgroud
	 * @return
	 */
	public static JToaster getInstance(int layout, Drawable backgroud) {
		JToaster worker = getInstance();
		if (layout > 0) {
			worker.makeNewToast(layout);
		}
		worker.setBackgroud(backgroud);
		return worker;
	}

	/**
	 * 获取实例
	 * 
	 * @return
	 */
	public static JToaster getInstance() {
		JToaster worker = new JToaster();
		worker.makeNewToast();
		return worker;
	}

	/**
	 * 获取toast实例
	 * 
	 * @param layout
	 *            布局文件
	 * @param backgroud
	 *            背景颜色
	 * @param gravity
	 *            位置
	 * @param xOffset
	 *            x偏移
	 * @param yOffset
	 *            y偏移
	 * @return
	 */
	public static JToaster getInstance(int layout, Drawable backgroud,
			int gravity, int xOffset, int yOffset) {
		JToaster worker = getInstance(layout, backgroud);
		worker.setGravity(gravity, xOffset, yOffset);
		return worker;
	}

	/**
	 * 设置背景（空实现）
	 * 
	 * @param backgroud
	 *            toast的背景
	 */
	public void setBackgroud(Drawable backgroud) {
	}

	@Override
	public void showMsg(String msg, boolean makeNew, int duration) {
		if (!ECKit.isIcsVsersion()) {
			// When the ICS check fails, the current toast is cancelled before it is reused.
			toast.cancel();
		}
		if (makeNew) {
			makeNewToast();
		}
		toast.setText(msg);

		if (msg != null) {
			// A short request for text longer than nine characters becomes LENGTH_LONG. For
			// example, a 12-character message with LENGTH_SHORT shows long, while a 9-character
			// one stays short.
			if(msg.length() > 9 && duration == Toast.LENGTH_SHORT){
				toast.setDuration(Toast.LENGTH_LONG);
			}else{
				toast.setDuration(duration);
			}
		} else {
			toast.setDuration(duration);
		}
		toast.show();
	}

	@Override
	public void onClick(View v) {
		// Cancelling here lets any view wired to this listener dismiss the toast when tapped.
		toast.cancel();
	}
}
