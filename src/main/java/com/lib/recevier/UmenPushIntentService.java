/*
 * Passes each pushed message's body to the in-app receiver as an ACTION_PUSH_REPLY broadcast with
 * a "body" extra. Messages without a body are dropped.
 */
package com.lib.recevier;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.umeng.message.UmengBaseIntentService;
import com.umeng.message.entity.UMessage;

/** Hands each pushed message's body on to the app's push receiver (ServiceManager). */
public class UmenPushIntentService extends UmengBaseIntentService {

	public static final String ACTION_PUSH_REPLY = "com.norrirex.umpushreply.recevicer";

	@Override
	protected void onMessage(Context context, Intent intent) {
		String body = intent.getStringExtra(UMessage.MESSAGE_BODY);
		if (body == null) {
			return;
		}
		Intent reply = new Intent(ACTION_PUSH_REPLY);
		// Sent through LocalBroadcastManager, so only receivers registered with it inside this
		// process get the message.
		reply.setPackage(context.getPackageName());
		reply.putExtra("body", body);
		LocalBroadcastManager.getInstance(context).sendBroadcast(reply);
	}
}
