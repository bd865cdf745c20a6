package com.norrirex;

import android.content.Context;
import android.os.Build;

/** The application context, kept for the code that has none at hand. */
public class ECKit {
	private static Context context;

	public static void onApplicationCreate(Context ctx) {
		context = ctx;
	}

	public static void onApplicationTerminate() {
		context = null;
	}

	public static Context getContext() {
		return context;
	}

	public static String getString(int resId) {
		return context.getString(resId);
	}

	public static boolean isIcsVsersion() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
	}
}
