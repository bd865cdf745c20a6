/*
 * Shows toasts in two ways. An instance keeps one toast of its own and reuses it, changing its
 * text and duration on each showMsg. The static methods make a fresh toast on every call, and
 * showInvalidate also cancels the last toast it showed. Every toast is built on ECKit's context,
 * or on ViewUtils' application context when ECKit's is null.
 */
package com.lib.util;

import android.content.Context;
import android.widget.Toast;

import com.norrirex.ECKit;

/** Shows toasts on the application context; "invalidate" replaces the toast on screen. */
public class Toaster {
	private static Toast current;

	protected Toast toast;

	protected void makeNewToast() {
		toast = Toast.makeText(context(), "", Toast.LENGTH_SHORT);
	}

	public void showMsg(String msg, boolean makeNew, int duration) {
		if (makeNew || toast == null) {
			makeNewToast();
		}
		toast.setText(msg);
		toast.setDuration(duration);
		toast.show();
	}

	/**
	 * Needs a toast that showMsg has already made; before the first showMsg the field is null.
	 */
	public void setGravity(int gravity, int xOffset, int yOffset) {
		toast.setGravity(gravity, xOffset, yOffset);
	}

	private static Context context() {
		return ECKit.getContext() != null ? ECKit.getContext() : ViewUtils.getApplicationContext();
	}

	public static void show(int resId, int duration) {
		show(context().getString(resId), duration);
	}

	public static void show(CharSequence text, int duration) {
		Toast.makeText(context(), text, duration).show();
	}

	/**
	 * Synchronized so that two callers cannot both cancel the same old toast, which would leave
	 * one of the new toasts untracked.
	 */
	public static synchronized void showInvalidate(CharSequence text, int duration) {
		if (current != null) {
			current.cancel();
		}
		current = Toast.makeText(context(), text, duration);
		current.show();
	}

	public static void showInvalidate(int resId, int duration) {
		showInvalidate(context().getString(resId), duration);
	}
}
