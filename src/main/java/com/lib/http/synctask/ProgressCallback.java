/*
 * Reports transfer progress as count out of total with one of five status codes; isStop lets the
 * transfer ask whether to halt.
 */
package com.lib.http.synctask;

import java.net.HttpURLConnection;

/**
 * 控制进度回调函数
 */
public interface ProgressCallback{
	public static final int STATUS_INIT = 1;
	public static final int STATUS_ERROR = 2;
	public static final int STATUS_RUNNING = 3;
	public static final int STATUS_FINISH = 4;
	public static final int STATUS_STOP = 5;
	
    boolean isStop();
    void callback(long count, long total, int status, HttpURLConnection conn);
}
