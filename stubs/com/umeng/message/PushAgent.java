package com.umeng.message;

import android.content.Context;
import android.content.Intent;

import com.umeng.message.entity.UMessage;

/**
 * Stand-in for the push SDK's agent (the push server can't be had): while push is on, a message
 * from the push server goes to the intent service that the app names.
 */
public class PushAgent {
	private static PushAgent ins;
	private final Context context;
	private boolean enabled;
	private Class<?> intentServiceClass;

	private PushAgent(Context ctx) {
		context = ctx.getApplicationContext();
	}

	public static synchronized PushAgent getInstance(Context ctx) {
		if (ins == null) {
			ins = new PushAgent(ctx);
		}
		return ins;
	}

	public void enable() {
		enabled = true;
		UmengRegistrar.getRegistrationId(context);
	}

	public void onAppStart() {
	}

	public void setPushIntentServiceClass(Class<?> cls) {
		intentServiceClass = cls;
	}

	/** The push server's side: a message body for this device, handed to the app's intent service. */
	public void onMessage(String body) {
		if (enabled && intentServiceClass != null) {
			context.startService(new Intent(context, intentServiceClass).putExtra(UMessage.MESSAGE_BODY, body));
		}
	}
}
