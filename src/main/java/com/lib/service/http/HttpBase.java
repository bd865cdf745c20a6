/*
 * Base for background HTTP tasks. startHttp registers the task under its full URL and hands it to
 * the app's service manager. run executes the request on that thread and posts status codes to a
 * Handler, which records the status and calls the matching main-thread hook. Subclasses override
 * execute to set result, the async hooks for worker-thread work, and success, fail, prepare,
 * loading or loadCacheData for main-thread work.
 */
package com.lib.service.http;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.lib.bean.common.Result;
import com.lib.bean.data.Request;
import com.lib.service.common.ApiAccessor;
import com.lib.service.common.BaseRunnable;
import com.lib.util.L;
import com.lib.util.ViewUtils;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpMethod;

public class HttpBase<T> extends BaseRunnable {
	
	/**
	 * These are the status codes and also the Handler message what values. status starts at
	 * http_load_un and takes each code the handler receives.
	 */
	protected static final int http_load_un = -1;
	protected static final int http_load_success = 0; 
	protected static final int http_load_fail = 1;
	protected static final int http_load_prepare = 2;
	protected static final int http_load_loading = 3;
	protected static final int http_load_cache_success = 4;
	
	protected static ApiAccessor accesser = new ApiAccessor();
	/**
	 * Tasks in flight, keyed by full URL. A second task with the same URL is only logged, not
	 * stored, and the entry is removed by whichever task finishes run.
	 */
	protected static Map<String, HttpBase> cacheRunnable = new ConcurrentHashMap<String, HttpBase>();
	protected Result<T> result;
	
	protected Request url;
	private boolean isRunning = false;
	
	public boolean isSuccess() {
		return status == http_load_success;
	}
	
	public boolean isFail() {
		return status == http_load_fail;
	}
	
	public boolean isLoading() {
		return status == http_load_loading;
	}
	
	public boolean isUnLoad() {
		return status == http_load_un;
	}
	
	private int status = http_load_un;
	
	/**
	 * The no-argument Handler binds to the thread that constructs the task, so that thread needs a
	 * Looper and is where the hooks run.
	 */
	protected Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			status = msg.what;
			switch (msg.what) {
			case http_load_success:
				success();
				break;
			case http_load_fail:
				fail();
				break;
			case http_load_prepare:
				prepare();
				break;
			case http_load_loading:
				loading();
				break;
			case http_load_cache_success:
				loadCacheData();
				break;
			}
		}
	};
	
	public HttpBase<T> init(Request url, Type type) {
		this.url = url;
		if (type != null) {
			this.url.setType(type);
		}
		return this;
	}
	
	public void startHttp(Context ctx, Request url, Type type) {
		init(url, type);
		String key = url.getFullUrl();
		if (cacheRunnable.containsKey(key)) {
			L.count("cacheRunnable url " + key);
		} else {
			cacheRunnable.put(key, this);
		}
		ViewUtils.getApp(ctx).getServiceManager().exeHttp(this);
	}
	
	public void cancel() {
		isRunning = false;
	}
	
	@Override
	public void run() {
		// Skips the whole run if one is already in progress on this object.
		if (!isRunning) {
			isRunning = true;
			handler.sendEmptyMessage(http_load_prepare);
			execute();
			// execute sets result, except a download, which reports through its own messages. A
			// code of -1 means failure and any other value means success.
			if (result != null && result.getResult() == Result.RESULT_FAIL) {
				asyncFail();
				handler.sendEmptyMessage(http_load_fail);
			} else if (result != null) {
				asyncSuccess();
				handler.sendEmptyMessage(http_load_success);
			}
			// Removed whether or not a result was produced.
			cacheRunnable.remove(url.getFullUrl());
			isRunning = false;
		}
	}
	
	public void sendFailMessage() {
		handler.sendEmptyMessage(http_load_fail);
	}
	
	protected void asyncSuccess() {
		
	}
	
	protected void asyncFail() {}
	
	protected void loadCacheData() {}
	
	protected void success() {
		
	}
	
	protected void fail() {
		
	}

	/**
	 * Public entry that runs the fail hook directly, bypassing the handler and leaving status
	 * unchanged.
	 */
	public void onFail() {
		fail();
	}
	
	protected void prepare() {
		
	}
	
	protected void loading() {
		
	}
	
	public void execute() {
		
	}
	
	public void download(InputStream in, long length, HttpClient httpClient,
			HttpMethod httpPost) {
		
	}
	
	public boolean isRunning() {
		return isRunning;
	}

	public Result<T> getResult() {
		return this.result;
	}
	
	public int getStatus() {
		return status;
	}
}
