/*
 * Static helpers that read process, package and device facts through system services, and that
 * start other apps' screens with ACTION_VIEW intents. Most methods take what they need from the
 * context they are given. getDeviceId instead uses ViewUtils' application context. The process
 * lookups scan the running-process list and fall back to null or false when the service or the
 * list is missing.
 */
package com.lib.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import java.io.File;
import java.util.List;

/** Facts about the app and the device, and hand-offs to other apps. */
public class SystemUtils {

	/**
	 * Returns the first process whose pid matches, or null when the activity service, its list or
	 * a match is missing.
	 */
	public static String getProcessName(Context ctx, int pid) {
		ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> list = am == null ? null : am.getRunningAppProcesses();
		if (list != null) {
			for (ActivityManager.RunningAppProcessInfo info : list) {
				if (info.pid == pid) {
					return info.processName;
				}
			}
		}
		return null;
	}

	public static void openWebBrowser(Context ctx, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// NEW_TASK lets a non-activity context, such as the application context, start the
		// browser.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ctx.startActivity(intent);
	}

	/** The device's Android id. */
	public static String getDeviceId() {
		Context ctx = ViewUtils.getApplicationContext();
		String id = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
		// An absent id becomes the empty string, so callers need no null check.
		return id == null ? "" : id;
	}

	private static PackageInfo packageInfo(Context ctx) {
		try {
			return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			// A failed lookup of the app's own package becomes an unchecked exception, so the
			// version getters never return a value from a failed lookup.
			throw new IllegalStateException(e);
		}
	}

	public static String getAppVersionName(Context ctx) {
		return packageInfo(ctx).versionName;
	}

	public static int getAppVersionCode(Context ctx) {
		return packageInfo(ctx).versionCode;
	}

	public static boolean isApkInstalled(Context ctx, String packageName) {
		try {
			ctx.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** Whether one of the app's screens is in front. */
	public static boolean isApplicationShowing(Context ctx) {
		ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> list = am == null ? null : am.getRunningAppProcesses();
		if (list != null) {
			for (ActivityManager.RunningAppProcessInfo info : list) {
				// Only the process whose name equals the package name is checked; the app's other
				// processes are not looked at.
				if (info.processName.equals(ctx.getPackageName())) {
					// Returns on the first matching process, and is true only at foreground
					// importance; a visible but not foreground process gives false.
					return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
				}
			}
		}
		return false;
	}

	/** Hands the downloaded package to the system installer. */
	public static void Install(Context ctx, String apkPath) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
		// As with the browser, NEW_TASK lets callers pass a non-activity context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ctx.startActivity(intent);
	}
}
