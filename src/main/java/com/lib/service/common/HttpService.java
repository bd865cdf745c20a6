/*
 * Android service whose static methods hand work to one cached thread pool. download takes
 * HttpBase tasks, run takes BaseRunnable, execThread takes any Runnable, and execCallBack takes a
 * Callable and returns its Future. Binding returns an HttpBinder, through which a client reaches
 * the service instance.
 */
package com.lib.service.common;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.lib.service.http.HttpBase;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 子线程，只做http请求
 * 
 * 
 */
public class HttpService extends Service {

	/**
	 * Static, so the pool is shared by all callers and does not depend on the service being
	 * created or bound.
	 */
	private static final ExecutorService exec = Executors.newCachedThreadPool();// 线程对象

	@Override
	public IBinder onBind(Intent intent) {
		return new HttpBinder();
	}
	
	/**
	 * 
	 * @Description:线程池执行异步网络请求
	 * @param runnable
	 * @return void
	 */
	public static void download(HttpBase runnable) {
		// A null task is ignored here and in run, but not in execThread or execCallBack.
		if (runnable != null) {
			exec.submit(runnable);
		}
	}
	
	/**
	 * 
	 * @Description:执行线程
	 * @param runnable
	 * @return void
	 */
	public static void run(BaseRunnable runnable) {
		if (runnable != null) {
			exec.submit(runnable);
		}
	}
	
	public static void execThread(Runnable runnable) {
		exec.submit(runnable);
	}
	
	public static Future execCallBack(Callable runnable) {
		return exec.submit(runnable);
	}

    public class HttpBinder extends Binder{

        public HttpService getService() {
        	return HttpService.this;
        }
        
    }
   
}
