/*
 * Stores each received intent in mIntent, so subclasses can read it after calling super.onReceive.
 */
package com.lib.recevier;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class BaseReceiver extends BroadcastReceiver {
	protected Intent mIntent;
	@Override
	public void onReceive(Context context, Intent intent) {
		mIntent = intent;
	}

	/**
	 * 
	 * @Description: 获取intent标识
	 * @return int 如果mIntent为null,返回-1
	 */
	protected int getActionKey() {
		// Returns 0 whenever an intent has been stored, whatever its action is.
		return mIntent != null ? 0 : -1;
	}
}
