package com.lib.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Whether the device is online. */
public class NetUtils {
	public static final int NET_NONE = 0;

	/** 0 offline, else the connected network's type plus one. */
	public static int checkNetState(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected() ? info.getType() + 1 : NET_NONE;
	}

	public static boolean isNetAvailable() {
		return NetworkUtil.verifyNetwork(ViewUtils.getApplicationContext());
	}
}
