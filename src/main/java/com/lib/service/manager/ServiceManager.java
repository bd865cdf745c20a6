/*
 * Sets up application-wide background handling: onStarted binds HttpService and registers a local
 * receiver for push replies and a global receiver for new chat message broadcasts, and onStoped
 * unbinds. Runnables and HTTP requests go to HttpService's static run method, and a Handler
 * provides delayed posting with a 100 ms default. Push reply bodies are parsed as UMessage JSON.
 * Only for a logged-in user, the extra "data" entry is then passed to MessageProcessFactory.
 */
package com.lib.service.manager;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import com.easemob.chat.EMChatManager;
import com.norrirex.ECApplication;
import com.lib.recevier.HXMesageReceiver;
import com.lib.recevier.UmenPushIntentService;
import com.lib.service.common.BaseRunnable;
import com.lib.service.common.HttpService;
import com.lib.service.common.MessageProcessFactory;
import com.lib.service.http.HttpBase;
import com.lib.util.SharePrefUtils;
import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceManager {
	private ECApplication mApp;
	private HttpService mService;

	public ServiceManager(ECApplication mApp) {
		this.mApp = mApp;
	}

	public void onStarted() {
		Intent intent = new Intent(mApp, HttpService.class);
		// BIND_AUTO_CREATE creates the service if needed; mService is only set later,
		// asynchronously, in the connection callback.
		mApp.bindService(intent, sc, Context.BIND_AUTO_CREATE);

		// 注册广播
		IntentFilter filter = new IntentFilter();
		filter.addAction(UmenPushIntentService.ACTION_PUSH_REPLY);
		LocalBroadcastManager.getInstance(mApp).registerReceiver(receiver, filter);
		try {
			IntentFilter intentFilter = new IntentFilter(EMChatManager
					.getInstance().getNewMessageBroadcastAction());
			// Priority 5 places this receiver among other ordered-broadcast receivers of the same
			// action.
			intentFilter.setPriority(5);
			mApp.registerReceiver(new HXMesageReceiver(), intentFilter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onStoped() {
		mApp.unbindService(sc);
	}

	private ServiceConnection sc = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
			mService = null;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) {
			try {
				mService = ((HttpService.HttpBinder) binder).getService();
			} catch (Exception e) {
			}
		}
	};

	public void exeRunnable(BaseRunnable run) {
		if (mService != null) {
			HttpService.run(run);
		} else {
			HttpService.run(run);
		}
	}

	/**
	 * Created without a looper argument, so it binds to the looper of the thread that constructs
	 * ServiceManager, and delayed tasks run on that thread.
	 */
	private Handler handler = new Handler() {
	};

	public void clearData() {
		SharePrefUtils.getInstance().clear();
	}

	public void exeHttp(HttpBase run) {
		// A request that already reports isRunning is dropped rather than queued again.
		if (run.isRunning()) {

		} else {
			exeRunnable(run);
		}
	}

	public void exeRunnableDelay(final HttpBase run) {
		// The running check happens when the 100 ms delay ends, not when the task is scheduled.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				exeHttp(run);
			}
		}, 100);
	}

	public void post(Runnable run) {
		post(run, 100);
	}

	/**
	 * 延迟多久执行
	 * 
	 * @param run
	 * @param del
	 */
	public void post(Runnable run, int del) {
		handler.postDelayed(run, del);
	}
	
	BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The "body" extra holds the raw push JSON; a malformed body raises JSONException,
			// which is printed, and nothing is dispatched.
			String message = intent.getStringExtra("body");
			try {
				UMessage msg = new UMessage(new JSONObject(message));
				if(msg.extra != null){
					if (SharePrefUtils.getInstance().isLogin()) {
						MessageProcessFactory.dispatchMessage(context, msg.extra.get("data"));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};
}
