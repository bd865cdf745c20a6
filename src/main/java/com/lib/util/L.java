/*
 * Logging shortcuts: w writes at info level under the autotest tag, http writes under httpString,
 * and count logs a label under counttime and moves start to the current time.
 */
package com.lib.util;

import android.util.Log;

public class L {
	public static final String tag = "autotest";
	public static void w(String string) {
		Log.i(tag, string);
	}
	public static void http(String string) {
		Log.i("httpString", string);
	}
	
	private static long start = System.currentTimeMillis();//计算耗时使用,忽略
	
	public static void count(String m){
		long current = System.currentTimeMillis();
		
		Log.i("counttime", m + " : ");
		
		start = current;
	}
}
