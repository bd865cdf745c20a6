package com.umeng.message;

import android.content.Context;

/**
 * Stand-in for the push SDK's agent (the push server can't be had): it keeps whether push is on
 * and which intent service takes the pushed messages.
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

	public boolean isEnabled() {
		return enabled;
	}

	public void onAppStart() {
	}

	public void setPushIntentServiceClass(Class<?> cls) {
		intentServiceClass = cls;
	}

	public Class<?> getPushIntentServiceClass() {
		return intentServiceClass;
	}
}
