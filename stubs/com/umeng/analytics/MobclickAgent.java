package com.umeng.analytics;

import android.content.Context;

/** Stand-in for the analytics SDK: records nothing. */
public class MobclickAgent {
	public static void setDebugMode(boolean debug) {
	}

	public static void openActivityDurationTrack(boolean track) {
	}

	public static void updateOnlineConfig(Context ctx) {
	}

	/**
	 * The real SDK times a session from here; this stub does not.
	 */
	public static void onResume(Context ctx) {
	}

	public static void onPause(Context ctx) {
	}

	public static void onPageStart(String page) {
	}

	public static void onPageEnd(String page) {
	}
}
