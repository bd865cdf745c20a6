package com.umeng.message;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

/** Stand-in for the push SDK's base intent service: each pushed message's intent goes to onMessage. */
public abstract class UmengBaseIntentService extends IntentService {
	public UmengBaseIntentService() {
		super("UmengBaseIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent != null) {
			onMessage(this, intent);
		}
	}

	protected abstract void onMessage(Context context, Intent intent);
}
